/*
 * Lets callers decide how a drawable or bitmap is put on a view of type T, and how a drawable is
 * read back from it.
 */
package com.dranevex.utilframe.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface BitmapSetter<T extends View> {

	void setDrawable(T targetView, Drawable d);
	Drawable getDrawable(T targetView);
	
	void setBitmap(T targetView, Bitmap b);

}

// Stand-in for PhotoView's attacher (uk.co.senab.photoview): only its tap listener; PhotoView does the zooming.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnPhotoTapListener {
		/** x and y are the tap's place on the photo, from 0 to 1. */
		void onPhotoTap(View view, float x, float y);
	}
}

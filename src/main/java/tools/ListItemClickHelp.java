/*
 * Callback reporting a list row, the widget tapped inside it, and the row position.
 */
package tools;

import android.view.View;

public interface ListItemClickHelp { 
	void onClick(View item, View widget, int position); 
	}

// Stand-in for the pull-to-refresh library's ListView wrapper.
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView l = new ListView(context, attrs);
		// the library's pull header is the list's first row, so the screens' positions count it
		l.addHeaderView(new View(context), null, false);
		return l;
	}
}

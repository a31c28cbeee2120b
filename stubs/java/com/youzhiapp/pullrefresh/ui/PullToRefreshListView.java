// Stand-in for com.youzhiapp.pullrefresh.ui.PullToRefreshListView (the maker's pull-to-refresh library):
// PullToRefreshBase around a ListView made in code.
package com.youzhiapp.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}
}

// Stand-in for com.youzhiapp.pullrefresh.ui.PullToRefreshGridView (the maker's pull-to-refresh library):
// PullToRefreshBase around a GridView made in code.
package com.youzhiapp.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		return new GridView(context);
	}
}

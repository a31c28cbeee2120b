/*
 * Adds nothing to MyListView, so it also measures tall enough to show every row instead of
 * scrolling.
 */
package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same non-scrolling list as MyListView.
 */
public class MyScrollListView extends MyListView {

	public MyScrollListView(Context context) {
		super(context);
	}

	public MyScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

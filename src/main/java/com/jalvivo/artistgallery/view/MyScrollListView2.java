/*
 * A subclass of MyListView that only passes its constructors through, so every row is shown and
 * the list itself never scrolls.
 */
package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same non-scrolling list as MyListView.
 */
public class MyScrollListView2 extends MyListView {

	public MyScrollListView2(Context context) {
		super(context);
	}

	public MyScrollListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

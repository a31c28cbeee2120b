/*
 * Adds nothing to NesGridVeiw, so it measures to show every row; it only passes its constructors
 * through.
 */
package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same non-scrolling grid as NesGridVeiw.
 */
public class MyGridView extends NesGridVeiw {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

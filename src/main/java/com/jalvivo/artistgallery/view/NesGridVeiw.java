package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all its rows (for nesting in a ScrollView); it never scrolls itself.
 */
public class NesGridVeiw extends GridView {

	public NesGridVeiw(Context context) {
		super(context);
	}

	public NesGridVeiw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits, so every
		// row gets measured.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

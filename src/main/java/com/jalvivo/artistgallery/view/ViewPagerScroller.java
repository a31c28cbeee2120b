package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager (by reflection) so that paging runs slower.
 */
public class ViewPagerScroller extends Scroller {

	private static final int DURATION = 600;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration asked for is ignored: every scroll, flings included, takes 600 ms.
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}

package com.jalvivo.artistgallery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of a fixed array of fragments.
 */
public class YLXPersonMessagePageAdapter extends FragmentPagerAdapter {
	private Fragment[] mFragments;

	public YLXPersonMessagePageAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments[position];
	}

	@Override
	public int getCount() {
		return mFragments.length;
	}
}

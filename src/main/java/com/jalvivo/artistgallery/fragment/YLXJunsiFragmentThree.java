/*
 * Shows the ylx_junsi_zero layout and does nothing more: the click and activity-created hooks are
 * empty, so no data is loaded and no view is wired.
 */
package com.jalvivo.artistgallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.YLXMainAdapter;
import com.jalvivo.artistgallery.base.BaseFragment;
import com.jalvivo.artistgallery.util.AlbumDialog;
import com.youzhiapp.pullrefresh.ui.PullToRefreshListView;

public class YLXJunsiFragmentThree extends BaseFragment {


	private static YLXJunsiFragmentThree instance;
	private AlbumDialog dialog;
	private YLXMainAdapter mAdapter;
	private PullToRefreshListView mPull;
	private ListView mListView;


	/**
	 * Creates the fragment on the first call and returns that same object on every later call, so
	 * all callers share one fragment.
	 */
	public static YLXJunsiFragmentThree getInstance() {
		if (instance == null) {
			synchronized (YLXJunsiFragmentThree.class) {
				instance = new YLXJunsiFragmentThree();
			}
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with a null parent, so the root gets no layout params from container.
		View view = inflater.inflate(R.layout.ylx_junsi_zero, null);
		return view;
	}

	@Override
	public void OnViewClick(View v) {

	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

}

package com.jalvivo.artistgallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivo.artistgallery.R;

/**
 * Empty picture cells shown on the "my" page while logged out.
 */
public class YLXDidnotLoginPersonCenterAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_did_not_login_gridview_pic, parent, false);
		}
		return convertView;
	}
}

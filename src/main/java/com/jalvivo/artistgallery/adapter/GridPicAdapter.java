package com.jalvivo.artistgallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;

/**
 * The two "add picture" cells of the certification form: 0 opens the album, 1 the camera.
 */
public class GridPicAdapter extends BaseAdapter {
	private static final String[] NAMES = {"相册", "拍照"};
	private Context mContext;

	public GridPicAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_pic_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.grid_pic_tv)).setText(NAMES[position]);
		return convertView;
	}
}

package com.jalvivo.artistgallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.bean.SelectClassic;
import com.jalvivo.artistgallery.util.DialogUtil;

import java.util.List;

/**
 * Work categories in the selection dialog; a click reports the position and closes the dialog.
 */
public class YLXSelectClassisAdapter extends BaseAdapter {
	private List<SelectClassic.DataEntity> mList;
	private OnItemClickListener mListener;
	private DialogUtil mDialog;

	public void setData(List<SelectClassic.DataEntity> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_select_classis_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.ylx_select_classis_item_tv)).setText(mList.get(position).getCatname());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onItemClick(position);
				mDialog.dismiss();
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener listener, DialogUtil dialog) {
		this.mListener = listener;
		this.mDialog = dialog;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}

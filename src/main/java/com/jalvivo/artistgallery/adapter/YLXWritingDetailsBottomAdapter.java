package com.jalvivo.artistgallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.bean.WritingDescriptionBean;

import java.util.List;

/**
 * Comment rows (avatar, nick, time, text); a click on the avatar reports the position.
 */
public class YLXWritingDetailsBottomAdapter extends BaseAdapter {
	private List<WritingDescriptionBean.DataEntity.CommentsEntity> mList;
	private OnPicClick mListener;

	public void setData(List<WritingDescriptionBean.DataEntity.CommentsEntity> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_writing_details_bottom_item, parent, false);
			holder.pic = (ImageView) convertView.findViewById(R.id.ylx_writing_details_bottom_item_pic);
			holder.name = (TextView) convertView.findViewById(R.id.ylx_writing_details_bottom_item_name);
			holder.createtime = (TextView) convertView.findViewById(R.id.ylx_writing_details_bottom_item_createtime);
			holder.content = (TextView) convertView.findViewById(R.id.ylx_writing_details_bottom_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WritingDescriptionBean.DataEntity.CommentsEntity bean = mList.get(position);
		holder.name.setText(bean.getNickName());
		holder.createtime.setText(bean.getCreatetime());
		holder.content.setText(bean.getContent());
		BaseApplication.getInstance().getImageLoader().displayImage("http://artserver.example/" + bean.getPhotoURL(), holder.pic, BaseApplication.getInstance().getOptions());
		holder.pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name;
		TextView createtime;
		TextView content;
	}

	public void setOnPicClick(OnPicClick listener) {
		this.mListener = listener;
	}

	public interface OnPicClick {
		void onClick(int position);
	}
}

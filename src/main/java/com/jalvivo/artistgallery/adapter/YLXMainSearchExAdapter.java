/*
 * Shows search results as an expandable list: each group is one SearchBean.Data entry labelled by
 * its name, and its children are that entry's works, each shown with a nickname and an avatar that
 * fades in when loaded. setData replaces the groups and redraws. A tap on a child row reports that
 * work's mid and nickname to the OnChildCilckListener set by setOnChildClickListener.
 */
package com.jalvivo.artistgallery.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.bean.SearchBean;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class YLXMainSearchExAdapter extends BaseExpandableListAdapter {

	private OnChildCilckListener listener;

	/**
	 * Starts as an empty list, but setData may replace it with null.
	 */
	private List<SearchBean.Data> data = new ArrayList<SearchBean.Data>();

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws when the group or its works list is missing; getChildView relies on the view
		// asking only for indexes inside getChildrenCount.
		return data.get(groupPosition).getWorks().get(childPosition);
	}

	/**
	 * 设置数据
	 * 
	 * @param bean
	 */
	public void setData(SearchBean bean) {
		this.data = bean.getData();
		notifyDataSetChanged();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Child rows use no holder, so both child views are looked up again on each bind.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_main_search_child_layout, null);
		}
		final SearchBean.Data.Works bean = (SearchBean.Data.Works) getChild(groupPosition, childPosition);
		final RoundImageView roundImageView = (RoundImageView) convertView.findViewById(R.id.ylx_main_search_child_layout_roundView);
		TextView tv = (TextView) convertView.findViewById(R.id.ylx_main_search_child_layout_tv);
		tv.setText(bean.getNickName());
		BaseApplication.getInstance().getImageLoader().displayImage("http://images.example/" + bean.getPhotoURL(), roundImageView, BaseApplication.getInstance().getOptions(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				alphaAnimation(roundImageView);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		// Children are not selectable, so taps are handled by this row listener instead of the
		// expandable list's child click.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onChildClickListener(bean.getMid(), bean.getNickName());
				}
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// A null data list, a null works list or a group index out of range all count as zero
		// children.
		try {
			count = data.get(groupPosition).getWorks().size();
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		int count = 0;
		try {
			// A null data list after setData counts as zero groups.
			if (data != null)
				count = data.size();
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the view does not treat them as
		// lasting across data changes.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_main_search_parent_layout, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.ylx_main_search_item_name);
		tv.setText(data.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void setOnChildClickListener(OnChildCilckListener listener) {
		this.listener = listener;
	}

	private void alphaAnimation(View view) {
		// AlphaAnimation，参数为透明度变化，由0到1,持续时间1000毫秒
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(1000);
		view.setAnimation(alphaAnimation);
		alphaAnimation.startNow();
	}

	public interface OnChildCilckListener {
		void onChildClickListener(String mid, String nickName);
	}

}

/*
 * Backs a grid of picked images for an article, where each list entry is a local file path. An
 * empty-string entry is drawn as the add tile without a close button; any other entry loads the
 * file through the shared image loader and shows a close button. A close tap reports the tile
 * position to the OnCloseClickListener.
 */
package com.jalvivo.artistgallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class YLXPublishArticlescrAdapter extends BaseAdapter {
	private List<String> mList;
	private GridView mGridView;

	public YLXPublishArticlescrAdapter(GridView g) {
		this.mGridView = g;
	}

	@Override
	public int getCount() {
		// No list, or a null one, shows an empty grid.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	public void setData(List<String> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_publish_articlescr_gridview_item, null);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.ylx_publish_articlescr_gridview_item_pic);
			viewHolder.close = (ImageView) convertView.findViewById(R.id.ylx_publish_articlescr_gridview_item_close);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty string marks the add tile; the bitmap is cleared first so that a recycled view
		// drops its old photo before the add icon is set.
		if ("".equals(mList.get(position))) {
			viewHolder.close.setVisibility(View.GONE);
			viewHolder.pic.setImageBitmap(null);
			viewHolder.pic.setImageResource(R.drawable.add);
			viewHolder.pic.setBackgroundResource(R.drawable.ylx_add_bac);
			viewHolder.pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			viewHolder.close.setVisibility(View.VISIBLE);
			viewHolder.pic.setBackgroundResource(R.drawable.transparent_drawable);
			viewHolder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
			// The path is turned into a file URI and loaded at a target size of up to 2000 by 2000
			// pixels.
			BaseApplication.getInstance().getImageLoader().displayImage("file:///" + mList.get(position), viewHolder.pic, new ImageSize(2000, 2000));
		}

		// Set on every bind so that a recycled close button reports the current position.
		viewHolder.close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, close taps do nothing.
				if (listener != null) {
					listener.onCloseClick(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {

		ImageView pic;

		ImageView close;
	}

	private OnCloseClickListener listener;

	public void setOnCloseClickListener(OnCloseClickListener listener) {
		this.listener = listener;
	}

	public interface OnCloseClickListener {
		void onCloseClick(int position);
	}

}

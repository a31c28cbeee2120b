/*
 * Fills a grid of local videos from YLXVideoInfo entries, each cell showing a thumbnail bitmap, a
 * name, a size in megabytes and a duration. setData swaps in the list and redraws, and getView
 * recycles cells through ViewHolder. Each cell's height is set from the grid's current width on
 * every bind.
 */
package com.jalvivo.artistgallery.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.bean.YLXVideoInfo;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面注释器_视频
 * 
 */
public class YLXPulishVideoAdapter extends BaseAdapter {
	private List<YLXVideoInfo> mList;

	private GridView mGridView;

	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	public YLXPulishVideoAdapter(GridView g) {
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_publish_video_gridview_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.video_thumb_img);
			holder.title = (TextView) convertView.findViewById(R.id.video_title);
			holder.size = (TextView) convertView.findViewById(R.id.video_size);
			holder.duration = (TextView) convertView.findViewById(R.id.video_duration);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final YLXVideoInfo info = mList.get(position);

		// Each cell is half the grid width less 10 pixels tall: a 720-pixel-wide grid gives
		// 350-pixel cells.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mGridView.getWidth() / 2 - 10);
		convertView.setLayoutParams(params);
		// A null bitmap (not made yet, or none could be made) clears the image of a recycled view.
		if (info.getBitmap() != null)
			holder.img.setImageBitmap(info.getBitmap());
		else
			holder.img.setImageDrawable(null);
		holder.title.setText(String.valueOf(info.getDisplayName()));

		// The size must be a decimal byte count; Long.parseLong throws on null or any other text.
		long bytes = Long.parseLong(info.getSize());
		double megabytes = (double) bytes / 1024 / 1024;
		String sizeText = new DecimalFormat("#.00").format(megabytes);
		// The "#.00" pattern drops the leading zero for values under 1 MB, so 524288 bytes gives
		// ".50", which this turns into "0.50"; 1572864 bytes gives "1.50" unchanged.
		if (sizeText.length() == 3) {
			sizeText = "0" + sizeText;
		}
		holder.size.setText(sizeText + "M");

		// The duration is milliseconds shown as elapsed time, so 95000 gives "01:35" and 3723000 "1:02:03".
		// A null duration is formatted as 0, and the field is then hidden.
		holder.duration.setText(DateUtils.formatElapsedTime(Long.parseLong(info.getDuration() == null ? "0" : info.getDuration()) / 1000));
		if (info.getDuration() == null) {
			holder.duration.setVisibility(View.GONE);
		} else {
			holder.duration.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void setData(List<YLXVideoInfo> sysVideoList) {
		this.mList = sysVideoList;
		notifyDataSetChanged();
	}

	/**
	 * Caches the four child views in the cell's tag, so findViewById runs only once per inflated
	 * cell.
	 */
	public static class ViewHolder {
		ImageView img;

		TextView title;

		TextView size;

		TextView duration;

	}

	/**
	 * Builds a small thumbnail from the video file at the given path; the platform returns null
	 * when it cannot make one.
	 */
	private Bitmap getThumb(String path) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		return bitmap;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(YLXVideoInfo info);
	}

	private OnItemClickListener listener;

}

/*
 * Shows a grid of locally stored pictures, one per path string passed to setData, each with a
 * close button on top. A tap on that button only reports the cell's position to the registered
 * OnCloseClickListener. Removing the picture and calling setData again is up to the listener.
 * Until setData is called the grid is empty.
 */
package com.jalvivo.artistgallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;

import java.util.List;

public class ConfrimPicAdapter extends BaseAdapter {

    private List<String> mList;
    private OnCloseClickListener listener;

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is never asked for a cell before setData.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Keeps the given list itself rather than a copy, then asks the grid to redraw from it.
     */
    public void setData(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_publish_articlescr_gridview_item, null);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.ylx_publish_articlescr_gridview_item_pic);
            viewHolder.close = (ImageView) convertView.findViewById(R.id.ylx_publish_articlescr_gridview_item_close);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so a recycled cell always shows its close button.
        viewHolder.close.setVisibility(View.VISIBLE);
        BaseApplication.getInstance().getImageLoader().displayImage("file:///" + mList.get(position), viewHolder.pic, BaseApplication.getInstance().getOptions());
        viewHolder.pic.setBackgroundResource(R.drawable.transparent_drawable);
        viewHolder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
        // A new listener is attached on each bind so the captured position matches the picture
        // this recycled cell now shows.
        viewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener registered, taps on the close button are ignored.
                    listener.onCloseClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        ImageView pic;
        ImageView close;
    }

    /**
     * Receives the grid position of the picture whose close button was tapped.
     */
    public interface OnCloseClickListener {
        void onCloseClick(int position);
    }
}

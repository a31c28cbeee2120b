/*
 * Shows recommended people, each with an avatar, nickname and a follow toggle, from the
 * RecommondPersonBean.Data list passed to setData. The isFans flag decides both how the toggle
 * looks and which callback a tap sends. A value of 1 means already followed, so a tap asks to
 * cancel; any other value asks to follow. A tap on the avatar reports a head click. The adapter
 * never changes isFans itself. The listener must update the data and call setData or
 * notifyDataSetChanged before the toggle changes.
 */
package com.jalvivo.artistgallery.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.bean.RecommondPersonBean;
import com.jalvivo.artistgallery.view.RoundImageView;

import java.util.List;

public class YLXFollowListAdapter extends BaseAdapter {

    private List<RecommondPersonBean.Data> mList;
    private OnFollowBtnClick listener;

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is bound before setData.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the given list by reference and redraws at once. Later edits to the same list need
     * notifyDataSetChanged.
     */
    public void setData(List<RecommondPersonBean.Data> list) {
        mList = list;
        notifyDataSetChanged();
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_my_follow_item, null);
            viewHolder.mAddpic = (ImageView) convertView.findViewById(R.id.ylx_follow_item_add);
            viewHolder.mFollowState = (TextView) convertView.findViewById(R.id.ylx_follow_item_follow_state);
            viewHolder.mAddLayout = (LinearLayout) convertView.findViewById(R.id.ylx_follow_item_add_layout);
            viewHolder.mPic = (RoundImageView) convertView.findViewById(R.id.ylx_follow_item_pic);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.ylx_follow_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem returns Object, so the row is cast back to the bean. It is kept final so the
        // click listener below can use it.
        final RecommondPersonBean.Data data = (RecommondPersonBean.Data) getItem(position);
        // Example: isFans 1 hides the add icon and uses the followed label and the ylx_follow
        // background. A value of 0, or any other, shows the icon with the follow label and
        // ylx_not_follow. Each branch sets all four properties, so recycled rows keep no old look.
        if (data.getIsFans() == 1) {
            viewHolder.mAddpic.setVisibility(View.GONE);
            viewHolder.mFollowState.setText("已关注");
            viewHolder.mFollowState.setTextColor(Color.parseColor("#B4B2B3"));
            viewHolder.mAddLayout.setBackgroundResource(R.drawable.ylx_follow);
        } else {
            viewHolder.mAddpic.setVisibility(View.VISIBLE);
            viewHolder.mFollowState.setText("关注");
            viewHolder.mFollowState.setTextColor(Color.parseColor("#E5E5E5"));
            viewHolder.mAddLayout.setBackgroundResource(R.drawable.ylx_not_follow);
        }

        viewHolder.mAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch taken on a tap matches the look chosen above for this bean. Each call
                // is skipped when no listener is registered.
                if (data.getIsFans() == 1) {
                    if (listener != null) {
                        listener.onCancelFollow(position);
                    }
                } else {
                    if (listener != null) {
                        listener.onFollow(position);
                    }
                }
            }
        });

        viewHolder.mPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeadClick(position);
                }
            }
        });
        viewHolder.mName.setText(data.getNickName());
        // The bean's photo path is appended to a fixed base URL; display options come from the
        // application instance.
        BaseApplication.getInstance().getImageLoader().displayImage("http://gallery.example/" + data.getPhotoURL(), viewHolder.mPic, BaseApplication.getInstance().getOptions());

        return convertView;
    }

    public void setOnFollowBtnClick(OnFollowBtnClick listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        ImageView mAddpic;
        RoundImageView mPic;
        TextView mName;
        TextView mFollowState;
        LinearLayout mAddLayout;
    }

    /**
     * Every callback gets the adapter position, which indexes the same list that was passed to
     * setData.
     */
    public interface OnFollowBtnClick {
        void onFollow(int postion);

        void onCancelFollow(int position);

        void onHeadClick(int postion);
    }
}

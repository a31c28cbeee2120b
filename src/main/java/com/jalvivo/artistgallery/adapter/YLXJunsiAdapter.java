/*
 * Shows a grid of numbered seats from the AreaListBean.Data list passed to setData, each with its
 * seat number, the occupant's nickname and an icon. A seat counts as taken when its mid is
 * non-null and non-empty; that choice picks the colors, background and icon. Tapping anywhere on a
 * cell passes that seat's data object to the registered OnClickListener. A null list shows no
 * cells.
 */
package com.jalvivo.artistgallery.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.bean.AreaListBean;

import java.util.List;

public class YLXJunsiAdapter extends BaseAdapter {

    private List<AreaListBean.Data> list;
    private OnClickListener listener;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setData(List<AreaListBean.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the inflated view is reused; the three child views are looked up again on every
        // bind, since no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ylx_junsi_zero_item, null);
        }
        TextView num = (TextView) convertView.findViewById(R.id.ylx_junsi_item_number);
        TextView nick = (TextView) convertView.findViewById(R.id.ylx_junsi_item_nick);
        ImageView img = (ImageView) convertView.findViewById(R.id.ylx_junsi_item_img);

        num.setText(list.get(position).getSeat_number());
        nick.setText(list.get(position).getNickName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The list field is read at tap time, so the listener gets the object at this
                    // position in the list as it stands then.
                    listener.onClick(list.get(position));
                }
            }
        });


        //有人入座时白色背景，空座时灰色背景
        if (list.get(position).getMid() != null && !"".equals(list.get(position).getMid())) {
            // Reached when mid is set, for example "12". A null or "" mid goes to the else branch.
            // Both branches set the text colors, background and icon, so a recycled cell never
            // keeps the other look.
            num.setTextColor(Color.parseColor("#DDDDDD"));
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            nick.setTextColor(Color.parseColor("#000000"));
            img.setImageResource(R.drawable.youren);

        } else {
            num.setTextColor(Color.parseColor("#6D6D6D"));
            nick.setTextColor(Color.parseColor("#FFFFFF"));
            convertView.setBackgroundColor(Color.parseColor("#DDDDDD"));
            img.setImageResource(R.drawable.meiren);
        }


        return convertView;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the whole seat object rather than its position.
     */
    public interface OnClickListener {
        void onClick(AreaListBean.Data data);
    }

}

/*
 * Fills a list of creators to invite with fixed content: getCount always reports 20 rows, and
 * every row gets the same name and head image. Even positions show the invited label and hide the
 * add icon; odd positions show the invite label and show the icon. Taps on the head or the invite
 * area only show a toast and change no state. getItem returns null and getItemId returns 0 for
 * every row, so no row data or stable id can be read through the adapter.
 */
package com.jalvivo.artistgallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InvitedAritAndAutheAdapter extends BaseAdapter {

    private Context ctx;


    public InvitedAritAndAutheAdapter(Context context) {
        this.ctx = context;

    }

    @Override
    public int getCount() {
        return 20;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Each child view is looked up once when the row is inflated and kept in the tag. Recycled
        // rows reuse those references.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(ctx, R.layout.invitearandauthen_item, null);
            holder.iv_invitehead = (RoundImageView) view.findViewById(R.id.iv_invitehead);
            holder.tv_inviteheadname = (TextView) view.findViewById(R.id.tv_invitehead);
            holder.ll_inviteworks = (LinearLayout) view.findViewById(R.id.ll_inviteworks);
            holder.tv_isinvite = (TextView) view.findViewById(R.id.tv_isinvite);
            holder.ll_isinvite = (LinearLayout) view.findViewById(R.id.ll_isinvite);
            holder.iv_isadd = (ImageView) view.findViewById(R.id.iv_isadd);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // Parity picks the state: position 4 shows the invited label with the icon gone, while
        // position 5 shows the invite label with the icon visible. Both branches set both views,
        // so a recycled row never keeps the other state.
        if (i % 2 == 0) {
            holder.tv_isinvite.setText("已邀请");
            holder.iv_isadd.setVisibility(View.GONE);

        } else {
            holder.tv_isinvite.setText("邀请");
            holder.iv_isadd.setVisibility(View.VISIBLE);
        }
          holder.tv_inviteheadname.setText("Adfjij idfjs");
          ImageLoader instance = BaseApplication.getInstance().getImageLoader();
          instance.displayImage("http://img05.tooopen.com/images/20150718/tooopen_sy_134410173346.jpg", holder.iv_invitehead);
          // Listeners are attached again on every bind. They capture only ctx, not the position,
          // so every row gives the same toast.
          holder.iv_invitehead.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Toast.makeText(ctx, "点击了头像", Toast.LENGTH_SHORT).show();

              }
          });
          holder.ll_isinvite.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Toast.makeText(ctx, "点击邀请", Toast.LENGTH_SHORT).show();


              }
          });

        return view;
    }

    /**
     * Holds the views of one inflated row so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        RoundImageView iv_invitehead;//创作者头像

        TextView tv_inviteheadname;//创作者姓名

        LinearLayout ll_inviteworks;//创作者的作品

        TextView tv_isinvite;
        LinearLayout ll_isinvite;
        ImageView iv_isadd;
    }
}

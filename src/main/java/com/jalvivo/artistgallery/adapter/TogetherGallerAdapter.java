/*
 * Lists partner artists as round images: getCount always reports 6 rows, each inflated from
 * togher_item with its views cached in a TogerVieHolder. Every row loads the same fixed image,
 * showing the row's progress layout while the loader runs. A tap on the image shows a toast.
 * getItem and getItemId carry no per-row data.
 */
package com.jalvivo.artistgallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 画廊的adapter 合作的
 */
public class TogetherGallerAdapter extends BaseAdapter {

    Context ctx;

    public TogetherGallerAdapter(Context context) {

        this.ctx = context;
    }

    @Override
    public int getCount() {
        return 6;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Declared final so the anonymous loading and click listeners below can reach this bind's
        // views.
        final TogerVieHolder holder;
        if (view == null) {
            holder = new TogerVieHolder();
            view = View.inflate(ctx, R.layout.togher_item, null);
            holder.iv = (RoundImageView) view.findViewById(R.id.iv_togeer_round);
            holder.progress = (LinearLayout) view.findViewById(R.id.progress);
            view.setTag(holder);
        }
        else {
            holder = (TogerVieHolder) view.getTag();
        }


        ImageLoader instance = BaseApplication.getInstance().getImageLoader();
        // Progress is hidden when the load ends: completed, failed or cancelled.
        instance.displayImage("http://ww2.sinaimg.cn/bmiddle/699d71c9jw1f0dsafbrp2j21hc0zk0zf.jpg", holder.iv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Shown again when a load starts, so a recycled row whose earlier load had hidden
                // the progress layout shows it during the new load.
                holder.progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.progress.setVisibility(View.GONE);
            }
        });
        // Reattached on every bind; it uses only ctx, so each row gives the same toast.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ctx, "点击了合作艺术家", Toast.LENGTH_SHORT).show();

            }
        });
        return view;
    }

    /**
     * Caches the round image and progress layout of one row in the row's tag.
     */
    class TogerVieHolder {
        RoundImageView iv;
        LinearLayout progress;
    }
}

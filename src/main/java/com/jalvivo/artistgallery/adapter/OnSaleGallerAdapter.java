/*
 * Builds the vertical gallery cells: getCount always reports 6 cells, each a FrameLayout holding a
 * square image with a centered progress spinner above it. The image comes from one fixed URL
 * through the shared image loader. Its listener shows the spinner when loading starts and hides it
 * on completion, failure or cancellation. Tapping any image opens OnSaleActivity. getItem and
 * getItemId carry no per-cell data.
 */
package com.jalvivo.artistgallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalvivo.artistgallery.activity.OnSaleActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 画廊的H+V中的V的adapter
 */
public class OnSaleGallerAdapter extends BaseAdapter {

    Context ctx;

    public OnSaleGallerAdapter(Context ctx) {
        this.ctx = ctx;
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
       // The recycled view parameter is not used; each call builds a new frame, image and spinner.
       FrameLayout layout = new FrameLayout(ctx);
        final ImageView image = new ImageView(ctx);
        final ProgressBar bar = new ProgressBar(ctx);
        FrameLayout.LayoutParams paramsbar = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsbar.gravity= Gravity.CENTER;
        // Child order sets drawing order: the spinner, added after the image, is drawn on top of
        // it.
        layout.addView(image);
        layout.addView(bar, paramsbar);

        // Width and height both come from SystemUtil.dp2px(ctx, 108), so the image is square.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SystemUtil.dp2px(ctx, 108), SystemUtil.dp2px(ctx, 108));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader instance = BaseApplication.getInstance().getImageLoader();
        // All four callbacks touch only the spinner captured for this cell. It is shown on start
        // and hidden on every way a load can end, so it never stays visible once loading stops.
        instance.displayImage("http://ww2.sinaimg.cn/bmiddle/699d71c9jw1f0dsafbrp2j21hc0zk0zf.jpg", image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                bar.setVisibility(View.GONE);
            }
        });
        // The square params are set after the load is started; the frame sizes the image from them
        // at its next layout pass.
        image.setLayoutParams(params);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every cell opens the same activity, and the intent carries no extras saying
                // which cell was tapped.
                Intent intent = new Intent(ctx, OnSaleActivity.class);
                ctx.startActivity(intent);
            }
        });
        return layout;
    }


}

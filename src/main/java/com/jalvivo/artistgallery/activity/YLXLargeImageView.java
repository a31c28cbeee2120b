package com.jalvivo.artistgallery.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示本地图片
 * */
public class YLXLargeImageView extends BaseActivity {

	private ImageView mLargeImageView;
	private PhotoViewAttacher mAttacher;
	
	private BitmapFactory.Options options;
	@Override
	public int getLayout() {
		return R.layout.ylx_large_imageview_activity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		left_finish(R.drawable.close);
		String Path = getIntent().getStringExtra("PIC");
		// Empty title text on a transparent bar keeps the image unobstructed.
		setTitle("", "#00000000");
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = true;
		mLargeImageView = (ImageView)setViewClick(R.id.ylx_large_image);
		BaseApplication.getInstance().getImageLoader().displayImage("file:///"+Path, mLargeImageView, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {	
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The zoom attacher is created after the bitmap is in the view, so it works on the
				// loaded image rather than on an empty view. A failed load leaves the image
				// without zoom.
				mAttacher = new PhotoViewAttacher(mLargeImageView);
		    	mAttacher.setScaleType(ImageView.ScaleType.CENTER);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {				
			}
		});
		
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		
		}
	}

}

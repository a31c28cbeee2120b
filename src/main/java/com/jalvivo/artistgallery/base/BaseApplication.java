package com.jalvivo.artistgallery.base;

import android.app.Application;
import android.graphics.Bitmap;

import com.easemob.chat.EMChat;
import com.easemob.easeui.controller.EaseUI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.crashreport.CrashReport;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.smssdk.SMSSDK;

public class BaseApplication extends Application {

	private static BaseApplication instance;
	private BaseSharePreference mBaseSharePreference;
	private DisplayImageOptions options;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mBaseSharePreference = new BaseSharePreference(this);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
		EMChat.getInstance().init(this);
		EaseUI.getInstance().init(this);
		SMSSDK.initSDK(this);
		GalleryFinal.init(this);
		CrashReport.initCrashReport(getApplicationContext());
	}

	public BaseSharePreference getBaseSharePreference() {
		return mBaseSharePreference;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public DisplayImageOptions getOptions() {
		return options;
	}
}

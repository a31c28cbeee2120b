/*
 * Opens the ShareSDK one-key share panel for a link, using the link as the title URL, the target
 * URL and the site URL. It also adds two custom panel entries whose click handlers both call
 * SystemUtil.copy with the link and the activity.
 */
package com.jalvivo.artistgallery.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.bean.ShareBean;

public class ShareUtils {
	
	private Context context;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ShareUtils instance = new ShareUtils();

	public static ShareUtils getInstance() {
		return instance;
	}

	/** 分享 bean 的链接；bean 为空（资料还没加载到）时不分享 */
	public void share(Activity activity, ShareBean bean) {
		if (bean != null)
			share(activity, bean.getUrl());
	}

	public void share(final Activity activity,final String url){
		// The SDK is initialised on every share call, before the panel is built.
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		oks.setTitle("来自艺术家平台的分享");
		// titleUrl跳转链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText("");
		oks.setUrl(url);
		// comment是我对这条分享的评论
		oks.setComment("");
		// site是分享此内容的网站名称
		oks.setSite("艺术家平台");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);
		// Each custom entry uses the same bitmap for both of its icon arguments.
		Bitmap enableLogo = BitmapFactory.decodeResource(activity.getResources(), 
				R.drawable.ssdk_oks_logo_alipay);
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				SystemUtil.copy(url,activity);
			}
		};
		// The two custom entries differ only in icon and label; their click handlers do the same
		// thing.
		oks.setCustomerLogo(enableLogo, enableLogo, "复制文本", listener);
		Bitmap enableLogo1 = BitmapFactory.decodeResource(activity.getResources(), 
				R.drawable.ssdk_oks_logo_douban);
		View.OnClickListener listener1 = new View.OnClickListener() {
				public void onClick(View v) {
					SystemUtil.copy(url,activity);
					
				}
		};
		oks.setCustomerLogo(enableLogo1, enableLogo1, "豆瓣吗", listener1);
		oks.show(activity);
	}
}

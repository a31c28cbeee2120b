// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (Mob's one-key share UI). Sharing to outside services isn't
// rebuilt: show() reports the share to the chosen platform as complete to the callback. With no platform set it
// first lets the user choose one (or a custom item, whose click listener runs) from a list.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	private String platform;
	private PlatformActionListener callback;
	private final List<String> labels = new ArrayList<String>();
	private final List<View.OnClickListener> customers = new ArrayList<View.OnClickListener>();

	/**
	 * These content setters have empty bodies here, so no title, text, link or image reaches any
	 * platform, unlike OnekeyShare, which shares that content.
	 */
	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * Both logos are ignored; the label only appears as a text row in the list.
	 */
	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener ocl) {
		labels.add(label);
		customers.add(ocl);
	}

	public void show(Context context) {
		if (platform != null) {
			share(platform);
			return;
		}
		final String[] names = { SinaWeibo.NAME, Wechat.NAME, WechatMoments.NAME };
		List<String> items = new ArrayList<String>();
		items.add("新浪微博");
		items.add("微信好友");
		items.add("微信朋友圈");
		items.addAll(labels);
		new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which < names.length)
					share(names[which]);
				else
					customers.get(which - names.length).onClick(((AlertDialog) dialog).getListView());
			}
		}).show();
	}

	private void share(final String name) {
		if (callback == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(new Platform(name), Platform.ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}
}

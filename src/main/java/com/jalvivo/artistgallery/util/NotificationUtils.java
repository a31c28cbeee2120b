/*
 * Posts a status-bar notification for a chat message that opens ChatActivity for the sender and
 * shows the conversation's unread count. Each chat user name is mapped to a notification id kept
 * in BaseSharePreference, so a newer message from one sender replaces that sender's earlier
 * notification while different senders get separate ones. Sound is added only when the saved sound
 * setting is on.
 */
package com.jalvivo.artistgallery.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.activity.ChatActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

public class NotificationUtils {
	private Context context;
	private NotificationManager mNotificationManager;
	private BaseSharePreference mShare;

	public NotificationUtils(Context context) {
		this.context = context;
		this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mShare = BaseApplication.getInstance().getBaseSharePreference();
	}

	/**
	 * hxName must be non-null: the conversation lookup, the request code and the saved id mapping
	 * all use it.
	 */
	public void show(String name, String content, String hxName) {
		Notification notification = null;
		EMConversation conversation = EMChatManager.getInstance().getConversation(hxName);
		int unreadMsgCount = conversation.getUnreadMsgCount();
		String tickerText = "来自" + name + "的消息(" + unreadMsgCount + ")";
		String contentText = content + "(" + unreadMsgCount + ")";
		Intent i = new Intent(context, ChatActivity.class);
		i.putExtra("userId",hxName);
		// Using hxName's hash as the request code gives each sender a separate PendingIntent, and
		// FLAG_CANCEL_CURRENT replaces an earlier one so the userId extra is current.
		PendingIntent pi = PendingIntent.getActivity(context, hxName.hashCode(), i, PendingIntent.FLAG_CANCEL_CURRENT);
		long when = System.currentTimeMillis();
		// Below API 16 the field-based Notification is filled in directly; from 16 on the Builder
		// is used, which also makes the notification close when tapped.
		if (Build.VERSION.SDK_INT < 16) {
			notification = new Notification();
			notification.when = when;
			notification.icon = R.drawable.logo;
			notification.tickerText = tickerText;
			if (BaseApplication.getInstance().getBaseSharePreference().readIsOpenSound()) {
				notification.defaults = Notification.DEFAULT_SOUND;
			}
			notification.setLatestEventInfo(context, "【自画廊】 消息通知！", "　" + contentText, pi);
		} else {
			Notification.Builder builder = new Notification.Builder(context).setContentTitle("【自画廊】 消息通知！").setContentText("　" + contentText)
					.setSmallIcon(R.drawable.logo).setTicker(tickerText).setWhen(when);
			if (BaseApplication.getInstance().getBaseSharePreference().readIsOpenSound()) {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}
			builder.setContentIntent(pi);
			builder.setAutoCancel(true);
			notification = builder.build();
		}
		// -1 means this sender has no id yet; it is given the current counter value and the
		// counter is advanced, so a counter of 3 gives the sender id 3 and stores 4.
		int id = mShare.readNotificationId(hxName);
		if (id == -1) {
			int incrementId = mShare.readIncrementId();
			id = incrementId;
			mShare.saveHxnameAndId(hxName, incrementId);
			incrementId++;
			mShare.saveIncrementId(incrementId);
		}
		// Cancelling first removes any notification with that id, so the new one replaces it
		// outright instead of updating it in place.
		mNotificationManager.cancel(id);
		mNotificationManager.notify(id, notification);
	}
}

// Stand-in for EaseUI 2.x's EaseNotifier: keeps the app's notification info provider (the app posts its own notifications).
package com.easemob.easeui.model;

import android.content.Intent;

import com.easemob.chat.EMMessage;

public class EaseNotifier {
	private EaseNotificationInfoProvider notificationInfoProvider;

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		notificationInfoProvider = provider;
	}

	public interface EaseNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}
}

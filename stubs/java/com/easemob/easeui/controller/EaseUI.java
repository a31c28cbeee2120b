// Stand-in for EaseUI 2.x's EaseUI: holds the app's settings and user profile providers and the notifier.
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;

public class EaseUI {
	private static EaseUI instance = new EaseUI();
	private EaseSettingsProvider settingsProvider;
	private EaseUserProfileProvider userProvider;
	private EaseNotifier notifier = new EaseNotifier();

	public static EaseUI getInstance() {
		return instance;
	}

	/**
	 * Does nothing here, unlike EaseUI's init, which also initializes the chat SDK and its
	 * notifier.
	 */
	public void init(Context context) {
	}

	public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
		this.settingsProvider = settingsProvider;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}

	public interface EaseSettingsProvider {
		boolean isMsgNotifyAllowed(EMMessage message);

		boolean isMsgSoundAllowed(EMMessage message);

		boolean isMsgVibrateAllowed(EMMessage message);

		boolean isSpeakerOpened();
	}

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}
}

// Stand-in for the Easemob IM SDK 2.x entry point: init starts this process's client afresh (logged out, no listeners;
// accounts and messages stay with the in-process service), isLoggedIn asks EMChatManager.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		EMChatManager.getInstance().startClient();
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}

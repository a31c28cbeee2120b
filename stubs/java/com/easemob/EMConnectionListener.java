// Stand-in for the Easemob IM SDK 2.x connection listener: onConnected after each login; onDisconnected(-1014) when
// the account logs in on another device (EMChatManager.loginOnOtherDevice).
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}

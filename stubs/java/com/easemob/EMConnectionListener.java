// Stand-in for the Easemob IM SDK 2.x connection listener: onConnected after each login; onDisconnected
// (-1023 account removed, -1014 logged in elsewhere) never happens with the in-process service.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}

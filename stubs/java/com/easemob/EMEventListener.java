// Stand-in for the Easemob IM SDK 2.x event listener (new messages for the logged-in user).
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}

// Stand-in for the Easemob IM SDK 2.x callback of asynchronous calls (login).
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}

/*
 * Sends and checks SMS verification codes for numbers with the 86 country code through SMSSDK.
 * sendValidation registers a single EventHandler bound to the given activity and listener, then
 * requests a code. checkValidation submits the code the user typed, and its outcome arrives in
 * that same handler, which calls onCheckSuccess. So sendValidation must run before
 * checkValidation, and onDestory should be called when the screen goes away.
 */
package com.jalvivo.artistgallery.util;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.inter.OnCheckValidation;

/**
 * 短信验证的 工具类
 * 
 */

public class SMSUtils {

	private static SMSUtils instance;

	/**
	 * Creates the shared instance on the first call; because the handler field lives on it, only
	 * one verification flow is tracked at a time.
	 */
	public static SMSUtils getInstance() {
		if (instance == null) {
			synchronized (SMSUtils.class) {
				instance = new SMSUtils();
			}
		}
		return instance;
	}

	private EventHandler eh;

	/** 发送验证码 */
	public void sendValidation(String phone, final BaseActivity activity, final OnCheckValidation listener) {

		onDestory();// 重发时先注销上一次的 handler，否则校验成功会注册两次
		eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// result 标识结果 -1 是成功； event 标识事件类型
				if (result == -1) {
					// 回调完成
					if (event == 3) {
						// 提交验证码成功
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// onCheckSuccess is posted to the UI thread, while the code-sent
								// toast is shown straight from the callback.
								listener.onCheckSuccess();
								
							}
						});
					} else if (event == 2) {
						// 获取验证码成功
						activity.showToast("验证码已发送");
					}
				} else {
					((Throwable) data).printStackTrace();
					activity.showToast("验证码服务器繁忙");
					// On any failed event the activity's progress dialog is hidden, and the
					// listener is not told.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							activity.disMissDialog();

						}
					});
				}
			}

			@Override
			public void beforeEvent(int event, Object data) {
				super.beforeEvent(event, data);
			}
		};
		SMSSDK.registerEventHandler(eh);
		SMSSDK.getVerificationCode("86", phone, new OnSendMessageHandler() {

			@Override
			public boolean onSendMessage(String phone, String text) {
				return false;
			}
		});

	}

	/** 校验 验证码  */
	public void checkValidation(String phone, String validation,BaseActivity activity) {

		// The result is not returned here; it reaches the handler registered by sendValidation.
		SMSSDK.submitVerificationCode("86", phone, validation);

	}

	/** 注销短信的 handler  */
	public void onDestory() {
		if (eh!=null) {
			SMSSDK.unregisterEventHandler(eh);
			eh=null;
		}
	}
}

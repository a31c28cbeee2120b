// Stand-in for EaseUI 2.x's EaseCommonUtils: the text shown for a message.
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;

public class EaseCommonUtils {
	/**
	 * Ignores context and message type, unlike EaseUI.
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		return message.getText();
	}
}

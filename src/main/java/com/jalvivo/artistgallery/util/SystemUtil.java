/*
 * Small device helpers: the app's version name, a plain-text copy to the clipboard, and conversion
 * from dp to pixels.
 */
package com.jalvivo.artistgallery.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

	/** 当前版本名（清单中的 versionName） */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives an empty string rather than an exception.
			return "";
		}
	}

	/** 复制到剪贴板 */
	public static void copy(String text, Context context) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which
		// casts to 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

/*
 * Turns a camera result into a file path. It checks for an OK result that carries a "data" bitmap,
 * passes that bitmap to PicUtils.getSamllBitmap, and hands the String returned to the listener.
 */
package com.jalvivo.artistgallery.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 相机返回的照片存为文件，把路径交给 OnListener
 */
public class CameraforPath {

	public interface OnListener {
		void returnPath(String path);
	}

	/** 在 Activity.onActivityResult 中调用：拍照成功（结果中带 "data" 图片）时存为文件并回调路径 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, OnListener listener) {
		// Any other result, such as a cancel or an intent without "data", calls nothing.
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data"))
			listener.returnPath(PicUtils.getSamllBitmap((Bitmap) data.getParcelableExtra("data")));
	}

	/** 在 Activity.onDestroy 中调用；不持有任何东西，无需释放 */
	public static void onDestroy() {
	}
}

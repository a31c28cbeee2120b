/*
 * Prepares images for upload by decoding a file at reduced size and writing it back out as a
 * temporary JPEG, and can empty a directory of such files.
 */
package com.jalvivo.artistgallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 对图片处理的 工具类
 */

public class PicUtils {

	/** 上传前压缩：缩小到长边不超过1280像素，存为缓存目录中的 jpg，返回新路径（失败返回 ""） */
	public static String getSmallBitmap(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		options.inSampleSize = 1;
		// inSampleSize doubles until the longer side divided by it is at most 1280: a 4000x3000
		// image tries 2 (2000, too big) and then 4 (1000), so it decodes at 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		return bitmap == null ? "" : getSamllBitmap(bitmap);
	}

	/** 把图片存为缓存目录中的 jpg，返回路径（失败返回 ""） */
	public static String getSamllBitmap(Bitmap bitmap) {
		try {
			// createTempFile adds a unique part after the "pic" prefix, so each call writes a new
			// file, encoded as JPEG at quality 80.
			File file = File.createTempFile("pic", ".jpg", new File(C.getCachePath()));
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			return "";
		}
	}

	/** 删除目录中的文件 */
	public static void deleteTempFile(String dir) {
		FileUtils.deleteAllFile(dir);
	}
}

/*
 * Runs a native ffmpeg command on a background thread to write an MP4 into an external-storage
 * cache directory, then reports the output path through a callback. yasuoVideo stores the listener
 * and output path in fields, calls ffmpegcore off the calling thread, then posts to mHandler,
 * which reads those fields back.
 */
package com.solnenia.sffmpegandroidtranscoder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class MainActivity extends Activity {
	private Activity mContext;

	private OnSuccess mListener;
	private String local_path;
	// Reports the transcoded file once the native call has finished; null if nothing usable was written
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (null != local_path) {
				File f = new File(local_path);
				if (f.length() > 0) {
					mListener.onSuccess(local_path);
				} else {
					mListener.onSuccess(null);
				}
			} else {
				mListener.onSuccess(null);
			}

		}
	};

	public MainActivity(Activity context) {
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void yasuoVideo(String path, OnSuccess listener) {
		mListener = listener;
		// Each call names its output by the current millisecond, so calls in different
		// milliseconds write different files.
		local_path = getCachePath() + System.currentTimeMillis() + ".mp4";
		String s = "ffmpeg -i " + path + " -vf scale=iw*0.2:ih*0.2 "
				+ local_path;
		// Limit the output file size to 1024K; each path is one argument, whatever it contains.
		final String[] cmds = { "ffmpeg", "-i", path, "-fs", "1024K", local_path };
		// Six arguments, passed as argc alongside the array.
		final Integer cmdnum = cmds.length;
		new Thread(new Runnable() {

			@Override
			public void run() {
				ffmpegcore(cmdnum, cmds);
				// handleMessage ignores the message code, so any message triggers the callback.
				mHandler.sendEmptyMessage(100);

			}
		}).start();
	}

	public static final String CACHE = Environment
			.getExternalStorageDirectory() + "/alivv/cache/";

	public static String getCachePath() {
		File f = new File(CACHE);
		// The cache path is returned even if this directory creation fails.
		if (!f.exists())
			f.mkdirs();
		return CACHE;
	}

	public native int ffmpegcore(int argc, String[] argv);

	public interface OnSuccess {
		public void onSuccess(String url);
	}

	static {
		// Runs once when the class initialises, before any ffmpegcore call.
		System.loadLibrary("avutil-54");
		System.loadLibrary("swresample-1");
		System.loadLibrary("avcodec-56");
		System.loadLibrary("avformat-56");
		System.loadLibrary("swscale-3");
		System.loadLibrary("postproc-53");
		System.loadLibrary("avfilter-5");
		System.loadLibrary("avdevice-56");
		System.loadLibrary("sfftranscoder");
	}
}

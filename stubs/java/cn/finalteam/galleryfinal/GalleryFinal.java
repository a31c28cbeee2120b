// Stand-in for cn.finalteam.galleryfinal.GalleryFinal (the GalleryFinal photo picker): openGalleryMuti and
// openCamera start PhotoSelectActivity from the activity in front (followed from init on), which answers the
// callback with the picked or taken photos.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

	public interface OnHanlderResultCallback {
		void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

		void onHanlderFailure(int requestCode, String errorMsg);
	}

	private static Activity front;
	static int requestCode;
	static FunctionConfig config;
	static OnHanlderResultCallback callback;

	public static void init(Application app) {
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				front = activity;
			}

			public void onActivityResumed(Activity activity) {
				front = activity;
			}

			public void onActivityDestroyed(Activity activity) {
				if (front == activity)
					front = null;
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
		open(requestCode, config, callback, false);
	}

	public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
		open(requestCode, config, callback, true);
	}

	private static void open(int code, FunctionConfig functionConfig, OnHanlderResultCallback resultCallback, boolean camera) {
		requestCode = code;
		config = functionConfig;
		callback = resultCallback;
		front.startActivity(new Intent(front, PhotoSelectActivity.class).putExtra("camera", camera));
	}
}

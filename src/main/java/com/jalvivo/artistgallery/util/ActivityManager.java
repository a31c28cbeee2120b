/*
 * Keeps a process-wide list of open activities in one eagerly created instance. getActivity finds
 * an activity by its exact class, and removeAll finishes every activity and empties the list.
 */
package com.jalvivo.artistgallery.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面（BaseActivity 创建时加入，销毁时移除）
 */
public class ActivityManager {

	private static ActivityManager instance = new ActivityManager();
	private List<Activity> activities = new ArrayList<Activity>();

	public static ActivityManager getInstance() {
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 该类打开着的页面，没有则返回 null */
	public Activity getActivity(Class<?> cls) {
		for (Activity activity : activities) {
			// The match is on the exact class, so an instance of a subclass of cls is not found.
			if (activity.getClass() == cls)
				return activity;
		}
		return null;
	}

	/** 关闭所有页面 */
	public void removeAll() {
		// Iterates over a copy, so a remove() made while activities finish cannot change the list
		// being walked.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}

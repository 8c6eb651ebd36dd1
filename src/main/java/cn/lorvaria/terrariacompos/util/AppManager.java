/*
 * Process-wide singleton that records activities on a stack. finishActivity removes the given
 * activity and finishes it unless it is already finishing.
 */
package cn.lorvaria.terrariacompos.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理打开的Activity
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}

/*
 * Turns two back presses within 2 seconds into finishing the activity: the first press sets a
 * flag, shows a toast and posts a runnable on the main looper that clears the flag 2000 ms later.
 */
package cn.lorvaria.terrariacompos;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import cn.lorvaria.terrariacompos.util.ToastUtils;

/**
 * 连按两次返回键退出：第一次提示，2秒内再按一次结束Activity
 */
public class DoubleClickExitHelper {
	private final Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean isOnKeyBacking;
	private final Runnable onBackTimeRunnable = new Runnable() {
		@Override
		public void run() {
			isOnKeyBacking = false;
		}
	};

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns true whatever the key, which the caller can return from its own onKeyDown to mark
	 * the key handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isOnKeyBacking) {
			mActivity.finish();
		} else {
			isOnKeyBacking = true;
			ToastUtils.show(mActivity, "再按一次退出程序");
			mHandler.postDelayed(onBackTimeRunnable, 2000);
		}
		return true;
	}
}

/*
 * Base for the app's activities: each one registers itself with the AppManager singleton when
 * created and is handed back to it through finishActivity when destroyed.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.lorvaria.terrariacompos.util.AppManager;

public class BaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}
}

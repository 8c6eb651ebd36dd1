/*
 * Splash screen: after setting its layout it posts a runnable that, 2000 ms later, starts MainPage
 * and finishes itself so back does not return here. It extends Activity rather than BaseActivity,
 * so AppManager does not track it.
 */
package cn.lorvaria.terrariacompos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * The splash: icon and app name for 2 s, then MainPage.
 */
public class StartPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page);
		// new Handler() binds to the looper of onCreate's thread, the main one, so the runnable
		// runs on the UI thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(StartPage.this, MainPage.class));
				finish();
			}
		}, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("StartPage");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StartPage");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}

/*
 * Shows the about screen: a back button that closes it and the installed version name read from
 * the package manager, while each resume and pause is reported to both analytics services.
 */
package cn.lorvaria.terrariacompos;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.util.LogUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于：应用名和版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the package lookup throws NameNotFoundException, the error is only logged and the
		// version text keeps whatever the layout sets.
		try {
			((TextView) findViewById(R.id.tv_version)).setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}

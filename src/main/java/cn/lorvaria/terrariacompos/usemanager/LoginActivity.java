/*
 * Reads the user name and password from the form, refuses empty input, and sends a GET request
 * through the shared Volley queue in MainApplication. The JSON reply is wrapped in a
 * HandlerMission and posted to a MessageHandler on the main looper, so onLogin runs on the UI
 * thread. There it either toasts the server's error or stores the user and closes. Back closes the
 * screen, the register link opens UserRegistAgreePage, and onResume and onPause report to
 * MobclickAgent and StatService.
 */
package cn.lorvaria.terrariacompos.usemanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import cn.lorvaria.terrariacompos.BaseActivity;
import cn.lorvaria.terrariacompos.MainApplication;
import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.ToastUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 登录：成功后保存uid和userName，发送cn.lorvaria.LOGIN本地广播（MainPage显示退出登录）并关闭
 */
public class LoginActivity extends BaseActivity {

	private EditText etUserName;
	private EditText etPassword;
	private Handler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Has to exist before intView wires the login button, because every reply is posted
		// through it.
		messageHandler = new MessageHandler(getMainLooper());
		intView();
	}

	private void intView() {
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_regist).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, UserRegistAgreePage.class));
			}
		});
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login(etUserName.getText().toString(), etPassword.getText().toString());
			}
		});
	}

	private void login(String userName, String password) {
		if (userName.length() == 0 || password.length() == 0) {
			ToastUtils.show(this, "用户名或密码不能为空");
			return;
		}
		// Uri.encode escapes characters such as & and spaces, so they cannot end or split a query
		// parameter.
		String url = "http://zhushouapi.lorvaria.cn/index.php?m=User&a=login&username="
				+ Uri.encode(userName) + "&password=" + Uri.encode(password);
		// Method 0 is GET and the body is null. The error listener is null, so a failed request
		// has no callback here.
		MainApplication.queue.add(new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject response) {
				Message msg = Message.obtain();
				msg.obj = new MessageHandler.HandlerMission() {

					@Override
					public void exec() {
						onLogin(response);
					}
				};
				messageHandler.sendMessage(msg);
			}
		}, null));
	}

	// 回答带error时提示该错误
	private void onLogin(JSONObject response) {
		// Any reply that has an error key stops here, whatever else it contains.
		if (response.has("error")) {
			ToastUtils.show(this, response.optString("error"));
			return;
		}
		// optInt and optString fall back to 0 and an empty string when a key is missing. commit
		// writes synchronously, before the broadcast goes out.
		getSharedPreferences("terrariacompos", MODE_PRIVATE).edit()
				.putInt("uid", response.optInt("uid"))
				.putString("userName", response.optString("username"))
				.commit();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.lorvaria.LOGIN"));
		finish();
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

/*
 * Generic web page screen that subclasses reuse: the title comes from the webtitle extra and the
 * page from weburl, loaded in a WebView with JavaScript enabled. Subclasses such as BbsPage set
 * those extras before calling super.onCreate.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页：extras webtitle、weburl，链接在本页内打开
 */
public class GGWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("webtitle"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigations inside this WebView instead of handing them
		// to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name reported is fixed, so subclasses like BbsPage are counted under this same
		// name.
		MobclickAgent.onPageEnd("GGWebActivity");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GGWebActivity");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}

/*
 * Shows one article: the aid, title and litpic extras seed the screen, then intData fetches the
 * article by aid and a HandlerMission on the main looper fills the title, the HTML body in the
 * WebView and the static video list. The video button opens VidoListActivity, which reads that
 * shared list, and the collect button saves the current aid, title and litpic through SqliteDao.
 */
package cn.lorvaria.terrariacompos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.sqlite.SqliteDao;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章详情: extras aid, title, litpic; 视频 shows only when the article has videos.
 */
public class NewsDetailActivity extends BaseActivity {
	/** The shown article's video links, read by VidoListActivity. */
	public static List<String> videoList = new ArrayList<String>();

	private Handler messageHandler;
	private TextView tvTitle;
	private WebView webView;
	private Button btnVideo;
	/**
	 * aid keys both the fetch and the saved favourite; title and litpic start from the extras and
	 * may be replaced by the server's values.
	 */
	private String aid;
	private String title;
	private String litpic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		aid = getIntent().getStringExtra("aid");
		title = getIntent().getStringExtra("title");
		litpic = getIntent().getStringExtra("litpic");
		intView();
		intData();
	}

	private void intView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webview);
		btnVideo = (Button) findViewById(R.id.btn_video);
		tvTitle.setText(title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// videoList is static, so it keeps the previous article's links until this article's
		// response clears it.
		btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewsDetailActivity.this, VidoListActivity.class));
			}
		});
		// Saves the fields as they are at tap time, so a tap after the response stores the
		// server's title and litpic rather than the extras.
		findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsRaiders item = new NewsRaiders();
				item.setAid(aid);
				item.setTitle(title);
				item.setLitpic(litpic);
				SqliteDao.getInstance(NewsDetailActivity.this).addCollect(item);
				ToastUtils.show(NewsDetailActivity.this, "收藏成功");
			}
		});
	}

	private void intData() {
		String url = "http://zhushouapi.lorvaria.cn/index.php?m=Article&a=show&aid=" + aid;
		MainApplication.queue.add(new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						Message msg = Message.obtain();
						// Updates are posted through messageHandler so they run on the main
						// looper, where the views belong.
						msg.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								// the tiles of MainFragment give no litpic: take the article's
								title = response.optString("title", title);
								// optString with the current value as fallback keeps the extra
								// when the key is missing; a response without litpic leaves the
								// one the caller passed.
								litpic = response.optString("litpic", litpic);
								tvTitle.setText(title);
								// A null base URL leaves relative links in the body with no base
								// to resolve against; a missing body key loads an empty page.
								webView.loadDataWithBaseURL(null, response.optString("body"),
										"text/html", "utf-8", null);
								// Cleared before filling so the static list holds only this
								// article's links.
								videoList.clear();
								JSONArray videos = response.optJSONArray("videos");
								for (int i = 0; videos != null && i < videos.length(); i++)
									videoList.add(videos.optString(i));
								// A missing or empty videos array leaves the list empty, which
								// hides the button.
								btnVideo.setVisibility(videoList.isEmpty() ? View.GONE : View.VISIBLE);
							}
						};
						messageHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = Message.obtain();
						msg.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								// On failure the title from the extras stays and the WebView stays
								// blank; only this toast is shown.
								ToastUtils.show(NewsDetailActivity.this, "请检查网络是否连接正常");
							}
						};
						messageHandler.sendMessage(msg);
					}
				}));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsDetailActivity");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewsDetailActivity");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}

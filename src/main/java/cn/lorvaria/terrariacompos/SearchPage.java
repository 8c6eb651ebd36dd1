/*
 * Searches articles within one category. onCreate resolves the category id from the extras, and
 * the search button trims the input and, if non-empty, queues a GET for the first 20 matches. The
 * response is parsed by NetAddress.getNewsRaidersData and a HandlerMission on the main looper
 * swaps the contents of newsList and notifies the adapter, showing the no-result layout when
 * nothing matched.
 */
package cn.lorvaria.terrariacompos;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lorvaria.terrariacompos.adapter.NewsRaidersAdapter;
import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.NetAddress;
import cn.lorvaria.terrariacompos.util.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索: extra "type" names the extra holding the category id (an int, or a String).
 */
public class SearchPage extends BaseActivity {
	private Handler messageHandler;
	private EditText searched;
	private RelativeLayout noResult;
	private NewsRaidersAdapter adapter;
	/**
	 * The same list instance the adapter holds, so results are applied by clearing and refilling
	 * it, never by reassigning the field.
	 */
	private List<NewsRaiders> newsList = new ArrayList<NewsRaiders>();
	private String typeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		// The type extra holds the name of another extra: type "typeid" with typeid 12 gives "12",
		// whether 12 was stored as an int or a String. If the named extra is absent the id becomes
		// the text "null".
		typeid = String.valueOf(getIntent().getExtras().get(getIntent().getStringExtra("type")));
		intView();
	}

	private void intView() {
		searched = (EditText) findViewById(R.id.searched);
		noResult = (RelativeLayout) findViewById(R.id.search_none_result_layout);
		ListView listView = (ListView) findViewById(R.id.listview_search);
		adapter = new NewsRaidersAdapter(this, newsList, listView, 1);
		listView.setAdapter(adapter);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it shows the prompt
				// rather than sending a request.
				String key = searched.getText().toString().trim();
				if (key.length() == 0)
					ToastUtils.show(SearchPage.this, "请输入搜索关键字");
				else
					intData(key);
			}
		});
	}

	private void intData(String key) {
		String url = "http://zhushouapi.lorvaria.cn/index.php?m=Article&a=lists&typeid=" + typeid
				+ "&pageSize=20&page=1&keyword=" + Uri.encode(key);
		MainApplication.queue.add(new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Element 1 of the returned array is taken as the article list, through an
						// unchecked cast.
						final List<NewsRaiders> list = (List<NewsRaiders>) NetAddress
								.getNewsRaidersData(response)[1];
						Message msg = Message.obtain();
						msg.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								newsList.clear();
								newsList.addAll(list);
								adapter.notifyDataSetChanged();
								// Visibility is set both ways so a later successful search hides
								// the empty layout again.
								noResult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
							}
						};
						messageHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On error the previous results stay on screen; only a toast is shown.
						Message msg = Message.obtain();
						msg.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								ToastUtils.show(SearchPage.this, "请检查网络是否连接正常");
							}
						};
						messageHandler.sendMessage(msg);
					}
				}));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchPage");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchPage");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}

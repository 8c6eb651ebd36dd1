/*
 * Shows the gift codes the logged-in user has claimed. onCreate builds a MessageHandler on the
 * main looper, finds the views, then queues one JSON request keyed by the uid from shared
 * preferences. Both the success and error listeners end in showGifts, which posts a HandlerMission
 * so the list adapter and empty-state layout are set on the main thread.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lorvaria.terrariacompos.util.LogUtil;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的礼包：登录用户领取的礼包（标题：激活码）
 */
public class MyGiftActivity extends BaseActivity {

	private ListView listView;
	private RelativeLayout layoutNoresult;
	/**
	 * Runs the HandlerMission carried in each message's obj; it is created before intData queues
	 * the request, so a response always finds it.
	 */
	private Handler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_gift);
		messageHandler = new MessageHandler(getMainLooper());
		intView();
		intData();
	}

	private void intView() {
		listView = (ListView) findViewById(R.id.listview);
		layoutNoresult = (RelativeLayout) findViewById(R.id.news_none_result_layout);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void intData() {
		// Gives -1 when no uid has been stored, and that value is sent as uid=-1 in the query.
		int uid = getSharedPreferences("terrariacompos", MODE_PRIVATE).getInt("uid", -1);
		// Method 0 is GET in Volley's Request.Method.
		MainApplication.queue.add(new JsonObjectRequest(0,
				"http://zhushouapi.lorvaria.cn/index.php?m=Gift&a=mylist&uid=" + uid, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						List<String> gifts = new ArrayList<String>();
						// A JSONException stops the loop but keeps the gifts already read, so a
						// malformed fifth entry still lets the first four show.
						try {
							JSONArray data = response.getJSONArray("data");
							for (int i = 0; i < data.length(); i++) {
								JSONObject gift = data.getJSONObject(i);
								// Each row reads title, full-width colon, code; a gift titled A
								// with code X1 gives A：X1.
								gifts.add(gift.getString("title") + "：" + gift.getString("code"));
							}
						} catch (JSONException e) {
							LogUtil.error(e);
						}
						showGifts(gifts);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error shows the same empty state as a user with no
						// gifts.
						showGifts(new ArrayList<String>());
					}
				}));
	}

	// 没有礼包（或加载失败）时显示暂无相关数据
	private void showGifts(final List<String> gifts) {
		Message msg = Message.obtain();
		msg.obj = new MessageHandler.HandlerMission() {

			@Override
			public void exec() {
				listView.setAdapter(new ArrayAdapter<String>(MyGiftActivity.this,
						android.R.layout.simple_list_item_1, gifts));
				// The layout is only ever made visible here; one request per onCreate means
				// showGifts runs once per screen.
				if (gifts.isEmpty()) {
					layoutNoresult.setVisibility(View.VISIBLE);
				}
			}
		};
		messageHandler.sendMessage(msg);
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

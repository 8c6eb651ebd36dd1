/*
 * Shows a list of apps fetched by one network request and opens a download link for the app the
 * user taps. onCreate binds the views, wires the back button and item clicks, and then starts the
 * request. The response fills appItemList. The UI work (setting an adapter over that list, showing
 * it and hiding the spinner) is handed to a handler on the main looper. Item clicks read the same
 * appItemList by position, so the list and the adapter must stay in step. Each pause and resume is
 * reported to an analytics service.
 */
package cn.lorvaria.terrariacompos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.lorvaria.terrariacompos.adapter.PhoneassistAdatper;
import cn.lorvaria.terrariacompos.data.AppListItemData;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.NetAddress;
import cn.lorvaria.terrariacompos.util.ToastUtils;
import cn.lorvaria.terrariacompos.view.DropDownListView;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneassistCollection extends Activity {

	private ImageView btn_back;
	private Handler messageHandler;
	private DropDownListView listView;
	private RequestQueue mQueue;
	private ProgressBar proLoading;
	private boolean next = true;
	private boolean isStatus = true;
	private List<AppListItemData> appItemList = new ArrayList<AppListItemData>();
	/**
	 * Order matters here: the handler, the queue and the views must all exist before intview
	 * attaches listeners and intdata starts the request, because the callbacks use every one of
	 * them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneassistcollection);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		findview();
		intview();
		intdata();
	}
	private void findview() {
		listView = (DropDownListView) findViewById(R.id.listview);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		proLoading = (ProgressBar) findViewById(R.id.progress_list);

	}

	private void intview() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes appItemList directly, which works because the adapter is
				// built over this same list.
				AppListItemData data = appItemList.get(position);

				// The link is built from the item's id and token. ACTION_VIEW lets the system
				// choose an app for the URI, and startActivity throws ActivityNotFoundException if
				// no app can handle it.
				Uri uri = Uri.parse(getDownloadUrl(data.getId(),data.getToken()));
				Intent intent = new Intent(Intent.ACTION_VIEW,
						uri);
				startActivity(intent);
			}
		});

	}
	public String getDownloadUrl(int id, String token) {
		return "http://marketapi.example/index.php?m=android&a=download&aid="
				+ id + "&token=" + token;
	}

	private void intdata() {
		getNetData();

		
	}
	private void getNetData() {
		// NetAddress turns these key/value pairs into the request URL, asking for the given type
		// with a page size of 40.
		String[][] params = new String[][] { { "typeid", "31116" },
				{ "pageSize", "40" } };
		String url = NetAddress.getsubZhuanji(params);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {

						try {
							// If the response has no boolean next field, the exception is printed
							// and the previous value (initially true) is kept, and the items are
							// still read below.
							next = response.getBoolean("next");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Items are appended, so a repeated response would add to the list rather
						// than replace it.
						appItemList.addAll(NetAddress
								.getAppList(response,getApplicationContext()));

						Message msg = Message.obtain();
						// The list is built in the callback, while the view changes are wrapped in
						// a task and sent to the main-looper handler.
						msg.obj = new MessageHandler.HandlerMission() {
							public void exec() {
								PhoneassistAdatper adapter = new PhoneassistAdatper(
										PhoneassistCollection.this, appItemList);
								listView.setAdapter(adapter);
								listView.setVisibility(View.VISIBLE);
								proLoading.setVisibility(View.GONE);
							}
						};
						messageHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					// On failure only the spinner is hidden and a toast asks the user to check the
					// network, so this path never makes the list visible.
					public void onErrorResponse(VolleyError error) {
						Message msg = Message.obtain();
						msg.obj = new MessageHandler.HandlerMission() {
							public void exec() {
								proLoading.setVisibility(View.GONE);
								ToastUtils.show(PhoneassistCollection.this, "请检查网络是否连接正常");
							}
						};
						messageHandler.sendMessage(msg);
					}
				});
		mQueue.add(jsonObjectRequest);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}

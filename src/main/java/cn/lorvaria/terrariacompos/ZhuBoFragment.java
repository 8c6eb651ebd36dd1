/*
 * Shows articles for one streamer at a time, picked from a side list of six, and loads them page
 * by page over the network. A GetDataTask only builds and queues a Volley request; the answer or
 * error reaches the screen as a HandlerMission posted to a handler built on the main looper, which
 * changes newsList, the list view and the loading and no-result views. A first load, a pull-down
 * refresh or a streamer change sets pageNo to 1 and replaces the list, while tapping the list's
 * bottom item appends the next page. The search field and button open SearchPage instead of
 * searching here.
 */
package cn.lorvaria.terrariacompos;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.lorvaria.terrariacompos.adapter.ZhuBobtnAdapter;
import cn.lorvaria.terrariacompos.adapter.NewsRaidersAdapter;
import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.data.ZhuBoData;
import cn.lorvaria.terrariacompos.util.MessageHandler;
import cn.lorvaria.terrariacompos.util.NetAddress;
import cn.lorvaria.terrariacompos.util.ToastUtils;
import cn.lorvaria.terrariacompos.view.DropDownListView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @description:主播
 * 
 */
public class ZhuBoFragment extends BaseActivity {
	private DropDownListView listView;
	private List<NewsRaiders> newsList;
	private ProgressBar proLoading;
	private RequestQueue mQueue;
	/**
	 * Next page to request; getUrl reads it when a request is built, it is reset to 1 on refresh
	 * or a streamer change, and it grows only after a non-empty page.
	 */
	private int pageNo = 1;
	/**
	 * Set from the first value of each successful answer before the update is posted, and read
	 * inside that update; a later answer can overwrite it first.
	 */
	private boolean next = false;
	private NewsRaidersAdapter newsRaidersAdapter;
	private RelativeLayout layoutNoresult;
	private Handler messageHandler;
	private EditText searched;
	private Button btn_search;
	private ImageView cancle;
	private ImageView ivBack;
	private String key = "";
	/**
	 * Id of the list now shown; it starts at a fixed value, is replaced when a streamer is chosen,
	 * and each answer is checked against it.
	 */
	private int typeid = 35586;
	private List<ZhuBoData> buttonlist = new ArrayList<ZhuBoData>();
	private ZhuBobtnAdapter zbadapter;
	private ListView listbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainzhubo_list);
		// Updates are posted to this handler, built on the main looper, so callbacks never touch
		// views from their own thread.
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		newsList = new ArrayList<NewsRaiders>();
		initView();
		// Created after initView because the adapter receives the list view.
		newsRaidersAdapter = new NewsRaidersAdapter(ZhuBoFragment.this, newsList,
				listView, 1);
		listView.setAdapter(newsRaidersAdapter);
		intListen();
		intData();
		// The first load uses the starting id with isDropDown true, so it also sets up bottom
		// loading if more pages exist.
		new GetDataTask(true, typeid).execute();

	}

	private void initView() {
		listbtn = (ListView) findViewById(R.id.lift_btn);
		listView = (DropDownListView) findViewById(R.id.listview_zhubo);
		proLoading = (ProgressBar) findViewById(R.id.progress_list_zhubo);
		layoutNoresult = (RelativeLayout) findViewById(R.id.news_none_result_layout_zhubo);
		ivBack = (ImageView) findViewById(R.id.btn_back);
		searched = (EditText) findViewById(R.id.searched);
		btn_search = (Button) findViewById(R.id.btn_search);
		cancle = (ImageView) findViewById(R.id.cancle);
	}

	private void intData() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before finishing so it does not stay open over the
				// previous screen.
				imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
				ZhuBoFragment.this.finish();
			}
		});

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searched.setText("");
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhuBoFragment.this, SearchPage.class);
				// Here the id goes as a String extra, with the same "type" marker.
				intent.putExtra("typeid", "4616");
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The focus route opens the search page just as the button does.
					searched.setFocusable(false);
					searched.setFocusableInTouchMode(true);
					Intent intent = new Intent(ZhuBoFragment.this,
							SearchPage.class);
					intent.putExtra("typeid", "4616");
					intent.putExtra("type", "typeid");
					startActivity(intent);
				}
			}
		});

		searched.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the already-focused field fires no focus change, so clicks open the
				// search page too.
				Intent intent = new Intent(ZhuBoFragment.this, SearchPage.class);

				intent.putExtra("typeid", "4616");
				intent.putExtra("type", "typeid");

				startActivity(intent);
			}
		});

		listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

			@Override
			public void onDropDown() {
				// A pull-down restarts at the first page and replaces the list.
				pageNo = 1;
				new GetDataTask(true, typeid).execute();
			}
		});
	}

	private void intListen() {
		// Each entry pairs a label with an id; a tapped row's position picks its entry in this
		// order.
		buttonlist.add(new ZhuBoData("主播甲", 30624));
		buttonlist.add(new ZhuBoData("主播乙", 30628));
		buttonlist.add(new ZhuBoData("主播丙", 30632));
		buttonlist.add(new ZhuBoData("主播丁", 38634));
		buttonlist.add(new ZhuBoData("主播戊", 38636));
		buttonlist.add(new ZhuBoData("主播己", 38638));

		zbadapter = new ZhuBobtnAdapter(ZhuBoFragment.this, buttonlist);
		listbtn.setAdapter(zbadapter);
		listbtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The old articles are cleared and shown empty at once, before the new streamer's
				// answer arrives.
				if (newsList != null)
					newsList.clear();
				newsRaidersAdapter.notifyDataSetChanged();
				pageNo = 1;
				// typeid changes before the task starts, so answers still in flight for the old
				// streamer fail the id check and are dropped.
				typeid = buttonlist.get(position).getType();
				new GetDataTask(true, typeid).execute();
				// Marks the tapped row as chosen in the side list.
				zbadapter.setSelectedPosition(position);
				zbadapter.notifyDataSetChanged();

			}
		});

	}

	private class GetDataTask extends AsyncTask<Void, Void, List<NewsRaiders>> {
		private boolean isDropDown;
		private int taskTypeid;

		public GetDataTask(boolean isDropDown, int typeid) {
			this.isDropDown = isDropDown;
			this.taskTypeid = typeid;
		}

		@Override
		protected List<NewsRaiders> doInBackground(Void... params) {
			// The URL is built now, with the pageNo of this moment.
			String url = getUrl(taskTypeid);
			JsonObjectRequest json = new JsonObjectRequest(Request.Method.GET, url,
					null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							final Object[] values = NetAddress
									.getNewsRaidersData(response);
							// The first value says whether more pages exist; the second holds this
							// page's articles.
							next = (Boolean) values[0];
							Message message = Message.obtain();
							message.obj = new MessageHandler.HandlerMission() {
								public void exec() {
									// An answer for a streamer that is no longer chosen is dropped.
									if (taskTypeid != typeid)
										return;
									// A first load or refresh replaces the list instead of appending
									// to it.
									if (isDropDown)
										newsList.clear();
									// Any earlier no-result notice is hidden before the new data
									// is judged.
									layoutNoresult.setVisibility(View.GONE);
									if (next) {
										// More pages were promised and this one has items, for
										// example a first page of 200 articles, so pageNo goes
										// from 1 to 2.
										if (values[1] != null
												&& ((List<NewsRaiders>) values[1])
														.size() > 0) {
											pageNo++;
											// A first load or refresh turns on bottom loading.
											// A "load more" only ends the bottom spinner.
											if (isDropDown) {
												listView.setDropDownStyle(true);
												listView.setOnBottomStyle(true);
												// The bottom listener fetches with this task's id
												// and with the already advanced pageNo.
												listView.setOnBottomListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														new GetDataTask(false,
																taskTypeid)
																.execute();
													}
												});
											} else {
												listView.onBottomComplete();
											}
											newsList.addAll((List<NewsRaiders>) values[1]);
										} else {
											// More pages were promised but this one is empty, so
											// bottom loading stops and the no-result notice shows.
											listView.setHasMore(false);
											listView.onBottomComplete();
											layoutNoresult
													.setVisibility(View.VISIBLE);
										}
									} else {
										// No further pages, so the items are appended and the
										// bottom loader is turned off.
										newsList.addAll((List<NewsRaiders>) values[1]);
										listView.setHasMore(false);
										listView.onBottomComplete();
									}
									// Every answer to a first load or refresh stamps the update
									// time as month-day and 24-hour time.
									if (isDropDown) {
										SimpleDateFormat formatter = new SimpleDateFormat(
												"MM-dd HH:mm:ss");
										listView.onDropDownComplete("更新于"
												+ formatter
														.format(new Date()));
									}
									newsRaidersAdapter.notifyDataSetChanged();
									proLoading.setVisibility(View.GONE);

								}
							};
							messageHandler.sendMessage(message);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure the spinner in use is reset, the loader is hidden, the
							// no-result view shows and a network toast appears; pageNo and the
							// list stay unchanged.
							Message message = Message.obtain();
							message.obj = new MessageHandler.HandlerMission() {
								public void exec() {
									if (isDropDown)
										listView.onDropDownComplete("下拉刷新");
									else
										listView.onBottomComplete();
									proLoading.setVisibility(View.GONE);
									layoutNoresult.setVisibility(View.VISIBLE);
									ToastUtils.show(ZhuBoFragment.this,
											"请检查网络是否连接正常");
								}
							};
							messageHandler.sendMessage(message);
						}
					}) {
				@Override
				public RetryPolicy getRetryPolicy() {
					// Starts with a 2000 ms timeout and allows 10 retries; with Volley's default
					// multiplier of 1 each retry doubles the timeout: 2000, 4000, 8000 ms and so
					// on.
					return new DefaultRetryPolicy(2000, 10, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
				}
			};
			// Lets Volley keep and reuse the answer in its cache.
			json.setShouldCache(true);
			mQueue.add(json);
			// Returns at once; the list is filled later by the posted updates, not by this return
			// value.
			return newsList;
		}
	}

	/**
	 * Uses the current pageNo with a page size of 200; for pageNo 1 and id 30624 the query ends in
	 * "&page=1&typeid=30624".
	 */
	private String getUrl(int typeid) {
		return "http://api.zhubo-app.example/index.php?m=Article&a=lists&pageSize=200&page="
				+ pageNo + "&typeid=" + typeid;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Ends the page named "ZhuBoFragment", the name started in onResume.
		MobclickAgent.onPageEnd("ZhuBoFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("ZhuBoFragment");
	}

}

/*
 * Lists the articles saved as favourites: the collects are read once from the SQLite store in
 * onCreate and shown through NewsRaidersAdapter, whose row taps open the article detail, and an
 * empty store reveals the no-result layout.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.lorvaria.terrariacompos.adapter.NewsRaidersAdapter;
import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.sqlite.SqliteDao;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的收藏：收藏的文章，点击打开文章
 */
public class CollectListPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_list);
		intView();
	}

	/**
	 * The list is loaded only here, so articles collected while this screen is open appear only
	 * when it is created again.
	 */
	private void intView() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.listview);
		List<NewsRaiders> collects = SqliteDao.getInstance(this).getCollects();
		listView.setAdapter(new NewsRaidersAdapter(this, collects, listView, 0));
		// The adapter is set even for an empty list, so the empty-state layout shows over an empty
		// ListView.
		if (collects.isEmpty()) {
			findViewById(R.id.news_none_result_layout).setVisibility(View.VISIBLE);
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

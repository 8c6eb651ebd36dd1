/*
 * Article list screen: it sets the title from the title extra, copies the int typeid extra (0 if
 * absent) into the arguments of the fragment from newList(), and adds that fragment to the
 * container. Subclasses change the list by overriding newList, and the analytics page name follows
 * the runtime class.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.fragment.RaidersFragment;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 文章列表页：extras typeid（int）、title；标题栏下是newList()的列表
 */
public class NewsListPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list_page);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle bundle = new Bundle();
		bundle.putInt("typeid", getIntent().getIntExtra("typeid", 0));
		// newList returns a new fragment on each call, since its arguments are set here and it is
		// added once.
		Fragment fragment = newList();
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
	}

	protected Fragment newList() {
		return new RaidersFragment();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// getSimpleName makes each subclass report under its own name, e.g. PetsPage rather than
		// NewsListPage.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}

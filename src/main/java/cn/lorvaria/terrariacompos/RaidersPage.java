/*
 * Hosts a tabbed pager of guide pages and sends every search gesture to SearchPage with a category
 * id chosen by the current tab. onCreate builds the fragment adapter first. initView then binds
 * the pager, tab strip and search controls, initClick attaches the listeners, and setTabsValue
 * styles the strip using the display metrics that initView stored. The search box is never used
 * for typing here: focusing it, tapping it or pressing the search button starts SearchPage
 * instead. Pause and resume are reported to two analytics services.
 */
package cn.lorvaria.terrariacompos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.adapter.PagerSlidingTabRaidersAdapter;
import cn.lorvaria.terrariacompos.view.JazzyViewPager;
import cn.lorvaria.terrariacompos.view.PagerSlidingTabStrip;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class RaidersPage extends BaseActivity {
	private JazzyViewPager viewPager;
	private PagerSlidingTabStrip tabs;
	private PagerSlidingTabRaidersAdapter adapter;
	private TextView tv_title;
	private ImageView ivBack;
	private DisplayMetrics dm;
    private EditText searched;
	private ImageView cancle;
	private Button btn_search;
	private RelativeLayout rl_header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_page);
		// The adapter is created before initView because initView hands it to both the pager and
		// the tab strip.
		adapter = new PagerSlidingTabRaidersAdapter(getSupportFragmentManager());
		initView();
		initClick();
		setTabsValue();

	}

	private void initView() {
		dm = getResources().getDisplayMetrics();
		viewPager = (JazzyViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ivBack = (ImageView) findViewById(R.id.btn_back);
		viewPager
				.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		viewPager.setAdapter(adapter);
		tabs.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		// Up to nine pages on each side of the current one stay alive, so swiping back does not
		// rebuild their fragments.
		viewPager.setOffscreenPageLimit(9);
		searched = (EditText) findViewById(R.id.searched);
		btn_search = (Button) findViewById(R.id.btn_search);
		cancle = (ImageView) findViewById(R.id.cancle);
		rl_header = (RelativeLayout) findViewById(R.id.title);
	}

	private void initClick() {
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing both the text and the hint leaves the box fully blank.
				searched.setText("");
				searched.setHint("");
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tab index selects the typeid; for example, tab 2 sends 30236. Any index
				// above 3 adds no typeid extra, while type is always set to the string typeid.
				Intent intent = new Intent(RaidersPage.this,
						SearchPage.class);
				switch (viewPager.getCurrentItem()) {
				case 0:
					intent.putExtra("typeid", 30067);
					break;
				case 1:
					intent.putExtra("typeid", 30234);
					break;
				case 2:
					intent.putExtra("typeid", 30236);
					break;
				case 3:
					intent.putExtra("typeid", 30238);
					break;
				}
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Turning focusability off first drops the current focus. Touch-mode focus is
					// then allowed again so that a later tap can focus the box and reopen
					// SearchPage.
					searched.setFocusable(false);
					searched.setFocusableInTouchMode(true);
					Intent intent = new Intent(RaidersPage.this,
							SearchPage.class);
					switch (viewPager.getCurrentItem()) {
					case 0:
						intent.putExtra("typeid", 30067);
						break;
					case 1:
						intent.putExtra("typeid", 30234);
						break;
					case 2:
						intent.putExtra("typeid", 30236);
						break;
					case 3:
						intent.putExtra("typeid", 30238);
						break;
					}
					intent.putExtra("type", "typeid");
					startActivity(intent);

				}
			}
		});
		// This covers taps that cause no focus change, such as when the box already holds focus,
		// and it repeats the same tab-to-typeid mapping.
		searched.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RaidersPage.this,
						SearchPage.class);
				switch (viewPager.getCurrentItem()) {
				case 0:
					intent.putExtra("typeid", 30067);
					break;
				case 1:
					intent.putExtra("typeid", 30234);
					break;
				case 2:
					intent.putExtra("typeid", 30236);
					break;
				case 3:
					intent.putExtra("typeid", 30238);
					break;
				}
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must run after initView because it reads dm. applyDimension turns sizes into pixels; for
	 * example, 16 sp at a scaled density of 2.0 gives a text size of 32.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab文字颜色和底部线的高度
		tabs.setTextColor(Color.BLACK);
		// Both heights are converted from 0 dp, so they are 0 pixels at any density.
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// This indicator height is replaced by the later call with 5, which is a raw pixel value
		// and not dp, so the indicator looks thinner on denser screens.
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#ffae00"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#ffae00"));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight(5);
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name sent at pause matches the one sent at resume, so the analytics service can
		// pair the start and end of the page.
		MobclickAgent.onPageEnd("TerraariaComPage");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TerraariaComPage");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

}

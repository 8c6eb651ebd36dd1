/*
 * Shows the video menu as a tabbed pager, and sends searches to SearchPage with an id chosen from
 * the current tab. onCreate builds the pager adapter, then initView wires the pager to the tab
 * strip, initClick attaches the listeners, and setTabsValue styles the strip using the display
 * metrics cached in initView. The search button, a tap on the search field and the field gaining
 * focus all start SearchPage with the same tab-to-id mapping. onResume and onPause report the page
 * to two analytics services.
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

import cn.lorvaria.terrariacompos.adapter.PagerSlidingTabVideosdapter;
import cn.lorvaria.terrariacompos.view.JazzyViewPager;
import cn.lorvaria.terrariacompos.view.PagerSlidingTabStrip;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * @description:视频菜单页
 */
public class VideosPage extends BaseActivity {
	private PagerSlidingTabVideosdapter adapter;
	private JazzyViewPager viewPager;
	private PagerSlidingTabStrip tabs;
	private DisplayMetrics dm;
	private EditText searched;
	private Button btn_search;
	private ImageView cancle;
	private RelativeLayout rl_header;
	private TextView tv_title;
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_page);
		// The adapter is created before initView because initView hands it to the pager.
		adapter = new PagerSlidingTabVideosdapter(getSupportFragmentManager());
		initView();
		initClick();
		setTabsValue();
	}

	private void initView() {
		// Cached for setTabsValue, which converts dp and sp sizes with it, so setTabsValue must
		// run after initView.
		dm = getResources().getDisplayMetrics();
		viewPager = (JazzyViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ivBack = (ImageView) findViewById(R.id.btn_back);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		viewPager.setAdapter(adapter);
		// The strip is bound after the adapter is set, so it takes its titles from pages that
		// already exist.
		tabs.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		// Pages up to nine positions away from the current one stay created instead of being torn
		// down while the user swipes between tabs.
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
				// Both the text and the hint are emptied, so the field shows nothing at all
				// afterwards.
				searched.setText("");
				searched.setHint("");
			}
		});

		// 搜索时按当前页签传入对应的分类id
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tab index 0 sends 30614, 1 sends 30616, 2 sends 30618 and 3 sends 30620; for any
				// later index no typeid extra is added and only "type" goes along.
				Intent intent = new Intent(VideosPage.this, SearchPage.class);
				switch (viewPager.getCurrentItem()) {
				case 0:
					intent.putExtra("typeid", 30614);
					break;
				case 1:
					intent.putExtra("typeid", 30616);
					break;
				case 2:
					intent.putExtra("typeid", 30618);
					break;
				case 3:
					intent.putExtra("typeid", 30620);
					break;
				default:
					break;
				}
				// The "type" extra is always the string "typeid", the key under which the id was
				// put.
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});

		searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus opens the same search as the button, with the same id for the
				// current tab.
				if (hasFocus) {
					searched.setFocusable(false);
					searched.setFocusableInTouchMode(true);

					Intent intent = new Intent(VideosPage.this,
							SearchPage.class);
					switch (viewPager.getCurrentItem()) {
					case 0:
						intent.putExtra("typeid", 30614);
						break;
					case 1:
						intent.putExtra("typeid", 30616);
						break;
					case 2:
						intent.putExtra("typeid", 30618);
						break;
					case 3:
						intent.putExtra("typeid", 30620);
						break;
					default:
						break;
					}
					intent.putExtra("type", "typeid");
					startActivity(intent);
				}
			}
		});

		searched.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on a field that already has focus fires no focus change, so the click path
				// repeats the same mapping to still open the search.
				Intent intent = new Intent(VideosPage.this, SearchPage.class);
				switch (viewPager.getCurrentItem()) {
				case 0:
					intent.putExtra("typeid", 30614);
					break;
				case 1:
					intent.putExtra("typeid", 30616);
					break;
				case 2:
					intent.putExtra("typeid", 30618);
					break;
				case 3:
					intent.putExtra("typeid", 30620);
					break;
				default:
					break;
				}
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this page and returns to the screen that opened it.
				VideosPage.this.finish();
			}
		});
	}

	/**
	 * 设置Tab的值
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		tabs.setTextColor(Color.BLACK);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// The indicator and the selected title share one colour, so the chosen tab's text matches
		// its marker.
		tabs.setIndicatorColor(Color.parseColor("#ffffae00"));
		tabs.setSelectedTextColor(Color.parseColor("#ffffae00"));
		// This replaces the 0 dp height set above, and the 5 here goes to the strip as a raw
		// number, not converted from dp.
		tabs.setIndicatorHeight(5);
		tabs.setTabBackground(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one given to onPageStart in onResume, so each visible span is
		// reported as one page.
		MobclickAgent.onPageEnd("TerraariaComPage");
		MobclickAgent.onPause(this);
		// 统计
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TerraariaComPage");
		MobclickAgent.onResume(this);
		// 统计
		StatService.onResume(this);
	}

}

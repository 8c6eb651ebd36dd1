/*
 * Crafting table screen: the craft_types string array supplies one tab per category, and a
 * FragmentPagerAdapter creates a FrushFragment for each page with its type argument taken from the
 * position. The tab strip is bound to the JazzyViewPager in intView and styled afterwards in
 * setTabsValue.
 */
package cn.lorvaria.terrariacompos;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import cn.lorvaria.terrariacompos.fragment.FrushFragment;
import cn.lorvaria.terrariacompos.view.JazzyViewPager;
import cn.lorvaria.terrariacompos.view.PagerSlidingTabStrip;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 合成表：每个分类一页FrushFragment，Bundle的type按分类顺序从1起
 */
public class TerraariaComPage extends BaseActivity {
	private JazzyViewPager viewPager;
	private PagerSlidingTabStrip tabs;
	private ImageView ivBack;
	/**
	 * Read before intView, because the adapter's getCount and getPageTitle use it.
	 */
	private String[] types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terraaria_com_page);
		types = getResources().getStringArray(R.array.craft_types);
		intView();
		setTabsValue();
	}

	private void intView() {
		viewPager = (JazzyViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ivBack = (ImageView) findViewById(R.id.btn_back);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		// FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
		// that position, so each page's arguments are set once.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				Bundle bundle = new Bundle();
				// Types are 1-based: the first title in craft_types is page 0 and gets type 1, the
				// third is page 2 and gets type 3.
				bundle.putInt("type", position + 1);
				FrushFragment fragment = new FrushFragment();
				fragment.setArguments(bundle);
				return fragment;
			}

			@Override
			public int getCount() {
				return types.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return types[position];
			}
		});
		tabs.setViewPager(viewPager);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setTabsValue() {
		tabs.setShouldExpand(true);
		tabs.setTextColor(Color.parseColor("#000000"));
		// 16 sp converted to pixels for the current screen, e.g. 32 px at density 2 with the
		// default font scale.
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		tabs.setIndicatorColor(Color.parseColor("#ffae00"));
		tabs.setSelectedTextColor(Color.parseColor("#ffae00"));
		// 5 is passed as is, not converted from dp.
		tabs.setIndicatorHeight(5);
	}

	@Override
	protected void onPause() {
		super.onPause();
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

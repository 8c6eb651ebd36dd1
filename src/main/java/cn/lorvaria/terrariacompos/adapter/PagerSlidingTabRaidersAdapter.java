/*
 * Supplies a FragmentPagerAdapter whose page count is the length of the typeid array. Each page is
 * a new RaidersFragment that carries its typeid under the "typeid" argument, and each tab title
 * comes from the titles array at the same index.
 */
package cn.lorvaria.terrariacompos.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.terrariacompos.fragment.RaidersFragment;

/**
 * 攻略页签: one RaidersFragment per typeid, in the order RaidersPage's search uses.
 */
public class PagerSlidingTabRaidersAdapter extends FragmentPagerAdapter {
	private String[] titles;
	private int[] typeids;

	public PagerSlidingTabRaidersAdapter(FragmentManager fm) {
		this(fm, new String[] { "新手", "进阶", "专题", "技巧" }, new int[] { 30067, 30234, 30236, 30238 });
	}

	/**
	 * Package-private; PagerSlidingTabVideosdapter calls it with its own arrays. titles and
	 * typeids are parallel, and titles needs at least typeids.length entries because getCount
	 * counts typeids.
	 */
	PagerSlidingTabRaidersAdapter(FragmentManager fm, String[] titles, int[] typeids) {
		super(fm);
		this.titles = titles;
		this.typeids = typeids;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new RaidersFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("typeid", typeids[position]);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return typeids.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}

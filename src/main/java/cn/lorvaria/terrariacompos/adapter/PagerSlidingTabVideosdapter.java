package cn.lorvaria.terrariacompos.adapter;

import android.support.v4.app.FragmentManager;

/**
 * 视频页签: the same tabs for the video categories, in VideosPage's search order.
 */
public class PagerSlidingTabVideosdapter extends PagerSlidingTabRaidersAdapter {

	public PagerSlidingTabVideosdapter(FragmentManager fm) {
		super(fm, new String[] { "热门", "实况", "攻略", "解说" }, new int[] { 30614, 30616, 30618, 30620 });
	}
}

/*
 * Banner carousel pages: each position gets a new ImageView whose picture comes from the shared
 * image cache and whose tap opens the banner's article in NewsDetailActivity. With infinite loop
 * on, the count is Integer.MAX_VALUE and positions wrap over the banner list.
 */
package cn.lorvaria.terrariacompos.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorvaria.terrariacompos.MainApplication;
import cn.lorvaria.terrariacompos.NewsDetailActivity;
import cn.lorvaria.terrariacompos.data.BannerData;

import java.util.List;

/**
 * 轮播图：每页一张banner图片，点击打开文章；无限循环时位置对列表长度取余
 */
public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	private List<BannerData> bannerList;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<BannerData> bannerList) {
		this.context = context;
		this.bannerList = bannerList;
	}

	/**
	 * Returns this so it can be chained after the constructor; call it before the adapter is given
	 * to a pager, since getCount depends on it.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// The very large count lets the pager keep swiping forward while the modulo in
		// instantiateItem repeats the banners.
		return isInfiniteLoop ? Integer.MAX_VALUE : bannerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Modulo maps any position onto the list, e.g. with 3 banners position 7 shows index 1.
		final BannerData data = bannerList.get(position % bannerList.size());
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		MainApplication.IMAGE_CACHE.get(data.getLitpic(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				intent.putExtra("litpic", data.getLitpic());
				context.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view added in instantiateItem; page views are not reused.
		container.removeView((View) object);
	}
}

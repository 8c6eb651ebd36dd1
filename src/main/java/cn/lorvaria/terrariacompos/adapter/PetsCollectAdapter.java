/*
 * Binds a list of NewsRaiders to grid cells inflated from pets_collect_item, reusing recycled
 * cells. Each cell gets the item's title as text, and its litpic value and ImageView go to the
 * shared MainApplication.IMAGE_CACHE, which loads the picture.
 */
package cn.lorvaria.terrariacompos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.MainApplication;
import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.data.NewsRaiders;

import java.util.List;

/**
 * 图鉴格子: picture over title.
 */
public class PetsCollectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so entries added to the caller's list appear after notifyDataSetChanged.
	 */
	private List<NewsRaiders> list;

	public PetsCollectAdapter(Context context, List<NewsRaiders> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when nothing is recycled; with attachToRoot false the parent supplies only
		// layout params.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pets_collect_item, parent, false);
		}
		NewsRaiders item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		MainApplication.IMAGE_CACHE.get(item.getLitpic(), (ImageView) convertView.findViewById(R.id.iv_pic));
		return convertView;
	}
}

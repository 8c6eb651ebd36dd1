/*
 * Binds AppListItemData entries to rows inflated from news_raiders_item, reusing recycled rows.
 * Each row shows the entry's title, and MainApplication.IMAGE_CACHE fills the row's ImageView from
 * litpic. The id and token fields are not shown.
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
import cn.lorvaria.terrariacompos.data.AppListItemData;

import java.util.List;

/**
 * 应用列表: icon and title per row, in list order.
 */
public class PhoneassistAdatper extends BaseAdapter {
	private Context context;
	private List<AppListItemData> list;

	public PhoneassistAdatper(Context context, List<AppListItemData> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses the news_raiders_item layout, so that layout has to contain both tv_title and
			// iv_pic.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_raiders_item, parent, false);
		}
		AppListItemData item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		// The cache call runs on every bind, so a recycled row is re-pointed at the current item's
		// picture.
		MainApplication.IMAGE_CACHE.get(item.getLitpic(), (ImageView) convertView.findViewById(R.id.iv_pic));
		return convertView;
	}
}

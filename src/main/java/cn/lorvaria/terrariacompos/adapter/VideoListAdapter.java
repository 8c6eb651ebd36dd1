/*
 * Lists one simple_list_item_1 row per link string. Each row is labelled by its 1-based position,
 * not by the link text, while getItem still returns the link itself.
 */
package cn.lorvaria.terrariacompos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows 视频 1, 视频 2 …; an item is its link.
 */
public class VideoListAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public VideoListAdapter(Context context, List<String> list) {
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
		// The cast assumes any recycled view came from this adapter and is therefore a TextView.
		TextView tv = (TextView) convertView;
		if (tv == null)
			tv = (TextView) LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		// Position 0 shows 视频 1 and position 4 shows 视频 5.
		tv.setText("视频 " + (position + 1));
		return tv;
	}
}

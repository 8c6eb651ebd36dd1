/*
 * Shows each ZhuBoData name in a zhubo_btn_item TextView and remembers one selected index, which
 * getView checks on every bind to choose colours. The root of the layout has to be a TextView,
 * because both the inflated and the recycled views are cast to one.
 */
package cn.lorvaria.terrariacompos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.data.ZhuBoData;

import java.util.List;

/**
 * 主播按钮列表: one name per row; the chosen row shows highlighted.
 */
public class ZhuBobtnAdapter extends BaseAdapter {
	private Context context;
	private List<ZhuBoData> list;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selected = -1;

	public ZhuBobtnAdapter(Context context, List<ZhuBoData> list) {
		this.context = context;
		this.list = list;
	}

	/** marks the chosen row */
	public void setSelectedPosition(int position) {
		// Only stores the index. Rows already on screen repaint only after the caller calls
		// notifyDataSetChanged.
		selected = position;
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
		TextView name = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.zhubo_btn_item, parent, false));
		name.setText(list.get(position).getName());
		// 选中行: 橙底白字
		name.setBackgroundColor(position == selected ? 0xffffae00 : Color.WHITE);
		// Both colours are set on every bind, so a recycled view drops the highlight of the row it
		// showed before.
		name.setTextColor(position == selected ? Color.WHITE : Color.BLACK);
		return name;
	}
}

/*
 * Backs a crafting list: each row shows a TrlyData's name and material, and the constructor
 * attaches a click listener to the given ListView that opens TerraariaComDetails with that entry's
 * id. The list is held by reference, not copied.
 */
package cn.lorvaria.terrariacompos.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.TerraariaComDetails;
import cn.lorvaria.terrariacompos.data.TrlyData;

import java.util.List;

/**
 * 合成表列表：名称和材料，点击打开TerraariaComDetails
 */
public class CompAdapter extends BaseAdapter {
	private Context context;
	private List<TrlyData> list;

	public CompAdapter(Context context, List<TrlyData> list, ListView listView) {
		this.context = context;
		this.list = list;
		// The listener indexes this adapter's list directly by position, which matches the tapped
		// row only while the ListView has no header rows.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CompAdapter.this.context, TerraariaComDetails.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", CompAdapter.this.list.get(position).getId());
				intent.putExtras(bundle);
				CompAdapter.this.context.startActivity(intent);
			}
		});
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
		// Position doubles as the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when the ListView has no recycled view to offer; otherwise the
		// old row's text views are overwritten with this entry.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comp_item, parent, false);
		}
		TrlyData data = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getName());
		((TextView) convertView.findViewById(R.id.tv_material)).setText(data.getMaterial());
		return convertView;
	}
}

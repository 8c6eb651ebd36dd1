/*
 * Backs the article lists: each row shows a NewsRaiders title and loads its litpic into the
 * thumbnail through the shared image cache, and the constructor hooks the given ListView so a tap
 * opens NewsDetailActivity with that item's aid, title and litpic. The list is held by reference,
 * so callers refill it and call notifyDataSetChanged, as SearchPage does.
 */
package cn.lorvaria.terrariacompos.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.MainApplication;
import cn.lorvaria.terrariacompos.NewsDetailActivity;
import cn.lorvaria.terrariacompos.R;
import cn.lorvaria.terrariacompos.data.NewsRaiders;

import java.util.List;

/**
 * 文章列表: thumbnail and title per row; a tap on the given list opens the article.
 */
public class NewsRaidersAdapter extends BaseAdapter {
	private Context context;
	private List<NewsRaiders> list;

	public NewsRaidersAdapter(Context context, List<NewsRaiders> list, ListView listView, int type) {
		this.context = context;
		this.list = list;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// With one header row the first article sits at position 1, so reading through the
			// parent rather than list.get(position) still returns it.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition skips the list's header rows
				NewsRaiders item = (NewsRaiders) parent.getItemAtPosition(position);
				Intent intent = new Intent(NewsRaidersAdapter.this.context, NewsDetailActivity.class);
				intent.putExtra("aid", item.getAid());
				intent.putExtra("title", item.getTitle());
				intent.putExtra("litpic", item.getLitpic());
				NewsRaidersAdapter.this.context.startActivity(intent);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_raiders_item, parent, false);
		}
		// Title and image are set on every call, so a reused row never keeps the previous
		// article's title.
		NewsRaiders item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		MainApplication.IMAGE_CACHE.get(item.getLitpic(), (ImageView) convertView.findViewById(R.id.iv_pic));
		return convertView;
	}
}

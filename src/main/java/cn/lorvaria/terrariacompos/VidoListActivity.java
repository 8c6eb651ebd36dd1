/*
 * Lists video links from NewsDetailActivity's static videoList and plays the tapped one in
 * FullScreenVideo, reporting resume and pause to Baidu statistics.
 */
package cn.lorvaria.terrariacompos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.lorvaria.terrariacompos.adapter.VideoListAdapter;

import com.baidu.mobstat.StatService;

public class VidoListActivity extends Activity {

	private ListView listView;
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);
		loadview();
		loadlisten();
	}

	private void loadview() {
		listView = (ListView) findViewById(R.id.list);
		ivBack = (ImageView) findViewById(R.id.btn_back);
	}

	private void loadlisten() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The static list is read when this screen is created, so it must already hold the links
		// before the activity starts.
		listView.setAdapter(new VideoListAdapter(getApplicationContext(),
				NewsDetailActivity.videoList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each item is cast to String, so the adapter's items must be link strings; the
				// link goes to the player under "url".
				String link = (String) listView.getItemAtPosition(position);
				Intent in = new Intent(getApplicationContext(), FullScreenVideo.class);
				in.putExtra("url", link);
				startActivity(in);
			}
		});
	}

	@Override
	protected void onResume() {
		// Each onResume report is paired with an onPause report below.
		super.onResume();
		// 统计
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		StatService.onPause(this);
	}
}

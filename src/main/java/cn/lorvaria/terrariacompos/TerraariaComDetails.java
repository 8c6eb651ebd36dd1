/*
 * Shows one crafting entry: the int id from the intent extras is looked up through
 * SqliteDao.getHcbData, and its name, material and station fill three text views, with the back
 * image closing the screen. intView runs before intData because intData writes into the views
 * intView finds.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.data.TrlyData;
import cn.lorvaria.terrariacompos.sqlite.SqliteDao;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 合成表物品详情：Bundle的int id
 */
public class TerraariaComDetails extends BaseActivity {
	private ImageView ivBack;
	private TextView tvName;
	private TextView tvMaterial;
	private TextView tvStation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terraaria_com_details);
		intView();
		intData();
	}

	private void intView() {
		ivBack = (ImageView) findViewById(R.id.btn_back);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvMaterial = (TextView) findViewById(R.id.tv_material);
		tvStation = (TextView) findViewById(R.id.tv_station);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void intData() {
		// getInt gives 0 when the id is missing; the returned TrlyData is used directly, so the
		// lookup must return an entry for that id.
		TrlyData data = SqliteDao.getInstance(this).getHcbData(getIntent().getExtras().getInt("id"));
		tvName.setText(data.getName());
		tvMaterial.setText(data.getMaterial());
		tvStation.setText(data.getStation());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TerraariaComDetails");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TerraariaComDetails");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
}

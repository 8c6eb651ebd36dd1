/*
 * Reuses NewsListPage with a TujianFragment grid: the int sid extra is copied into typeid before
 * super.onCreate reads it, so an absent sid gives typeid 0.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.lorvaria.terrariacompos.fragment.TujianFragment;

/**
 * 图鉴页（BOSS、NPC、宠物）：Bundle sid（int）、title；图鉴网格代替文章列表
 */
public class PetsPage extends NewsListPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("typeid", getIntent().getIntExtra("sid", 0));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Fragment newList() {
		return new TujianFragment();
	}
}

/*
 * Pets codex entry point: puts sid 30056 and the title into the intent before PetsPage and
 * NewsListPage read them in super.onCreate.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;

/**
 * 宠物图鉴：typeid 30056 的 PetsPage
 */
public class TujianCWPage extends PetsPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("sid", 30056).putExtra("title", "宠物");
		super.onCreate(savedInstanceState);
	}
}

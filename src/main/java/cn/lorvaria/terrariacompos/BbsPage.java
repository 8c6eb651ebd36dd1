/*
 * Turns the int extra fid (0 when absent) into a forum page address and title, then lets
 * GGWebActivity load it.
 */
package cn.lorvaria.terrariacompos;

import android.os.Bundle;

/**
 * 论坛版块：extra fid（int）
 */
public class BbsPage extends GGWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are written before super.onCreate because GGWebActivity reads them there.
		getIntent().putExtra("webtitle", "论坛").putExtra("weburl",
				"http://bbs.lorvaria.cn/forum.php?mod=forumdisplay&fid=" + getIntent().getIntExtra("fid", 0));
		super.onCreate(savedInstanceState);
	}
}

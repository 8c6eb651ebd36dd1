/*
 * Robolectric tests of the screens reached from MainPage's tiles and of those screens' content.
 * main() pauses the Choreographer so animation frames advance only with idle(). press then checks
 * that a guide tile starts nothing 100 ms into its animation but does start an intent by 300 ms.
 * check matches each intent against a row of the form {tile id, screen class, extra key, value,
 * optional title}. The remaining tests start list, grid and web screens directly and check their
 * titles, items and loaded URLs.
 */
package cn.lorvaria.terrariacompos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.data.NewsRaiders;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

public class TilesTest extends AppTest {

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** MainPage with frames only as the clock moves (else each frame moves it). */
	private static MainPage main() {
		// While paused, the flip and press animations move only as idle() advances the clock, so
		// their states can be asserted at set times.
		ShadowChoreographer.setPaused(true);
		MainPage a = start(MainPage.class, null);
		// 20 ms lets the first posted work run while leaving the flip-in still at its start.
		idle(20);
		return a;
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	/** A guide tile: nothing starts during the press animation, its screen once it ends. */
	private static Intent press(Activity a, int id) {
		a.findViewById(id).performClick();
		// 100 ms into the press animation the tile must not have started anything yet.
		idle(100);
		assertNull(shadowOf(a).getNextStartedActivity());
		// By 300 ms in total the animation has ended and its screen's intent is waiting.
		idle(200);
		return shadowOf(a).getNextStartedActivity();
	}

	/** t: {tile, screen, extra key, value[, title]} */
	private static void check(Intent i, Object[] t) {
		assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
		// A null key skips the extra check, so a row like {0, PhoneassistCollection.class, null}
		// never reads index 3.
		if (t[2] != null) {
			assertEquals(t[3], i.getExtras().get((String) t[2]));
		}
		// Four-entry rows such as the BbsPage one carry no title and skip this check.
		if (t.length > 4) {
			assertEquals(t[4], i.getStringExtra("title"));
		}
	}

	@Test
	public void guideTilesFlipInAndOpenTheirScreensAfterThePress() {
		MainPage a = main();
		View lastRow = (View) a.findViewById(R.id.layout9).getParent();
		// The last row starts turned 90 degrees on Y, edge-on, and after ten 100 ms steps (1000
		// ms) it must face front at 0.
		assertEquals(90, lastRow.getRotationY(), 0);
		for (int i = 0; i < 10; i++) {
			idle(100);
		}
		assertEquals(0, lastRow.getRotationY(), 0);
		Object[][] tiles = {{R.id.layout1, NewsListPage.class, "typeid", 30061, "每日更新"},
				{R.id.layout2, TerraariaComPage.class, null, null},
				{R.id.layout3, PetsPage.class, "sid", 30052, "BOSS"},
				{R.id.layout4, PetsPage.class, "sid", 30054, "NPC"},
				{R.id.layout5, TujianCWPage.class, null, null},
				{R.id.layout6, VideosPage.class, null, null},
				{R.id.layout7, RaidersPage.class, null, null},
				{R.id.layout8, ZhuBoFragment.class, null, null},
				{R.id.layout9, NewsListPage.class, "typeid", 37134, "热门教学"}};
		for (Object[] t : tiles) {
			check(press(a, (Integer) t[0]), t);
		}
	}

	@Test
	public void hotTileFollowsTheChannel() {
		// Installs a mutable metadata bundle in the package info. Each main() builds a new
		// MainPage, so changing UMENG_CHANNEL between launches changes what the hot tile opens.
		Bundle meta = new Bundle();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData = meta;
		meta.putString("UMENG_CHANNEL", "jifeng");
		Intent web = press(main(), R.id.layout9);
		// The tile id is 0 because check reads only the screen and extras.
		check(web, new Object[] {0, GGWebActivity.class, "weburl", "http://h5game.gfan.com/html.php?gid=7"});
		assertEquals("游戏推荐", web.getStringExtra("webtitle"));
		meta.putString("UMENG_CHANNEL", "lenovo");
		check(press(main(), R.id.layout9), new Object[] {0, PhoneassistCollection.class, null});
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		// The home tiles start their screens on the click itself, so no idling is needed between
		// the click and the intent.
		MainPage a = start(MainPage.class, null);
		Object[][] tiles = {{R.id.zb, NewsListPage.class, "typeid", 30048, "装备大全"},
				{R.id.rel_xwzx, NewsListPage.class, "typeid", 30065, "新闻资讯"},
				{R.id.btn_hechengbiao, TerraariaComPage.class, null, null},
				{R.id.btn_jumuchang, NewsDetailActivity.class, "aid", "1106205", "锯木厂"},
				{R.id.collect_btn, BbsPage.class, "fid", 78},
				{R.id.famous_btn, PhoneassistCollection.class, null, null}};
		for (Object[] t : tiles) {
			a.findViewById((Integer) t[0]).performClick();
			check(shadowOf(a).getNextStartedActivity(), t);
		}
	}

	@Test
	public void newsListPageShowsTheListOfItsTypeid() {
		NewsListPage a = start(NewsListPage.class, new Intent().putExtra("typeid", 30061).putExtra("title", "每日更新"));
		assertEquals("每日更新", title(a));
		ListView list = (ListView) a.findViewById(R.id.listview);
		// Only data rows are counted, without header and footer views, and the first data row sits
		// at index getHeaderViewsCount.
		await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		assertEquals("锯木厂", ((NewsRaiders) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void petsPagesShowTheGridOfTheirSid() {
		Bundle boss = new Bundle();
		boss.putInt("sid", 30052);
		boss.putString("title", "BOSS");
		PetsPage a = start(PetsPage.class, new Intent().putExtras(boss));
		GridView grid = (GridView) a.findViewById(R.id.grid_tongyong);
		// Sid 30052 yields two grid items. TujianCWPage, started without extras, yields one item
		// and its own fixed title.
		await(() -> grid.getCount() == 2);
		assertEquals("BOSS", title(a));
		TujianCWPage pets = start(TujianCWPage.class, null);
		GridView petGrid = (GridView) pets.findViewById(R.id.grid_tongyong);
		await(() -> petGrid.getCount() == 1);
		assertEquals("小兔兔", ((NewsRaiders) petGrid.getItemAtPosition(0)).getTitle());
		assertEquals("宠物", title(pets));
	}

	@Test
	public void webPagesLoadTheirUrlInside() {
		GGWebActivity a = start(GGWebActivity.class, new Intent().putExtra("webtitle", "游戏推荐")
				.putExtra("weburl", "http://h5game.gfan.com/html.php?gid=7"));
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("游戏推荐", title(a));
		assertEquals("http://h5game.gfan.com/html.php?gid=7", shadowOf(web).getLastLoadedUrl());
		// A WebViewClient being set keeps page navigation inside the WebView.
		assertNotNull(shadowOf(web).getWebViewClient());
		BbsPage b = start(BbsPage.class, new Intent().putExtra("fid", 78));
		assertEquals("论坛", title(b));
		// BbsPage builds its forum URL from the fid extra, here 78.
		assertEquals("http://bbs.lorvaria.cn/forum.php?mod=forumdisplay&fid=78",
				shadowOf((WebView) b.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}

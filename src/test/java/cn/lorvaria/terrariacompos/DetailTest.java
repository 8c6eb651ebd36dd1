/*
 * Tests of the article screen NewsDetailActivity, the video list and full-screen player it leads
 * to, collecting an article, and SearchPage keyword search. Articles open through an intent
 * carrying aid and title extras, and content arrives over HTTP, so each test waits with await
 * while the main looper runs. The helpers build these activities, expose the WebView's shadow, and
 * type a keyword and press search.
 */
package cn.lorvaria.terrariacompos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.sqlite.SqliteDao;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

public class DetailTest extends AppTest {

	static Activity detail(String aid, String title) {
		// NewsDetailActivity reads the article id and title from these two extras.
		Intent in = new Intent().putExtra("aid", aid).putExtra("title", title);
		return Robolectric.buildActivity(NewsDetailActivity.class, in).setup().get();
	}

	static ShadowWebView web(Activity a) {
		// The shadow records the last loadDataWithBaseURL call, which is how the tests read the
		// rendered article body.
		return shadowOf((WebView) a.findViewById(R.id.webview));
	}

	static Activity search(Intent in) {
		return Robolectric.buildActivity(SearchPage.class, in).setup().get();
	}

	static void find(Activity a, String key) {
		((EditText) a.findViewById(R.id.searched)).setText(key);
		a.findViewById(R.id.btn_search).performClick();
	}

	@Test
	public void articleVideosPlay() {
		Activity a = detail("1106205", "锯木厂");
		assertEquals("锯木厂", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// The video button becomes visible only once the article has loaded, so this wait also
		// ensures the body below has been set.
		await(() -> a.findViewById(R.id.btn_video).getVisibility() == View.VISIBLE);
		assertTrue(web(a).getLastLoadDataWithBaseURL().data.contains("锯木厂由木材"));
		// videoList is a static field, so it keeps its contents across activities and tests.
		assertEquals(2, NewsDetailActivity.videoList.size());
		a.findViewById(R.id.btn_video).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(VidoListActivity.class.getName(), in.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(VidoListActivity.class, in).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.list);
		assertEquals("视频 1", ((TextView) lv.getChildAt(0)).getText().toString());
		// Tapping the first row starts the player with that video's URL as the url extra.
		shadowOf(lv).performItemClick(0);
		in = shadowOf(list).getNextStartedActivity();
		assertEquals("http://video.lorvaria.cn/jumu1.mp4", in.getStringExtra("url"));
		Activity play = Robolectric.buildActivity(FullScreenVideo.class, in).setup().get();
		ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.video));
		assertEquals("http://video.lorvaria.cn/jumu1.mp4", video.getVideoURIString());
		// START means start() was called on the VideoView with that URI.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void articleWithoutVideosIsCollectedOnce() {
		// A stale entry is seeded first, so the test can show that loading an article without
		// videos empties the static list.
		NewsDetailActivity.videoList.add("http://video.lorvaria.cn/old.mp4");
		Activity a = detail("1108517", "基本物品");
		await(() -> web(a).getLastLoadDataWithBaseURL() != null);
		assertTrue(NewsDetailActivity.videoList.isEmpty());
		assertEquals(View.GONE, a.findViewById(R.id.btn_video).getVisibility());
		a.findViewById(R.id.btn_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A second tap must not store a second copy: the database still holds exactly one row for
		// this aid.
		a.findViewById(R.id.btn_collect).performClick();
		List<NewsRaiders> saved = SqliteDao.getInstance(a).getCollects();
		assertEquals(1, saved.size());
		assertEquals("1108517", saved.get(0).getAid());
		assertEquals("http://img.lorvaria.cn/pic2.png", saved.get(0).getLitpic());
	}

	@Test
	public void searchByKeyword() {
		Activity a = search(new Intent().putExtra("typeid", 30061).putExtra("type", "typeid"));
		// A key of only a space is refused with a toast and no request is sent.
		find(a, " ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		ListView lv = (ListView) a.findViewById(R.id.listview_search);
		find(a, "锯木");
		// Results arrive asynchronously, so the test polls the row count instead of checking it at
		// once.
		await(() -> lv.getCount() == 1);
		assertEquals("锯木厂", ((NewsRaiders) lv.getItemAtPosition(0)).getTitle());
		shadowOf(lv).performItemClick(0);
		assertEquals("1106205", shadowOf(a).getNextStartedActivity().getStringExtra("aid"));
		View none = a.findViewById(R.id.search_none_result_layout);
		find(a, "织布机");
		// A key with no match shows the no-result layout and leaves the list empty.
		await(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getCount());
	}

	@Test
	public void zhuBoSearchesItsStringId() {
		Activity zb = Robolectric.buildActivity(ZhuBoFragment.class).setup().get();
		zb.findViewById(R.id.btn_search).performClick();
		// The intent ZhuBoFragment starts goes to SearchPage unchanged, so the search uses that
		// fragment's own type extras.
		Activity a = search(shadowOf(zb).getNextStartedActivity());
		find(a, "主播");
		ListView lv = (ListView) a.findViewById(R.id.listview_search);
		await(() -> lv.getCount() == 1);
		assertEquals("主播集锦第一期", ((NewsRaiders) lv.getItemAtPosition(0)).getTitle());
	}

	@Test
	public void offlineToasts() {
		// Points the proxy at a closed port until the @After method restores it, so every request
		// fails.
		offline();
		detail("1106191", "恶魔祭坛");
		await(() -> "请检查网络是否连接正常".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so the second wait cannot pass on the toast left by the first screen.
		ShadowToast.reset();
		find(search(new Intent().putExtra("typeid", 30061).putExtra("type", "typeid")), "祭坛");
		await(() -> "请检查网络是否连接正常".equals(ShadowToast.getTextOfLatestToast()));
	}
}

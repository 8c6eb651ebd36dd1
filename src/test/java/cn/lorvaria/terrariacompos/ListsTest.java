/*
 * Tests of list screens that load their rows page by page over HTTP. They cover RaidersPage's
 * pager lists with a load-more footer and pull-to-refresh header, tab taps that scope search,
 * ZhuBoFragment's streamer categories, PetsPage's grid paging at scroll end, the
 * PhoneassistCollection app list, and NetAddress parsing of incomplete JSON. Failures come from
 * offline(), which points the proxy at a closed port, or from a socket that accepts connections
 * but never answers. The list helpers expect the refresh header at adapter position 0 and the
 * load-more button at the last position.
 */
package cn.lorvaria.terrariacompos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.data.AppListItemData;
import cn.lorvaria.terrariacompos.util.NetAddress;
import cn.lorvaria.terrariacompos.view.DropDownListView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ListsTest extends AppTest {

	/** the view of the pager's page i */
	private static View page(FragmentActivity a, int i) {
		// Uses the same FragmentPagerAdapter tag scheme, fixed to R.id.pager.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
	}

	private static int rows(ListView l) {
		// Counts data rows only: 22 entries with one header and one footer give 20.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static void touch(View v, int action, float y) {
		// Down time 0, x 10, meta state 0; only the action and y change between calls.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	/** pulls the list down past its header and lets go */
	private static void pull(ListView l) {
		touch(l, MotionEvent.ACTION_DOWN, 0);
		// A 400 px drag, far enough to pass the header's refresh threshold.
		touch(l, MotionEvent.ACTION_MOVE, 400);
		touch(l, MotionEvent.ACTION_UP, 400);
	}

	/**
	 * A refresh whose answer has no further page, with the header on as a first page with more
	 * pages leaves it: the list keeps its n rows and the header says when.
	 */
	private static void refreshesInPlace(DropDownListView l, int n) {
		l.setDropDownStyle(true);
		// Position 0 of the wrapped adapter is the header view itself, so its label can be read
		// after the pull.
		TextView header = (TextView) l.getAdapter().getView(0, null, l);
		pull(l);
		await(() -> header.getText().toString().startsWith("更新于"));
		assertEquals(n, rows(l));
	}

	private static Intent search(FragmentActivity a) {
		// Each page's search button must start SearchPage with type typeid; the caller checks the
		// typeid value.
		a.findViewById(R.id.btn_search).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchPage.class.getName(), intent.getComponent().getClassName());
		assertEquals("typeid", intent.getStringExtra("type"));
		return intent;
	}

	@Test
	public void raidersListPagesRefreshesAndOpens() {
		RaidersPage raiders = Robolectric.buildActivity(RaidersPage.class).setup().get();
		ListView list = (ListView) page(raiders, 0).findViewById(R.id.listview);
		// The first page holds 20 rows.
		await(() -> rows(list) == 20);
		Button more = (Button) list.getAdapter().getView(list.getCount() - 1, null, list);
		more.performClick();
		// The button shows its loading label while the request is in flight.
		assertEquals("加载中…", more.getText().toString());
		await(() -> rows(list) == 21);
		// The second page brings one row and no further page, so the footer is removed.
		assertEquals(0, list.getFooterViewsCount());
		// 下拉刷新: page 1 again, paging on again
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		// The header changes to its release prompt once the drag passes the threshold, before the
		// finger lifts.
		assertEquals("松开刷新", header.getText().toString());
		touch(list, MotionEvent.ACTION_UP, 400);
		// A refresh reloads page 1: back to 20 rows, and the footer is restored because more pages
		// exist again.
		await(() -> rows(list) == 20 && list.getFooterViewsCount() == 1);
		assertTrue(header.getText().toString().startsWith("更新于"));
		assertEquals("加载更多", more.getText().toString());
		// the empty tab
		await(() -> page(raiders, 2).findViewById(R.id.news_none_result_layout).getVisibility() == View.VISIBLE);

		// Position 0 is the header, so position 1 is the first article.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(raiders).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1107001", detail.getStringExtra("aid"));
		assertEquals("新手攻略01", detail.getStringExtra("title"));
	}

	@Test
	public void raidersOfflineToasts() {
		offline();
		RaidersPage raiders = Robolectric.buildActivity(RaidersPage.class).setup().get();
		await(() -> "请检查网络是否连接正常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, page(raiders, 0).findViewById(R.id.news_none_result_layout).getVisibility());
	}

	@Test
	public void raidersLoadingEndsWhateverTheAnswer() {
		RaidersPage raiders = Robolectric.buildActivity(RaidersPage.class).setup().get();
		ListView list = (ListView) page(raiders, 0).findViewById(R.id.listview);
		View none = page(raiders, 0).findViewById(R.id.news_none_result_layout);
		await(() -> rows(list) == 20);
		Button more = (Button) list.getAdapter().getView(list.getCount() - 1, null, list);
		TextView header = (TextView) list.getAdapter().getView(0, null, list);
		offline();
		more.performClick();
		// A failed load-more returns the button to its idle label, so the user can tap it again.
		await(() -> "加载更多".equals(more.getText().toString()));
		pull(list);
		// A failed refresh returns the header to its pull prompt instead of leaving it stuck in
		// refresh.
		await(() -> "下拉刷新".equals(header.getText().toString()));
		assertEquals(View.VISIBLE, none.getVisibility());
		online();
		pull(list);
		await(() -> header.getText().toString().startsWith("更新于"));
		assertEquals(View.GONE, none.getVisibility());
		DropDownListView last = (DropDownListView) page(raiders, 1).findViewById(R.id.listview);
		await(() -> rows(last) == 2);
		// Page 1's list has two rows and no further page.
		refreshesInPlace(last, 2);
	}

	@Test
	public void raidersFailingAfterLeaveToasts() throws Exception {
		// the proxy holds the requests until the page is gone
		try (ServerSocket held = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(held.getLocalPort()));
			Robolectric.buildActivity(RaidersPage.class).setup().pause().stop().destroy();
		}
		// The network-error toast still appears even though the page it came from is gone.
		await(() -> "请检查网络是否连接正常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tabTapScopesSearch() {
		RaidersPage raiders = Robolectric.buildActivity(RaidersPage.class).setup().get();
		// The tab strip's only child is its tab container, where child i is the tab for page i.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) raiders.findViewById(R.id.tabs)).getChildAt(0);
		TextView third = (TextView) tabs.getChildAt(2);
		assertEquals("专题", third.getText().toString());
		third.performClick();
		assertEquals(2, ((ViewPager) raiders.findViewById(R.id.pager)).getCurrentItem());
		// The selected tab turns 0xffffae00 and the others keep black, the strip's default colors.
		assertEquals(0xffffae00, third.getCurrentTextColor());
		assertEquals(0xff000000, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		// After the tap, the search button uses the typeid of the selected category, 30236.
		assertEquals(30236, search(raiders).getIntExtra("typeid", 0));
		EditText searched = (EditText) raiders.findViewById(R.id.searched);
		searched.setText("锯木厂");
		// The cancel button empties the search field.
		raiders.findViewById(R.id.cancle).performClick();
		assertEquals("", searched.getText().toString());

		VideosPage videos = Robolectric.buildActivity(VideosPage.class).setup().get();
		assertEquals(30614, search(videos).getIntExtra("typeid", 0));
	}

	@Test
	public void zhuBoChoosesStreamer() {
		ZhuBoFragment zhubo = Robolectric.buildActivity(ZhuBoFragment.class).setup().get();
		ListView list = (ListView) zhubo.findViewById(R.id.listview_zhubo);
		await(() -> zhubo.findViewById(R.id.progress_list_zhubo).getVisibility() == View.GONE);
		assertEquals(1, rows(list)); // the default category, 35586
		ListView names = (ListView) zhubo.findViewById(R.id.lift_btn);
		// Choosing the first streamer loads that streamer's two rows.
		names.performItemClick(names.getChildAt(0), 0, 0);
		await(() -> rows(list) == 2);
		names.performItemClick(names.getChildAt(1), 1, 1);
		// Choosing another streamer empties the list at once, before its answer arrives.
		assertEquals(0, rows(list));
		await(() -> rows(list) == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("主播乙的空岛", shadowOf(zhubo).getNextStartedActivity().getStringExtra("title"));
		// The chosen name row is highlighted in 0xffffae00 and the other row is white.
		assertEquals(0xffffae00, ((ColorDrawable) names.getAdapter().getView(1, null, names).getBackground()).getColor());
		assertEquals(0xffffffff, ((ColorDrawable) names.getAdapter().getView(0, null, names).getBackground()).getColor());
	}

	@Test
	public void zhuBoRefreshesAfterFailure() {
		offline();
		ZhuBoFragment zhubo = Robolectric.buildActivity(ZhuBoFragment.class).setup().get();
		View none = zhubo.findViewById(R.id.news_none_result_layout_zhubo);
		await(() -> none.getVisibility() == View.VISIBLE);
		online();
		DropDownListView list = (DropDownListView) zhubo.findViewById(R.id.listview_zhubo);
		ListView names = (ListView) zhubo.findViewById(R.id.lift_btn);
		names.performItemClick(names.getChildAt(0), 0, 0);
		await(() -> rows(list) == 2);
		assertEquals(View.GONE, none.getVisibility());
		refreshesInPlace(list, 2);
	}

	@Test
	public void petsGridPagesOnScrollEnd() {
		Intent intent = new Intent().putExtra("sid", 30067).putExtra("title", "新手");
		PetsPage pets = Robolectric.buildActivity(PetsPage.class, intent).setup().get();
		GridView grid = (GridView) pets.findViewById(R.id.grid_tongyong);
		await(() -> grid.getAdapter() != null && grid.getCount() == 20);
		// Selecting the last of the 20 items puts the grid at its end; the 100 ms idle lets it lay
		// out.
		grid.setSelection(19);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
		// a failed page is asked for again on the next scroll
		offline();
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Object fragment = pets.getSupportFragmentManager().findFragmentById(R.id.container);
		// Waits for the fragment's private isIdle flag, read by reflection, so renaming that field
		// breaks this test.
		await(() -> ReflectionHelpers.<Boolean>getField(fragment, "isIdle"));
		online();
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The retry on the next idle scroll state loads the page that failed.
		await(() -> grid.getCount() == 21);
	}

	@Test
	public void appListOpensDownload() {
		PhoneassistCollection apps = Robolectric.buildActivity(PhoneassistCollection.class).setup().get();
		ListView list = (ListView) apps.findViewById(R.id.listview);
		await(() -> list.getAdapter() != null && list.getCount() == 2);
		assertEquals("泰拉瑞亚存档管理", ((AppListItemData) list.getItemAtPosition(1)).getTitle());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent view = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The download link ends with the chosen app's aid and token.
		assertTrue(view.getDataString().endsWith("&aid=102&token=tk102"));
	}

	@Test
	public void appListOfflineToasts() {
		offline();
		PhoneassistCollection apps = Robolectric.buildActivity(PhoneassistCollection.class).setup().get();
		await(() -> "请检查网络是否连接正常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, apps.findViewById(R.id.progress_list).getVisibility());
	}

	@Test
	public void brokenAnswersGiveWhatWasRead() throws Exception {
		Object[] none = NetAddress.getNewsRaidersData(new JSONObject("{}"));
		// An empty object gives false in slot 0 and an empty list in slot 1.
		assertEquals(Boolean.FALSE, none[0]);
		assertTrue(((List<?>) none[1]).isEmpty());
		List<AppListItemData> apps = NetAddress.getAppList(new JSONObject(
				"{\"data\":[{\"id\":1,\"token\":\"t\",\"title\":\"a\",\"litpic\":\"p\"},{\"id\":2}]}"), null);
		// The second entry has only an id, so it is left out and only the complete entry is
		// returned.
		assertEquals(1, apps.size());
	}
}

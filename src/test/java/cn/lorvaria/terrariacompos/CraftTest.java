/*
 * Robolectric tests of the crafting table: category pages and name search in TerraariaComPage, the
 * detail screen a row opens, the home-page search on MainPage, and the Fall animation. Helpers
 * look up a pager page's fragment view by the tag FragmentPagerAdapter gives it, read the TrlyData
 * names a page lists, and check that the next started intent targets TerraariaComDetails with a
 * given id.
 */
package cn.lorvaria.terrariacompos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.data.TrlyData;
import cn.lorvaria.terrariacompos.dialog.util.Fall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CraftTest extends AppTest {

	private static void idle() {
		// Advances the main looper's clock by 2 s, so delayed posts and running animations finish
		// before the test goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The view of a pager's page i (FragmentPagerAdapter tags). */
	private static View page(FragmentActivity a, int pager, int i) {
		// The tag has the form android:switcher:<pager id>:<position>; if that page has not been
		// created yet, findFragmentByTag returns null and this throws.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView();
	}

	private static List<String> names(View page) {
		ListView list = (ListView) page.findViewById(R.id.listview_comp);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TrlyData) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void assertOpensDetails(FragmentActivity a, int id) {
		// getNextStartedActivity removes the intent from the queue, so a second call sees the
		// following one.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TerraariaComDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getExtras().getInt("id"));
	}

	private static TerraariaComPage comPage() {
		TerraariaComPage a = Robolectric.buildActivity(TerraariaComPage.class).setup().get();
		idle();
		return a;
	}

	@Test
	public void categoriesListTheirItemsAndEmptyOneSaysSo() {
		TerraariaComPage a = comPage();
		assertEquals(Arrays.asList("木剑", "铜短剑", "木弓"), names(page(a, R.id.pager, 0)));
		ArrayList<View> tab = new ArrayList<View>();
		// The tab is found by its label, because the tab strip builds plain TextViews with no ids.
		a.getWindow().getDecorView().findViewsWithText(tab, "饰品", View.FIND_VIEWS_WITH_TEXT);
		tab.get(0).performClick();
		idle();
		// The page for the tapped tab exists only after the click and the idle above.
		View empty = page(a, R.id.pager, 5);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.news_none_result_layout).getVisibility());
		// An empty category shows the no-result layout and leaves the list without an adapter.
		assertNull(((ListView) empty.findViewById(R.id.listview_comp)).getAdapter());
	}

	@Test
	public void searchFiltersByNameAndRowOpensItsDetails() {
		TerraariaComPage a = comPage();
		View v = page(a, R.id.pager, 0);
		// The edit field starts hidden, and this tap is what shows it.
		v.findViewById(R.id.ed_click).performClick();
		EditText edit = (EditText) v.findViewById(R.id.edit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.setText("铜");
		assertEquals(Arrays.asList("铜短剑", "铜镐", "铜头盔", "铜锭"), names(v));
		((ListView) v.findViewById(R.id.listview_comp)).performItemClick(null, 1, 1);
		// Peeked before assertOpensDetails takes the intent, so it can still start the detail
		// screen below.
		Intent next = shadowOf(a).peekNextStartedActivity();
		assertOpensDetails(a, 4);
		TerraariaComDetails d = Robolectric.buildActivity(TerraariaComDetails.class, next).setup().get();
		assertEquals("铜镐", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("铜锭x12，木材x4", ((TextView) d.findViewById(R.id.tv_material)).getText().toString());
		assertEquals("铁砧", ((TextView) d.findViewById(R.id.tv_station)).getText().toString());
	}

	@Test
	public void homeSearchOpensFirstMatchOrToasts() {
		MainPage a = Robolectric.buildActivity(MainPage.class).setup().get();
		idle();
		View v = page(a, R.id.guide_pager, 1);
		View btn = v.findViewById(R.id.searchbtn);
		EditText edit = (EditText) v.findViewById(R.id.edit);
		btn.performClick();
		// An empty query is refused with a toast, before anything is looked up.
		assertEquals("请先输入搜索结果", ShadowToast.getTextOfLatestToast());
		edit.setText("铁");
		btn.performClick();
		// Several names match the query; the home search opens only the first match.
		assertOpensDetails(a, 5);
		edit.setText("钻石");
		btn.performClick();
		assertEquals("无搜索相关数据结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fallEndsAtRest() {
		View v = new View(RuntimeEnvironment.getApplication());
		new Fall().start(v);
		// Right after start the view is at twice its size and fully transparent; after 2 s of idle
		// every value is back to 1, so the animation ends within that time.
		assertEquals(2f, v.getScaleX(), 0.01f);
		assertEquals(0f, v.getAlpha(), 0.01f);
		idle();
		assertEquals(1f, v.getScaleX(), 0f);
		assertEquals(1f, v.getScaleY(), 0f);
		assertEquals(1f, v.getAlpha(), 0f);
	}
}

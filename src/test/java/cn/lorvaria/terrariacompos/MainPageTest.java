/*
 * Robolectric tests of MainPage, each starting the activity through start(), which builds it and
 * runs it to the resumed state. loadedBanners waits until the banner pager holds its
 * ImagePagerAdapter, and idleFor moves the main looper's clock so delayed posts run. The tests
 * cover banner looping and the dot indicator, the offline toast, the guide pager and search
 * button, the two-press back exit, auto-scroll pausing under touch, and the once-only shortcut.
 */
package cn.lorvaria.terrariacompos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import cn.lorvaria.terrariacompos.adapter.ImagePagerAdapter;
import cn.lorvaria.terrariacompos.adapter.MyFragmentPagerAdapter;
import cn.lorvaria.terrariacompos.fragment.GudegFragmentone;
import cn.lorvaria.terrariacompos.fragment.MainFragment;
import cn.lorvaria.terrariacompos.view.AutoScrollViewPager;
import cn.lorvaria.terrariacompos.view.JazzyViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainPageTest extends AppTest {

	private static MainPage start() {
		return Robolectric.buildActivity(MainPage.class).setup().get();
	}

	/**
	 * Callers should use this rather than a bare findViewById whenever they need the adapter,
	 * since the banners arrive later than setup.
	 */
	private static AutoScrollViewPager loadedBanners(MainPage page) {
		AutoScrollViewPager pager = page.findViewById(R.id.tuijian_pager);
		await(() -> pager.getAdapter() instanceof ImagePagerAdapter);
		return pager;
	}

	/**
	 * Runs every main-looper task due within ms of virtual time, so timed behaviour is checked
	 * without real waiting.
	 */
	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void bannersLoopAndTheDotFollows() {
		MainPage page = start();
		AutoScrollViewPager pager = loadedBanners(page);
		PagerAdapter adapter = pager.getAdapter();
		// An Integer.MAX_VALUE count lets the pager scroll on as if endless, with each position
		// mapped back to a banner by the banner count.
		assertEquals(Integer.MAX_VALUE, adapter.getCount());
		RadioGroup dots = page.findViewById(R.id.radioGroup1);
		pager.setCurrentItem(1);
		assertEquals(R.id.radio1, dots.getCheckedRadioButtonId());
		pager.setCurrentItem(4); // 3 banners: 4 is the second again
		assertEquals(R.id.radio1, dots.getCheckedRadioButtonId());

		((View) adapter.instantiateItem(pager, 3)).performClick();
		// Position 3 wraps to the first banner (3 banners, 3 % 3 = 0), whose click opens
		// NewsDetailActivity with that banner's aid and title.
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1106205", detail.getStringExtra("aid"));
		assertEquals("锯木厂", detail.getStringExtra("title"));
	}

	@Test
	public void offlineBannersToast() {
		offline();
		start();
		await(() -> "网络连接失败，请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void guidePagesAndSearch() {
		MainPage page = start();
		JazzyViewPager guidePager = page.findViewById(R.id.guide_pager);
		MyFragmentPagerAdapter guide = (MyFragmentPagerAdapter) guidePager.getAdapter();
		assertEquals(2, guide.getCount());
		assertTrue(guide.getItem(0) instanceof GudegFragmentone);
		assertTrue(guide.getItem(1) instanceof MainFragment);
		// dragging part way zooms the incoming page out
		guidePager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		// Moves from x=200 through 160, 120, 80 and 40, a 160 px leftward drag that leaves the
		// swipe unfinished, so page 1 should be only partly scaled.
		for (int x = 160; x >= 40; x -= 40) {
			guidePager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 50, 0));
		}
		float scale = guide.getItem(1).getView().getScaleX();
		assertTrue(scale > 0.5f && scale < 1f);

		page.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(page).getNextStartedActivity();
		assertEquals(SearchPage.class.getName(), search.getComponent().getClassName());
		assertEquals(30061, search.getIntExtra("typeid", 0));
		assertEquals("typeid", search.getStringExtra("type"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainPage page = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed (true) and only shows the toast.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 3000 ms is past the two-second window, so the next press counts as a new first press and
		// does not finish.
		idleFor(3000);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(page.isFinishing());
		// 1000 ms after that second press is inside the window, so the third press finishes the
		// activity.
		idleFor(1000);
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(page.isFinishing());
	}

	@Test
	public void autoScrollPausesWhileTouched() {
		AutoScrollViewPager pager = loadedBanners(start());
		assertEquals(0, pager.getCurrentItem());
		// While the finger is down, 6000 ms pass without a page change.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idleFor(6000);
		assertEquals(0, pager.getCurrentItem());
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		// After release, 4900 ms is still too soon and 5100 ms is enough, so the interval is about
		// 5 seconds counted from the release, and the next 5000 ms gives one more step.
		idleFor(4900);
		assertEquals(0, pager.getCurrentItem());
		idleFor(200);
		assertEquals(1, pager.getCurrentItem());
		idleFor(5000);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void shortcutIsAddedOnce() throws InterruptedException {
		// Clearing the preferences removes cutflag, so this launch behaves as a first install.
		RuntimeEnvironment.getApplication().getSharedPreferences("terrariacompos", 0).edit().clear().commit();
		Robolectric.buildActivity(MainPage.class).setup();
		await(() -> shortcuts() == 1);
		assertEquals("terrariacompos", RuntimeEnvironment.getApplication()
				.getSharedPreferences("terrariacompos", 0).getString(MainPage.cutflag, ""));
		Robolectric.buildActivity(MainPage.class).setup();
		// Real sleep gives the second launch's background work time to run, and idleFor(0) then
		// runs whatever it posted to the main looper. The count stays at 1 because cutflag is now
		// set.
		Thread.sleep(3500);
		idleFor(0);
		assertEquals(1, shortcuts());
	}

	/**
	 * Counts every broadcast the application sent with the launcher's INSTALL_SHORTCUT action.
	 */
	private static long shortcuts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
	}
}

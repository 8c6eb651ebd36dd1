/*
 * Robolectric tests of the splash screen. StartPage starts MainPage and finishes after two seconds
 * of looper time. showMainScreen follows that hand-off, builds MainPage from the very intent the
 * splash started, and prints the app name with every visible text. texts collects those strings by
 * walking the view tree depth first.
 */
package cn.lorvaria.terrariacompos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartPageTest extends AppTest {

	@Test
	public void splashOpensMainPage() {
		StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
		// Nothing may start before the delay has elapsed.
		assertNull(shadowOf(page).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	/** The README's start: the splash, then the MainPage it starts; prints what that screen shows. */
	@Test
	public void showMainScreen() {
		StartPage start = Robolectric.buildActivity(StartPage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Building from the started intent keeps any extras the splash put on it.
		MainPage page = Robolectric.buildActivity(MainPage.class, shadowOf(start).getNextStartedActivity())
				.setup().get();
		ViewPager banner = (ViewPager) page.findViewById(R.id.tuijian_pager);
		await(() -> banner.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<String> texts = new ArrayList<String>();
		texts(page.getWindow().getDecorView(), texts);
		System.out.println(page.getString(R.string.app_name) + "\n" + String.join("\n", texts));
		assertTrue(texts.containsAll(Arrays.asList("每日更新", "合成表", "BOSS", "NPC", "热门教学")));
	}

	private static void texts(View view, List<String> texts) {
		// A view that is not VISIBLE is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// Only non-empty TextViews (buttons included, as Button extends TextView) with some
		// on-screen area are kept, which leaves out text scrolled or clipped away.
		if (view instanceof TextView && ((TextView) view).length() > 0 && view.getGlobalVisibleRect(new Rect()))
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
	}
}

package cn.lorvaria.terrariacompos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.sqlite.SqliteDao;
import cn.lorvaria.terrariacompos.usemanager.LoginActivity;
import cn.lorvaria.terrariacompos.usemanager.UserRegistAgreePage;
import cn.lorvaria.terrariacompos.view.BadgeView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** MainPage's popup menu and the screens it opens. */
public class MainMenuTest extends AppTest {
	/**
	 * Built lazily by openMenu, so feedbackBadges can build MainPage itself while the unread count
	 * is set.
	 */
	private MainPage main;
	private View menu;

	private void openMenu() {
		if (main == null) {
			main = Robolectric.buildActivity(MainPage.class).setup().get();
		}
		main.findViewById(R.id.btn_mode).performClick();
		// The menu is the latest popup's content view and is fetched again on each open.
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps a menu entry and starts the screen it asks for. */
	private <T extends Activity> T open(int entry, Class<T> screen) {
		menu.findViewById(entry).performClick();
		// Takes the intent off the queue, so each open starts from a fresh queue.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Each call builds a new instance of the screen, which is how collectList sees the row
		// added in between.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void shareAndAbout() {
		openMenu();
		menu.findViewById(R.id.pop_share).performClick();
		// Share wraps an ACTION_SEND intent in a chooser.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("泰拉瑞亚合成表"));
		AboutActivity about = open(R.id.pop_about, AboutActivity.class);
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void collectList() {
		openMenu();
		CollectListPage empty = open(R.id.pop_collect, CollectListPage.class);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.news_none_result_layout).getVisibility());
		NewsRaiders news = new NewsRaiders();
		news.setAid("1106205");
		news.setTitle("锯木厂");
		news.setLitpic("http://img.lorvaria.cn/pic1.png");
		// Added straight through SqliteDao, so the list screen opened next must read it from the
		// database.
		SqliteDao.getInstance(main).addCollect(news);
		CollectListPage page = open(R.id.pop_collect, CollectListPage.class);
		ListView list = page.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("锯木厂", ((NewsRaiders) list.getAdapter().getItem(0)).getTitle());
		assertEquals(View.GONE, page.findViewById(R.id.news_none_result_layout).getVisibility());
	}

	@Test
	public void feedbackBadges() {
		// Set only while MainPage is built, so the startup read sees 2 and later reads see 0.
		FeedbackAPI.unreadCount = 2;
		main = Robolectric.buildActivity(MainPage.class).setup().get();
		FeedbackAPI.unreadCount = 0;
		View mode = main.findViewById(R.id.btn_mode);
		// The badge is the second child of the mode button's parent.
		BadgeView onMode = (BadgeView) ((ViewGroup) mode.getParent()).getChildAt(1);
		assertTrue(onMode.isShown());
		assertEquals("2", onMode.getText().toString());
		openMenu();
		// Opening the menu hides the badge on the mode button; the feedback entry keeps its own
		// badge until tapped.
		assertFalse(onMode.isShown());
		View feedback = menu.findViewById(R.id.pop_feedback);
		BadgeView onFeedback = (BadgeView) ((ViewGroup) feedback.getParent()).getChildAt(1);
		assertTrue(onFeedback.isShown());
		feedback.performClick();
		assertFalse(onFeedback.isShown());
	}

	@Test
	public void loginGiftsLogout() {
		openMenu();
		SharedPreferences prefs = main.getSharedPreferences("terrariacompos", 0);
		// The logout entry stays hidden while no user is logged in.
		assertEquals(View.GONE, menu.findViewById(R.id.pop_logon).getVisibility());
		// While logged out, the gift entry leads to the login screen.
		LoginActivity login = open(R.id.pop_mygift, LoginActivity.class);
		login.findViewById(R.id.tv_regist).performClick();
		Intent terms = shadowOf(login).getNextStartedActivity();
		Activity agree = Robolectric.buildActivity(UserRegistAgreePage.class, terms).setup().get();
		agree.findViewById(R.id.btn_reg_contic).performClick();
		// Accepting the terms finishes that page.
		assertTrue(agree.isFinishing());

		EditText password = login.findViewById(R.id.et_password);
		View button = login.findViewById(R.id.btn_login);
		((EditText) login.findViewById(R.id.et_username)).setText("steve");
		button.performClick();
		// Pressing login with the password empty is refused locally with a toast.
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		password.setText("wrong");
		button.performClick();
		// A wrong password comes back from the server as an error toast, so the test has to wait
		// for it.
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		password.setText("terraria");
		button.performClick();
		await(login::isFinishing);
		// A successful login stores the user id and name in the shared preferences.
		assertEquals(12, prefs.getInt("uid", -1));
		assertEquals("steve", prefs.getString("userName", null));
		// Runs pending main-thread work so the menu shows the logout entry.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.pop_logon).getVisibility());

		// Once logged in, the gift entry opens MyGiftActivity instead of login.
		ListView gifts = open(R.id.pop_mygift, MyGiftActivity.class).findViewById(R.id.listview);
		await(() -> gifts.getAdapter() != null);
		assertEquals("新手礼包：TR2026", gifts.getAdapter().getItem(0));
		offline();
		View none = open(R.id.pop_mygift, MyGiftActivity.class).findViewById(R.id.news_none_result_layout);
		// With the network off, the gift screen shows its no-result layout.
		await(() -> none.getVisibility() == View.VISIBLE);

		menu.findViewById(R.id.pop_logon).performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.pop_logon).getVisibility());
		// Logout writes -1; the default of 0 tells a stored -1 apart from a missing key.
		assertEquals(-1, prefs.getInt("uid", 0));
	}

	@Test
	public void newerVersionDialog() {
		openMenu();
		// A startup check has already shown a dialog; it is kept so the menu check's dialog can be
		// told apart from it.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
		menu.findViewById(R.id.pop_update).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != atStart);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.1", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// Confirming opens the download link and shows no toast.
		assertEquals("http://zhushouapi.lorvaria.cn/terrariacompos.apk", download.getDataString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNewerVersionToastsOnlyFromMenu() throws InterruptedException {
		// Raising the installed version code makes the check find nothing newer.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("cn.lorvaria.terrariacompos").versionCode = 2;
		openMenu();
		menu.findViewById(R.id.pop_update).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// Gives the startup check time to answer before the count below is taken.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// the check at start showed nothing
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		offline();
		menu.findViewById(R.id.pop_update).performClick();
		// With the network off, the menu check reports its failure in a toast.
		await(() -> "检查更新失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}

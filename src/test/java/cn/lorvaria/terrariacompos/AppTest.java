package cn.lorvaria.terrariacompos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.lorvaria.terrariacompos.sqlite.SqliteDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests: starts the content stand-in (stubs/server.py) once, which the app reaches as
 * its HTTP proxy, and runs the main looper while waiting for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String PORT = System.getProperty("content.port", "18080");

	static {
		try (Socket probe = new Socket("127.0.0.1", Integer.parseInt(PORT))) {
			// already listening
		} catch (IOException notYet) {
			try {
				Process server = new ProcessBuilder("python3", "stubs/server.py",
						"stubs/content/content.json", PORT)
						.redirectError(ProcessBuilder.Redirect.INHERIT).start();
				// it prints one line once it listens
				new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
				Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			} catch (IOException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}

	/**
	 * Each test has a new app: the database singleton is opened anew, and the launcher shortcut
	 * counts as made, so no 3 s shortcut thread of MainPage outlives a test.
	 */
	@Before
	public void newApp() {
		ReflectionHelpers.setStaticField(SqliteDao.class, "instance", null);
		RuntimeEnvironment.getApplication().getSharedPreferences("terrariacompos", 0).edit()
				.putString(MainPage.cutflag, "terrariacompos").commit();
	}

	/** Runs the main looper until done holds, for 10 s at most. */
	protected static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Every HTTP request fails until the test ends: the proxy points at a closed port. */
	protected static void offline() {
		System.setProperty("http.proxyPort", "1");
	}

	@After
	public void online() {
		System.setProperty("http.proxyPort", PORT);
	}
}

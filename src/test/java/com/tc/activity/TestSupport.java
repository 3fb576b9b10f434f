package com.tc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the web service stand-in (stubs/fcflgw) once for all tests and runs AsyncTask bodies on
 * real background threads that the tests can wait for.
 */
public class TestSupport {

	public static final String ADMIN_ID = "admin";
	public static final String ADMIN_PWD = "secret";

	private static final AtomicInteger pending = new AtomicInteger();

	/**
	 * Call before a test starts the app. The first call starts the stand-in on a free port and
	 * points ParameterUtil.webServiceUrl at it through its setting, the "webServiceUrl" property.
	 */
	public static void setUp() {
		// The property is JVM-wide, so locking around the check and set starts the server once,
		// even if several tests call setUp at the same time.
		synchronized (System.class) {
			if (System.getProperty("webServiceUrl") == null) {
				System.setProperty("webServiceUrl", "http://127.0.0.1:" + startServer() + "/fcflgw/");
			}
		}
		// Counted before the thread starts, so settle never sees zero while a task is queued but
		// not yet running.
		ShadowPausedAsyncTask.overrideExecutor(runnable -> {
			pending.incrementAndGet();
			new Thread(() -> {
				try {
					runnable.run();
				} finally {
					// In finally, so a task that throws does not hold settle until its timeout.
					pending.decrementAndGet();
				}
			}).start();
		});
	}

	private static int startServer() {
		try {
			// Port "0" lets the script pick a free port.
			final Process server = new ProcessBuilder("python3", "stubs/fcflgw/server.py", "0", ADMIN_ID, ADMIN_PWD)
					.redirectErrorStream(true).start();
			// Stops the Python process when the test JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			// The first output line must end in a space and the port, e.g. "... 43211" gives
			// 43211. Stderr is merged in, so an early error line fails parseInt here.
			return Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
		} catch (IOException e) {
			throw new AssertionError("could not start stubs/fcflgw/server.py", e);
		}
	}

	/** Waits until no task runs and the main looper has nothing left to do. */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs results posted by finished tasks. It loops because those results may start new
			// tasks.
			shadowOf(Looper.getMainLooper()).idle();
			if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("background work did not finish");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the app as Android does and waits for its first work (the database copy). */
	public static ActivityController<LawActivity> launch() {
		ActivityController<LawActivity> main = Robolectric.buildActivity(LawActivity.class).setup();
		settle();
		return main;
	}

	/** Taps a tab of the bottom bar and returns the view of the fragment it shows. */
	public static View tab(LawActivity main, int which) {
		((FragmentIndicator) main.findViewById(R.id.indicator)).getChildAt(which).performClick();
		settle();
		// "which" indexes both the bar's children and mFragments, so the two must be in the same
		// order.
		return main.mFragments[which].getView();
	}

	/** Starts the activity that from asked for last, which must be of the given class. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	/** As next, but hands back the controller, for a test that takes the activity through its lifecycle. */
	public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		// Null if nothing was started, which fails with a NullPointerException rather than an
		// assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
		settle();
		return activity;
	}
}

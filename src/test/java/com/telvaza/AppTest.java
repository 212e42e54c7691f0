package com.telvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Base of the screen tests: the stub server, started once, is the app's APIhost. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final StubServer server;

	static {
		try {
			server = StubServer.start(0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.setProperty("APIhost", "http://127.0.0.1:" + server.port() + "/home");
	}

	/** Runs the main looper until the condition holds (Volley answers on it), for 10 s at most. */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

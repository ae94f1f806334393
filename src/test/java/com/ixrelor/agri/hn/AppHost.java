/*
 * Before each test, this starts a stub server, aims TradeApi.BASE_URL at it and records every
 * activity the app creates. After the test, it shuts down those activities' scheduled timers and
 * then stops the server. In between, tests move forward with waitFor, which pumps the main looper,
 * and with follow, which builds the next activity the app asked to start from the app's own
 * intent.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dianshang.activities.FirstActivity;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.huinong.activities.WelcomeActivity;
import com.ixrelor.agri.hn.server.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric as the app's host: starts the stub server, points the API classes at it, launches
 * FirstActivity and starts each activity the app asks for, as Android would. The tests extend it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	protected StubServer server;
	/** The activities of this test: their timers end with it, as they would with the app's process. */
	private final List<Activity> activities = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		// BASE_URL is static, so every API call in this test goes to the port this server reports.
		TradeApi.BASE_URL = "http://127.0.0.1:" + server.getPort();
		// The callback records each activity as soon as it is created, including those built by
		// follow.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
	}

	@After
	public void stopServer() throws IllegalAccessException {
		for (Activity activity : activities) {
			// Only fields declared on the activity's own class are checked, not inherited ones.
			// shutdownNow also interrupts any task still running.
			for (Field field : activity.getClass().getDeclaredFields()) {
				if (ScheduledExecutorService.class.isAssignableFrom(field.getType())) {
					field.setAccessible(true);
					ScheduledExecutorService timer = (ScheduledExecutorService) field.get(activity);
					if (timer != null) {
						timer.shutdownNow();
					}
				}
			}
		}
		server.stop();
	}

	/** Runs the main looper, where the server's answers and the app's timers arrive, until done holds (20 s at most). */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// 800 rounds of 25 ms give the 20 s limit. The condition is checked before idling, so a
		// condition that already holds returns at once.
		for (int i = 0; i < 800; i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// A timeout returns false instead of throwing, which leaves the failure to the caller's
		// assertion.
		return false;
	}

	/** The intent of the next activity the app started, or null. */
	public static Intent nextStarted() {
		// Robolectric removes the intent it returns, so each started activity is seen only once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity the app asked for next, which must be of the given class. */
	public static <T extends Activity> T follow(Class<T> type) throws InterruptedException {
		// A one-element array carries the intent out of the lambda, because a lambda may only read
		// effectively final locals.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		// On a timeout the expected class name is compared with null, so the test fails here with
		// a clear message rather than a null pointer.
		assertEquals(type.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
		// Building with the app's own intent passes its extras to the new activity.
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/**
	 * The app's start: FirstActivity, the splash, then the market main page, once it has stored the lists that
	 * the forms and drawers read (products, news classes, and the areas that a background task writes in the
	 * seed's order, up to its last, 23).
	 */
	public static ShopMainActivity start() throws InterruptedException {
		Robolectric.buildActivity(FirstActivity.class).setup();
		follow(WelcomeActivity.class);
		ShopMainActivity main = follow(ShopMainActivity.class);
		AgriDao dao = new AgriDao(main);
		// Waiting until all three queries return rows keeps later steps from reading empty tables.
		assertTrue(waitFor(() -> !dao.queryAllProducts().isEmpty() && !dao.queryClassById("11").isEmpty()
				&& !dao.queryAreasById(23).isEmpty()));
		return main;
	}
}

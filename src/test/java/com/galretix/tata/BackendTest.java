package com.galretix.tata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galretix.host.ReplacementBackend;
import com.galretix.models.EventGridViewModel;
import com.galretix.models.MenuGridModel;
import com.galretix.utility.ImageLoader;
import com.squareup.picasso.Picasso;
import com.galretix.utility.URLS;
import com.galretix.utility.VolleySingleton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement backend for the screen tests and waits for replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
	static ReplacementBackend backend;
	static Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();

	@BeforeClass
	public static void startBackend() throws Exception {
		if (backend == null) {
			backend = ReplacementBackend.start();
		}
		URLS.Site = backend.baseUrl();
	}

	/**
	 * Robolectric empties the loopers between tests, which can leave a Picasso load of an earlier
	 * test unfinished for good, and a later load of the same image waits on it: each test starts
	 * with new Picasso instances, as a new process would. So with the app-wide Volley queue, which
	 * holds a request back while one to the same address is unfinished.
	 */
	@Before
	public void freshPicasso() throws Exception {
		for (Field field : new Field[] { Picasso.class.getDeclaredField("singleton"), ImageLoader.class.getDeclaredField("picasso") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
		Field volley = VolleySingleton.class.getDeclaredField("mInstance");
		volley.setAccessible(true);
		((VolleySingleton) volley.get(null)).getRequestQueue().stop();
		volley.set(null, null);
		MyApp.volleySingleton = VolleySingleton.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the main looper in short steps, its clock moving on (Picasso and Volley hand images over
	 * after a delay), until the condition holds, for at most thirty seconds.
	 */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A background looper made in an earlier test (Picasso's dispatcher) may sleep past the
			// moved clock; a message wakes it to look at its delayed ones again.
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper()) {
					new Handler(looper).post(() -> { });
				}
			}
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** The toast an action shows. */
	static String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast().trim();
	}

	/** The toast of an action taken while no server answers. */
	static String toastWithoutServer(Runnable action) throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			URLS.Site = "http://127.0.0.1:" + closed.getLocalPort() + "/api3/";
		}
		try {
			return toastAfter(action);
		} finally {
			URLS.Site = backend.baseUrl();
		}
	}

	/** Waits until the activity starts another one and returns that intent. */
	static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** All the text the view tree shows, one view per line. */
	static String shown(View view) {
		StringBuilder text = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				text.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					text.append(shown(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return text.toString();
	}

	/** Opens the activity that the given one started, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) {
		Intent intent = nextStarted(from);
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Stops a screen that another one now covers and takes its window off, as the system does. */
	static void stop(Activity covered) {
		controllers.get(covered).pause().stop();
		covered.getWindowManager().removeViewImmediate(covered.getWindow().getDecorView());
	}

	/** Types the pair on the launcher screen and taps sign-in. */
	static LoginActivity submitLogin(String email, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.editTextEmail)).setText(email);
		((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	/** Signs in and opens the events list it leads to. */
	static EventMainActivity signIn(String email, String password) {
		return follow(submitLogin(email, password));
	}

	/** Taps the event in whichever grid of the events list shows it and opens its summary. */
	static EventSummaryActivity openEvent(EventMainActivity events, String eventid) {
		waitFor(() -> events.findViewById(R.id.scroll1).getVisibility() == View.VISIBLE);
		for (int id : new int[] { R.id.gridViewOnGoing, R.id.gridViewPast, R.id.gridViewUpComing }) {
			GridView grid = (GridView) events.findViewById(id);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (((EventGridViewModel) grid.getAdapter().getItem(i)).getEvent_id().equals(eventid)) {
					grid.performItemClick(grid.getChildAt(i), i, i);
					return follow(events);
				}
			}
		}
		throw new AssertionError("event " + eventid + " not listed");
	}

	/** Signs in, opens the event, answers Yes where asked and continues to the event menu. */
	static MenuActivity openMenu(String email, String password, String eventid) {
		EventSummaryActivity summary = openEvent(signIn(email, password), eventid);
		View yes = summary.findViewById(R.id.btnYes);
		View next = summary.findViewById(R.id.btnContinue);
		waitFor(() -> yes.getVisibility() == View.VISIBLE || next.getVisibility() == View.VISIBLE);
		if (yes.getVisibility() == View.VISIBLE) {
			yes.performClick();
			waitFor(() -> next.getVisibility() == View.VISIBLE);
		}
		next.performClick();
		return follow(summary);
	}

	/** Taps the menu tile with the given menu id and opens the screen CheckStatus lets through. */
	static <T extends Activity> T openItem(MenuActivity menu, String menuId) {
		GridView grid = (GridView) menu.findViewById(R.id.gridViewMenu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (menuId.equals(((MenuGridModel) grid.getAdapter().getItem(i)).getMenu_id())) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return follow(menu);
			}
		}
		throw new AssertionError("menu " + menuId + " not shown");
	}
}

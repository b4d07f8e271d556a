package com.galretix.tata;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galretix.host.ReplacementBackend;
import com.galretix.utility.URLS;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement backend for the screen tests and waits for replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
	static ReplacementBackend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		if (backend == null) {
			backend = ReplacementBackend.start();
		}
		URLS.Site = backend.baseUrl();
	}

	/** Idles the main looper in short steps until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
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
}

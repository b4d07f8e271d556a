/*
 * Checks both outcomes of a login sent through submitLogin. A matching email and password store
 * user id "11" in shared preferences and start the events list. A wrong password keeps the screen
 * open, starts nothing and leaves the stored id at "0".
 */
package com.galretix.tata;

import android.content.Intent;

import com.galretix.setget.StaticData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends BackendTest {

	@Test
	public void goodPairStoresUserAndOpensEvents() {
		LoginActivity activity = submitLogin("anna@example.com", "anna123");
		Intent next = nextStarted(activity);
		assertEquals(EventMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", StaticData.readUsingSharedPreference(activity, "userid"));
	}

	@Test
	public void wrongPasswordShowsMessageAndStays() {
		LoginActivity activity = submitLogin("anna@example.com", "wrong");
		// The message may come after submitLogin returns, so the test waits for any toast before
		// reading its text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast().trim());
		assertFalse(activity.isFinishing());
		assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
		assertEquals("0", StaticData.readUsingSharedPreference(activity, "userid"));
	}
}

package com.galretix.tata;

import android.content.Intent;
import android.widget.EditText;

import com.galretix.setget.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends BackendTest {

	static LoginActivity signIn(String email, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.editTextEmail)).setText(email);
		((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
		return activity;
	}

	@Test
	public void goodPairStoresUserAndOpensEvents() {
		LoginActivity activity = signIn("anna@example.com", "anna123");
		Intent next = nextStarted(activity);
		assertEquals(EventMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", StaticData.readUsingSharedPreference(activity, "userid"));
	}

	@Test
	public void wrongPasswordShowsMessageAndStays() {
		LoginActivity activity = signIn("anna@example.com", "wrong");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast().trim());
		assertFalse(activity.isFinishing());
		assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
		assertEquals("0", StaticData.readUsingSharedPreference(activity, "userid"));
	}
}

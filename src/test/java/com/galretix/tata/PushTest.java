/*
 * Checks how pushes given to OneSignal.deliver with an eventid in their data reach the app. While
 * a menu is open, each push adds one to a count stored in shared preferences under its event id.
 * That count is shown as the screen badge, and opening notifications clears it. With the events
 * screen paused, a push starts the events list again with direction 1000 and the pushed event
 * stored, and this leads on to that event's menu.
 */
package com.galretix.tata;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galretix.setget.StaticData;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: a push opened in the app counts for the badge; a background push leads to the event's menu. */
public class PushTest extends BackendTest {

	static JSONObject event(String eventid) throws Exception {
		return new JSONObject().put("eventid", eventid);
	}

	@Test
	public void pushOpenedInTheAppRaisesTheEventsBadge() throws Exception {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "96");
		OneSignal.deliver(menu, "Keynote moved to Hall B", event("96"));
		OneSignal.deliver(menu, "Lunch is served", event("96"));
		// A push for another event counts for that event only.
		OneSignal.deliver(menu, "Registration is open", event("92"));
		// Counts are kept per event id: two pushes for 96 give "2" and one for 92 gives "1". The
		// 92 count is awaited because that push was delivered last.
		waitFor(() -> StaticData.readUsingSharedPreference(menu, "92").equals("1"));
		assertEquals("2", StaticData.readUsingSharedPreference(menu, "96"));
		TextView menuBadge = (TextView) menu.findViewById(R.id.txtNotificationCount);
		assertEquals(View.VISIBLE, menuBadge.getVisibility());
		assertEquals("2", menuBadge.getText().toString());

		AboutActivity about = openItem(menu, "1");
		TextView badge = (TextView) about.findViewById(R.id.txtNotificationCount);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
		// Opening notifications hides the badge and resets event 96's stored count to "0".
		about.findViewById(R.id.imageNotification).performClick();
		assertEquals(NotificationActivity.class.getName(), nextStarted(about).getComponent().getClassName());
		assertEquals(View.INVISIBLE, badge.getVisibility());
		assertEquals("0", StaticData.readUsingSharedPreference(menu, "96"));
	}

	@Test
	public void backgroundPushOpensTheEventsMenu() throws Exception {
		EventMainActivity events = signIn("anna@example.com", "anna123");
		openEvent(events, "96");
		// onPause is called directly so that the next push arrives while the events screen is
		// paused.
		events.onPause();

		OneSignal.deliver(RuntimeEnvironment.getApplication(), "Registration is open", event("92"));
		EventMainActivity list = follow(events);
		assertEquals(1000, list.getIntent().getIntExtra("direction", 0));
		assertEquals("92", StaticData.readUsingSharedPreference(list, "eventid"));
		// The second follow reaches the menu of the pushed event 92, with 16 tiles and a badge of
		// 1 for its one push.
		MenuActivity menu = follow(follow(list));
		assertEquals(16, ((GridView) menu.findViewById(R.id.gridViewMenu)).getAdapter().getCount());
		assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) menu.findViewById(R.id.topBar).getBackground()).getColor());
		TextView badge = (TextView) menu.findViewById(R.id.txtNotificationCount);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}
}

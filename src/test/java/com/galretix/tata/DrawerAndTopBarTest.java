/*
 * Drives the side drawer and top bar of an inner screen, reached through BackendTest's sign-in and
 * menu helpers against the replacement backend. frames advances the main looper in short steps and
 * draws the window each time, so a drawer slide has settled before open asks DrawerLayout for its
 * state. row chains a tap, those frames and a check that the drawer shut, and returns the class
 * the tap started. The tests open a tile of event 96 or 92 and check the drawer rows against the
 * menu's names, the popup gating shared with MenuActivityTest, the stored event after a push, and
 * the clear-top intents of the top bar.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.galretix.setget.StaticData;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6 (side drawer, top bar) and sign out from the drawer, on an inner screen. */
public class DrawerAndTopBarTest extends BackendTest {

	/** Draws the screen frame by frame for half a second, as the display would while the drawer slides. */
	static void frames(Activity screen) {
		// The bitmap takes the decor's measured size, so the screen must already be laid out by
		// setup before this runs.
		View decor = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Thirty steps of 17 ms give about 510 ms of looper time, one step per frame at 60 per
		// second; drawing each frame lets animations that move on draw advance.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			decor.draw(new Canvas(bitmap));
		}
	}

	/**
	 * Asks DrawerLayout whether the Option_Layout panel counts as open, which is only settled once
	 * frames has run after a toggle.
	 */
	static boolean open(Activity screen) {
		return ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).isDrawerOpen(screen.findViewById(R.id.Option_Layout));
	}

	/**
	 * Takes a view id rather than a list position, for the fixed rows below the drawer list;
	 * nextStarted fails after thirty seconds if the tap starts nothing.
	 */
	static String row(Activity screen, int id) {
		screen.findViewById(id).performClick();
		frames(screen);
		assertFalse(open(screen));
		return nextStarted(screen).getComponent().getClassName();
	}

	@Test
	public void drawerOpensClosesAndOpensItsRows() {
		// Tile "1" of event 96 opens About; content is the drawer's first child, whose
		// translationX follows the panel while it slides.
		AboutActivity about = openItem(openMenu("anna@example.com", "anna123", "96"), "1");
		View toggle = about.findViewById(R.id.imageDrawer), content = ((DrawerLayout) about.findViewById(R.id.drawer_layout)).getChildAt(0);
		toggle.performClick();
		frames(about);
		assertTrue(open(about));
		// Fully open, the content is shifted by exactly the panel's width, within half a pixel.
		assertEquals(about.findViewById(R.id.Option_Layout).getWidth(), content.getTranslationX(), 0.5);
		ListView list = (ListView) about.findViewById(R.id.drawerList);
		// The drawer rows carry the same names as event 96's menu grid, and the first three
		// visible rows are About, Agenda and Attendees.
		assertEquals(MenuActivityTest.MENU_96, MenuActivityTest.names(list.getAdapter()));
		assertTrue(shown(list).startsWith("About\nAgenda\nAttendees\n"));
		toggle.performClick();
		frames(about);
		assertFalse(open(about));
		assertEquals(0, content.getTranslationX(), 0.5);

		toggle.performClick();
		frames(about);
		// The tap goes by position alone, with no row view; position 3 leads to FAQ and the drawer
		// closes on its way.
		list.performItemClick(null, 3, 3);
		frames(about);
		assertFalse(open(about));
		assertEquals(FAQActivity.class.getName(), nextStarted(about).getComponent().getClassName());
		// Position 16 is tapped through MenuActivityTest.tap and starts the registration screen.
		assertEquals(EkitArunLink.class.getName(), MenuActivityTest.tap(about, R.id.drawerList, 16));

		assertEquals(MapActivity.class.getName(), row(about, R.id.linearVenue));
		assertEquals(ContactActivity.class.getName(), row(about, R.id.linearContacts));
		// The sign-out row leads back to LoginActivity and leaves the stored userid as an empty
		// string.
		assertEquals(LoginActivity.class.getName(), row(about, R.id.linearLogout));
		assertEquals("", StaticData.readUsingSharedPreference(about, "userid"));
	}

	@Test
	public void drawerRowsAreGatedLikeTheMenu() {
		// With event 92, the upcoming one, position 7 is gated: the note shows in a popup and no
		// activity starts.
		AboutActivity about = openItem(openMenu("anna@example.com", "anna123", "92"), "1");
		((ListView) about.findViewById(R.id.drawerList)).performItemClick(null, 7, 7);
		assertEquals("Please Note\nAwards will be announced at the close of the forum.\nOK\n", MenuActivityTest.popup());
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void registrationRowAfterAPushForAnotherEventAsksItsStatus() throws Exception {
		AboutActivity about = openItem(openMenu("anna@example.com", "anna123", "96"), "1");
		// A push for event 92 arrives in the background and makes 92 the stored event.
		about.onPause();
		// onPause first, so the screen is not in front when the push is delivered; waitFor polls
		// until the stored eventid becomes 92, and the registration row then asks the status of 92
		// rather than the 96 the screen opened with.
		OneSignal.deliver(RuntimeEnvironment.getApplication(), "Registration is open", PushTest.event("92"));
		waitFor(() -> StaticData.readUsingSharedPreference(about, "eventid").equals("92"));
		((ListView) about.findViewById(R.id.drawerList)).performItemClick(null, 16, 16);
		assertTrue(MenuActivityTest.popup().startsWith("Please Note\n"));
	}

	@Test
	public void topBarGoesBackHomeAndToTheEventMenu() {
		// Tile "4" opens FAQ. Masking the flags checks FLAG_ACTIVITY_CLEAR_TOP alone, so other
		// flags on the home and menu intents do not matter; Back finishes the screen instead of
		// starting one.
		FAQActivity faq = openItem(openMenu("anna@example.com", "anna123", "96"), "4");
		faq.findViewById(R.id.imageTopbarLogo).performClick();
		Intent home = nextStarted(faq);
		assertEquals(EventMainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		faq.findViewById(R.id.imageLogo).performClick();
		Intent menu = nextStarted(faq);
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		faq.findViewById(R.id.imageBack).performClick();
		assertTrue(faq.isFinishing());
	}
}

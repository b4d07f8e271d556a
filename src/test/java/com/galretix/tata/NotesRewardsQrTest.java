/*
 * Covers three of event 96's menu items. Notes checks the blank-note check, saving, a list with
 * timestamps and reading one note. A QR scan of a URL opens it and earns 10 points once, while
 * other text gets a popup. Rewards checks that the shown total equals the sum of the listed scores
 * and rises by 10 after a scan. scan sets the scanner.text system property, builds CaptureActivity
 * from the scan screen's request and hands its result back.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.galretix.models.MyRewardsModel;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotesRewardsQrTest extends BackendTest {

	static NotesActivity save(NotesAddActivity add, String note) {
		((EditText) add.findViewById(R.id.edtNotes)).setText(note);
		add.findViewById(R.id.btnSaveNotes).performClick();
		// A save starts the notes list, so follow returns it as a NotesActivity.
		return follow(add);
	}

	@Test
	public void notesAddListAndRead() {
		Activity first = openItem(openMenu("chloe@example.com", "chloe123", "96"), "10");
		if (first instanceof NotesActivity) { // notes left by an earlier test of this run
			first.findViewById(R.id.txtNewNotes).performClick();
			// Going through the list's new-note link means both paths reach the add screen the
			// same way.
			first = follow(first);
		}
		NotesAddActivity add = (NotesAddActivity) first;
		add.findViewById(R.id.btnSaveNotes).performClick();
		assertEquals("Note cannot be blank", ShadowToast.getTextOfLatestToast().trim());
		assertNull(shadowOf(add).getNextStartedActivity());

		NotesActivity notes = save(add, "Ask about the keynote slides");
		ListView list = (ListView) notes.findViewById(R.id.listNotes);
		waitFor(() -> shown(list).contains("Ask about the keynote slides"));
		notes.findViewById(R.id.txtNewNotes).performClick();
		// The new-note link finishes the list, so the second save opens a new list.
		assertTrue(notes.isFinishing());
		NotesActivity again = save(follow(notes), "Book the cab");
		ListView list2 = (ListView) again.findViewById(R.id.listNotes);
		// Each note shows a 2-2-4 digit date with a time, then its text. (?s) lets .* cross
		// earlier rows, so the two new notes must end the list in save order.
		waitFor(() -> shown(list2).matches("(?s).*\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d\nAsk about the keynote slides\n\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d\nBook the cab\n"));
		int last = list2.getAdapter().getCount() - 1;
		list2.performItemClick(list2.getChildAt(last), last, last);
		assertEquals("Note\nBook the cab\nOK\n", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	/** Plays the scanner stand-in with the text and hands its answer back to the scan screen. */
	static void scan(QRcodeScanActivity qr, String text) {
		System.setProperty("scanner.text", text);
		// The scanner is built from the exact request the scan screen is waiting on, so its result
		// can be routed back to that screen.
		Intent request = shadowOf(qr).getNextStartedActivityForResult().intent;
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
		// Each getNextStartedActivity call removes one queued intent. Emptying the queue here
		// means nextStarted later sees only what the scan result starts.
		while (shadowOf(qr).getNextStartedActivity() != null) {
			// the scanner's start, taken
		}
		shadowOf(qr).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		// Cleared so that a later scan does not read stale text.
		System.clearProperty("scanner.text");
	}

	@Test
	public void qrScanOpensAUrlElseSaysNoUrlAndIsRewardedOnce() {
		MenuActivity menu = openMenu("chloe@example.com", "chloe123", "96");
		QRcodeScanActivity qr = openItem(menu, "16");
		scan(qr, "https://www.example.com/expo");
		// A URL result starts a view intent for that URL and finishes the scan screen. The points
		// toast follows, and one gamification.php request with type qrcode_scan is logged.
		Intent view = nextStarted(qr);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://www.example.com/expo"), view.getData());
		assertTrue(qr.isFinishing());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Congratulations! You have earned 10 points", ShadowToast.getTextOfLatestToast().trim());
		assertTrue(backend.requests().contains("/api3/gamification.php?{eventid=96, type=qrcode_scan, userid=13}"));

		QRcodeScanActivity qr2 = openItem(menu, "16");
		// Same user, text that is not a URL: a No url found popup appears, nothing starts, and the
		// reward toast says the points were already given.
		scan(qr2, "Table 12");
		assertEquals("Please Note\nNo url found\nOK\n", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		assertNull(shadowOf(qr2).getNextStartedActivity());
		waitFor(() -> ShadowToast.getTextOfLatestToast().contains("already"));
	}

	/** The total the rewards screen shows, checked against its rows. */
	static int points(RewardsActivity rewards) {
		ListView list = (ListView) rewards.findViewById(R.id.listviewRewards);
		// Waits for rows, parses each row's gs_score as an int and sums them. The header must show
		// that sum; shown's trailing newline is cut first.
		waitFor(() -> list.getAdapter().getCount() > 0);
		int sum = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) sum += Integer.parseInt(((MyRewardsModel) list.getAdapter().getItem(i)).getGs_score());
		assertEquals("Anna Meyer \n You Currently Have " + sum + " Points ", shown(rewards.findViewById(R.id.userInfo)).replaceAll("\n$", ""));
		return sum;
	}

	@Test
	public void rewardsTotalThePointsOfTheHitsSent() {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "96");
		// The starting total is read from the screen, so the +10 check holds whatever points the
		// user already had.
		int before = points(openItem(menu, "15"));
		QRcodeScanActivity qr = openItem(menu, "16");
		scan(qr, "https://www.example.com/rewards");
		nextStarted(qr);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		RewardsActivity rewards = openItem(menu, "15");
		assertEquals(before + 10, points(rewards));
		assertTrue(shown(rewards.findViewById(R.id.listviewRewards)).contains("10\nYou have earned 10 points for QR code scanned\n"));

		// Offline the screen says so and takes its loading dialog down.
		ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the screen sees no connection. The saved info is restored right
		// after setup so later steps stay online.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(RewardsActivity.class, new Intent(menu, RewardsActivity.class)).setup();
		shadowOf(cm).setActiveNetworkInfo(online);
		assertEquals("Please check your Internet Connection and try again", ShadowToast.getTextOfLatestToast().trim());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

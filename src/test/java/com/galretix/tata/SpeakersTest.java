package com.galretix.tata;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.galretix.setget.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.galretix.tata.AgendaTest.touchStars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speakers (menu 9): the grid, the details pager with rating; the second menu screen's grid. */
public class SpeakersTest extends BackendTest {

	static GridView filled(android.app.Activity activity, int count) {
		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		return grid;
	}

	static String cell(GridView grid, int i) {
		return shown(grid.getAdapter().getView(i, null, grid));
	}

	/** Taps the speaker in the grid and opens its details. */
	static SpeakerDetailsActivity openSpeaker(SpeakerGridview speakers, int i) {
		GridView grid = filled(speakers, 4);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		return follow(speakers);
	}

	/**
	 * Waits for the cell's picture. Picasso hands loaded pictures over after a delay on the fake
	 * clock, so the clock is let run; its static instance outlives each test's clock.
	 */
	static View page(SpeakerDetailsActivity details, int i) {
		ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		pager.setCurrentItem(i);
		waitFor(() -> true);
		return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
	}

	@Test
	public void speakersGridOpensTheTappedSpeakersPage() {
		SpeakerGridview speakers = openItem(openMenu("anna@example.com", "anna123", "96"), "9");
		GridView grid = filled(speakers, 4);
		assertEquals("Dr. Priya Nair\n", cell(grid, 0));
		assertEquals("Kenji Watanabe\n", cell(grid, 3));
		ImageView picture = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageSpeaker);
		waitFor(() -> picture.getDrawable() != null);

		SpeakerDetailsActivity details = openSpeaker(speakers, 2);
		assertEquals(2, ((ViewPager) details.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(4, details.getCount());
		View sara = page(details, 2);
		assertTrue(shown(sara).startsWith("Sara Lind\nData Scientist, Northwind Traders\nSara builds forecasting models for retail.\n"));
		// her rating is off: no tabs
		assertEquals(View.GONE, sara.findViewById(R.id.layoutBtn).getVisibility());
		assertEquals(View.VISIBLE, page(details, 3).findViewById(R.id.layoutBtn).getVisibility());
	}

	@Test
	public void speakerRatingIsThePagesOwn() throws Exception {
		SpeakerGridview speakers = openItem(openMenu("ben@example.com", "ben123", "96"), "9");
		SpeakerDetailsActivity details = openSpeaker(speakers, 0);
		View priya = page(details, 0);
		priya.findViewById(R.id.btn_rating).performClick();
		touchStars((RatingBar) priya.findViewById(R.id.ratingBar), 3);
		// no server answers: a message, and the form stays open for another try
		assertEquals("Please try again", toastWithoutServer(priya.findViewById(R.id.btnPost)::performClick));
		priya.findViewById(R.id.btn_info).performClick();
		priya.findViewById(R.id.btn_rating).performClick();
		assertEquals(View.VISIBLE, priya.findViewById(R.id.btnPost).getVisibility());

		// the next speaker's page, with stars touched on the first one only
		View marco = page(details, 1);
		marco.findViewById(R.id.btn_rating).performClick();
		assertEquals(View.VISIBLE, marco.findViewById(R.id.layout_rating).getVisibility());
		assertEquals("Please select rating.", toastAfter(marco.findViewById(R.id.btnPost)::performClick));
		touchStars((RatingBar) marco.findViewById(R.id.ratingBar), 5);
		((EditText) marco.findViewById(R.id.edtComment)).setText("Great talk");
		assertEquals("You have rated sucessfully", toastAfter(marco.findViewById(R.id.btnPost)::performClick));
		assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api3/speaker_rate_comment.php?") && r.contains("speakerid=602")
				&& r.contains("userid=12") && r.contains("rate=5.0") && r.contains("comment=Great+talk")));
		assertEquals(View.INVISIBLE, marco.findViewById(R.id.btnPost).getVisibility());

		// back opens the grid again, where the backend reports the rating; the details screen
		// stays below it, stopped and off screen as the system leaves it
		details.onBackPressed();
		stop(details);
		SpeakerGridview again = follow(details);
		SpeakerDetailsActivity rated = openSpeaker(again, 1);
		assertEquals("You have already rated this speaker.", toastAfter(page(rated, 1).findViewById(R.id.btn_rating)::performClick));
	}

	@Test
	public void newEventMenuShowsTheMenuInItsGrid() {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "96");
		Intent intent = new Intent(menu, NewEventMenuActivity.class);
		assertNotNull(menu.getPackageManager().resolveActivity(intent, 0));
		NewEventMenuActivity screen = Robolectric.buildActivity(NewEventMenuActivity.class, intent).setup().get();
		GridView grid = filled(screen, 16);
		assertEquals("About\n", cell(grid, 0));
		assertEquals("QR Scan\n", cell(grid, 15));
		ImageView picture = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageSpeaker);
		waitFor(() -> picture.getDrawable() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// an event the backend does not know: the grid stays empty and the screen usable
		StaticData.storeUsingSharedPreference(menu, "eventid", "999");
		NewEventMenuActivity unknown = Robolectric.buildActivity(NewEventMenuActivity.class, intent).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((GridView) unknown.findViewById(R.id.grid_view)).getAdapter().getCount());
	}
}

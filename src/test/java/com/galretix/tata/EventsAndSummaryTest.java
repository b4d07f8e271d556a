/*
 * Checks the events list, the event summary and sign-out from both against the replacement
 * backend, plus the date text the summary builds. Expected dates are offsets from TODAY, 30 days
 * back for event 3 and 20 and 21 days ahead for event 92, and are formatted with nth and
 * monthYear, so the assertions hold on whatever day the tests run. listed reads the event ids
 * bound to a grid's adapter, and the tests reach each screen through BackendTest's signIn,
 * openEvent and follow. Sign-out is checked offline first, where only a message shows, then
 * online, where the stored userid is cleared and LoginActivity starts.
 */
package com.galretix.tata;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.galretix.models.EventGridViewModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.URLS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 7 (events list, event summary, sign out from both) and the summary's date rules. */
public class EventsAndSummaryTest extends BackendTest {

	/**
	 * Captured once when the class is initialised, so every test compares against the same day.
	 */
	static final LocalDate TODAY = LocalDate.now();

	/** A day as the summary shows it: "16th", "1st", ... */
	static String nth(LocalDate d) {
		int n = d.getDayOfMonth();
		// Worked cases: 11, 12 and 13 have n / 10 == 1 and get "th"; 21 and 31 get "st", 22 "nd",
		// 23 "rd", 4 "th".
		return n + (n / 10 == 1 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th");
	}

	static String monthYear(LocalDate d) {
		// The English locale keeps month abbreviations such as "Dec" whatever the default locale
		// is.
		return d.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH));
	}

	static String listed(EventMainActivity events, int grid) {
		GridView g = (GridView) events.findViewById(grid);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			ids.append(((EventGridViewModel) g.getAdapter().getItem(i)).getEvent_id()).append(' ');
		}
		// Ids are collected even for a hidden grid, but then only "hidden" is returned, so a
		// hidden grid never matches a list of ids.
		return g.getVisibility() == View.VISIBLE ? ids.toString().trim() : "hidden";
	}

	@Test
	public void eventsListShowsSectionsAndOpensTappedPastEvent() {
		EventMainActivity events = signIn("anna@example.com", "anna123");
		waitFor(() -> events.findViewById(R.id.scroll1).getVisibility() == View.VISIBLE);
		// The first account sees one event in each section: 96 ongoing, 92 upcoming and 3 past.
		assertEquals("96", listed(events, R.id.gridViewOnGoing));
		assertEquals("92", listed(events, R.id.gridViewUpComing));
		assertEquals("3", listed(events, R.id.gridViewPast));
		assertTrue(shown(events.findViewById(R.id.scroll1)).contains("Ongoing Events\nUpcoming Events\nPast Events"));
		// The background counts as arrived once it is a BitmapDrawable, which only the finished
		// image load sets.
		waitFor(() -> events.findViewById(R.id.screen).getBackground() instanceof BitmapDrawable);

		EventSummaryActivity summary = openEvent(events, "3");
		// Opening a summary stores the event id and its section, here "past", for the screens that
		// follow.
		assertEquals("3", StaticData.readUsingSharedPreference(events, "eventid"));
		assertEquals("past", StaticData.readUsingSharedPreference(events, "event_type"));
		waitFor(() -> summary.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);
		// Event 3 is dated 30 days back; the expected line is the weekday, the day with its
		// suffix, then month and year, built as nth and monthYear build them.
		LocalDate day = TODAY.minusDays(30);
		assertEquals("Event Highlights\n" + day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ", " + nth(day) + " " + monthYear(day)
				+ "\nLotus Hall, Connaught Place, New Delhi\nA one-day meeting of team leads.\nContinue\n", shown(summary.findViewById(R.id.screen)));

		// Coming back to the list reloads it in a fresh screen.
		events.onRestart();
		// onRestart is called directly; the list finishes itself and starts a new
		// EventMainActivity instead of refreshing in place.
		assertTrue(events.isFinishing());
		assertEquals(EventMainActivity.class.getName(), nextStarted(events).getComponent().getClassName());
	}

	@Test
	public void eventsListWithoutAnAnswerShowsTheMessage() {
		// A stored userid makes LoginActivity start the events list without the form, so follow
		// can take that list straight from it.
		StaticData.storeUsingSharedPreference(RuntimeEnvironment.getApplication(), "userid", "11");
		// A path under the backend that serves no event list; the request fails, the connection
		// message shows and the list stays INVISIBLE.
		URLS.Site = backend.baseUrl() + "nowhere/";
		try {
			EventMainActivity events = follow(Robolectric.setupActivity(LoginActivity.class));
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Please check your Internet Connection and try again", ShadowToast.getTextOfLatestToast().trim());
			assertEquals(View.INVISIBLE, events.findViewById(R.id.scroll1).getVisibility());

			// A reply without the event lists (here the status script's) tells the same.
			ShadowToast.reset();
			// The list request now reaches the status script, whose reply lacks the event lists,
			// and the ongoing grid ends up hidden.
			URLS.Site = backend.baseUrl() + "status.php?";
			EventMainActivity empty = follow(Robolectric.setupActivity(LoginActivity.class));
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Please check your Internet Connection and try again", ShadowToast.getTextOfLatestToast().trim());
			assertEquals("hidden", listed(empty, R.id.gridViewOnGoing));
		} finally {
			// Restoring in finally keeps a failed assertion from leaving later tests pointed away
			// from the backend.
			URLS.Site = backend.baseUrl();
		}
	}

	@Test
	public void invitedUserAnswersYesSeesCountdownAndContinuesToMenu() {
		// This account is invited to event 92 and has not answered yet, so the Yes and No question
		// shows.
		EventSummaryActivity summary = openEvent(signIn("dev@example.com", "dev123"), "92");
		View yes = summary.findViewById(R.id.btnYes);
		waitFor(() -> yes.getVisibility() == View.VISIBLE);
		// With the start 20 days ahead the countdown reads 19; the range prints the start day and
		// suffix, " -", the end day and suffix, then only the end's month and year.
		LocalDate start = TODAY.plusDays(20), end = TODAY.plusDays(21);
		String text = shown(summary.findViewById(R.id.screen));
		assertTrue(text, text.startsWith("Event Summary\nInnovation Forum starts in\n19\nDays\n"));
		assertTrue(text, text.endsWith(nth(start) + " -" + nth(end) + " " + monthYear(end) + "\nRiverside Hotel, Koregaon Park, Pune\n"
				+ "Two days of ideas from research labs and startups.\nWill you attend this event?\nYes\nNo\n"));

		// The countdown page comes first, then the two photos, one dot each.
		ViewPager pager = (ViewPager) summary.findViewById(R.id.pagerGallery);
		ViewGroup dots = (ViewGroup) summary.findViewById(R.id.ball);
		// Three pages, the countdown and two photos, each with one dot.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		pager.setCurrentItem(2);
		for (int i = 0; i < 3; i++) {
			// On page 2 only the third dot uses the selected drawable, compared by the resource id
			// it was created from.
			assertEquals(i == 2 ? R.drawable.ball_selected_blue2 : R.drawable.ball_unselected_blue3,
					shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}

		// The logos and the background arrive even when memory is collected meanwhile.
		System.gc();
		// One wait covers the background and both logos, so any of the three still loading keeps
		// it polling.
		waitFor(() -> summary.findViewById(R.id.screen).getBackground() instanceof BitmapDrawable
				&& ((ImageView) summary.findViewById(R.id.imageLogo)).getDrawable() != null
				&& ((ImageView) summary.findViewById(R.id.imageTopbarLogo)).getDrawable() != null);

		yes.performClick();
		View next = summary.findViewById(R.id.btnContinue);
		waitFor(() -> next.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, yes.getVisibility());
		// The Yes answer reaches the backend as an addattendees request with eventid, userid and
		// action; the order of those parameters is not checked.
		assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api3/addattendees.php?")
				&& r.contains("eventid=92") && r.contains("userid=14") && r.contains("action=yes")));
		next.performClick();
		MenuActivity menu = follow(summary);
		assertEquals(16, ((GridView) menu.findViewById(R.id.gridViewMenu)).getAdapter().getCount());

		// The next summary shows the answer: no question, Continue only.
		EventSummaryActivity again = Robolectric.setupActivity(EventSummaryActivity.class);
		waitFor(() -> again.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.btnYes).getVisibility());
	}

	@Test
	public void userNotInvitedCanOnlyGoBack() {
		// This account is not invited to event 92, so only Back shows and it just finishes the
		// screen.
		EventSummaryActivity summary = openEvent(signIn("chloe@example.com", "chloe123"), "92");
		View back = summary.findViewById(R.id.btnBack);
		waitFor(() -> back.getVisibility() == View.VISIBLE);
		for (int id : new int[] { R.id.btnYes, R.id.btnNo, R.id.btnContinue }) {
			assertEquals(View.GONE, summary.findViewById(id).getVisibility());
		}
		back.performClick();
		assertTrue(summary.isFinishing());
	}

	@Test
	public void signOutFromSummaryAndEventsList() {
		EventMainActivity events = signIn("ben@example.com", "ben123");
		EventSummaryActivity summary = openEvent(events, "96");

		// Offline nothing happens but the message.
		ConnectivityManager cm = (ConnectivityManager) summary.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Clearing the active network makes the app see no connection; the saved info is put back
		// so the later steps go online.
		shadowOf(cm).setActiveNetworkInfo(null);
		summary.findViewById(R.id.imageLogout).performClick();
		// The toast is read without waiting, since the offline check and its message happen within
		// the click itself.
		assertEquals("Please check your Internet Connection and try again", ShadowToast.getTextOfLatestToast().trim());
		assertNull(shadowOf(summary).getNextStartedActivity());
		assertEquals("12", StaticData.readUsingSharedPreference(summary, "userid"));
		shadowOf(cm).setActiveNetworkInfo(online);

		summary.findViewById(R.id.imageLogout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
		assertEquals("", StaticData.readUsingSharedPreference(summary, "userid"));
		// The backend records the logout request with its form body, which carries userid 12.
		assertTrue(backend.requests().contains("/api3/logout.php?{userid=12}"));

		// The summary's sign-out cleared the userid, so it is stored again before signing out from
		// the list.
		StaticData.storeUsingSharedPreference(events, "userid", "12");
		events.findViewById(R.id.imageLogout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(events).getComponent().getClassName());
		assertEquals("", StaticData.readUsingSharedPreference(events, "userid"));
		// After sign-out LoginActivity shows its form again instead of skipping to the events
		// list.
		assertNotNull(Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.editTextEmail));
	}

	/** The range start keeps only its first 30 characters: the day with its suffix. */
	@Test
	public void daySuffixesAsTheSummaryShowsThem() {
		// Each case pairs a date with its expected suffix; 11 to 13 take "th", while 21, 22, 23
		// and 31 take "st", "nd", "rd" and "st".
		String[][] cases = { { "2026-12-01", "1st" }, { "2026-12-02", "2nd" }, { "2026-12-03", "3rd" }, { "2026-12-04", "4th" },
				{ "2026-12-11", "11th" }, { "2026-12-12", "12th" }, { "2026-12-13", "13th" }, { "2026-12-21", "21st" },
				{ "2026-12-22", "22nd" }, { "2026-12-23", "23rd" }, { "2026-12-31", "31st" } };
		for (String[] c : cases) {
			// The date string is parsed with a leading space; the result is HTML, so Html.fromHtml
			// reduces it to text such as "1st Dec 2026" before the comparison.
			String full = StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy(" " + c[0]));
			assertEquals(c[1] + " Dec 2026", Html.fromHtml(full).toString());
			// The first 30 characters of the HTML must end after the suffix markup, so that cut
			// renders just the day and its suffix.
			assertEquals(c[1], Html.fromHtml(full.substring(0, 30)).toString().trim());
		}
	}
}

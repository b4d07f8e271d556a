/*
 * Opens the event's information screens from the menu, from the drawer in the about screen or from
 * the top-bar icons, and compares the rendered text of their lists with the test backend's
 * fixtures. The helpers render every adapter row, type into a search box and let the main looper
 * run, read a tab's underline, summarise the sponsor pager's arrows and format dates the way the
 * screens do. Each test then follows a tap into the next started screen and checks its intent or
 * content.
 */
package com.galretix.tata;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galretix.setget.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendees, contacts, venue, FAQ, awards, sponsors, notifications and about, from the menu or the drawer. */
public class InfoScreensTest extends BackendTest {

	/** Every row the list's adapter binds, as shown, rows parted by "|". */
	static String rows(ListView list) {
		// Each row is bound fresh through getView with no view to reuse, so rows outside the
		// screen count too; an empty adapter gives "".
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			text.append(i > 0 ? "|" : "").append(shown(list.getAdapter().getView(i, null, list)));
		}
		return text.toString();
	}

	static ListView loaded(android.app.Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		// Waits until the screen has set an adapter that holds at least one row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Waits for an image: the image loaders hand their results on after a short delay, so the
	 * clock moves on while waiting.
	 */
	static void type(EditText box, String text) {
		box.setText(text);
		// Running the main looper lets the filter deliver its result before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean underlined(View tab) {
		// Checks the underline bit in the tab's paint flags.
		return (((TextView) tab).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
	}

	static String arrows(Sponsors_Detail_Activity detail) {
		// For example "<1>" means both arrows show on page 1, and "0>" means only the right arrow
		// shows, on page 0.
		return (detail.findViewById(R.id.bLeft).getVisibility() == View.VISIBLE ? "<" : "") + ((ViewPager) detail.findViewById(R.id.pager1)).getCurrentItem()
				+ (detail.findViewById(R.id.bRight).getVisibility() == View.VISIBLE ? ">" : "");
	}

	/** The date as the screens show it: day with its suffix, month and year only when asked. */
	static String day(LocalDate d, boolean month) {
		int n = d.getDayOfMonth();
		// Days 10 to 19 take "th", because n / 10 == 1; otherwise the last digit decides, so 22
		// gives "22nd" and 13 gives "13th".
		String suffix = n / 10 == 1 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th";
		// With month set, an English month abbreviation and a four-digit year follow after a
		// space.
		return n + suffix + (month ? " " + d.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)) : "");
	}

	@Test
	public void attendeesWhoSaidYesFilterAndMail() {
		AttendeeActivity screen = openItem(openMenu("ben@example.com", "ben123", "96"), "3");
		ListView list = loaded(screen, R.id.listViewAttendee);
		String anna = "Anna Meyer\nGalretix Labs\nanna@example.com\n", ben = "Ben Okafor\nNorthwind Traders\nben@example.com\n",
				chloe = "Chloe Martin\nContoso Media\nchloe@example.com\n";
		assertEquals(anna + "|" + ben + "|" + chloe, rows(list));
		EditText search = (EditText) screen.findViewById(R.id.SearchEdittext);
		// The filter ignores case and matches the company name as well as the email.
		type(search, "CONTOSO");
		assertEquals(chloe, rows(list));
		type(search, "ben@");
		assertEquals(ben, rows(list));
		type(search, "nobody");
		// When nothing matches, the list is empty; clearing the box brings back all three rows.
		assertEquals("", rows(list));
		type(search, "");
		assertEquals(anna + "|" + ben + "|" + chloe, rows(list));

		list.getChildAt(0).findViewById(R.id.txtAttendeeEmail).performClick();
		// The tapped email starts an intent that wraps the send intent in EXTRA_INTENT, so the
		// test unwraps it to check the address.
		Intent mail = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "anna@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void contactsFromTheDrawerCallAndMail() {
		// Opens item 1 of the menu, the about screen; its drawer holds the contact, venue and bell
		// entries.
		AboutActivity about = openItem(openMenu("anna@example.com", "anna123", "96"), "1");
		about.findViewById(R.id.linearContacts).performClick();
		ContactActivity screen = follow(about);
		ListView list = loaded(screen, R.id.listViewContact);
		assertEquals("Contact Us\n", shown(screen.findViewById(R.id.textView1)));
		assertEquals("Event desk\ndesk@example.com\n+912212345678\n|Travel and hotel\ntravel@example.com\n+912287654321\n", rows(list));
		// Running the main looper lays out the list, so getChildAt returns the bound rows.
		shadowOf(Looper.getMainLooper()).idle();

		list.getChildAt(0).findViewById(R.id.txtContactPhno).performClick();
		Intent call = nextStarted(screen);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The phone number goes into a tel: URI exactly as shown, plus sign included.
		assertEquals("tel:+912212345678", call.getDataString());
		list.getChildAt(1).findViewById(R.id.txtContactEmail).performClick();
		Intent mail = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "travel@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void venueFromTheDrawer() {
		AboutActivity about = openItem(openMenu("chloe@example.com", "chloe123", "96"), "1");
		about.findViewById(R.id.linearVenue).performClick();
		MapActivity screen = follow(about);
		ImageView map = (ImageView) screen.findViewById(R.id.imageVenueMap);
		// The map image loads asynchronously, so the test waits for its drawable.
		waitFor(() -> map.getDrawable() != null);
		assertEquals("Venue\nGrand Convention Centre\nBandra Kurla Complex, Mumbai 400051\n", shown(screen.findViewById(R.id.textView1))
				+ shown(screen.findViewById(R.id.txtVenueName)) + shown(screen.findViewById(R.id.txtVenueAddress)));
	}

	@Test
	public void faqWithLinksThatOpen() {
		FAQActivity screen = openItem(openMenu("anna@example.com", "anna123", "96"), "4");
		ListView list = loaded(screen, R.id.listViewFAQ);
		assertEquals("Q1. \nWhere do I collect my badge?\nA.\nAt the registration desk near Gate 2.\n"
				+ "|Q2. \nIs there Wi-Fi?\nA.\nYes, network Summit-Guest, password on your badge. Help: www.example.com/wifi.\n"
				+ "|Q3. \nWhere can I find the agenda?\nA.\nIn the app, or at www.example.com/agenda.\n", rows(list));
		ArrayList<String> links = new ArrayList<>();
		// Only the second and third answers hold links, so the loop starts at index 1.
		for (int i = 1; i < 3; i++) {
			TextView answer = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtAnswer);
			// The answer view needs LinkMovementMethod for its URL spans to respond to taps.
			assertTrue(answer.getMovementMethod() instanceof LinkMovementMethod);
			Spanned text = (Spanned) answer.getText();
			for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
				// Records each link's shown text next to its URL, because the URL gains a scheme
				// that the shown text lacks.
				links.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " " + link.getURL());
				link.onClick(answer);
				// A link tap starts an intent whose data is the span's URL.
				assertEquals(link.getURL(), nextStarted(screen).getDataString());
			}
		}
		assertEquals(Arrays.asList("www.example.com/wifi http://www.example.com/wifi", "www.example.com/agenda https://www.example.com/agenda"), links);
	}

	@Test
	public void awardCategoriesAndTheirWinners() {
		AwardsCategoryActivity screen = openItem(openMenu("anna@example.com", "anna123", "96"), "8");
		ListView list = loaded(screen, R.id.listViewAwardsCategory);
		assertEquals("Best Startup\n|Design Excellence\n|People's Choice\n", rows(list));
		// The looper runs so the category rows are laid out before one is clicked.
		shadowOf(Looper.getMainLooper()).idle();

		list.performItemClick(list.getChildAt(0), 0, 0);
		AwardsDetailsActivity winners = follow(screen);
		ListView names = loaded(winners, R.id.listViewAwardWinner);
		assertEquals("Best Startup\n", shown(winners.findViewById(R.id.txtCategory)));
		assertEquals("Young companies with a working product.\n", shown(winners.findViewById(R.id.txtCategoryDescription)));
		assertEquals("Lumen Health\n|Paysprout\n", rows(names));

		list.performItemClick(list.getChildAt(2), 2, 2);
		AwardsDetailsActivity none = follow(screen);
		// The third category has no winners: a toast and an empty list.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No award winners found.", ShadowToast.getTextOfLatestToast().trim());
		assertEquals(0, ((ListView) none.findViewById(R.id.listViewAwardWinner)).getAdapter().getCount());

		none.findViewById(R.id.imageNotification).performClick();
		// The bell icon on the winners screen opens the notification screen.
		assertEquals(NotificationActivity.class.getName(), nextStarted(none).getComponent().getClassName());
	}

	@Test
	public void sponsorTabsLogosAndPager() {
		SponsorsActivity screen = openItem(openMenu("anna@example.com", "anna123", "96"), "14");
		LinearLayout tabs = (LinearLayout) screen.findViewById(R.id.Tabist);
		GridView grid = (GridView) screen.findViewById(R.id.gridViewGallery12);
		waitFor(() -> tabs.getChildCount() > 0);
		// Tabs come from the server, and the first is selected, which shows as underlined, with
		// its two logos in the grid.
		assertEquals("Platinum\nGold\nMedia Partner\n", shown(tabs));
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(underlined(tabs.getChildAt(0)));

		tabs.getChildAt(1).performClick();
		assertTrue(underlined(tabs.getChildAt(1)) && !underlined(tabs.getChildAt(0)));
		// Selecting the second tab moves the underline and refills the grid with that tab's three
		// logos.
		assertEquals(3, grid.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> ((ImageView) grid.getChildAt(2)).getDrawable() != null);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent open = nextStarted(screen);
		// The detail screen receives every logo URL of the tab in "mylist" and opens at the tapped
		// one.
		assertEquals(Arrays.asList(backend.baseUrl() + "images/sponsor_3.png", backend.baseUrl() + "images/sponsor_4.png", backend.baseUrl() + "images/sponsor_5.png"),
				open.getSerializableExtra("mylist"));
		ActivityController<Sponsors_Detail_Activity> pager = Robolectric.buildActivity(Sponsors_Detail_Activity.class, open).setup();
		Sponsors_Detail_Activity detail = pager.get();
		assertEquals("<1>", arrows(detail));
		detail.findViewById(R.id.bRight).performClick();
		// On the last page the right arrow hides.
		assertEquals("<2", arrows(detail));
		detail.findViewById(R.id.bLeft).performClick();
		assertEquals("<1>", arrows(detail));
		((ViewPager) detail.findViewById(R.id.pager1)).setCurrentItem(0); // a swipe
		// A swipe to page 0 hides the left arrow, just as the buttons do.
		assertEquals("0>", arrows(detail));
		detail.findViewById(R.id.bRight).performClick();
		assertEquals("<1>", arrows(detail));
		// The detail screen is taken down before the grid is used again.
		pager.pause().stop().destroy(); // back to the grid

		tabs.getChildAt(2).performClick(); // one logo: the arrows stay on it
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Sponsors_Detail_Activity one = Robolectric.buildActivity(Sponsors_Detail_Activity.class, nextStarted(screen)).setup().get();
		one.findViewById(R.id.bRight).performClick();
		one.findViewById(R.id.bRight).performClick();
		// Two right taps leave the pager on page 0, with the arrows shown as "0>".
		assertEquals("0>", arrows(one));
	}

	@Test
	public void sponsorsWithoutAnAnswerCloseTheDialog() throws Exception {
		openItem(openMenu("anna@example.com", "anna123", "96"), "14");
		// The sponsors screen is set up with no server answering, which gives the connection
		// toast.
		assertEquals("Please check your Internet Connection", toastWithoutServer(() -> Robolectric.setupActivity(SponsorsActivity.class)));
		// The failed load also closes the screen's loading dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anotherEventShowsOnlyItsOwnSponsors() {
		SponsorsActivity sponsors96 = openItem(openMenu("anna@example.com", "anna123", "96"), "14");
		waitFor(() -> ((LinearLayout) sponsors96.findViewById(R.id.Tabist)).getChildCount() > 0);
		sponsors96.findViewById(R.id.imageTopbarLogo).performClick();
		// The top-bar logo leads to the event list, where event 92 is chosen; continue appears
		// once the summary has loaded.
		EventSummaryActivity summary = openEvent(follow(sponsors96), "92");
		View next = summary.findViewById(R.id.btnContinue);
		waitFor(() -> next.getVisibility() == View.VISIBLE);
		next.performClick();
		MenuActivity menu = follow(summary);

		SponsorsActivity sponsors = openItem(menu, "14");
		// The wait ends when the load is over, that is, when the loading dialog closes.
		waitFor(() -> !sponsors.dialog.isShowing());
		assertEquals(0, ((GridView) sponsors.findViewById(R.id.gridViewGallery12)).getAdapter().getCount());
		// Neither tabs nor logos from event 96 remain on this event's screen.
		assertEquals(0, ((LinearLayout) sponsors.findViewById(R.id.Tabist)).getChildCount());
	}

	@Test
	public void notificationsFromTheBellWithTheFullMessage() {
		AboutActivity about = openItem(openMenu("anna@example.com", "anna123", "96"), "1");
		about.findViewById(R.id.imageNotification).performClick();
		NotificationActivity screen = follow(about);
		ListView list = loaded(screen, R.id.listViewNotification);
		assertEquals("Welcome to the Digital Summit! Badges are at Gate 2.\n|The design panel moves to Hall B.\n|Vote in today's poll for a chance to win.\n", rows(list));
		shadowOf(Looper.getMainLooper()).idle();
		// The looper runs so the rows are laid out before the click.
		list.performItemClick(list.getChildAt(1), 1, 1);
		// A tapped notification opens a dialog with its full message.
		assertEquals("Notification\nThe design panel moves to Hall B.\nOK\n", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	@Test
	public void aboutShowsTheDateRangeOrTheOneDay() {
		AboutActivity screen = openItem(openMenu("anna@example.com", "anna123", "96"), "1");
		TextView about = (TextView) screen.findViewById(R.id.txtAbout);
		waitFor(() -> about.length() > 0);
		LocalDate today = LocalDate.now();
		// The fixture dates are relative to the day the test runs: the range goes from yesterday,
		// without a month, to tomorrow, with its month and year.
		assertEquals(day(today.minusDays(1), false) + " -" + day(today.plusDays(1), true) + "\nGrand Convention Centre, Bandra Kurla Complex, Mumbai\n"
				+ "The Digital Summit brings product teams, engineers and designers together for keynotes, hands-on workshops and an expo floor.\n",
				shown((View) about.getParent()));

		StaticData.storeUsingSharedPreference(screen, "eventid", "3"); // the one-day event, whose menu the thank-you alert closes
		// The new screen reads the event id stored just above, so it shows the one-day event.
		AboutActivity past = Robolectric.setupActivity(AboutActivity.class);
		TextView date = (TextView) past.findViewById(R.id.txtEventDate);
		waitFor(() -> ((TextView) past.findViewById(R.id.txtAbout)).length() > 0);
		// A one-day event shows a single date, 30 days back, with its month and year.
		assertEquals(day(today.minusDays(30), true), date.getText().toString());
	}
}

/*
 * Exercises the agenda against the test backend provided by BackendTest. A user signs in, event
 * "96" is opened and menu item "2" leads to AgendaActivity. The helpers reach the pager's per-day
 * session lists, the date strip, the calendar icon and the session details. Calendar writes are
 * checked through the insert and delete statements that Robolectric's content resolver records.
 * Local state is checked through AddEventDateAndUriToCalender's rows and the TATA.db file.
 */
package com.galretix.tata;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.provider.CalendarContract.Events;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galretix.utility.AddEventDateAndUriToCalender;
import com.galretix.utility.Database;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agenda (menu 2): day pages, the calendar icon, session details with rating; the schedule database. */
public class AgendaTest extends BackendTest {
	/**
	 * Expected dates are derived from DAY1, the day before the test runs, so the assertions move
	 * with the clock.
	 */
	static final LocalDate DAY1 = LocalDate.now().minusDays(1);

	static AgendaActivity openAgenda(String email, String password) {
		AgendaActivity agenda = openItem(openMenu(email, password, "96"), "2");
		ViewPager pager = (ViewPager) agenda.findViewById(R.id.pager);
		// The pager gets its adapter only after the schedule arrives, so the tests wait for it
		// before touching any page.
		waitFor(() -> pager.getAdapter() != null);
		return agenda;
	}

	/** The session list of the pager's page. */
	static ListView page(AgendaActivity agenda, int i) {
		ViewPager pager = (ViewPager) agenda.findViewById(R.id.pager);
		// instantiateItem returns the fragment for page i. Its getView is non-null only once the
		// fragment's view has been created.
		return (ListView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.sessionList);
	}

	static String row(ListView list, int i) {
		// Builds row i afresh with no recycled view, so the text does not depend on which rows are
		// on screen.
		return shown(list.getAdapter().getView(i, null, list));
	}

	/** Taps the row and opens the session details it starts. */
	static AgendaDetailsActivityNew openSession(AgendaActivity agenda, int day, int i) {
		ListView list = page(agenda, day);
		// The id passed is 0; follow then returns the details activity that the tap started.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
		return follow(agenda);
	}

	/** A shown date without its day suffix: "18th Dec 2026" -> "18 Dec 2026". */
	static String plain(CharSequence text) {
		// A suffix is removed only when it follows digits and precedes a space. "August" is
		// untouched, and "1st Jan 2027" becomes "1 Jan 2027".
		return text.toString().replaceAll("(\\d+)(st|nd|rd|th) ", "$1 ");
	}

	static String plain(LocalDate day) {
		// Locale.ENGLISH keeps month names such as "Dec" independent of the machine's locale. The
		// pattern "d" gives the 5th of a month as "5", not "05".
		return day.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH));
	}

	/** The date strip's label of a day. */
	static TextView dayLabel(AgendaActivity agenda, LocalDate day) {
		LinearLayout strip = (LinearLayout) agenda.findViewById(R.id.dateList);
		for (int i = 0; i < strip.getChildCount(); i++) {
			// Each strip child is a LinearLayout whose first child is the date label. Both sides
			// are reduced with plain before comparing.
			TextView tv = (TextView) ((LinearLayout) strip.getChildAt(i)).getChildAt(0);
			if (plain(tv.getText()).equals(plain(day))) {
				return tv;
			}
		}
		// An AssertionError makes a day missing from the strip fail the test instead of returning
		// null.
		throw new AssertionError("no label for " + day);
	}

	/** Releases a finger at the far end of the star: the bar shows that many stars. */
	static void touchStars(RatingBar bar, int stars) {
		// For a bar 500 pixels wide and 4 stars, x = 500 × 3.95 / 5 = 395. That point is a
		// twentieth of a star short of the fourth star's end, so the bar settles on 4 rather than
		// 5.
		float x = bar.getWidth() * (stars - 0.05f) / 5;
		// A DOWN followed by an UP at the same point makes a complete tap; times and meta state
		// are 0, and y is 5.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
		assertEquals(stars, bar.getRating(), 0);
	}

	@Test
	public void agendaShowsOnePagePerDayAndOpensTheTappedSession() {
		AgendaActivity agenda = openAgenda("anna@example.com", "anna123");
		ViewPager pager = (ViewPager) agenda.findViewById(R.id.pager);
		// One page per session day: three days give three pages. The first day has two sessions.
		assertEquals(3, pager.getAdapter().getCount());
		ListView first = page(agenda, 0);
		assertEquals(2, first.getAdapter().getCount());
		assertEquals("9:30 - 10:30 AM\nOpening Keynote\nDr. Priya Nair\n", row(first, 0));
		assertEquals("11:00- 12:00 PM\nDesigning for Trust\nMarco Rossi,Kenji Watanabe\n", row(first, 1));

		// the strip: the 3 session days between 4 greyed days on each side; a grey day does nothing,
		// a session day turns the pager to its page
		assertEquals(3 + 8, ((LinearLayout) agenda.findViewById(R.id.dateList)).getChildCount());
		// Days outside the schedule are drawn in #c7c3c3.
		assertEquals(Color.parseColor("#c7c3c3"), dayLabel(agenda, DAY1.minusDays(4)).getCurrentTextColor());
		// Tapping a grey day leaves the pager on page 0.
		dayLabel(agenda, DAY1.minusDays(1)).performClick();
		assertEquals(0, pager.getCurrentItem());
		// DAY1 plus 2 is the third session day, which is page 2.
		dayLabel(agenda, DAY1.plusDays(2)).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("4:00 - 4:30 PM\nClosing Remarks\nDr. Priya Nair,Marco Rossi\n", row(page(agenda, 2), 1));
		// A session with no speakers ends its row with an empty speaker line.
		assertEquals("1:00 - 2:00 PM\nLunch and Expo\n\n", row(page(agenda, 1), 1));

		// Day index 2, row 1 is Closing Remarks. Its details show title, date, time and
		// description, compared with day suffixes removed.
		AgendaDetailsActivityNew details = openSession(agenda, 2, 1);
		assertEquals("Closing Remarks\n" + plain(DAY1.plusDays(2)) + "\n4:00 - 4:30 PM\nSummary and awards.\n",
				plain(shown(details.findViewById(R.id.layout_info))));
	}

	@Test
	public void startTimeWithoutSecondsShowsAsSent() {
		// Event "92" is used instead of "96" because its schedule carries a start time without
		// seconds.
		AgendaActivity agenda = openItem(openMenu("anna@example.com", "anna123", "92"), "2");
		waitFor(() -> ((ViewPager) agenda.findViewById(R.id.pager)).getAdapter() != null);
		// the backend sends Demo Day's start as 14:00: the times show as sent
		assertEquals("14:00- 17:00:00\nDemo Day\n\n", row(page(agenda, 1), 0));
	}

	/** The calendar provider's inserts and deletes as Robolectric records them (the host's part). */
	static ShadowContentResolver calendar() {
		// Robolectric records each insert and delete made through the application's content
		// resolver, so no real calendar is needed.
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
	}

	static long at(LocalDate day, int hour, int minute) {
		// Converts a local wall-clock time on the day to epoch milliseconds in the default zone.
		// The app's DTSTART and DTEND are expected in the same form.
		return LocalDateTime.of(day, java.time.LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	static int rows(String date) {
		// The cursor holds the locally stored rows for that date; its count is the number of
		// sessions recorded. It is closed here.
		Cursor c = new AddEventDateAndUriToCalender(RuntimeEnvironment.getApplication()).returnCountForDatePresent(date);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void calendarIconAddsEverySessionOnceAndPostsTheReward() {
		AgendaActivity agenda = openAgenda("chloe@example.com", "chloe123");
		ImageView icon = (ImageView) agenda.findViewById(R.id.addEvenntIv);
		assertEquals(View.VISIBLE, icon.getVisibility());
		// The first tap both adds the sessions and earns the reward that the backend reports.
		assertEquals("Congratulations! You have earned 5 points", toastAfter(icon::performClick));
		List<ShadowContentResolver.InsertStatement> inserts = calendar().getInsertStatements();
		// One insert per session across the three days: six.
		assertEquals(6, inserts.size());
		ContentValues keynote = inserts.get(0).getContentValues();
		assertEquals("Opening Keynote", keynote.getAsString(Events.TITLE));
		assertEquals("Hall A", keynote.getAsString(Events.EVENT_LOCATION));
		// The keynote's 9:30 to 10:30 row becomes DTSTART and DTEND on DAY1.
		assertEquals(at(DAY1, 9, 30), (long) keynote.getAsLong(Events.DTSTART));
		assertEquals(at(DAY1, 10, 30), (long) keynote.getAsLong(Events.DTEND));
		assertEquals(TimeZone.getDefault().getID(), keynote.getAsString(Events.EVENT_TIMEZONE));
		// The last insert is Closing Remarks, 4:00 PM on day 3, which is 16:00.
		assertEquals(at(DAY1.plusDays(2), 16, 0), (long) inserts.get(5).getContentValues().getAsLong(Events.DTSTART));
		// DAY1 has two sessions, so two local rows are stored for it.
		assertEquals(2, rows(DAY1.toString()));
		// After adding, the icon switches to the caltick drawable.
		assertEquals(R.drawable.caltick, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// tapped again: nothing is added twice, and the backend has already given the points
		assertEquals("You have already been rewarded for this action", toastAfter(icon::performClick));
		// The count stays at 6: the second tap inserts nothing.
		assertEquals(6, calendar().getInsertStatements().size());
		// the agenda opened again shows the sessions as added
		AgendaActivity again = Robolectric.buildActivity(AgendaActivity.class).setup().get();
		ImageView icon2 = (ImageView) again.findViewById(R.id.addEvenntIv);
		waitFor(() -> icon2.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.caltick, shadowOf(icon2.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void sessionsAddedBeforeAnUpdateAreReplaced() {
		// the device holds day 1's sessions from update 0; the backend's schedule is at update 1
		new AddEventDateAndUriToCalender(RuntimeEnvironment.getApplication()).insertRecord(DAY1.toString(), "0", "content://com.android.calendar/events/77");
		// and day 2's from a schedule whose update count came as "null"
		new AddEventDateAndUriToCalender(RuntimeEnvironment.getApplication()).insertRecord(DAY1.plusDays(1).toString(), "null", "content://com.android.calendar/events/78");
		AgendaActivity agenda = openAgenda("ben@example.com", "ben123");
		// Opening the agenda deletes both stale events, day 1's first and then day 2's.
		assertEquals("content://com.android.calendar/events/77", calendar().getDeleteStatements().get(0).getUri().toString());
		assertEquals("content://com.android.calendar/events/78", calendar().getDeleteStatements().get(1).getUri().toString());
		// Opening only removes stale events; nothing is added until the icon is tapped.
		assertEquals(0, calendar().getInsertStatements().size());
		agenda.findViewById(R.id.addEvenntIv).performClick();
		assertEquals(6, calendar().getInsertStatements().size());
		Cursor c = new AddEventDateAndUriToCalender(RuntimeEnvironment.getApplication()).returnCountForDatePresent(DAY1.toString());
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Column 2 now holds "1", the backend's current update count. Column 3 holds a URI under
		// Events.CONTENT_URI.
		assertEquals("1", c.getString(2));
		assertTrue(c.getString(3).startsWith(Events.CONTENT_URI + "/"));
		c.close();
	}

	@Test
	public void sessionRatingNeedsStarsThenShowsTheRatedState() throws Exception {
		AgendaActivity agenda = openAgenda("ben@example.com", "ben123");
		AgendaDetailsActivityNew details = openSession(agenda, 0, 1);
		assertEquals(View.VISIBLE, details.findViewById(R.id.layoutBtn).getVisibility());
		details.findViewById(R.id.btn_rating).performClick();
		assertEquals(View.VISIBLE, details.findViewById(R.id.layout_rating).getVisibility());
		// Posting without any stars is refused with a toast.
		assertEquals("Please select rating.", toastAfter(details.findViewById(R.id.btnPost)::performClick));

		RatingBar bar = (RatingBar) details.findViewById(R.id.ratingBar);
		touchStars(bar, 4);
		EditText comment = (EditText) details.findViewById(R.id.edtComment);
		comment.setText("Clear & useful");
		// "Clear & useful" is 14 characters, and 140 − 14 leaves 126.
		assertEquals("126", ((TextView) details.findViewById(R.id.txtCharacterLeft)).getText().toString());
		// The first post runs with the server unreachable and shows the connection toast; the
		// retry succeeds.
		assertEquals("Please check your Internet Connection", toastWithoutServer(details.findViewById(R.id.btnPost)::performClick));
		assertEquals("You have rated sucessfully", toastAfter(details.findViewById(R.id.btnPost)::performClick));
		// The rating goes out as a GET query: the space becomes "+", "&" becomes "%26", and the
		// rating is sent as a float, 4.0.
		assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api3/session_rate_comment.php?") && r.contains("sessionid=502")
				&& r.contains("userid=12") && r.contains("rate=4.0") && r.contains("comment=Clear+%26+useful")));
		// After a successful post, the post button is hidden and the comment field is disabled.
		assertEquals(View.INVISIBLE, details.findViewById(R.id.btnPost).getVisibility());
		assertFalse(comment.isEnabled());
		details.findViewById(R.id.btn_info).performClick();
		assertEquals(View.VISIBLE, details.findViewById(R.id.layout_info).getVisibility());
		details.findViewById(R.id.btn_rating).performClick();
		// Switching to the info tab and back keeps the 4-star rating.
		assertEquals(4.0f, bar.getRating(), 0);

		// the agenda opened again has the rating from the backend
		AgendaActivity again = Robolectric.buildActivity(AgendaActivity.class).setup().get();
		waitFor(() -> ((ViewPager) again.findViewById(R.id.pager)).getAdapter() != null);
		AgendaDetailsActivityNew rated = openSession(again, 0, 1);
		// On the next visit the backend already has the rating, so the rating tab refuses and its
		// layout stays hidden.
		assertEquals("You have already rated this Session", toastAfter(rated.findViewById(R.id.btn_rating)::performClick));
		assertEquals(View.INVISIBLE, rated.findViewById(R.id.layout_rating).getVisibility());
		// a session without rating has no tabs
		assertEquals(View.GONE, openSession(again, 1, 0).findViewById(R.id.layoutBtn).getVisibility());
	}

	@Test
	public void scheduleDatabaseKeepsAgendaIds() {
		Application app = RuntimeEnvironment.getApplication();
		Database db = new Database(app).open();
		// On a fresh database, addmyschedule returns the new row ids, 1 and then 2.
		assertEquals(1, db.addmyschedule(501));
		assertEquals(2, db.addmyschedule(503));
		// The file is opened directly and read-only, so the stored rows are checked without going
		// through Database.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("TATA.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = file.rawQuery("select agenda_id from MySchedule order by myschedule_id", null);
		// Ordered by id, the last row is the latest insert, agenda id 503.
		c.moveToLast();
		assertEquals(503, c.getInt(0));
		c.close();
		db.deleteAllTables();
		// Once the tables are dropped, the insert fails and addmyschedule reports -1.
		assertEquals(-1, db.addmyschedule(504));
		db.close();
		// A count of 0 in sqlite_master shows that both MySchedule and notification_info are gone.
		c = file.rawQuery("select count(*) from sqlite_master where name in ('MySchedule', 'notification_info')", null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
		file.close();
	}
}

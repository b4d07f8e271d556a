/*
 * Opens an event menu as a signed-in user and checks that its tiles and drawer rows start the
 * right screens. Tiles for an item that is not switched on, or for an event that has ended, show a
 * popup instead of starting a screen. Notes open the add screen until a note exists. devMenu
 * reaches event 96's menu through the summary screen, while tap, popup and names read back what
 * the screens show. One test swaps the static EventSummaryActivity.jSonMenu and puts it back.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.galretix.models.MenuGridModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 (the event menu) and the rules it rests on: CheckStatus gating, routing by menu id, notes routing. */
public class MenuActivityTest extends BackendTest {

	/**
	 * Indexed by menu id, so index 0 is unused and id n sits at grid position n - 1. Id 10, the
	 * notes tile, is null because where it leads depends on whether a note exists.
	 */
	static final Class<?>[] SCREENS = { null, AboutActivity.class, AgendaActivity.class, AttendeeActivity.class, FAQActivity.class,
			QAActivity.class, ConversationActivity.class, GalleryGridView.class, AwardsCategoryActivity.class, SpeakerGridview.class,
			null, Feedback.class, EkitActivity.class, PollQuestionsActivity.class, SponsorsActivity.class, RewardsActivity.class,
			QRcodeScanActivity.class };

	/**
	 * Event 96's tile names for this user, in grid order, in the same ", " form that names builds.
	 */
	static final String MENU_96 = "About, Agenda, Attendees, FAQ, Q&A, Social Wall, Gallery, Awards, Speakers, Notes, Feedback, E-kit, "
			+ "Polls, Sponsors, Rewards, QR Scan, Registration";

	/** Taps the tile or drawer row at position and returns the name of the screen it opens. */
	static String tap(Activity screen, int list, int position) {
		// performItemClick calls the item click listener with a null view and the position as the
		// id. The returned class name comes from the intent that nextStarted reports.
		android.widget.AbsListView view = (android.widget.AbsListView) screen.findViewById(list);
		view.performItemClick(null, position, position);
		return nextStarted(screen).getComponent().getClassName();
	}

	/** Waits for the popup that StaticData.showPopUp opens and returns what it shows. */
	static String popup() {
		// getLatestDialog may still return an earlier dialog or one not yet shown. So the wait
		// lasts until the latest dialog has the message view and is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = shown(dialog.findViewById(R.id.txtMessage).getRootView());
		dialog.findViewById(R.id.buttonPopup).performClick();
		return text;
	}

	static String names(android.widget.Adapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Adds ", " after every name but the last. The cast assumes every adapter item is a
			// MenuGridModel.
			names.append(((MenuGridModel) adapter.getItem(i)).getMenu_name()).append(i + 1 < adapter.getCount() ? ", " : "");
		}
		return names.toString();
	}

	/** Dev (invited to 96, in no other part's way) declines where asked and continues to 96's menu. */
	static MenuActivity devMenu() {
		EventSummaryActivity summary = openEvent(signIn("dev@example.com", "dev123"), "96");
		// The summary may show either the decline button or continue first, so the test waits for
		// either one. If it is asked, it declines and then waits for continue.
		View no = summary.findViewById(R.id.btnNo), next = summary.findViewById(R.id.btnContinue);
		waitFor(() -> no.getVisibility() == View.VISIBLE || next.getVisibility() == View.VISIBLE);
		if (no.getVisibility() == View.VISIBLE) {
			no.performClick();
			waitFor(() -> next.getVisibility() == View.VISIBLE);
		}
		next.performClick();
		return follow(summary);
	}

	@Test
	public void everyTileOpensItsScreen() {
		MenuActivity menu = devMenu();
		GridView grid = (GridView) menu.findViewById(R.id.gridViewMenu);
		assertEquals(MENU_96, names(grid.getAdapter()));
		// Ids 1 to 16 are at positions 0 to 15. Id 10 is skipped and checked on its own in
		// notesOpenTheAddScreenUntilThereIsANote.
		for (int id = 1; id <= 16; id++) {
			if (id != 10) {
				assertEquals("menu " + id, SCREENS[id].getName(), tap(menu, R.id.gridViewMenu, id - 1));
			}
		}
		// Position 16, the Registration tile, opens a screen that is not in SCREENS.
		assertEquals(EkitArunLink.class.getName(), tap(menu, R.id.gridViewMenu, 16));
	}

	@Test
	public void recycledTileShowsOnlyItsOwnIcon() {
		GridView grid = (GridView) devMenu().findViewById(R.id.gridViewMenu);
		// Tile 0 is built fresh and its loaded icon is awaited. Tile 16 is then bound into the
		// same row, which must drop tile 0's drawable and take the registration background.
		// Binding tile 0 again must clear that background.
		View row = grid.getAdapter().getView(0, null, grid);
		ImageView icon = (ImageView) row.findViewById(R.id.imgMenu);
		waitFor(() -> icon.getDrawable() != null);
		grid.getAdapter().getView(16, row, grid);
		assertNull(icon.getDrawable());
		assertEquals(R.drawable.registration, shadowOf(icon.getBackground()).getCreatedFromResId());
		grid.getAdapter().getView(0, row, grid);
		assertNull(icon.getBackground());
	}

	@Test
	public void menuScreensCloseTheirDialogWhenNoMenuComes() throws Exception {
		devMenu();
		JSONObject summary = EventSummaryActivity.jSonMenu;
		// The test swaps this static reply for one holding only success, so MenuActivity starts
		// without a menu. finally restores the reply for later tests.
		EventSummaryActivity.jSonMenu = new JSONObject().put("success", "true");
		try {
			Robolectric.setupActivity(MenuActivity.class);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			EventSummaryActivity.jSonMenu = summary;
		}
		// NewEventMenuActivity, started with no server, shows the connection toast and must
		// likewise leave its dialog closed.
		assertEquals("Please check your Internet Connection and try again", toastWithoutServer(() -> Robolectric.setupActivity(NewEventMenuActivity.class)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void itemNotOnShowsTheServersMessage() {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "92");
		GridView grid = (GridView) menu.findViewById(R.id.gridViewMenu);
		assertEquals(16, grid.getAdapter().getCount());
		assertTrue(shown(grid).startsWith("About\nAgenda\nAttendees\nFAQ\nIdea/Q&A\n"));
		((GridView) menu.findViewById(R.id.gridViewMenu)).performItemClick(null, 7, 7);
		assertEquals("Please Note\nAwards will be announced at the close of the forum.\nOK\n", popup());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(SpeakerGridview.class.getName(), tap(menu, R.id.gridViewMenu, 8));
	}

	@Test
	public void endedEventThanksOnEveryItemButRewards() {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "3");
		((GridView) menu.findViewById(R.id.gridViewMenu)).performItemClick(null, 3, 3);
		assertEquals("Please Note\nThank you for attending the Leadership Meet. This event has ended.\nOK\n", popup());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(RewardsActivity.class.getName(), tap(menu, R.id.gridViewMenu, 14));
	}

	@Test
	public void notesOpenTheAddScreenUntilThereIsANote() {
		MenuActivity menu = devMenu();
		// With no note yet, the notes tile opens the add screen. After one save, both the tile and
		// drawer row 9 open the notes list instead.
		Intent add = nextStartedAfterTap(menu);
		assertEquals(NotesAddActivity.class.getName(), add.getComponent().getClassName());
		NotesAddActivity notes = Robolectric.buildActivity(NotesAddActivity.class, add).setup().get();
		((EditText) notes.findViewById(R.id.edtNotes)).setText("Bring business cards");
		notes.findViewById(R.id.btnSaveNotes).performClick();
		assertEquals(NotesActivity.class.getName(), nextStarted(notes).getComponent().getClassName());

		assertEquals(NotesActivity.class.getName(), nextStartedAfterTap(menu).getComponent().getClassName());
		// The drawer routes the same way.
		assertEquals(NotesActivity.class.getName(), tap(menu, R.id.drawerList, 9));
	}

	static Intent nextStartedAfterTap(MenuActivity menu) {
		((GridView) menu.findViewById(R.id.gridViewMenu)).performItemClick(null, 9, 9);
		return nextStarted(menu);
	}
}

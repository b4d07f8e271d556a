/*
 * Checks the e-kit document browser and the screens next to it against the replacement backend:
 * folder navigation with its path bar, Back and Home, the document viewer and its mail share,
 * MyKitActivity's flat document list, and the registration page. at flattens a screen into
 * "path|buttons|rows", so each navigation step is a single string comparison, and line collapses
 * shown's one-view-per-line text onto one line. openEkit opens tile "12" of event 96 and waits
 * until the list has its first rows, since the folder tree arrives through a request.
 */
package com.galretix.tata;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.galretix.utility.URLS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class EkitTest extends BackendTest {

	/** The path bar, whether Home and Back show, and the rows of the list, on one line. */
	static String at(EkitActivity ekit) {
		// At the root this reads "||Presentations ...": no path and neither button; one folder
		// down it reads "Presentations/|homeback|...".
		return line(ekit.findViewById(R.id.pathLy1)) + "|" + (ekit.findViewById(R.id.homeBtn1).getVisibility() == View.VISIBLE ? "home" : "")
				+ (ekit.findViewById(R.id.backBtnEkit).getVisibility() == View.VISIBLE ? "back" : "") + "|" + line(ekit.findViewById(R.id.listLy));
	}

	static String line(View view) {
		// trim drops the space that the last newline becomes.
		return shown(view).replace('\n', ' ').trim();
	}

	static EkitActivity openEkit() {
		EkitActivity ekit = openItem(openMenu("anna@example.com", "anna123", "96"), "12");
		waitFor(() -> ((ViewGroup) ekit.findViewById(R.id.listLy)).getChildCount() > 0);
		return ekit;
	}

	@Test
	public void foldersInAndOutWithPathBarBackAndHome() {
		EkitActivity ekit = openEkit();
		String root = "||Presentations Brochures Videos Welcome Pack";
		assertEquals(root, at(ekit));
		// The taps use the numeric ids the screen gives its generated views; the note beside each
		// says which entry it reaches.
		ekit.findViewById(100).performClick(); // Presentations (label)
		assertEquals("Presentations/|homeback|Day 1 Designing for Trust", at(ekit));
		ekit.findViewById(8000).performClick(); // Day 1 (row)
		assertEquals("Presentations/ Day 1/|homeback|Opening Keynote Slides", at(ekit));
		// Tapping the first path label climbs back to that folder, the same state that Back gives
		// one level down.
		ekit.findViewById(15000).performClick(); // the path bar's first label
		assertEquals("Presentations/|homeback|Day 1 Designing for Trust", at(ekit));
		ekit.findViewById(R.id.backBtnEkit).performClick();
		assertEquals(root, at(ekit));

		// A folder's icon opens it just as its label does; Home then goes straight to the root
		// from two levels down.
		ekit.findViewById(0).performClick(); // Presentations (icon)
		ekit.findViewById(8000).performClick();
		ekit.findViewById(R.id.homeBtn1).performClick();
		assertEquals(root, at(ekit));
		ekit.findViewById(8001).performClick(); // Brochures
		assertEquals("Brochures/|homeback|Expo Floor Plan", at(ekit));
		ekit.findViewById(R.id.backBtnEkit).performClick();
		assertEquals(root, at(ekit));

		ekit.findViewById(102).performClick(); // Videos, empty
		// An empty folder leaves the list as it was and shows a dialog with the message instead.
		assertEquals("Folder is empty.\n", shown(ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)));
	}

	@Test
	public void documentOpensInTheViewerAndMailSharesItsLink() throws Exception {
		EkitActivity ekit = openEkit();
		// The same id reaches the first row at each level: Presentations at the root, then Day 1
		// inside it.
		ekit.findViewById(8000).performClick();
		ekit.findViewById(8000).performClick();
		ekit.findViewById(2003).performClick(); // Opening Keynote Slides
		MyKitDetailsActivity details = follow(ekit);
		// The document address is built on the current URLS.Site, so it follows whichever base the
		// backend gave.
		String url = URLS.Site + "docs/3.pdf";
		assertEquals("Opening Keynote Slides", shown(details.findViewById(R.id.txtDocumentTitle)).trim());
		// The viewer loads the PDF through Google's gview page, with the document URL form-encoded
		// as UTF-8 in its url parameter.
		assertEquals("http://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(url, "UTF-8"), shadowOf((WebView) details.findViewById(R.id.webViewMyKit)).getLastLoadedUrl());
		details.findViewById(R.id.imageViewMail).performClick();
		// The mail button starts an intent that wraps the send intent under EXTRA_INTENT; the
		// wrapped one carries the bare document URL as its text.
		Intent mail = nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(url, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void myKitListsEveryDocumentAndOpensOne() {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "96");
		Intent intent = new Intent(menu, MyKitActivity.class);
		// MyKitActivity has no tile here; resolveActivity proves it is declared for the package
		// before it is built directly.
		assertNotNull(menu.getPackageManager().resolveActivity(intent, 0));
		MyKitActivity kit = Robolectric.buildActivity(MyKitActivity.class, intent).setup().get();
		ListView list = (ListView) kit.findViewById(R.id.listViewMyKit);
		// Exactly four rows: every document of the kit from all folders, in the order the list
		// shows them.
		waitFor(() -> list.getChildCount() == 4);
		assertEquals("Welcome Pack\nDesigning for Trust\nOpening Keynote Slides\nExpo Floor Plan\n", shown(list));
		// The fourth row hands its title and document URL to MyKitDetailsActivity as extras.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent doc = nextStarted(kit);
		assertEquals(MyKitDetailsActivity.class.getName(), doc.getComponent().getClassName());
		assertEquals("Expo Floor Plan", doc.getStringExtra("title"));
		assertEquals(URLS.Site + "docs/4.pdf", doc.getStringExtra("url"));
	}

	@Test
	public void registrationTileAndDrawerRowOpenTheRegistrationPage() {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "96");
		GridView grid = (GridView) menu.findViewById(R.id.gridViewMenu);
		// The registration tile is the grid's last one, so its position is the adapter count minus
		// one.
		int last = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, last, last);
		EkitArunLink registration = follow(menu);
		assertEquals("Registration", shown(registration.findViewById(R.id.textView1)).trim());
		// The page URL carries the stored eventid 96 and userid 11 as query parameters.
		assertEquals(URLS.Site + "registration.php?eventid=96&userid=11",
				shadowOf((WebView) registration.findViewById(R.id.webViewRegistration)).getLastLoadedUrl());
		((ListView) registration.findViewById(R.id.drawerList)).performItemClick(null, last, last);
		// The drawer row at the same position leads to the same screen again.
		assertEquals(EkitArunLink.class.getName(), nextStarted(registration).getComponent().getClassName());
	}
}

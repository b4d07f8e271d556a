/*
 * Drives the feedback form of event 96 and an event without a form, with the test backend
 * answering. The main test renders a header and five questions, one of each type, clicks options
 * by their view ids and types comments through comment(). It then submits twice: first under an
 * unknown user id, to see the form stay open, and then under the real id, to see the popup and
 * check the exact answer string the backend recorded.
 */
package com.galretix.tata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galretix.setget.StaticData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: questions of every type, the answers sent, the popup; an event without a form. */
public class FeedbackTest extends BackendTest {

	/** Types a comment as a user does: the field takes the focus (the host tells the activity). */
	static void comment(Feedback feedback, View row, String text) {
		EditText comment = (EditText) row.findViewById(R.id.comment);
		// The focus is set on the view and also on the activity's shadow, which is how the test
		// reports which field the user typed in.
		comment.requestFocus();
		shadowOf(feedback).setCurrentFocus(comment);
		comment.setText(text);
	}

	@Test
	public void answerEveryTypeAndSubmit() {
		Feedback feedback = openItem(openMenu("anna@example.com", "anna123", "96"), "11");
		ViewGroup form = (ViewGroup) feedback.findViewById(R.id.linearlayout);
		// The form is built once the header and the five questions make six children.
		waitFor(() -> form.getChildCount() == 6);
		assertTrue(shown(form.getChildAt(0)).startsWith("Digital Summit Feedback\nTell us how we did\n"));
		assertEquals("1. \nHow would you rate the summit overall?\nChoose one.\nExcellent\nGood\nAverage\nPoor\n", shown(form.getChildAt(1)));
		assertEquals("2. \nWhich sessions did you attend?\nChoose all that apply.\nKeynote\nWorkshops\nExpo\n", shown(form.getChildAt(2)));
		assertEquals("3. \nWhat should we improve?\nWrite a comment.\n\n", shown(form.getChildAt(3)));
		assertEquals("4. \nWas the venue easy to reach?\nChoose one and comment.\nYes\nNo\n\n", shown(form.getChildAt(4)));
		assertEquals("5. \nWhich topics do you want next year?\nChoose any and comment.\nAI\nCloud\nDesign systems\n\n", shown(form.getChildAt(5)));

		// Option views are addressed by their ids. In the single-choice question 81 and then 82
		// leaves only 82 chosen.
		form.getChildAt(1).findViewById(81).performClick();
		form.getChildAt(1).findViewById(82).performClick();
		// Taps on 85, 86, 87 and then 86 again turn 86 off, so "85,87" is sent.
		form.getChildAt(2).findViewById(85).performClick();
		form.getChildAt(2).findViewById(86).performClick();
		form.getChildAt(2).findViewById(87).performClick();
		form.getChildAt(2).findViewById(86).performClick();
		comment(feedback, form.getChildAt(3), "Better coffee, tea ~ juice");
		form.getChildAt(4).findViewById(88).performClick();
		comment(feedback, form.getChildAt(4), "By metro");
		form.getChildAt(5).findViewById(91).performClick();
		comment(feedback, form.getChildAt(5), "More AI");
		// a reply that is no success (a user the server does not know) leaves the form
		String user = StaticData.readUsingSharedPreference(feedback, "userid");
		// userid 99 is unknown to the server; the real id is restored before the second submit.
		StaticData.storeUsingSharedPreference(feedback, "userid", "99");
		feedback.findViewById(R.id.submit).performClick();
		waitFor(() -> "Please try again  ".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(feedback.isFinishing());
		StaticData.storeUsingSharedPreference(feedback, "userid", user);
		feedback.findViewById(R.id.submit).performClick();

		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Please Note\nYour feedback has been received\nOK\n", shown(popup));
		String sent = "";
		for (String r : backend.requests()) {
			if (r.startsWith("/api3/feedback_submit.php")) {
				sent = r;
			}
		}
		// Answers are joined by "~" in question order, and a choice with a comment is sent as
		// "88,By+metro". The typed "~" and "," are URL-encoded as %7E and %2C, so they cannot be
		// confused with the separators.
		assertTrue(sent, sent.contains("questionid=801,802,803,804,805") && sent.contains("option=82~85,87~Better+coffee%2C+tea+%7E+juice~88,By+metro~91,More+AI"));
		popup.findViewById(R.id.buttonPopup).performClick();
		// The popup's OK button closes the form.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void eventWithoutAFormHidesSubmit() {
		Feedback feedback = openItem(openMenu("anna@example.com", "anna123", "92"), "11");
		// With no questions the submit button is hidden, and only the header row is left.
		waitFor(() -> feedback.findViewById(R.id.submit).getVisibility() == View.GONE);
		assertEquals(1, ((ViewGroup) feedback.findViewById(R.id.linearlayout)).getChildCount());
	}
}

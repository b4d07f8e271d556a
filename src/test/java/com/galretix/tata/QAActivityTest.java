/*
 * Checks the Q&A screen opened from a menu. The speaker spinner is filled from the server, and
 * sending without a speaker or text shows a toast and sends nothing. A blank question that goes
 * out keeps the input. A sent question clears the form, and event 92 shows its own idea labels.
 * lastQuestion reads the latest questionanswer.php request from the backend's log.
 */
package com.galretix.tata;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galretix.models.SpinnerModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Q&A: the speakers spinner, asking a question, the checks before sending, event 92's variant. */
public class QAActivityTest extends BackendTest {

	static String lastQuestion() {
		// Keeps the last matching request, or an empty string if no question was sent.
		String last = "";
		for (String r : backend.requests()) {
			if (r.startsWith("/api3/questionanswer.php")) {
				last = r;
			}
		}
		return last;
	}

	@Test
	public void askASpeakerAQuestion() {
		QAActivity qa = openItem(openMenu("chloe@example.com", "chloe123", "96"), "5");
		Spinner spinner = (Spinner) qa.findViewById(R.id.spinner1);
		EditText text = (EditText) qa.findViewById(R.id.editTextQA);
		TextView left = (TextView) qa.findViewById(R.id.textViewLeft);
		// Position 0 is the Speakers prompt, so four of the five entries are speakers.
		waitFor(() -> spinner.getAdapter().getCount() == 5);
		assertEquals("Speakers", ((SpinnerModel) spinner.getAdapter().getItem(0)).getSpeaker_name());
		assertEquals("Marco Rossi", ((SpinnerModel) spinner.getAdapter().getItem(2)).getSpeaker_name());
		assertEquals("Q&A", ((TextView) qa.findViewById(R.id.textView1)).getText().toString());

		// no speaker, then no text: the code's messages, nothing sent
		text.setText("How do you scale design reviews?");
		// The counter counts typed characters down from a limit: this 32-character question leaves
		// 108 of 140.
		assertEquals("108", left.getText().toString());
		qa.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please select a speaker  ", ShadowToast.getTextOfLatestToast());
		spinner.setSelection(2);
		text.setText("");
		qa.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please enter your query  ", ShadowToast.getTextOfLatestToast());
		assertEquals("", lastQuestion());

		// blanks the server turns down: the user is told, the text and the speaker stay
		text.setText("   ");
		// Three spaces are not empty text, so this request goes out. The test waits for the exact
		// retry toast that the reply brings.
		qa.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> "Please try again  ".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("   ", text.getText().toString());
		assertEquals(2, spinner.getSelectedItemPosition());

		text.setText("How do you scale design reviews?");
		qa.findViewById(R.id.btnSubmit).performClick();
		// A sent question clears the text box, which marks that the reply arrived. The spinner
		// goes back to the prompt, and the request carries speaker 602, the text and user 13.
		waitFor(() -> text.getText().length() == 0);
		assertEquals("Thank You\nYour question has been \nreceived\nOK\n", shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		assertEquals(0, spinner.getSelectedItemPosition());
		assertTrue(lastQuestion(), lastQuestion().contains("speakerid=602") && lastQuestion().contains("question=How do you scale design reviews?")
				&& lastQuestion().contains("userid=13"));
	}

	@Test
	public void event92AsksForIdeas() {
		QAActivity qa = openItem(openMenu("anna@example.com", "anna123", "92"), "5");
		Spinner spinner = (Spinner) qa.findViewById(R.id.spinner1);
		// For event 92 the spinner holds the prompt and one speaker. Once text is typed, the
		// counter line shows a fixed hint instead.
		waitFor(() -> spinner.getAdapter().getCount() == 2);
		assertEquals("Idea/Q&A", ((TextView) qa.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Share a Idea / Ask a question", ((TextView) qa.findViewById(R.id.textView11)).getText().toString());
		((EditText) qa.findViewById(R.id.editTextQA)).setText("An idea corner at the door");
		assertEquals("* Submit your Idea on Idea corner", ((TextView) qa.findViewById(R.id.textViewLeft)).getText().toString());
	}
}

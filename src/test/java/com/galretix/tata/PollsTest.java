/*
 * Checks event polls through two screens. From the menu, PollQuestionsActivity lists the polls and
 * ticks answered ones. An answered poll opens PollResultActivity, and an open one opens
 * SubmitAnswerActivity. Its submit needs a choice, sends one survey_poll.php request and returns a
 * result that ticks the row. The YPollsActivity pager shows one poll per fragment page, draws a
 * bar chart after a vote and updates its static model list, also after the screen is recreated.
 */
package com.galretix.tata;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Polls from the menu (list, answer, results) and the poll pager. */
public class PollsTest extends BackendTest {

	/**
	 * Counts every logged survey_poll.php request, so a before and after count shows whether a
	 * submit sent a vote.
	 */
	static int votesSent() {
		int n = 0;
		for (String r : backend.requests()) {
			if (r.startsWith("/api3/survey_poll.php")) {
				n++;
			}
		}
		return n;
	}

	static View row(ListView list, int position) {
		// Asks the adapter for a new view with no recycled one, so rows that are off screen can be
		// read too.
		return list.getAdapter().getView(position, null, list);
	}

	static boolean ticked(ListView list, int position) {
		ImageView check = (ImageView) row(list, position).findViewById(R.id.check);
		// A row counts as ticked when its check image was created from R.drawable.check.
		return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.check;
	}

	static String popup() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns an empty string when no dialog exists or the latest one is closed, so contains
		// checks fail instead of throwing.
		return dialog != null && dialog.isShowing() ? shown(dialog.getWindow().getDecorView()) : "";
	}

	@Test
	public void answerAnOpenPollAndSeeTheResults() {
		PollQuestionsActivity polls = openItem(openMenu("anna@example.com", "anna123", "96"), "13");
		ListView list = (ListView) polls.findViewById(R.id.questionlist);
		// For this user event 96 has three polls: the first is open and the second is already
		// answered.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(shown(row(list, 0)).contains("Which track interests you most?"));
		assertFalse(ticked(list, 0));
		assertTrue(ticked(list, 1));

		// an answered poll opens its results: own choice marked, shares of all votes, total
		list.performItemClick(row(list, 1), 1, 1);
		PollResultActivity answered = follow(polls);
		String result = shown(answered.findViewById(R.id.result_layout));
		// Shares are taken over all responses. With 3 responses, 1 vote gives 33% and 2 votes give
		// 67%, and the star marks this user's choice.
		assertEquals("Email\n33%\nColleague *\n67%\nSocial media\n0%\n* your response \ntotal Responses: 3\nBack to Polls\n", result);
		assertEquals(View.VISIBLE, answered.findViewById(R.id.line).getVisibility());

		// an open poll opens the answer screen; submit with no choice sends nothing
		list.performItemClick(row(list, 0), 0, 0);
		Intent request = nextStarted(polls);
		SubmitAnswerActivity answer = Robolectric.buildActivity(SubmitAnswerActivity.class, request).setup().get();
		RadioGroup group = (RadioGroup) answer.findViewById(R.id.radiogroup);
		assertEquals("Design\nData\nSecurity\n", shown(group));
		int before = votesSent();
		answer.findViewById(R.id.submit).performClick();
		// Idling the main looper runs any posted work, so an unchanged count means no vote was
		// sent, not merely a late one.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, votesSent());
		assertFalse(answer.isFinishing());

		answer.findViewById(7013).performClick();
		answer.findViewById(R.id.submit).performClick();
		// The button is disabled right after the tap, before the result screen is followed.
		assertFalse(answer.findViewById(R.id.submit).isEnabled());
		PollResultActivity results = follow(answer);
		assertTrue(answer.isFinishing());
		// Each of the three options now holds 1 of the 3 responses, so each one shows 33%.
		assertEquals("Design\n33%\nData\n33%\nSecurity *\n33%\n* your response \ntotal Responses: 3\nBack to Polls\n",
				shown(results.findViewById(R.id.result_layout)));
		assertEquals(before + 1, votesSent());

		// the list takes the answered poll back (result 100) and ticks its row
		shadowOf(polls).receiveResult(request, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
		assertTrue(ticked(list, 0));
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(PollResultActivity.class.getName(), nextStarted(polls).getComponent().getClassName());
		results.findViewById(5001).performClick();
		assertTrue(results.isFinishing());
	}

	static View page(YPollsActivity pager, int position) {
		// null while the fragment manager holds no page yet
		List<Fragment> fragments = pager.getSupportFragmentManager().getFragments();
		if (fragments == null) {
			return null;
		}
		// Each page fragment carries its position in its arguments. Null entries in the manager's
		// list are skipped.
		for (Fragment f : fragments) {
			if (f != null && f.getArguments().getInt("position") == position) {
				return f.getView();
			}
		}
		return null;
	}

	static String chart(View page) {
		// Joins the bar texts and then the option labels into one string, such as 0 %, 0 %, 100 %
		// followed by Opt 1 to Opt 3.
		return shown(page.findViewById(R.id.chart)) + shown(page.findViewById(R.id.options));
	}

	@Test
	public void votePageByPageInThePager() {
		MenuActivity menu = openMenu("ben@example.com", "ben123", "96");
		YPollsActivity pager = Robolectric.buildActivity(YPollsActivity.class, new Intent(menu, YPollsActivity.class)).setup().get();
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
		waitFor(() -> viewPager.getAdapter().getCount() == 3);
		// Page fragments are added after setup, so the view of page 0 is awaited.
		waitFor(() -> page(pager, 0) != null);

		// the open poll comes first; submit with no choice shows the code's message
		View open = page(pager, 0);
		assertTrue(shown(open).contains("Would you attend next year?"));
		open.findViewById(R.id.submit).performClick();
		assertTrue(popup().contains("Please fill in the required responses"));
		ShadowDialog.getLatestDialog().dismiss();

		open.findViewById(7033).performClick();
		open.findViewById(R.id.submit).performClick();
		assertFalse(open.findViewById(R.id.submit).isEnabled());
		// The vote shows the chart with one bar per option. All counted votes are on the third
		// option, hence 0 %, 0 %, 100 %.
		waitFor(() -> open.findViewById(R.id.chartlayout).getVisibility() == View.VISIBLE && ((ViewGroup) open.findViewById(R.id.chart)).getChildCount() == 3);
		assertEquals(View.INVISIBLE, open.findViewById(R.id.submit).getVisibility());
		assertEquals("0 %\n0 %\n100 %\nOpt 1\nOpt 2\nOpt 3\n", chart(open));
		// the pager's list holds the voted poll (StaticData.ResponseCallback)
		assertEquals("Yes", YPollsActivity.model.get(0).getPoll_status());
		assertEquals("100", YPollsActivity.model.get(0).getOptions().get(2).getSqo_polls());

		// a label under a bar shows the whole option text
		((ViewGroup) open.findViewById(R.id.options)).getChildAt(2).performClick();
		assertTrue(popup().contains("Option 3") && popup().contains("Maybe"));
		ShadowDialog.getLatestDialog().dismiss();

		// page by page to the last: an answered poll shows its chart straight away
		pager.findViewById(R.id.right).performClick();
		pager.findViewById(R.id.right).performClick();
		waitFor(() -> viewPager.getCurrentItem() == 2 && page(pager, 2) != null);
		assertEquals(View.VISIBLE, pager.findViewById(R.id.left).getVisibility());
		assertEquals(View.INVISIBLE, pager.findViewById(R.id.right).getVisibility());
		View answered = page(pager, 2);
		waitFor(() -> ((ViewGroup) answered.findViewById(R.id.chart)).getChildCount() == 3);
		assertTrue(shown(answered).contains("How did you hear about the summit?"));
		assertEquals("33 %\n67 %\n0 %\nOpt 1\nOpt 2\nOpt 3\n", chart(answered));
	}

	@Test
	public void aSevenOptionPollOnARecreatedPager() {
		MenuActivity menu = openMenu("anna@example.com", "anna123", "92");
		ActivityController<YPollsActivity> controller = Robolectric.buildActivity(YPollsActivity.class, new Intent(menu, YPollsActivity.class)).setup();
		// Waiting for page 0 before recreate ensures a page fragment exists for the framework to
		// restore.
		waitFor(() -> page(controller.get(), 0) != null);
		// the screen is rebuilt (the phone turned): the framework restores the page
		YPollsActivity pager = controller.recreate().get();
		// For this user event 92 has a single poll. The recreated pager must rebuild its adapter
		// and page before the vote.
		waitFor(() -> ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount() == 1 && page(pager, 0) != null);
		View open = page(pager, 0);
		open.findViewById(7117).performClick();
		open.findViewById(R.id.submit).performClick();
		waitFor(() -> ((ViewGroup) open.findViewById(R.id.chart)).getChildCount() == 7);
		// Seven bars, one per option. The chosen option holds every counted vote, so it reads 100
		// % and the rest read 0 %.
		assertEquals("0 %\n0 %\n0 %\n0 %\n0 %\n0 %\n100 %\n", shown(open.findViewById(R.id.chart)));
		assertEquals("Yes", YPollsActivity.model.get(0).getPoll_status());
	}
}

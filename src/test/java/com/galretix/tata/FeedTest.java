/*
 * Drives the event feed screen against the test backend and checks both what the screen shows and
 * which requests the backend recorded. Each test logs in through feed(), which opens menu item 6
 * of event 96 and waits for the first page of ten posts, and then acts on the views. row() finds a
 * post in the screen's content list and scrolls the recycler to it. sent() and pageOnes() search
 * the backend's recorded request strings. pick() and the nested Photos provider together play back
 * a gallery pick, so the screen can resolve the returned content URI to a real temporary file.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galretix.models.NewsFeedModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed (menu id 6) of event 96: pages, posts, photos, likes and comments. */
public class FeedTest extends BackendTest {

	@Test
	public void feedPagesInTensScrollsOnAndRefreshes() throws Exception {
		// The first page holds exactly ten posts, matching the limit=10 the screen requests.
		ConversationActivity feed = feed("anna@example.com", "anna123");
		RecyclerView list = (RecyclerView) feed.findViewById(R.id.itemsRecyclerView);
		assertEquals(10, feed.content.size());
		// Posts arrive newest first: each post's time compares equal to or earlier than the time
		// of the one above it.
		for (int i = 1; i < 10; i++) {
			assertTrue(feed.content.get(i - 1).getFeedTime().compareTo(feed.content.get(i).getFeedTime()) >= 0);
		}
		String newest = feed.content.get(0).getFeed_status();
		// The newest status must appear in the text of its own bound row, not only in the model
		// list.
		assertTrue(shown(row(feed, newest)).contains(newest));
		assertEquals("Social Wall", ((TextView) feed.findViewById(R.id.textView1)).getText().toString());

		// Each poll scrolls another 2000 px, and the loop stops as soon as a second page has grown
		// the content list past ten.
		waitFor(() -> {
			list.scrollBy(0, 2000);
			return feed.content.size() > 10;
		});
		// After page 2 the last row is the oldest post in the fixture, which the comments test
		// below also scrolls to.
		assertEquals("Great start to the Digital Summit!", feed.content.get(feed.content.size() - 1).getFeed_status());
		// The user logged in here goes out as userid=11, and the page number is counted from 1.
		assertTrue(sent("feed_status_display.php", "userid=11", "page=2", "limit=10", "eventid=96"));
		// Page 3 comes back empty and stops the loading: no page 4 however it scrolls.
		waitFor(() -> {
			list.scrollBy(0, 2000);
			// The screen's page counter reaching 4 means page 3 has been asked for and answered.
			return feed.page == 4;
		});
		// Three more up-and-down scroll rounds give the scroll listener fresh chances to ask
		// again, with a wait that is satisfied at once after each round.
		for (int i = 0; i < 3; i++) {
			list.scrollBy(0, -300);
			list.scrollBy(0, 2000);
			waitFor(() -> true);
		}
		// None of those rounds may have produced a request for page 4.
		assertFalse(sent("feed_status_display.php", "userid=11", "page=4", "limit=10", "eventid=96"));

		// The number of page-1 requests is counted before the refresh, so the next check proves
		// the refresh sends exactly one more.
		int pageOnes = pageOnes();
		refresh(feed);
		assertEquals(pageOnes + 1, pageOnes());
		// A refresh replaces the list instead of appending to it: ten rows again, with the same
		// newest post on top.
		assertEquals(10, feed.content.size());
		assertEquals(newest, feed.content.get(0).getFeed_status());
		// One 4 px space around each row, however often the list is refreshed.
		assertEquals(4, list.getLayoutManager().getLeftDecorationWidth(row(feed, newest)));
	}

	@Test
	public void textPostAppearsOnTop() throws Exception {
		ConversationActivity feed = feed("ben@example.com", "ben123");
		// The post form sits at adapter position 0, so the list is scrolled back up before its
		// fields are used.
		header(feed);
		EditText text = (EditText) feed.findViewById(R.id.statustext);
		// Text made only of spaces, with no image, counts as an empty post and is refused with a
		// toast.
		text.setText("   ");
		feed.findViewById(R.id.postimage).performClick();
		assertEquals("Please enter status or select image to post", ShadowToast.getTextOfLatestToast().trim());

		// A picked photo and then a cancelled pick: the post goes as text.
		pick(feed, Activity.RESULT_OK);
		// The cancelled pick drops the photo chosen before it, so the preview is hidden again.
		pick(feed, Activity.RESULT_CANCELED);
		assertEquals(View.GONE, feed.findViewById(R.id.image).getVisibility());
		text.setText("Queue at the robot barista: 20 min - worth it!");
		// The counter shows the characters left: the status has 46 characters, and 140 − 46 = 94.
		assertEquals("94", ((TextView) feed.findViewById(R.id.textleft)).getText().toString());
		// No server answers: a message, and the text stays for another try.
		assertEquals("Please provide valid parameter.", toastWithoutServer(feed.findViewById(R.id.postimage)::performClick));
		// The failed attempt keeps the typed text in the field.
		assertEquals("Queue at the robot barista: 20 min - worth it!", text.getText().toString());
		feed.findViewById(R.id.postimage).performClick();
		// The second tap reaches the backend, shows the confirmation popup and empties the field.
		assertEquals("Please Note\nYour post has been received \nOK\n", popup());
		assertEquals("", text.getText().toString());
		// This user goes out as userid=12, and the status is sent as typed.
		assertTrue(sent("feed_status_update.php", "eventid=96", "status=Queue at the robot barista: 20 min - worth it!", "userid=12", "action=post"));

		refresh(feed);
		assertEquals("Queue at the robot barista: 20 min - worth it!", feed.content.get(0).getFeed_status());
		String top = shown(row(feed, feed.content.get(0).getFeed_status()));
		// A fresh post's row shows the poster's name and company, then the status, then two zero
		// counts.
		assertTrue(top, top.startsWith("Ben Okafor\nNorthwind Traders\nQueue at the robot barista: 20 min - worth it!\n0\n0\n"));
	}

	@Test
	public void photoPostShowsItsImageFullSize() throws Exception {
		ConversationActivity feed = feed("chloe@example.com", "chloe123");
		header(feed);
		// A successful pick shows the preview image above the form.
		pick(feed, Activity.RESULT_OK);
		ImageView preview = (ImageView) feed.findViewById(R.id.image);
		assertEquals(View.VISIBLE, preview.getVisibility());
		((EditText) feed.findViewById(R.id.statustext)).setText("Quinn's map, stand B12");
		feed.findViewById(R.id.postimage).performClick();
		assertEquals("Please Note\nYour post has been received \nOK\n", popup());
		// The preview is hidden once the post has been accepted.
		assertEquals(View.GONE, preview.getVisibility());

		refresh(feed);
		NewsFeedModel post = feed.content.get(0);
		// The upload keeps the caption's letters and digits only.
		assertEquals("QuinnsmapstandB12", post.getFeed_status());
		// The stored image gets a server-made name with a numeric prefix, IMG_PIC_, an 8-digit and
		// a 6-digit group, and a .jpg ending, even though the picked file is a PNG.
		assertTrue(post.getImageURL().matches(".*/uploads/\\d+_IMG_PIC_\\d{8}_\\d{6}\\.jpg"));
		View image = row(feed, post.getFeed_status()).findViewById(R.id.feedimage);
		assertEquals(View.VISIBLE, image.getVisibility());

		image.performClick();
		// Tapping the feed image starts a screen that carries the image URL in the "url" extra.
		Intent open = nextStarted(feed);
		assertEquals(post.getImageURL(), open.getStringExtra("url"));
		// The started intent is built into a real activity here, so the full-size view can be
		// checked.
		DisplayImageActivity full = Robolectric.buildActivity(DisplayImageActivity.class, open).setup().get();
		ImageView view = (ImageView) full.findViewById(R.id.imageViewFull);
		// The image loads asynchronously, so the test waits for a drawable rather than checking at
		// once.
		waitFor(() -> view.getDrawable() != null);
	}

	@Test
	public void starLikesAndUnlikesAPost() throws Exception {
		ConversationActivity feed = feed("chloe@example.com", "chloe123");
		String barista = "The expo has a robot barista.";
		View row = row(feed, barista);
		// This user already likes the post, so the star starts gold with a count of 1.
		assertStar(row, R.drawable.ic_star_gold, "1");

		// Offline: a message, and the star stays as it was.
		ConnectivityManager network = (ConnectivityManager) feed.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored; a null active network makes the
		// screen treat the device as offline.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		row.findViewById(R.id.starImage).performClick();
		assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast().trim());
		assertStar(row, R.drawable.ic_star_gold, "1");
		shadowOf(network).setActiveNetworkInfo(online);

		// The star and its count flip as soon as the star is tapped, while the request goes out
		// later; the waitFor below is what checks that request.
		row.findViewById(R.id.starImage).performClick();
		assertStar(row(feed, barista), R.drawable.ic_star_white, "0");
		waitFor(() -> sent("feed_like_update.php", "userid=13", "feedid=12", "type=feed", "action=unlike"));
		// After a refresh the state comes back from the server, which proves the unlike was
		// stored, not only drawn.
		refresh(feed);
		assertStar(row(feed, barista), R.drawable.ic_star_white, "0");

		row(feed, barista).findViewById(R.id.starImage).performClick();
		assertStar(row(feed, barista), R.drawable.ic_star_gold, "1");
		waitFor(() -> sent("feed_like_update.php", "userid=13", "feedid=12", "type=feed", "action=like"));
		refresh(feed);
		assertStar(row(feed, barista), R.drawable.ic_star_gold, "1");
	}

	@Test
	public void commentsLikesListAndCountBackOnTheFeed() throws Exception {
		ConversationActivity feed = feed("ben@example.com", "ben123");
		String summit = "Great start to the Digital Summit!";
		// Scrolls until page 2 has loaded and this post has become the last one in the list.
		waitFor(() -> {
			((RecyclerView) feed.findViewById(R.id.itemsRecyclerView)).scrollBy(0, 2000);
			return feed.content.get(feed.content.size() - 1).getFeed_status().equals(summit);
		});
		// The count is read from the feed's model before the comment screen opens, so the later
		// checks can compare against it.
		String before = feed.content.get(feed.content.size() - 1).getCommentCount();
		row(feed, summit).findViewById(R.id.commentImage).performClick();
		Intent open = nextStarted(feed);
		// The started intent is built into the comment screen by hand, with the same intent later
		// used to return its result.
		DisplayCommentActivity comments = Robolectric.buildActivity(DisplayCommentActivity.class, open).setup().get();
		ListView list = (ListView) comments.findViewById(R.id.listViewComments);
		TextView likes = (TextView) comments.findViewById(R.id.txtLikeText);
		// The comment screen has loaded once its list length equals the feed's comment count and
		// the likes line has been filled in.
		waitFor(() -> list.getAdapter().getCount() == Integer.parseInt(before) && likes.getText().toString().equals("2 people like this"));
		assertTrue(shown(list).startsWith("Chloe Martin\nAgreed, the keynote was superb.\nAnna Meyer\nSee you at the expo stand.\n"));

		comments.findViewById(R.id.btnComment).performClick();
		// Tapping send with an empty field only shows a toast.
		assertEquals("Please write comment first", ShadowToast.getTextOfLatestToast().trim());
		EditText text = (EditText) comments.findViewById(R.id.editTextComment);
		text.setText("Thanks both, see you there.");
		shadowOf(comments).setCurrentFocus(text); // the field the user typed in
		comments.findViewById(R.id.btnComment).performClick();
		// The new comment is added at the end of the list, under the commenter's name.
		waitFor(() -> list.getAdapter().getCount() == Integer.parseInt(before) + 1
				&& shown(list).endsWith("Ben Okafor\nThanks both, see you there.\n"));
		assertEquals("", text.getText().toString());
		// The field is cleared, and a points toast confirms the comment.
		assertEquals("Congratulations! You have earned 5 points", ShadowToast.getTextOfLatestToast().trim());

		likes.performClick();
		// Tapping the likes line opens the list of people who liked the post.
		DisplayLikesActivity likers = follow(comments);
		ListView names = (ListView) likers.findViewById(R.id.listViewLikes);
		waitFor(() -> names.getAdapter().getCount() == 2);
		// The replace collapses empty lines in the rendered rows, so only the two names are
		// compared.
		assertEquals("Anna Meyer\nChloe Martin\n", shown(names).replace("\n\n", "\n"));

		comments.findViewById(R.id.image2).performClick();
		// The like button on the comment screen changes the likes line at once, and the request
		// follows.
		assertEquals("You and 2 people like this", likes.getText().toString());
		waitFor(() -> sent("feed_like_update.php", "feedid=1", "action=like", "type=feed", "userid=12"));
		comments.findViewById(R.id.image2).performClick();
		assertEquals("2 people like this", likes.getText().toString());
		waitFor(() -> sent("feed_like_update.php", "feedid=1", "action=unlike", "type=feed", "userid=12"));

		comments.findViewById(R.id.imageBack).performClick();
		// Going back ends the comment screen with result code 123, which is then handed to the
		// feed by hand.
		assertEquals(123, shadowOf(comments).getResultCode());
		shadowOf(feed).receiveResult(open, 123, shadowOf(comments).getResultIntent());
		// The feed raises the row's comment count by one, from the returned result, without a
		// refresh.
		assertEquals("" + (Integer.parseInt(before) + 1), ((TextView) row(feed, summit).findViewById(R.id.commentcount)).getText().toString());
	}

	@Test
	public void commentScreenStarFollowsTheLoadedLikesNotTheLastFeedTap() throws Exception {
		ConversationActivity feed = feed("ben@example.com", "ben123");
		// A like on the feed, then a post Ben does not like: the star likes it.
		row(feed, "Forecasting workshop starts at 10.").findViewById(R.id.starImage).performClick();
		// Opening a post nobody likes yet: the likes line invites a first like.
		TextView likes = likesOf(feed, "Coffee at the expo floor is excellent.", "Be the first to like this");
		((View) likes.getParent()).findViewById(R.id.image2).performClick();
		// The tap likes the post, whatever the last star tap on the feed did.
		assertEquals("You like this", likes.getText().toString());
		waitFor(() -> sent("feed_like_update.php", "feedid=4", "action=like", "type=feed", "userid=12"));
		((View) likes.getParent()).findViewById(R.id.image2).performClick();

		// An unlike on the feed, then a post Ben likes with Chloe: the star unlikes it.
		row(feed, "Forecasting workshop starts at 10.").findViewById(R.id.starImage).performClick();
		// A post this user already likes together with one other person.
		likes = likesOf(feed, "Day one done. See you tomorrow!", "You and 1 people like this");
		((View) likes.getParent()).findViewById(R.id.image2).performClick();
		// Here the same button unlikes, leaving only the other person's like.
		assertEquals("1 people like this", likes.getText().toString());
		waitFor(() -> sent("feed_like_update.php", "feedid=7", "action=unlike", "type=feed", "userid=12"));
		((View) likes.getParent()).findViewById(R.id.image2).performClick();
	}

	@Test
	public void oneDayEventCommentsShowInItsBlue() {
		openMenu("anna@example.com", "anna123", "3"); // the event's own colours, text #212121
		ConversationActivity feed = Robolectric.setupActivity(ConversationActivity.class);
		// This event's feed holds a single post.
		waitFor(() -> feed.content.size() == 1);
		// The comment list is reached through the root view of the screen that holds the likes
		// line.
		ListView list = (ListView) likesOf(feed, "Thanks everyone for a great meet.", "You like this").getRootView().findViewById(R.id.listViewComments);
		waitFor(() -> list.getChildCount() == 1);
		TextView comment = (TextView) list.getChildAt(0).findViewById(R.id.txtCommentText);
		assertEquals("Thank you all for coming.", comment.getText().toString());
		// The comment text takes this event's own blue and not the default text colour.
		assertEquals(Color.parseColor("#002d63"), comment.getCurrentTextColor());
	}

	/** Opens the comments of the post and waits for its likes line to read as given. */
	static TextView likesOf(ConversationActivity feed, String status, String line) {
		// follow() gives the comment screen that this tap started.
		row(feed, status).findViewById(R.id.commentImage).performClick();
		DisplayCommentActivity comments = follow(feed);
		TextView likes = (TextView) comments.findViewById(R.id.txtLikeText);
		// The wait also requires a click listener on the like button, so callers never tap it
		// before it is wired.
		waitFor(() -> likes.getText().toString().equals(line) && comments.findViewById(R.id.image2).hasOnClickListeners());
		return likes;
	}

	/**
	 * Checks the star through the resource id its drawable was created from, together with the
	 * count text beside it.
	 */
	static void assertStar(View row, int drawable, String count) {
		ImageView star = (ImageView) row.findViewById(R.id.starImage);
		assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertEquals(count, ((TextView) row.findViewById(R.id.starcount)).getText().toString());
	}

	/**
	 * Opens menu item 6 of event 96 after logging in. The other tests rely on the content list
	 * holding ten posts when this returns.
	 */
	static ConversationActivity feed(String email, String password) {
		ConversationActivity feed = openItem(openMenu(email, password, "96"), "6");
		waitFor(() -> feed.content.size() == 10);
		return feed;
	}

	/** Whether the backend received a request for the path with these params among others. */
	static boolean sent(String path, String... params) {
		for (String r : backend.requests()) {
			if (r.startsWith("/api3/" + path + "?{") && List.of(r.substring(r.indexOf('{') + 1, r.length() - 1).split(", ")).containsAll(List.of(params))) return true;
		}
		return false;
	}

	/**
	 * Compares whole strings, so only page-1 requests whose parameters are rendered in exactly
	 * this order are counted.
	 */
	static int pageOnes() {
		int n = 0;
		for (String r : backend.requests()) if (r.equals("/api3/feed_status_display.php?{userid=11, page=1, limit=10, eventid=96}")) n++;
		return n;
	}

	/** The text of the popup the screen shows last. */
	static String popup() {
		// Waits for a dialog whose text starts with "Please Note", so an older dialog is not read
		// by mistake.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Please Note"));
		return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Scrolls the feed to the post and returns its row. */
	static View row(ConversationActivity feed, String status) {
		RecyclerView list = (RecyclerView) feed.findViewById(R.id.itemsRecyclerView);
		int i = 0;
		while (!feed.content.get(i).getFeed_status().equals(status)) i++;
		// Adapter position 0 holds the post form, so each post sits one position below its index
		// in the content list.
		int position = i + 1;
		list.scrollToPosition(position);
		// Scrolling only schedules the layout, so the test waits until a view holder is bound at
		// that position.
		waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Scrolls the feed back to its post form. */
	static void header(ConversationActivity feed) {
		((RecyclerView) feed.findViewById(R.id.itemsRecyclerView)).scrollToPosition(0);
		// The photo button exists only once the form row at position 0 is bound.
		waitFor(() -> feed.findViewById(R.id.selectphoto) != null);
	}

	/** Pulls the list down: the gesture ends in the screen's refresh listener. */
	static void refresh(ConversationActivity feed) throws Exception {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.findViewById(R.id.swipeRefreshLayout);
		// setRefreshing(true) does not call the listener, so the listener is read from
		// SwipeRefreshLayout's private field and called directly, the way a pull gesture would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// The screen turns refreshing off when its reload has finished, so later checks see the
		// new list.
		waitFor(() -> !swipe.isRefreshing());
	}

	/** Taps the photo button and plays the picker's answer: a 64x48 photo, or a cancel. */
	static void pick(ConversationActivity feed, int result) throws Exception {
		feed.findViewById(R.id.selectphoto).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(feed).getNextStartedActivityForResult();
		// The photo button must ask for a pick intent; the test then plays back the picker's
		// answer itself.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = File.createTempFile("picked", ".png");
		// A solid 64x48 image saved as a real PNG, so the screen can decode the file it resolves.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF2E7D32);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Photos.path = photo.getPath();
		// Registers Photos under the "media" authority, so the returned MediaStore images URI is
		// answered by this provider.
		Robolectric.buildContentProvider(Photos.class).create("media");
		shadowOf(feed).receiveResult(pick.intent, result, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
	}

	/** The media provider the picker's answer points into, as the host gives it: one row with the file's path. */
	public static class Photos extends ContentProvider {
		/**
		 * Static so that the instance Robolectric creates reads the file written by the test.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Files.FileColumns.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

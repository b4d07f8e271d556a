/*
 * Shows the comments and likes of one feed item and lets the user add a comment and toggle a like.
 * onCreate colours the screen, reads "feedid" and "position" from the launching intent, and starts
 * one AsyncTask that loads comments and one that loads likes. The comment task appends to the list
 * the adapter shows. The likes task fills likeUserId, sets the like text and star, and only then
 * attaches the star's click handler, which updates the text at once and posts "like" or "unlike"
 * through Volley. Posting a comment runs AddCommentAsynch, which counts successes in commentcount;
 * onBackPressed returns that count with the position under result code 123.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.galretix.adapters.CommentAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.CommentModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.ServerAPI;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayCommentActivity extends Activity {

	private Context context;
	private CommentAdapter adapter;
	/**
	 * rowItems is the list bound to the comment adapter; both the load and add tasks append to it
	 * in onPostExecute.
	 */
	private ArrayList<CommentModel> rowItems, rowItemsLike;
	ListView listComment;
	private ImageView image2;
	EditText editTextComment;
	TextView txtLikeText;
	Button btnComment;
	String feedid;
	/**
	 * commentcount is raised once per successful comment post and returned as the "count" extra;
	 * position comes from the intent (1 when absent) and is returned unchanged.
	 */
	int count = 0, commentcount = 0,position;
	/**
	 * User ids of everyone who liked the item, filled by the likes task; contains(userid) decides
	 * the "You" wording and the starting star.
	 */
	ArrayList<String> likeUserId;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	/**
	 * Being static, this value is shared by all instances and carries over into the next launch of
	 * this screen. The star click reads it to choose between sending "like" and "unlike". The
	 * likes load sets it to whether the current user is among the likers.
	 */
	static Boolean starFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments_dialog);
		context = this;
		System.out.println("DisplayComment");
		StaticData.SetUpDrawer(context, this);
		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);

		topBarLy.setBackgroundColor(Color
				.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color
				.parseColor(StaticData.header_color));

		ImageView imageBack, mainMenu, eventLogo;
		imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		image2 = (ImageView) findViewById(R.id.image2);
		listComment = (ListView) findViewById(R.id.listViewComments);
		txtLikeText = (TextView) findViewById(R.id.txtLikeText);
		editTextComment = (EditText) findViewById(R.id.editTextComment);
		btnComment = (Button) findViewById(R.id.btnComment);

		txtLikeText.setTextColor(Color
				.parseColor(StaticData.text_color));
		editTextComment.setTextColor(Color
				.parseColor(StaticData.text_color));
		editTextComment.setHintTextColor(Color
				.parseColor(StaticData.text_color));

		editTextComment.setBackgroundDrawable(StaticData
				.returnSuareBackground());
		btnComment
				.setTextColor(Color
						.parseColor(StaticData.button_textcolor));
		btnComment.setBackgroundDrawable(StaticData
				.returnButtonBack());
		// Placeholder text that stays if the likes load does not report success.
		txtLikeText.setText("Be the first to like this");
		txtLikeText.setVisibility(View.VISIBLE);
		image2.setVisibility(View.VISIBLE);

		feedid = getIntent().getStringExtra("feedid");
		position = getIntent().getIntExtra("position", 1);
		rowItems = new ArrayList<CommentModel>();
		rowItemsLike = new ArrayList<CommentModel>();
		likeUserId = new ArrayList<String>();
		adapter = new CommentAdapter(context, rowItems);
		listComment.setAdapter(adapter);

		// Tapping the like text opens DisplayLikesActivity for the same feedid.
		txtLikeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, DisplayLikesActivity.class);
				intent.putExtra("feedid", feedid);
				startActivity(intent);
			}
		});

		// Each task shows and dismisses its own progress dialog.
		new DisplayCommentAsynch().execute();
		new DisplayLikesAsynch().execute();

		btnComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetworkCheck
						.getConnectivityStatusString(DisplayCommentActivity.this)) {
					// Only an exactly empty string is rejected; text made only of spaces is still
					// sent.
					if (editTextComment.getText().toString().equals("")) {
						Toast.makeText(context,
								"Please write comment first   ", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The button stays disabled until AddCommentAsynch's onPostExecute
						// re-enables it, so a second post cannot start while one is pending.
						btnComment.setEnabled(false);
						new AddCommentAsynch().execute();
					}
				} else {
					Toast.makeText(context,
							"Please check your Internet Connection and try again    ",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	class DisplayCommentAsynch extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		ProgressBar pBar;
		String error;
		/**
		 * Read once when the task is constructed, on the UI thread, before execute runs.
		 */
		String userid = StaticData.readUsingSharedPreference(
				DisplayCommentActivity.this, "userid");
		boolean flag = false;
		ArrayList<CommentModel> rows = new ArrayList<CommentModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServerAPI api = new ServerAPI(DisplayCommentActivity.this);

			String imageUrl = "";
			String commentId = "";
			String name = "";
			String comment = "";
			String time = "";
			// A null response leaves flag false, so nothing is added; a parse failure partway
			// through leaves flag true, so rows parsed before it are still shown.
			JSONObject jsonObject = api.DisplayComment(userid, feedid);

			try {
				if (jsonObject != null) {
					if (jsonObject.getString("success").equals("true")) {
						flag = true;
						JSONArray jArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp = jArray.getJSONObject(i);
							if (temp != null) {
								commentId = temp.getString("social_comment_id");
								name = temp.getString("social_comment_user_name");
								comment = temp.getString("social_comment");
								time = temp.getString("social_comment_time");

								// Rows wait in rows and join the list in onPostExecute, on the UI
								// thread. Comments loaded here get an empty image URL.
								rows.add(new CommentModel(commentId,
										imageUrl, name, comment, time,""));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Rows are added only in this UI-thread step; the list bound to the adapter is not
			// touched from the background thread.
			if (flag) {
				rowItems.addAll(rows);
				adapter.notifyDataSetChanged();
			}

		}

	}

	class DisplayLikesAsynch extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		ProgressBar pBar;
		String error;
		String userid = StaticData.readUsingSharedPreference(
				DisplayCommentActivity.this, "userid");
		boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServerAPI api = new ServerAPI(DisplayCommentActivity.this);

			JSONObject jsonObject = api.DisplayLikes(userid, feedid);

			try {
				if (jsonObject != null) {
					String imageUrl = "";
					String likeId = "";
					String name = "";
					String likeuserid = "";
					if (jsonObject.getString("success").equals("true")) {
						flag = true;
						JSONArray jArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp = jArray.getJSONObject(i);
							if (temp != null) {
								name = temp
										.getString("social_like_user_name");
								likeId = temp.getString("social_like_id");
								likeuserid = temp
										.getString("social_like_user_id");
								// Each liker is recorded twice: the id here for the contains
								// checks, and a CommentModel with blank comment and time in
								// rowItemsLike.
								likeUserId.add(likeuserid);

								rowItemsLike.add(new CommentModel(likeId,
										imageUrl, name, "", "", likeuserid));
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();

			if (flag) {
				starFlag = likeUserId.contains(userid);
				// Example: likers [A, B, current user] gives size 3, the text "You and 2 people
				// like this", a gold star and count 2. Likers [A, B] give "2 people like this" and
				// count 2.
				if (likeUserId.size() != 0) {
					// count ends up as the number of likers other than the current user
					count = likeUserId.size();
					image2.setVisibility(View.VISIBLE);
					txtLikeText.setVisibility(View.VISIBLE);
					if (likeUserId.size() == 1) {
						System.out.println("c2: " + count);
						// A single liker who is the current user leaves count at 0, so a later
						// unlike shows "Be the first to like this".
						if (likeUserId.contains(userid)) {
							System.out.println("c: " + count);
							txtLikeText.setText("You like this");
							count--;
							image2.setImageBitmap(null);
							image2.setBackgroundResource(R.drawable.ic_star_gold_small);
							starFlag = true;
						} else {
							txtLikeText.setText("1 person likes this");
						}
					} else {
						if (likeUserId.contains(userid)) {
							txtLikeText.setText("You and "
									+ (likeUserId.size() - 1) + " people like this");
							count--;
							System.out.println("c3: " + count);
							image2.setImageBitmap(null);
							image2.setBackgroundResource(R.drawable.ic_star_gold_small);
						} else {
							System.out.println("c4: " + count);
							txtLikeText.setText(likeUserId.size()
									+ " people like this");

						}
					}
				} else {
					txtLikeText.setVisibility(View.VISIBLE);
					txtLikeText.setText("Be the first to like this");
				}
			}

			// Attached only once the likes load ends, so taps before that do nothing. It is
			// attached even when the load failed, and then count stays 0.
			image2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Unlike path. Because count never includes the current user, toggling does
					// not change it. With count 2 the text becomes "2 people like this"; with 0 it
					// becomes "Be the first to like this".
					if (starFlag) {
						starFlag = false;
						image2.setImageBitmap(null);
						image2.setBackgroundResource(R.drawable.ic_star_grey_small);
						if (count <= 0) {
							txtLikeText.setText("Be the first to like this");
						} else {
							txtLikeText.setText(count + " people like this");
						}
						RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
						Map<String, String> params = new HashMap<String, String>();
						// The feed id is read again from the intent extras, the same value held in
						// feedid.
						params.put("feedid", getIntent().getExtras().getString(
								"feedid"));
						params.put("userid", StaticData
								.readUsingSharedPreference(context, "userid"));

						params.put("type", "feed");
						params.put("action", "unlike");
						System.out.println("Userid "
								+ StaticData.readUsingSharedPreference(context,
										"userid"));

						CustomRequest jsCustomRequest = new CustomRequest(
								Method.POST, URLS.Site + URLS.feedLikeUpdate,
								params, createMyReqSuccessListener(),
								createMyReqErrorListener());
						System.out.println("About URL " + jsCustomRequest);
						queue.add(jsCustomRequest);

					} else {
						// Like path: the gold star and "You like this" or "You and N people like
						// this" are shown before the server replies.
						starFlag = true;
						image2.setImageBitmap(null);
						image2.setBackgroundResource(R.drawable.ic_star_gold_small);
						if (count <= 0) {
							txtLikeText.setText("You like this");

						} else {
							txtLikeText.setText("You and " + count
									+ " people like this");
						}
						RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
						Map<String, String> params = new HashMap<String, String>();
						params.put("feedid", getIntent().getExtras().getString(
								"feedid"));
						params.put("userid", StaticData
								.readUsingSharedPreference(context, "userid"));

						params.put("type", "feed");
						params.put("action", "like");
						System.out.println("Userid "
								+ StaticData.readUsingSharedPreference(context,
										"userid"));

						CustomRequest jsCustomRequest = new CustomRequest(
								Method.POST, URLS.Site + URLS.feedLikeUpdate,
								params, createMyReqSuccessListener(),
								createMyReqErrorListener());
						System.out.println("About URL " + jsCustomRequest);
						queue.add(jsCustomRequest);
					}
				}
			});

		}

	}

	/**
	 * Posts the text currently in editTextComment for this feed and appends the comment rows the
	 * server returns.
	 */
	class AddCommentAsynch extends AsyncTask<Void, Void, Void> {
		String error, mymsg;
		String userid = StaticData.readUsingSharedPreference(
				DisplayCommentActivity.this, "userid");
		boolean flag = false;
		ArrayList<CommentModel> rows = new ArrayList<CommentModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServerAPI api = new ServerAPI(DisplayCommentActivity.this);
			String imageUrl = "";
			String commentId = "";
			String name = "";
			String comment = "";
			String time = "";
			JSONObject jsonObject = api.AddComment(userid, feedid, editTextComment.getText()
					.toString());

			try {
				if (jsonObject != null) {
					System.out.println("myres: " + jsonObject);
					if (jsonObject.getString("success").equals("true")) {

						JSONArray jArray1 = jsonObject.getJSONArray("data");

						// mymsg starts as a fixed sentence that onPostExecute suppresses; only a
						// "message" key on the first data element replaces it and produces a
						// toast. An empty data array throws here, so flag stays false and
						// commentcount is not raised.
						mymsg = "You have already been rewarded for this action";
						if (jArray1.getJSONObject(0).has("message")) {
							mymsg = jArray1.getJSONObject(0).getString(
									"message");
						}

						// Raised once per successful post, however many rows the response holds.
						commentcount++;
						flag = true;
						JSONArray jArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp = jArray.getJSONObject(i);
							if (temp != null) {

								imageUrl = temp
										.getString("social_comment_user_image");
								name = temp
										.getString("social_comment_user_name");
								comment = temp.getString("social_comment");
								time = temp.getString("social_comment_time");
								commentId = temp.getString("social_comment_id");

								rows.add(new CommentModel(commentId,
										imageUrl, name, comment, time,""));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A toast appears only for a server message that differs from the default sentence.
			if(mymsg != null && !mymsg.equals("You have already been rewarded for this action"))
				Toast.makeText(getApplicationContext(), mymsg + "  ", Toast.LENGTH_LONG)
				.show();
			btnComment.setEnabled(true);
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden after every attempt, whether or not the post succeeded.
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// The input is cleared only on success, so after a failure the text stays for another
			// try.
			if (flag) {
				rowItems.addAll(rows);
				adapter.notifyDataSetChanged();
				editTextComment.setText("");
			}

		}

	}

	@Override
	public void onBackPressed() {
		// The result carries "count" (comments added on this visit) and "position", so the
		// launching screen can update that item.
		Intent intent = new Intent();
		intent.putExtra("count", commentcount);
		intent.putExtra("position", position);
		setResult(123, intent);
		finish();
	}

	/**
	 * Only logs the reply; the star and text were already updated before the request was sent.
	 */
	private Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());

			};
		};
	}

	/**
	 * Shows the connection toast but leaves the star, the text and starFlag at their new values.
	 */
	private ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context,
						"Please check your Internet Connection and try again   "
						, Toast.LENGTH_SHORT).show();
			}
		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Same OneSignal and notification refresh as the other screens; onPause makes the matching
		// OneSignal call.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}

}

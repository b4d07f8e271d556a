/*
 * Lists the users who liked one feed post. onCreate sets up the shared drawer, colours and
 * buttons, then binds an empty rowItems list to a CommentAdapter and starts DisplayLikesAsynch.
 * The task shows a progress dialog and asks ServerAPI.DisplayLikes for the stored user id and the
 * "feedid" extra. Each returned entry is appended to that same list. Back on the UI thread the
 * dialog is closed and the adapter is told to redraw when the reply reported success.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretix.adapters.CommentAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.CommentModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.ServerAPI;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the names of the users who liked the feed post given in the "feedid" extra.
 */
public class DisplayLikesActivity extends Activity {

	private Context context;
	private CommentAdapter adapter;
	private ArrayList<CommentModel> rowItems;
	ListView listLikes;
	TextView TextView1;
	String feedid;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.likes_activity);
		context = this;
		System.out.println("DisplayLikes");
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

		TextView1 = (TextView) findViewById(R.id.textView1);
		TextView1.setTextColor(Color.parseColor(StaticData.text_color));
		TextView1.setText("Likes");

		listLikes = (ListView) findViewById(R.id.listViewLikes);

		feedid = getIntent().getStringExtra("feedid");
		// The list is shared by reference with the adapter; the background task appends to it and
		// the adapter sees the rows after notifyDataSetChanged.
		rowItems = new ArrayList<CommentModel>();
		adapter = new CommentAdapter(context, rowItems);
		listLikes.setAdapter(adapter);

		// The task starts only after the adapter is set on the list, because it fills the
		// adapter's list.
		new DisplayLikesAsynch().execute();
	}

	class DisplayLikesAsynch extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		ProgressBar pBar;
		/**
		 * This is read when the task object is built on the UI thread; a user id that was never
		 * stored reads as "0".
		 */
		String userid = StaticData.readUsingSharedPreference(
				DisplayLikesActivity.this, "userid");
		/**
		 * This stays false for a null reply or one whose "success" is not "true", so onPostExecute
		 * then leaves the list empty.
		 */
		boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown before the request and dismissed in onPostExecute whatever the
			// outcome.
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServerAPI api = new ServerAPI(DisplayLikesActivity.this);

			JSONObject jsonObject = api.DisplayLikes(userid, feedid);

			try {
				if (jsonObject != null) {
					if (jsonObject.getString("success").equals("true")) {
						flag = true;
						JSONArray jArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp = jArray.getJSONObject(i);
							// Only the like id, the user's name and the user id are kept; the
							// image url is left empty as well.
							rowItems.add(new CommentModel(temp
									.getString("social_like_id"), "", temp
									.getString("social_like_user_name"), "", "", temp
									.getString("social_like_user_id")));
						}
					}
				}
			} catch (Exception e) {
				// A bad entry stops the loop, but earlier rows stay and flag is already true. For
				// example, if the third of five entries lacks a key, two names are shown.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The task touches the views only here, on the UI thread.
			if (flag) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}

}

/*
 * Shows the current event's notifications in a list. onCreate colours the bars from StaticData,
 * wires the navigation icons and binds an adapter to the empty rowItems list. If a connection
 * exists, it then posts eventid and userid from shared preferences to the notification endpoint
 * while a progress dialog shows. The success listener appends one NotificationModel per returned
 * row to that same list and refreshes the adapter, and both listeners dismiss the dialog. Tapping
 * a row shows its text in a popup, while onResume and onPause pair OneSignal's resume and pause
 * calls.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.android.volley.VolleyError;
import com.galretix.adapters.NotificationAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.NotificationModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends Activity {
	private Context context;
	/**
	 * Shared with the adapter and filled only by the success listener, so the list is empty until
	 * the response arrives.
	 */
	ArrayList<NotificationModel> rowItems;
	ListView listNotification;

	NotificationAdapter adapter;

	ImageView notiBtn;
	Dialog dialog;
	ProgressBar pBar;
	TextView headingTv;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_activity);

		context = this;
		rowItems = new ArrayList<NotificationModel>();
		listNotification = (ListView) findViewById(R.id.listViewNotification);
		

		notiBtn = (ImageView) findViewById(R.id.imageNotification);
		notiBtn.setVisibility(View.INVISIBLE);
		topBarLy = (RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		
		
		headingTv = (TextView) findViewById(R.id.textView1);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		headingTv.setText("Notifications");


		StaticData.SetUpDrawer(context, NotificationActivity.this);

		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		// Bound before the request is sent, so the success listener only has to append to rowItems
		// and call notifyDataSetChanged.
		adapter = new NotificationAdapter(context, rowItems);
		listNotification.setAdapter(adapter);

		listNotification
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is used directly as an index into rowItems.
						StaticData.showPopUp(context, "Notification",
								rowItems.get(position).getNotificationText(),
								"OK");
					}
				});

		// The dialog is created only on this branch. With no connection no request is queued,
		// neither listener runs and dialog stays null.
		if (NetworkCheck.getConnectivityStatusString(context)) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();

			
			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

			Map<String, String> params = new HashMap<String, String>();

			// Both values come from shared preferences and travel as the POST parameters eventid
			// and userid.
			params.put("eventid",
					StaticData
							.readUsingSharedPreference(context, "eventid"));
			params.put("userid",
					StaticData.readUsingSharedPreference(context, "userid"));

			CustomRequest jsCustomRequest = new CustomRequest(Method.POST,
					URLS.Site + URLS.GetNotification, params,
					createMyReqSuccessListener(), createMyReqErrorListener());

			System.out.println("Notification URL " + jsCustomRequest);

			queue.add(jsCustomRequest);
		} else {
			Toast.makeText(context,
					"Please check your Internet Connection and try again  ",
					Toast.LENGTH_SHORT).show();
		}

	}

	private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				try {

					// Only the exact string "true" fills the list. A missing key or a malformed
					// row throws, and the catch below asks the user to try again.
					if (response.getString("sucess").equals("true")) {
						JSONArray jArray = response.getJSONArray("data");

						// Rows are appended in response order. If row 3 lacks noti_id, rows 0 to 2
						// stay in the list and are still shown after the catch.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp = jArray.getJSONObject(i);
							// The middle constructor argument is always an empty string here, and
							// noti_id and noti_message fill the other two.
							rowItems.add(new NotificationModel(temp
									.getString("noti_id"), "", temp
									.getString("noti_message")));

						}
					}

				} catch (Exception e) {
					Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
				}
				 // Runs after the try whatever the outcome, so the dialog closes alike on success,
				 // on a flag other than "true" and on a parse failure.
				 dialog.dismiss();
				adapter.notifyDataSetChanged();
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				Toast.makeText(context,"Please check your Internet Connection and try again", Toast.LENGTH_SHORT).show();
				 // Only closes the dialog: rowItems stays empty and the adapter is not refreshed.
				 dialog.dismiss();
			}
		};
	}
	@Override
	protected void onResume() {
	super.onResume();
	
	// OneSignal.onResumed here is matched by OneSignal.onPaused in onPause.
	OneSignal.onResumed(); 
	StaticData.NotificationRefresh(this);
	
	}

	@Override
	protected void onPause() {
	super.onPause();
	OneSignal.onPaused();
	
	}


}

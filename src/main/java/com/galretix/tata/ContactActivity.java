/*
 * Shows the contact list for the current event. onCreate colours the header, footer and title from
 * StaticData and wires the back, menu and logo buttons. It binds an empty list to the adapter and,
 * if the network check passes, shows a progress dialog and posts the stored eventid and userid
 * through the shared Volley queue. The success listener fills that same list from the response and
 * refreshes the adapter, and both listeners dismiss the dialog. onResume and onPause forward to
 * OneSignal.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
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
import com.galretix.adapters.ContactAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.ContactModel;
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

public class ContactActivity extends Activity {

	Context context;
	/**
	 * The success listener adds to this same list object and then notifies the adapter built from
	 * it, so the list must not be replaced after onCreate.
	 */
	ArrayList<ContactModel> rowItems;
	ContactAdapter adapter;
	ListView listviewContacts;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	TextView TextView1;
	/**
	 * Created only when the network check passes; both listeners dismiss it, and they can only run
	 * for the request queued in that same branch.
	 */
	Dialog dialog;
	ProgressBar pBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity);
		context = this;
		System.out.println("Contact");
		StaticData.SetUpDrawer(context, this);

		TextView1 = (TextView) findViewById(R.id.textView1);

		TextView1.setTextColor(Color.parseColor(StaticData.text_color));
		TextView1.setText("Contact Us");
		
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

		listviewContacts = (ListView) findViewById(R.id.listViewContact);

		rowItems = new ArrayList<ContactModel>();

		adapter = new ContactAdapter(context, rowItems);
		listviewContacts.setAdapter(adapter);

		// When offline, no request is queued and no dialog is created, so the list stays empty and
		// only the toast appears.
		if (NetworkCheck.getConnectivityStatusString(context)) {

			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();

			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
			Map<String, String> params = new HashMap<String, String>();
			// Both values are read from shared preferences under the keys "eventid" and "userid"
			// and sent as POST form parameters.
			params.put("eventid",
					StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid",
					StaticData.readUsingSharedPreference(context, "userid"));

			// The URL is URLS.Site joined with URLS.GetContact; Volley calls one of the two
			// listeners built below when the request finishes.
			CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site
					+ URLS.GetContact, params, createMyReqSuccessListener(),
					createMyReqErrorListener());

			System.out.println("Contact URL " + jsCustomRequest);

			queue.add(jsCustomRequest);
		} else {
			Toast.makeText(context,
					"Please check your Internet Connection and try again   "
					, Toast.LENGTH_SHORT).show();
		}
	}

	private Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				try {

					// Only a "success" value of exactly "true" fills the list; any other value
					// leaves it empty without a message.
					if (response.getString("success").equals("true")) {
						JSONArray jArray = response.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp = jArray.getJSONObject(i);

							// Each element must carry all five contact_ keys, or getString throws,
							// the retry toast shows, and rows added before the failing element
							// stay in the list.
							rowItems.add(new ContactModel(temp
									.getString("contact_id"), temp
									.getString("contact_detail"), temp
									.getString("contact_name"), temp
									.getString("contact_email"), temp
									.getString("contact_mobile")));

						}
					}
				} catch (Exception e) {
					Toast.makeText(context, "Please try again   ", Toast.LENGTH_SHORT).show();
				}
				// Dismiss and notify run after the try block, so they happen both on success and
				// after a parse failure.
				dialog.dismiss();
				adapter.notifyDataSetChanged();

			};
		};
	}
	  /**
	   * Any Volley error, including an error status from the server, shows the same connection
	   * toast as the offline case.
	   */
	  private ErrorListener createMyReqErrorListener() {
	        return new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	                Toast.makeText(context,
	    					"Please check your Internet Connection and try again   "
	    					, Toast.LENGTH_SHORT).show();
	                dialog.dismiss();
	            }
	        };
	    }
	    
	    @Override
		protected void onResume() {
			super.onResume();
			// OneSignal is told the screen is in front and StaticData refreshes notifications each
			// time the screen resumes; onPause makes the matching OneSignal call.
			OneSignal.onResumed();
			StaticData.NotificationRefresh(this);
		}
	    @Override
		protected void onPause() {
			super.onPause();
			OneSignal.onPaused();
		}

}

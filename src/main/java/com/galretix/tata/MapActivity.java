/*
 * Builds the venue screen, colours its bars and texts from StaticData, and wires the back,
 * main-menu and event-logo buttons. When a network is connected, it posts one venue request
 * through the app-wide Volley queue. The progress dialog is shown before the request is queued,
 * and whichever listener Volley calls, success or error, dismisses it. A reply whose "success" is
 * "true" fills the name, address and map image from the first "data" object; any other reply
 * leaves them blank. Without a network, only a toast is shown and no dialog is made.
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
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.ImageLoader;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the event's venue: its name, address and map image, fetched by a POST that sends
 * "eventid" and "userid" from shared preferences.
 */
public class MapActivity extends Activity {

	Context context;
	TextView TextView1, txtVenueName, txtVenueAddress;
	ImageView imageVenueMap;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	Dialog dialog;
	ProgressBar pBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		context = this;
		System.out.println("Venue");
		StaticData.SetUpDrawer(context, this);

		TextView1 = (TextView) findViewById(R.id.textView1);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
		// StaticData.text_color and header_color must therefore hold colour strings before this
		// screen opens.
		TextView1.setTextColor(Color.parseColor(StaticData.text_color));
		TextView1.setText("Venue");

		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));

		ImageView imageBack, mainMenu, eventLogo;
		imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		txtVenueName = (TextView) findViewById(R.id.txtVenueName);
		txtVenueAddress = (TextView) findViewById(R.id.txtVenueAddress);
		imageVenueMap = (ImageView) findViewById(R.id.imageVenueMap);
		txtVenueName.setTextColor(Color.parseColor(StaticData.text_color));
		txtVenueAddress.setTextColor(Color.parseColor(StaticData.text_color));

		if (NetworkCheck.getConnectivityStatusString(context)) {

			// dialog is created only in this branch. The listeners that dismiss it are also
			// created only here, once the request is built, so they never see it null.
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();

			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
			Map<String, String> params = new HashMap<String, String>();
			// Both ids are read from shared preferences; "userid" is the key that the sign-in
			// screen stores.
			params.put("eventid",
					StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid",
					StaticData.readUsingSharedPreference(context, "userid"));

			// POST, so that CustomRequest.getParams supplies eventid and userid as the form body.
			// Each listener is built fresh for this one request.
			CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site
					+ URLS.Venue, params, createMyReqSuccessListener(),
					createMyReqErrorListener());

			System.out.println("Venue URL " + jsCustomRequest);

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
					// "success" is compared as text. "data" must be an array whose element 0
					// carries venue_name, venue_address and venue_map; otherwise a getter throws
					// and the catch leaves the remaining fields unchanged.
					if (response.getString("success").equals("true")) {
						JSONObject temp = response.getJSONArray("data").getJSONObject(0);
						txtVenueName.setText(temp.getString("venue_name"));
						txtVenueAddress.setText(temp.getString("venue_address"));
						// The venue_map value is used as an image URL and loaded in the background
						// into imageVenueMap.
						new ImageLoader(context).DisplayImage(temp.getString("venue_map"),
								imageVenueMap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Dismissed after the try block, so the dialog closes even when the reply is
				// malformed.
				dialog.dismiss();
			}
		};
	}

	private ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley also calls this when CustomRequest cannot parse the body as JSON. A
				// malformed reply therefore shows the same connection toast as a network failure.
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
		// Paired with OneSignal.onPaused in onPause. StaticData.NotificationRefresh runs each time
		// the screen returns to the front.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}

}

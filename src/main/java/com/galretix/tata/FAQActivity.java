/*
 * Shows the FAQ entries for the event id and user id stored in shared preferences, fetched by one
 * POST request sent from onCreate. The header, bottom bar and heading take their colours from
 * StaticData, and the title is the menu entry at StaticData.pos. On success the response's data
 * array becomes FAQModel rows that the adapter shows. A flag other than true shows the server's
 * error text in a toast instead.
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
import com.android.volley.VolleyError;
import com.galretix.adapters.FAQAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.FAQModel;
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

public class FAQActivity extends Activity {

	Context context;
	ProgressBar pBar;
	Dialog dialog;
	
	ListView listFAQ;
	LinearLayout Bottom_bar;
	RelativeLayout topBarLy;

	TextView headingTv;
	ArrayList<FAQModel> rowItems;
	FAQAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_activity);

		context = this;
		System.out.println("FAQActivity");

		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
		
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		// StaticData.header_color and text_color must hold valid colours before this activity
		// starts.
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		
		headingTv = (TextView) findViewById(R.id.textView1);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		// StaticData.pos must be a valid index into menuArrList. The empty-string prefix turns the
		// entry into text.
		headingTv.setText("" + StaticData.menuArrList.get(StaticData.pos));

		StaticData.SetUpDrawer(context, this);

		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		
		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		
		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

			
		listFAQ = (ListView) findViewById(R.id.listViewFAQ);

		rowItems = new ArrayList<FAQModel>();
		adapter = new FAQAdapter(context, rowItems);
		listFAQ.setAdapter(adapter);
		
		// Without a connection nothing is requested and no message is shown. The list stays empty
		// and dialog stays null.
		if (NetworkCheck.getConnectivityStatusString(context)) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		dialog.show();
		
		RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

		Map<String, String> params = new HashMap<String, String>();
		params.put("eventid",
				StaticData.readUsingSharedPreference(context, "eventid"));
		params.put("userid",
				StaticData.readUsingSharedPreference(context, "userid"));

		// Both ids are read again from shared preferences at request time, so they reflect the
		// values last stored there.
		CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site+URLS.GetFaq, params, createMyReqSuccessListener(), createMyReqErrorListener());
		System.out.println("FAQ URL " + jsCustomRequest);
		queue.add(jsCustomRequest);
		}
	}

	final private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				try {

					// Any value other than a case-insensitive "true" takes the else branch, which
					// shows the response's own error text.
					if (response.getString("sucess").equalsIgnoreCase("true")) {
						
						JSONArray jArray = response.getJSONArray("data");

						for (int i = 0; i < jArray.length(); i++) {

							JSONObject temp = jArray.getJSONObject(i);

							rowItems.add(new FAQModel(temp.getString("faq_id"),
									temp.getString("faq_question"), temp
											.getString("faq_answer")));

						}
					} else {
						Toast.makeText(context, response.getString("error"),
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					// A missing key or a bad entry lands here. Rows added before the failure
					// remain and are still shown.
					Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
				}

				// Reached after the success branch, the error branch and the catch block alike, so
				// the dialog always closes and the list refreshes.
				dialog.dismiss();
				adapter.notifyDataSetChanged();
			}

		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request leaves the list empty; nothing retries it.
				Toast.makeText(context, "Please check your Internet Connection",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();

			}
		};

	}

	@Override
	protected void onResume() {
		super.onResume();
		OneSignal.onResumed();
		// Runs on every return to the foreground, unlike the FAQ request, which is sent only once
		// from onCreate.
		StaticData.NotificationRefresh(this);

	}
	@Override
    protected void onPause() {
        super.onPause();
        OneSignal.onPaused();
        
    }

}

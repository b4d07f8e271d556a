/*
 * Shows the current event's documents as a list and opens a tapped one in MyKitDetailsActivity,
 * passing its title and URL. onCreate binds MyKitAdapter to the still-empty rowItems, then, if
 * online, shows a progress dialog and posts the event and user ids to the GetDocuments endpoint.
 * The success listener appends one MyKitModel per "data" entry and refreshes the adapter. Both
 * listeners close the dialog, which is only created on the online path.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.MyKitAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.MyKitModel;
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

public class MyKitActivity extends Activity {

	private ListView listMyKit;
	private MyKitAdapter adapter;
	/**
	 * The adapter is built on this same list, so appending to it and calling notifyDataSetChanged
	 * is enough to show new rows.
	 */
	private ArrayList<MyKitModel> rowItems;
	Dialog dialog;
	ProgressBar pBar;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mykit_activity);
		System.out.println("MyKit");
		listMyKit = (ListView) findViewById(R.id.listViewMyKit);
		rowItems = new ArrayList<MyKitModel>();
		context = this;
		
		StaticData.SetUpDrawer(context, MyKitActivity.this);
		
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		
		ImageView menuHome = (ImageView) findViewById(R.id.imageTopbarLogo);
		menuHome.setOnClickListener(new MainMenuClickListener(context));
		
		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		
		// Bound before the request, so the list shows empty until the response arrives.
		adapter = new MyKitAdapter(context, rowItems);
		listMyKit.setAdapter(adapter);
		
		listMyKit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(context,MyKitDetailsActivity.class);
				// The extras are read from the tapped row at tap time, so positions must line up
				// with rowItems.
				i.putExtra("title", rowItems.get(position).getDocument_name());
				i.putExtra("url", rowItems.get(position).getDocument_url());
				startActivity(i);
			}
		});
		
		// Offline, only a toast appears, no dialog is created and the list stays empty.
		if (NetworkCheck.getConnectivityStatusString(context)) {
			
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();

			RequestQueue requestMyKit = MyApp.volleySingleton.getRequestQueue();

			Map<String, String> params = new HashMap<String, String>();
			params.put("eventid",StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));

			CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site
					+ URLS.GetDocuments, params, createMyReqSuccessListener(),
					createMyReqErrorListener());
			System.out.println("My kit URL " + jsCustomRequest);
			requestMyKit.add(jsCustomRequest);
			
		} else {
			Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_SHORT)
							.show();
		}
	}
		
	// This is Volley Listener
	private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				System.out.println(response.toString());
				try {

					// The key is read as spelled, "sucess". Any value but "true" adds nothing, but
					// the dialog still closes below.
					if (response.getString("sucess").equals("true")) {

						JSONArray jArray = response.getJSONArray("data");
					
						for (int i = 0; i < jArray.length(); i++) {

							JSONObject temp = jArray.getJSONObject(i);
							// Each entry needs all five keys. A missing key throws, the catch
							// prints it, and the entries already added are still shown by the
							// refresh that follows.
							rowItems.add(new MyKitModel(temp.getString("document_id"), temp.getString("document_title"),temp.getString("document_url"),temp.getString("document_image_url"), temp.getString("session_id")));
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed after the try/catch so the refresh and dismissal run whether parsing
				// succeeded or failed.
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		};
	}

	// Volley Error
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context,"Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
				// A failed request closes the dialog and leaves the list empty.
				dialog.dismiss();
			}
		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with OneSignal.onPaused in onPause.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(MyKitActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
	
}

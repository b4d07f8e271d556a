/*
 * Shows the current event's attendees and filters them as the user types. onCreate themes the bars
 * and binds an AttendeeAdapter to the empty rowItems list. When a connection is reported, it shows
 * a progress dialog and queues a POST with the stored event and user ids. The success listener
 * fills rowItems from the response's data array and notifies the adapter, and both listeners
 * dismiss the dialog. The search watcher builds a filtered copy of rowItems on each change and
 * attaches a new adapter over it.
 */
package com.galretix.tata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.AttendeeAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.AttendeeModel;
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

public class AttendeeActivity extends Activity {
	Context context;
	ListView listAttendee;
	/**
	 * Holds every attendee from the response. The search only reads it, so emptying the search box
	 * shows every row again.
	 */
	ArrayList<AttendeeModel> rowItems;
	AttendeeAdapter adapter;
	ProgressBar pBar;
	Dialog dialog;
	EditText search_edittext;
	TextView headerTv;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendees_activity);
		context=this;
		headerTv=(TextView)findViewById(R.id.textView1);
		// Color.parseColor throws IllegalArgumentException unless the StaticData color strings are
		// in a form it accepts, such as "#RRGGBB".
		headerTv.setTextColor(Color.parseColor(StaticData.text_color));
		headerTv.setText(StaticData.menuArrList.get(StaticData.pos)+"");
		System.out.println("AttendeeActivity");
		topBarLy=(RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar=(LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		StaticData.SetUpDrawer(context, this);
		ImageView imageBack=(ImageView)findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		ImageView mainMenu=(ImageView)findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		ImageView eventLogo=(ImageView)findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		listAttendee=(ListView)findViewById(R.id.listViewAttendee);
		rowItems=new ArrayList<AttendeeModel>();
		search_edittext=(EditText)findViewById(R.id.SearchEdittext);
		search_edittext.setTextColor(Color.parseColor(StaticData.text_color));
		search_edittext.setHintTextColor(Color.parseColor(StaticData.text_color));
		search_edittext.setBackgroundDrawable(StaticData.returnSearchEtBackground());
		// The adapter is bound before the request goes out, so the response only has to add rows
		// and call notifyDataSetChanged.
		adapter=new AttendeeAdapter(context, rowItems);
		listAttendee.setAdapter(adapter);
		// When offline, no dialog or request is made and the list stays empty.
		if(NetworkCheck.getConnectivityStatusString(context))
		{
			dialog=new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar=(ProgressBar)dialog.findViewById(R.id.progressBar);
			dialog.show();
			RequestQueue queue=MyApp.volleySingleton.getRequestQueue();
			Map<String, String>params=new HashMap<String, String>();
			params.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
			// Posts the ids read from shared preferences to URLS.Site plus URLS.GetAttendees.
			// Volley then calls one of the two listeners below with the parsed JSON or the
			// failure.
			CustomRequest jsCustomRequest=new CustomRequest(Request.Method.POST,URLS.Site+URLS.GetAttendees,	params,createMyReqSuccessListener(),createMyReqErrorListener());
			System.out.println("Attendee URL "+jsCustomRequest);
			queue.add(jsCustomRequest);
		}
		else{
			Toast.makeText(context,"Please check your Internet Connection  and try again   ",Toast.LENGTH_SHORT).show();
		}
		search_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Reads the whole current text instead of the callback's changed range, and
				// lowercases it in the default locale so it compares against lowercased fields.
				@SuppressLint("DefaultLocale") String searchText= search_edittext.getText().toString().toLowerCase();
				ArrayList<AttendeeModel> tempRows=new ArrayList<AttendeeModel>();
				tempRows.clear();
				if(rowItems.size() > 0){
					for (int i = 0; i < rowItems.size(); i++) {
						// A row matches when its name, designation or email contains the text, and
						// the else-if chain adds it at most once; for example "ann" matches
						// "Joanna". An empty text is contained in every string, so all rows match.
						// With no rows loaded, the adapter is left unchanged.
						if(rowItems.get(i).getAttendeeName().toLowerCase().contains(searchText)){
							tempRows.add(rowItems.get(i));
						}
						else if(rowItems.get(i).getAttendeeDesignation().toLowerCase().contains(searchText)){
							tempRows.add(rowItems.get(i));
						}
						else if(rowItems.get(i).getAttendeeEmail().toLowerCase().contains(searchText)){
							tempRows.add(rowItems.get(i));
						}
					}	
					adapter = new AttendeeAdapter(context, tempRows);
					listAttendee.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
			}	
		});
	}
	private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				try{
					// equalsIgnoreCase accepts "true" in any case, and org.json's getString turns
					// a boolean true into "true". A missing "success" key throws into the catch.
					if (response.getString("success").equalsIgnoreCase("true")) {
						JSONArray  jArray=response.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp=jArray.getJSONObject(i);
							// A row missing "user_name", "user_email" or "user_company" throws,
							// keeping the rows added before it and showing the retry toast.
							rowItems.add(new AttendeeModel(temp.getString("user_name"), temp.getString("user_email"), temp.getString("user_company")));
						}
					}
					else{
						// A missing "error" key throws here and falls into the catch below, which
						// asks the user to try again.
						Toast.makeText(context, response.getString("error")
								+"  "
								, Toast.LENGTH_SHORT).show();
					}

				}catch(Exception e){
					Toast.makeText(context, "Please try again   ", Toast.LENGTH_SHORT).show();
				}
				// Runs after the try and the catch alike, so the dialog closes on every response.
				dialog.dismiss();
				adapter.notifyDataSetChanged();
			}
		};
	}
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "Please check your Internet Connection   ", Toast.LENGTH_SHORT).show();
				// The dialog exists here because this listener is only attached on the online path
				// that created it.
				dialog.dismiss();
			}
		};
	}
	


	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's resume here, and its pause in onPause, to the OneSignal SDK.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
}

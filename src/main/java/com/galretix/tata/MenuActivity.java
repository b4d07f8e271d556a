/*
 * Builds the main menu grid from the menu JSON held in EventSummaryActivity.jSonMenu and sends
 * each tap to a screen. onCreate colours the bars from StaticData and fills rowItemsMenu and
 * StaticData.menuArrList in JSON order. It then shares the rows through StaticData.rows and binds
 * MenuGridAdapter. A tap first runs CheckStatus for the item's menu id, and only its callback
 * opens an activity, shows a popup or, for id 10, posts a notes request whose success listener
 * opens the notes screen. openCamera starts a QR scan whose result comes back in onActivityResult,
 * which reports the scan and opens the scanned text as a link.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.MenuGridAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.MenuGridModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CheckStatus;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.galretix.utility.callback;
import com.onesignal.OneSignal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends Activity {
	Context context;
	GridView gridviewMenu;
	MenuGridAdapter adapterMenu;
	/**
	 * Grid positions index this list directly, so its order must match the adapter's rows.
	 */
	ArrayList<MenuGridModel> rowItemsMenu;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	/**
	 * Shared by every tap; each callback overwrites it before deciding whether to start it.
	 */
	Intent intent;

	Dialog dialog;
	ProgressBar pBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity);
		context = this;

		// Cleared so that opening this screen again rebuilds the menu names instead of appending a
		// second copy after the first.
		StaticData.menuArrList.clear();
		System.out.println("StaticData.header_color" + StaticData.header_color
				+ ":" + StaticData.drawer_color);

		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
		// Color.parseColor throws on a null or unparsable string, so header_color must already
		// hold a colour such as #1A2B3C before this screen is created.
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color
				.parseColor(StaticData.header_color));

		StaticData.SetUpDrawer(context, MenuActivity.this);

		rowItemsMenu = new ArrayList<MenuGridModel>();
		gridviewMenu = (GridView) findViewById(R.id.gridViewMenu);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		// The dialog is shown before parsing and is dismissed by the delayed task below, 4000 ms
		// after the grid gets its adapter, or at once when the menu cannot be read.
		dialog.show();

		try {
			JSONObject jSonObject = EventSummaryActivity.jSonMenu;
			System.out.println("json--: " + jSonObject);
			// A missing "menu" key throws JSONException, which goes to the catch below: the dialog
			// closes and the grid gets no adapter.
			JSONArray jArrayMenu = jSonObject.getJSONArray("menu");

			int width = getWindowManager().getDefaultDisplay().getWidth();
			int height = getWindowManager().getDefaultDisplay().getHeight();
			// The display size is stored in StaticData for other screens to read.
			StaticData.Width = width;
			StaticData.Height = height;

			// For event id 96 (compared ignoring case), an extra Registration row with empty id
			// and images is appended after the JSON rows. With 5 JSON entries it lands at position
			// 5, which equals rowItemsMenu.size() - 1 and is what the click handler tests.
			if (StaticData.readUsingSharedPreference(context, "eventid")
					.equalsIgnoreCase("96")) {
				for (int i = 0; i < jArrayMenu.length(); i++) {

					JSONObject temp = jArrayMenu.getJSONObject(i);
					// Each entry needs all five keys. A missing one throws and stops the loop, and
					// the rows already added stay in the list without being shown.
					rowItemsMenu.add(new MenuGridModel(
							temp.getString("mm_id"), temp
									.getString("mm_name"), temp
									.getString("mm_menu_image"), temp
									.getString("mm_drawer_image"), temp
									.getString("mm_status")));
					StaticData.menuArrList.add(temp.getString("mm_name"));
				}
				StaticData.menuArrList.add("Registration");
				rowItemsMenu.add(new MenuGridModel("", "Registration", "", "",
						""));
			} else {
				for (int i = 0; i < jArrayMenu.length(); i++) {

					JSONObject temp = jArrayMenu.getJSONObject(i);
					rowItemsMenu.add(new MenuGridModel(
							temp.getString("mm_id"), temp
									.getString("mm_name"), temp
									.getString("mm_menu_image"), temp
									.getString("mm_drawer_image"), temp
									.getString("mm_status")));
					StaticData.menuArrList.add(temp.getString("mm_name"));
				}
			}

			// StaticData.rows now refers to this same list object, so later changes to
			// rowItemsMenu are seen through it.
			StaticData.rows = rowItemsMenu;

			adapterMenu = new MenuGridAdapter(MenuActivity.this, rowItemsMenu);
			gridviewMenu.setAdapter(adapterMenu);
			adapterMenu.notifyDataSetChanged();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 4000);

		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
		}

		// Repeated after the menu lists are filled; the call near the top ran while
		// StaticData.menuArrList was still empty.
		StaticData.SetUpDrawer(context, MenuActivity.this);

		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView menuHome = (ImageView) findViewById(R.id.imageTopbarLogo);
		menuHome.setOnClickListener(new MainMenuClickListener(context));

		gridviewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Recorded before any status check, so it changes even when the tap ends up
				// opening nothing.
				StaticData.pos = position;
				System.out.println("mypos: " + StaticData.pos);

				// Checked before Integer.valueOf below, because the Registration row's id is the
				// empty string and would throw NumberFormatException there.
				if (StaticData.readUsingSharedPreference(context, "eventid")
						.equalsIgnoreCase("96")
						&& position == rowItemsMenu.size() - 1) {
					intent = new Intent(context, EkitArunLink.class);
					startActivity(intent);
				} else {

					final int val = Integer.valueOf(rowItemsMenu
							.get(position).getMenu_id());
					System.out.println("val: " + val);

					// CheckStatus gets the event id, user id and tapped menu id, and execute()
					// starts it. All navigation for this tap happens later inside onCallback,
					// based on the status and hit_status values it passes back.
					new CheckStatus(context, StaticData.readUsingSharedPreference(context, "eventid"), StaticData.readUsingSharedPreference(context, "userid"), new callback() {
						
						@Override
						public void onCallback(String status, String message, String alert_rating , String hit_status_alert, String hit_status_thankyoualert) {

							// Any status other than "ON" only shows the returned message, and no
							// screen opens.
							if (status.equals("ON")) {
								// Tapping any other item resets agendaClickStatus to 0, which case
								// 2 needs before it will open the agenda. Example: with the flag
								// at 1, tapping agenda does nothing; tapping item 3 and then
								// agenda opens it.
								if (!(val == 2)) {
									StaticData.agendaClickStatus = 0;
								}
	
								// An empty or "NO" alert status routes normally. Any other value
								// blocks every item except 15 (rewards) and shows
								// hit_status_thankyoualert instead.
								if (hit_status_alert.equals("") || hit_status_alert.equals("NO")) {
									// An id with no case below opens nothing.
									intent = null;
									switch (val) {
									case 2:
										if (StaticData.agendaClickStatus == 0) {
											intent = new Intent(context,
													AgendaActivity.class);
										} else {
											return;
										}
										break;
									case 3:
										 intent = new Intent(context, AttendeeActivity.class);
										break;
									case 5:
										intent = new Intent(context, QAActivity.class);
										break;
									case 10:
										
										// Notes are opened from the success listener once the request returns
										intent = null;
										
										// Offline, only a toast appears and nothing opens.
										if (NetworkCheck.getConnectivityStatusString(context)) {
											RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

											Map<String, String> params = new HashMap<String, String>();
											params.put("eventid", StaticData
													.readUsingSharedPreference(context,
															"eventid"));
											params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
											

											// Request type 1 selects the notes branch in the
											// success listener; the error listener only shows a
											// toast.
											CustomRequest jsCustomRequest = new CustomRequest(
													Method.POST, URLS.Site
															+ URLS.GetNote,
													params,
													createMyReqSuccessListener(1),
													createMyReqErrorListener());
											System.out.println("Get Note URL "+jsCustomRequest);
											queue.add(jsCustomRequest);
					
										} else {
											Toast.makeText(context,
													"Please check your Internet Connection and try again",
													Toast.LENGTH_SHORT).show();
										}
										break;
								
									case 15:
										System.out.println("hi: " + val);
										intent = new Intent(context, RewardsActivity.class);
										break;
									
			
									case 1:
										intent = new Intent(context, AboutActivity.class);
										break;
			
									case 4:
										intent = new Intent(context, FAQActivity.class);
										break;
			
									case 6:
										intent = new Intent(context, ConversationActivity.class);
										break;
			
									case 9:
										intent = new Intent(context, SpeakerGridview.class);
										break;
			
									case 13:
										intent = new Intent(context, PollQuestionsActivity.class);
										break;
			
									case 14:
										intent = new Intent(context, SponsorsActivity.class);
										break;
			
									case 8:
										System.out.println("done     Sam");
										intent = new Intent(context, AwardsCategoryActivity.class);
										break;
	
									case 7:
										intent = new Intent(context, GalleryGridView.class);
										break;
			
									case 11:
										intent = new Intent(context, Feedback.class);
										break;
			
									case 12:
										intent = new Intent(context, EkitActivity.class);
										break;
									
									case 16:
										intent = new Intent(context, QRcodeScanActivity.class);
										break;
	
									default:
										break;
									}
	
									// Skipped for id 10, whose screen opens from the response, and
									// for ids with no case.
									if (intent != null) {
										startActivity(intent);
									}
								} else {
									if (val == 15) {

										intent = new Intent(context, RewardsActivity.class);
										startActivity(intent);
									} else {
										StaticData.showPopUp(context, "Please Note", 
												 hit_status_thankyoualert, "OK");
									}								
			
								}
							}else{
								StaticData.showPopUp(context, "Please Note", message, "OK");
							}
						}
					}, rowItemsMenu.get(position).getMenu_id()).execute();
					
				}
			}
		});
	}
	
	
	// This is Volley Listener
		private Response.Listener<JSONObject> createMyReqSuccessListener(

		final int requestType) {
			// requestType picks the handling: 1 is the notes lookup, and 2 is the QR scan report,
			// which is only printed. The key is read as spelled, "sucess". A missing key throws
			// JSONException, which the catch prints, and no screen opens.
			return new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					System.out.println(response.toString());
					try {
						if (requestType == 1) {// For Get Notes
							// "true" opens the notes list and any other value opens the add-note
							// screen; both use FLAG_ACTIVITY_CLEAR_TOP, so an existing copy of
							// that screen in the task is brought forward with the screens above it
							// closed.
							if (response.getString("sucess").equals("true")) {

								response.getJSONArray("data");
								Intent intent = new Intent(context, NotesActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);

							} else { // For Add Notes
								 Intent intent = new Intent(context, NotesAddActivity.class);
								 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								 startActivity(intent);
							}
						} else {
							System.out.println("res: " + response);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
		}
		
		// Volley Error
		private Response.ErrorListener createMyReqErrorListener() {
			// Shared by both request types, so a failed scan report and a failed notes lookup show
			// the same message.
			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, "Please check your Internet Connection and try again",
							Toast.LENGTH_SHORT).show();
				}
			};
		}
		
		public void openCamera() {

			Intent scanIntent = new Intent("com.google.zxing.client.android.SCAN");
			// setClassName with a Context uses this app's package, so the capture activity has to
			// be part of this application.
			scanIntent.setClassName(context,
					"com.google.zxing.client.android.CaptureActivity");
			scanIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			// Request code 0 is not checked in onActivityResult, which treats any result carrying
			// data as a scan.
			startActivityForResult(scanIntent, 0);

		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			String qrresult = data.getStringExtra("SCAN_RESULT").toString();
			System.out.println(qrresult);

			try {
				
				
				
				// The report is queued before the text is checked as a URL, so every scan made
				// online is reported with type qrcode_scan, link or not. Offline the report is
				// skipped without a message.
				if (NetworkCheck.getConnectivityStatusString(context)) {
					RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

					Map<String, String> params = new HashMap<String, String>();
					params.put("eventid", StaticData.readUsingSharedPreference(
							context, "eventid"));
					params.put("type", "qrcode_scan");
					params.put("userid", StaticData.readUsingSharedPreference(
							context, "userid"));
					 System.out.println("Userid "+
							 StaticData.readUsingSharedPreference(context,
							 "userid"));

					CustomRequest jsCustomRequest = new CustomRequest(
							Method.POST, URLS.Site + URLS.Gamification, params,
							createMyReqSuccessListener(2),
							createMyReqErrorListener());
					System.out.println("About URL " + jsCustomRequest);
					queue.add(jsCustomRequest);
				}
				
				// Throws if the scanned text is not a URL
				new URL(qrresult);
				// ACTION_VIEW hands the link to whichever app handles that URI scheme.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrresult));
				startActivity(browserIntent);

			} catch (MalformedURLException e) {
				StaticData.showPopUp(context, "Please Note", 
						"No url found", "OK");
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with OneSignal.onPaused in onPause.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(MenuActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
}

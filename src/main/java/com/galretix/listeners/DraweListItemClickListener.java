/*
 * Routes taps on the side-drawer menu list to screens, using the tapped row's menu id to pick the
 * target. Except for the event 96 registration row, navigation waits for a CheckStatus call with
 * the event id, user id and menu id; its callback either shows a server message or opens the
 * screen. The notes entry makes one more POST, whose reply picks between the notes list and the
 * add-note screen. The tapped position is kept in the static StaticData.pos.
 */
package com.galretix.listeners;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.models.MenuGridModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.AboutActivity;
import com.galretix.tata.AgendaActivity;
import com.galretix.tata.AttendeeActivity;
import com.galretix.tata.AwardsCategoryActivity;
import com.galretix.tata.ConversationActivity;
import com.galretix.tata.EkitActivity;
import com.galretix.tata.EkitArunLink;
import com.galretix.tata.FAQActivity;
import com.galretix.tata.Feedback;
import com.galretix.tata.GalleryGridView;
import com.galretix.tata.MyApp;
import com.galretix.tata.NotesActivity;
import com.galretix.tata.NotesAddActivity;
import com.galretix.tata.PollQuestionsActivity;
import com.galretix.tata.QAActivity;
import com.galretix.tata.QRcodeScanActivity;
import com.galretix.tata.RewardsActivity;
import com.galretix.tata.SpeakerGridview;
import com.galretix.tata.SponsorsActivity;
import com.galretix.utility.CheckStatus;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.galretix.utility.callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DraweListItemClickListener implements AdapterView.OnItemClickListener {
	Context context;
	 ArrayList<MenuGridModel> rows;
	 /**
	  * Set by the callback's switch and reset to null before each choice, so a case that sets
	  * nothing (10 or an unknown id) starts no activity.
	  */
	 Intent intent;
	 DrawerLayout drawerlayout;
	 LinearLayout Option_Layout;

	public DraweListItemClickListener(Context context,ArrayList<MenuGridModel> rows,LinearLayout Option_Layout,DrawerLayout drawerlayout){
		this.context=context;
		this.drawerlayout=drawerlayout;
		this.Option_Layout= Option_Layout;
		this.rows=rows;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Recorded before any check, so it is set even when the status check later blocks
		// navigation.
		StaticData.pos=position;

		System.out.println("mypos: "+StaticData.pos);

		// For event 96 the registration entry opens the e-kit link directly, without a status check
		if (StaticData.readUsingSharedPreference(context, "eventid").equalsIgnoreCase("96")&&(rows.get(position).getMenu_id().equalsIgnoreCase("")||rows.get(position).getMenu_id().equalsIgnoreCase("0"))&&rows.get(position).getMenu_name().equalsIgnoreCase("Registration")) {
			System.out.println("status: " + rows.get(position).getMenu_status());

			int val = 0;
			System.out.println("val: " + val);
			Intent intent1 = new Intent(context,
					EkitArunLink.class);
			context.startActivity(intent1);
			// Only acts when the options panel is open; closeDrawers then closes every open
			// drawer.
			if(drawerlayout.isDrawerOpen(Option_Layout))
				drawerlayout.closeDrawers();
		} else {

			// Outside the branch above, an empty id counts as 0, as it does in that branch; any
			// other id must parse as an integer.
			int val = rows.get(position).getMenu_id().equals("") ? 0 : Integer.valueOf(rows.get(position).getMenu_id());
			System.out.println("val:2 "+val);
			CheckStatus checkStatus = new CheckStatus(context,
					StaticData.readUsingSharedPreference(context, "eventid"),
					StaticData.readUsingSharedPreference(context, "userid"),
					new callback() {

						@Override
						public void onCallback(String status, String message,
												String rating, String hit_status,
												String thankyoualertualert) {
							System.out.println("o1: " + status + ":" + thankyoualertualert + ":" + hit_status);

							// Only an ON status lets the item open, and even then a non-empty
							// hit_status other than NO shows the thank-you alert instead.
							if (status.equals("ON")) {
								if (!hit_status.equals("") && !hit_status.equals("NO")) {

									StaticData
											.showPopUp(
													context,
													"Please Note",
													thankyoualertualert,
													"OK");


								}else {

									// Every item other than the agenda clears the agenda flag.
									// After one agenda open, this listener lets the agenda open
									// again only once some other item has been picked.
									if (val != 2)
										StaticData.agendaClickStatus = 0;

									intent = null;
									switch (val) {


										case 0:

											intent = new Intent(context,
													EkitArunLink.class);
											break;
										case 1:
											intent = new Intent(context,
													AboutActivity.class);
											break;
										case 2:
											// A repeat agenda tap while the flag is 1 returns
											// without opening anything. For example, tap agenda
											// (flag 0 to 1, opens), then tap agenda again (flag is
											// 1, returns).
											if (StaticData.agendaClickStatus == 0) {
												StaticData.agendaClickStatus = 1;
												intent = new Intent(context,
														AgendaActivity.class);
											} else {
												return;
											}
											break;
										case 3:

											intent = new Intent(context,
													AttendeeActivity.class);
											break;
										case 4:
											intent = new Intent(context,
													FAQActivity.class);
											break;
										case 5:
											intent = new Intent(context,
													QAActivity.class);
											break;
										case 6:
											intent = new Intent(context,
													ConversationActivity.class);
											break;
										case 7:
											intent = new Intent(context,
													GalleryGridView.class);
											break;
										case 8:
											intent = new Intent(context,
													AwardsCategoryActivity.class);
											break;
										case 9:
											intent = new Intent(context,
													SpeakerGridview.class);
											break;
										case 10:

											// The notes entry builds no intent: it posts the event
											// id and user id to the notes URL, and the reply
											// listener chooses the screen. When offline, only a
											// toast appears.
											if (NetworkCheck.getConnectivityStatusString(context)) {
												RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
												Map<String, String> params = new HashMap<String, String>();
												params.put("eventid",StaticData.readUsingSharedPreference(context, "eventid"));
												params.put("userid",StaticData.readUsingSharedPreference(context, "userid"));
												CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site+URLS.GetNote, params,
																								createMyReqSuccessListener(),createMyReqErrorListener());
												System.out.println("Get Note URL " + jsCustomRequest);
												queue.add(jsCustomRequest);
											}else{
												Toast.makeText(context, "Please check your Internet Connection and try again", Toast.LENGTH_SHORT).show();
											}



											break;
										case 11:
											intent = new Intent(context,
													Feedback.class);
											break;
										case 12:
											intent = new Intent(context,
													EkitActivity.class);
											break;
										case 13:
											intent = new Intent(context,
													PollQuestionsActivity.class);
											break;
										case 14:
											 intent = new Intent(context,
											 SponsorsActivity.class);
											break;
										case 15:
											 intent = new Intent(context,
											RewardsActivity.class);
											 break;
										case 16:
											 intent = new Intent(context,
											 QRcodeScanActivity.class);
											break;
									}

									// Null when val matched no case or was 10; for example, a menu
									// id of 17 opens nothing.
									if (intent != null)
										context.startActivity(intent);

								}
							} else {
								// For any status other than ON, the server's message is shown and
								// nothing opens.
								StaticData.showPopUp(context, "Please Note",
										message, "OK");

							}

						}
					}, rows.get(position).getMenu_id());
			checkStatus.execute();

			// Runs once execute returns, so the drawer is closed whether or not the callback has
			// run yet.
			if(drawerlayout.isDrawerOpen(Option_Layout))
				drawerlayout.closeDrawers();
		}
	}

	/**
	 * Opens NotesActivity only when the reply's "sucess" field is "true" and its "data" array is
	 * non-empty; any other readable reply opens NotesAddActivity. A missing field or non-array
	 * data throws, the exception is caught and printed, and nothing opens.
	 */
	private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				try {
					if(response.getString("sucess").equals("true")){
						JSONArray jArray = response.getJSONArray("data");
						if(jArray.length()>0){ 

							Intent intent=new Intent(context,NotesActivity.class);
							// CLEAR_TOP finishes the activities above an existing instance of the
							// target in the task instead of stacking another copy.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						  	context.startActivity(intent);
						}else{
							Intent intent=new Intent(context,NotesAddActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						  	context.startActivity(intent);
						}
					}else{
						Intent intent=new Intent(context,NotesAddActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					  	context.startActivity(intent);
					}



				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		};
	}


	/**
	 * Every Volley error, including server error responses, shows the same connection message as
	 * the offline case.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "Please check your Internet Connection and try again", Toast.LENGTH_SHORT).show();
			}
		};
	}

}

/*
 * Lists the award categories of the current event and opens the chosen one's details. onCreate
 * themes the bars and heading, wires the notification, back and menu icons, and binds an
 * AwardsAdapter to the empty rowItems list. When a connection is reported, it shows a progress
 * dialog and queues a POST with the stored event and user ids. The success listener replaces
 * rowItems with the response's data array, notifies the adapter and closes the dialog. A tap
 * passes the category's id, info and title on as intent extras.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.AwardsAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.AwrdsModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardsCategoryActivity extends Activity {
	Context context;
	ListView listViewAwardsCategory;
	ArrayList<AwrdsModel> rowItems;
	AwardsAdapter adapter;
	ProgressBar pBar;
	Dialog dialog;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	TextView headingTv;
	ImageView ImageNotification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.awards_category);
		context=this;
		StaticData.SetUpDrawer(context,this);
		ImageNotification=(ImageView)findViewById(R.id.imageNotification);
		// The bell icon opens NotificationActivity on top of this screen.
		ImageNotification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(AwardsCategoryActivity.this,NotificationActivity.class));
			}
		});
		System.out.println("AwardsCategory");
		headingTv=(TextView)findViewById(R.id.textView1);
		topBarLy=(RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar=(LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		headingTv.setText(StaticData.menuArrList.get(StaticData.pos)+"");
		ImageView imageBack=(ImageView)findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		ImageView mainMenu=(ImageView)findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		ImageView eventLogo=(ImageView)findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		listViewAwardsCategory=(ListView)findViewById(R.id.listViewAwardsCategory);
		rowItems=new ArrayList<AwrdsModel>();
		adapter=new AwardsAdapter(context, rowItems);
		listViewAwardsCategory.setAdapter(adapter);
		// The tapped position indexes rowItems, the same list the adapter displays.
		// The extra keys must match the ones AwardsDetailsActivity reads.
		listViewAwardsCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent=new Intent(context, AwardsDetailsActivity.class);
				// AwardsDetailsActivity reads all three extras with getStringExtra, so the values
				// must go in as strings.
				intent.putExtra("category_id", rowItems.get(position).getAward_category_id());
				intent.putExtra("category_info", rowItems.get(position).getAward_category_info());
				intent.putExtra("category_name", rowItems.get(position).getAward_category_title());
				startActivity(intent);
			}
		});
		// When offline, no dialog or request is made, so the list stays empty and the tap handler
		// has no rows to index.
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
			// The event and user ids come from shared preferences and are posted as form
			// parameters to URLS.Site plus URLS.GetAwardsCategory.
			params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
			System.out.println("parm: "+params);
			CustomRequest jsCustomRequest=new CustomRequest(Request.Method.POST,URLS.Site+URLS.GetAwardsCategory
					,params,createMyReqSuccessListener(),createMyReqErrorListener());
			System.out.println("Awards URL "+jsCustomRequest);
			queue.add(jsCustomRequest);
		}
		else{
			Toast.makeText(context,"Please check your Internet Connection and try again   ",Toast.LENGTH_SHORT).show();
		}
	}
	private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				// Clearing first makes each response replace the list rather than add to it.
				rowItems.clear();
				try{
					// The status is read from the key "sucess" and compared case-sensitively, so
					// only the exact string "true" loads rows. Any other value shows the server's
					// "error" text.
					if (response.getString("sucess").equals("true")) {
						JSONArray  jArray=response.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp=jArray.getJSONObject(i);
							// Each element needs "award_category_id", "award_category_title" and
							// "award_category_info". A missing key throws and stops the loop,
							// leaving the rows parsed so far.
							rowItems.add(new AwrdsModel(temp.getString("award_category_id"), temp.getString("award_category_title"), temp.getString("award_category_info")));
						}
					}
					else{
						Toast.makeText(context, response.getString("error")+"   ", Toast.LENGTH_SHORT).show();
					}
				}
				catch(Exception e){
					// Failures here are only logged, with no toast, so a missing "sucess" or
					// "error" key leaves the list without any message to the user.
					System.out.println("ex: "+e.getMessage());
				}
				// Both steps run after success, server error and exception alike, so the list
				// reflects rowItems and the dialog closes.
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		};
	}
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("ex: "+error);
				Toast.makeText(context, "Please check your Internet Connection    ", Toast.LENGTH_SHORT).show();
				// Every Volley failure, such as a timeout or an error status, gets this same
				// message and leaves the list empty.
				dialog.dismiss();
			}
		};
	}
}

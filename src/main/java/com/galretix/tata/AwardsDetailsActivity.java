/*
 * Shows one award category's name and description, passed in as intent extras, and loads that
 * category's winners below them. onCreate themes the bars and texts, fills the two category fields
 * from the extras, and binds an AwardWinnerAdapter to the empty rowItems list. When a connection
 * is reported, it shows a progress dialog and queues a POST with the stored event and user ids
 * plus the category id. The success listener appends parsed winners, attaches a fresh adapter over
 * rowItems and dismisses the dialog. The error listener only toasts and dismisses.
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
import com.galretix.adapters.AwardWinnerAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.AwardWinnerModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardsDetailsActivity extends Activity{
	Context context;
	ListView listViewAwardWinner;
	ArrayList<AwardWinnerModel> rowItems;
	AwardWinnerAdapter adapter;
	ProgressBar pBar;
	Dialog dialog;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	TextView headingTv1,headingTv2,txtCategory,txtCategoryDescription;
	String category_id,category_name,category_info;
	ImageView ImageNotification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.awards_details_activity);
		context=this;
		StaticData.SetUpDrawer(context,this);
		ImageNotification=(ImageView)findViewById(R.id.imageNotification);
		ImageNotification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(AwardsDetailsActivity.this,NotificationActivity.class));
			}
		});
		topBarLy=(RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar=(LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		ImageView imageBack=(ImageView)findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		headingTv2=(TextView)findViewById(R.id.textView1);
		headingTv2.setTextColor(Color.parseColor(StaticData.text_color));
		ImageView mainMenu=(ImageView)findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		ImageView eventLogo=(ImageView)findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		// The three extras are read with the same keys AwardsCategoryActivity writes. If the
		// screen is started without them, each is null.
		category_id=getIntent().getStringExtra("category_id");
		category_name=getIntent().getStringExtra("category_name");
		category_info=getIntent().getStringExtra("category_info");
		txtCategory=(TextView)findViewById(R.id.txtCategory);
		txtCategory.setTextColor(Color.parseColor(StaticData.text_color));
		txtCategoryDescription=(TextView)findViewById(R.id.txtCategoryDescription);
		txtCategoryDescription.setTextColor(Color.parseColor(StaticData.text_color));
		// The category texts come straight from the extras, so they show even when offline or when
		// the request fails.
		txtCategory.setText(category_name);
		txtCategoryDescription.setText(category_info);
		listViewAwardWinner=(ListView)findViewById(R.id.listViewAwardWinner);
		rowItems=new ArrayList<AwardWinnerModel>();
		adapter=new AwardWinnerAdapter(context, rowItems);
		listViewAwardWinner.setAdapter(adapter);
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
			// category_id is posted as "categoryid" alongside the ids read from shared
			// preferences, selecting which category's winners come back.
			params.put("categoryid", category_id);
			System.out.println("parm: "+params);
			CustomRequest jsCustomRequest=new CustomRequest(Request.Method.POST,URLS.Site+URLS.GetAwardWinner
					,params,createMyReqSuccessListener(),createMyReqErrorListener());
			System.out.println("Awards URL "+jsCustomRequest);
			queue.add(jsCustomRequest);
		}
		else{
			Toast.makeText(context,"Please check your Internet Connection    ",Toast.LENGTH_SHORT).show();
		}
	}
	private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				try{
					// As on the category screen, the status key is "sucess" and its value must
					// equal "true" exactly.
					if (response.getString("sucess").equals("true")) {
						JSONArray  jArray=response.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp=jArray.getJSONObject(i);
							// Each winner needs "award_winner_id", "award_winner_name",
							// "award_winner_image" and "award_winner_info". A missing key throws,
							// keeps the rows added so far and only prints the stack trace.
							rowItems.add(new AwardWinnerModel(temp.getString("award_winner_id"), temp.getString("award_winner_name"), temp.getString("award_winner_image"), temp.getString("award_winner_info")));
						}
					}
					else{
						// Any status other than "true" gets this fixed message; the server's own
						// text is not read.
						Toast.makeText(context, "No award winners found.  ", Toast.LENGTH_LONG).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// A new adapter over the same rowItems is attached after the list's adapter is
				// cleared, so the ListView rebuilds its rows from it. This runs on every outcome
				// of the parse.
				adapter=new AwardWinnerAdapter(context, rowItems);
				adapter.notifyDataSetChanged();
				listViewAwardWinner.setAdapter(null);
				listViewAwardWinner.setAdapter(adapter);
				// The dialog closes only after the list has its adapter. It exists here because
				// this listener is only used on the online path that created it.
				dialog.dismiss();
			}
		};
	}
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request leaves the winners list empty under the category texts.
				Toast.makeText(context, "Please check your Internet Connection   ", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		};
	}
}

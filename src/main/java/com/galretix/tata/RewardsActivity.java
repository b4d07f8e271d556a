/*
 * Shows the user's reward actions with their scores, plus the sum of those scores. onCreate shows
 * a loading dialog, binds the adapter to an empty rowItems list and, if online, posts a rewards
 * request. The success listener appends one row per entry, refreshes the list and writes the user
 * name and point total. Success, error and no connection each dismiss the same dialog, which is
 * created once in onCreate.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.galretix.adapters.MyRewardsAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.MyRewardsModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardsActivity extends Activity{

	NetworkImageView imageLeftNavigation;
	ImageView imageLogo;
	TextView headingTv;
	Context context;
	LinearLayout screen ;
	TextView  userDetails;
	/**
	 * Running point total. It starts at 0 and only grows, and onCreate sends the rewards request
	 * once, so it sums a single reply.
	 */
	int count = 0;
	private ListView listviewRewards;
	LinearLayout  Bottom_bar  ;
	MyRewardsAdapter adapter;
	ArrayList<MyRewardsModel> rowItems;
	ProgressBar pBar;
	Dialog dialog;
	RelativeLayout topBarLy ;
	Intent intent;
	private TextView txtUserName,txtTotalPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewards_activity);

		context = this;
		topBarLy = (RelativeLayout)findViewById(R.id.topBar);
		topBarLy.setBackgroundColor(android.graphics.Color.parseColor(StaticData.header_color));
		headingTv=(TextView)findViewById(R.id.textView1);
		// The one dialog for this screen. It is created before the request so every listener path
		// can dismiss it.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		listviewRewards = (ListView)findViewById(R.id.listviewRewards);
		userDetails = (TextView)findViewById(R.id.userInfo);
		userDetails.setTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		headingTv.setTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		Bottom_bar.setBackgroundColor(android.graphics.Color.parseColor(StaticData.header_color));

		pBar=(ProgressBar)dialog.findViewById(R.id.progressBar);
		dialog.show();
		rowItems = new ArrayList<MyRewardsModel>();

		// The adapter wraps rowItems itself, so appending to the list and calling
		// notifyDataSetChanged is enough to show new rows.
		adapter = new MyRewardsAdapter(context, rowItems);
		listviewRewards.setAdapter(adapter);
		StaticData.SetUpDrawer(context,this);

		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		if(NetworkCheck.getConnectivityStatusString(context))
		{
			RequestQueue queue=MyApp.volleySingleton.getRequestQueue();
			Map<String,String> params = new HashMap<String,String>();
			params.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
			System.out.println("Userid " + StaticData.readUsingSharedPreference(context, "userid"));
			CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site + URLS.GetRewards, params, createMyReqSuccessListener(), createMyReqErrorListener());
			System.out.println("About URL " + jsCustomRequest);
			queue.add(jsCustomRequest);
		}else
		{
			Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}

	/**
	 * Fills the rewards list and shows the user's total points.
	 */

	private Listener<JSONObject> createMyReqSuccessListener() {
		return new Listener<JSONObject>() { 
			public void onResponse(JSONObject response) {
				
				System.out.println(response.toString());
				try {
					// With any success value other than "true", no rows or total are shown, though
					// the dialog still closes.
					if(response.getString("success").equals("true"))
					{
						// Each entry of "data" gives an action and its score as strings. The array
						// is looked up again for every read.
						for(int i = 0;i<response.getJSONArray("data").length();i++)
						{
							String action = response.getJSONArray("data").getJSONObject(i).getString("gs_action");
							String score = response.getJSONArray("data").getJSONObject(i).getString("gs_score");
							rowItems .add(new MyRewardsModel(action,score));

						}
						System.out.println("reward response  :" + rowItems);
						adapter.notifyDataSetChanged();
						// Sums every row's score. For example, rows scoring "10", "5" and "20"
						// give 35. A non-numeric score makes parseInt throw: the rows stay listed,
						// but the user text is not set.
						for(int i = 0;i<rowItems.size();i++)
						{
							count += Integer.parseInt(rowItems.get(i).getGs_score());
						}
						// Name from "user_name", then the point total on a second line.
						userDetails.setText(response.getString("user_name")+" \n "+"You Currently Have "+count+" Points ");

					}


				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sits outside the try, so the dialog closes even when parsing fails.
				dialog.dismiss();
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list whenever the screen comes back to the foreground.
		adapter.notifyDataSetChanged();
		OneSignal.onResumed();
		StaticData.NotificationRefresh(RewardsActivity.this);
	
}
	
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
}

/*
 * Shows the current event's speakers in a grid and opens a detail screen for the one tapped.
 * onCreate colors the bars and heading from StaticData and binds a GridAdapter to a new list held
 * in the static mSpeakerModel. When the device is online, it then posts the saved user and event
 * ids to the speakers endpoint. The success listener adds one SpeakerModel per entry of the
 * response's "data" array to that static list and then tells the adapter to redraw. Offline, only
 * a toast appears and the grid stays empty.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.GridAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.SpeakerModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerGridview extends Activity {
	
	/**
	 * Static, so it outlives this screen and still holds whatever an earlier response filled in
	 * until onCreate empties it and swaps in a new list.
	 */
	public static ArrayList<SpeakerModel> mSpeakerModel = new ArrayList<SpeakerModel>();
	GridAdapter adapter;
	GridView gridview;
	LinearLayout Bottom_bar;
	LinearLayout Option_Layout;
	ListView drawerList;
	Context context;
	FrameLayout screen;
	ImageView imageLogo;
	TextView headingTv;
	RelativeLayout topBarLy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakerlist);
		
		context=this;
		headingTv = (TextView)findViewById(R.id.textView1);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
		// StaticData.text_color and header_color must already hold valid colors such as "#FFFFFF"
		// when this screen opens.
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		// Concatenating with "" turns the menu entry at StaticData.pos into text whatever its
		// type; pos must be a valid index into menuArrList or get throws.
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
		
		System.out.println("SpeakerGridview");
		StaticData.SetUpDrawer(context, this);
		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
			
		// Empties the list an earlier visit filled; the reassignment below then replaces it, so
		// the adapter made here starts from a new, empty list.
		mSpeakerModel.clear();
		
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		
		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		
		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		
		mSpeakerModel = new ArrayList<SpeakerModel>();
		screen = (FrameLayout)findViewById(R.id.screen);
		gridview = (GridView) findViewById(R.id.grid_view);
		// The adapter gets the list object just assigned, while the success listener adds through
		// the static field. Both reach the same rows only while no other instance of this screen
		// has reassigned that field.
		adapter= new GridAdapter(this,mSpeakerModel);
		imageLogo = (ImageView) findViewById(R.id.imageLogo);
		
		StaticData.initialzeImageView(imageLogo,StaticData.eventLogoURL);
		
		StaticData.initialzeImageView(screen,StaticData.bg_image_URL);
		
		
		 
		gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	         @Override 
	         public void onItemClick(AdapterView<?> parent, View v,int position, long id)
	         {
	        	    // Only the tapped grid position travels, under "_id"; none of the speaker's
	        	    // fields are put in the intent.
	        	    Intent intent = new Intent(getApplicationContext(),
                    SpeakerDetailsActivity.class); 

	                /** storing the position of the clicked item in the intent*/
	                intent.putExtra("_id", position);
	               
	                startActivity(intent);
	         }
	       });
        
        // When offline no request is made, so the grid stays empty and only the toast below
        // appears.
        if(NetworkCheck.getConnectivityStatusString(this)){
        	
   		 RequestQueue queue=MyApp.volleySingleton.getRequestQueue();
		    
		 Map<String, String> param = new HashMap<String, String>();
			// Both ids are read from shared preferences and sent as the request's POST parameters.
			param.put("userid", StaticData.readUsingSharedPreference(context,"userid"));
			param.put("eventid", StaticData.readUsingSharedPreference(context,"eventid"));

      
		 // Volley runs this request on the app's shared queue and later hands the result to one of
		 // the two listeners built below.
		 CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST,URLS.Site+"GetSpeakers.php", param, createMyReqSuccessListener(), createMyReqErrorListener());
		 System.out.println("Speaker URL "+jsCustomRequest);
		 queue.add(jsCustomRequest);
   }else{
   	Toast.makeText(this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
   }
	}
	
	 private Response.Listener<JSONObject> createMyReqSuccessListener() {
			return new Response.Listener<JSONObject>() {
			    @Override
			    public void onResponse(JSONObject response) {
			        	System.out.println(response.toString());
			        	
			        	JSONArray jsonDataArr = new JSONArray();
		           		JSONObject speakerObject =null;
		           		
		           		try {
		           			// A response without a "data" array throws here and nothing is added,
		           			// but the adapter is still notified below.
		           			jsonDataArr = response.getJSONArray("data"); 
					    	 for(int i=0;i<jsonDataArr.length();i++)
					          {
					          	speakerObject = jsonDataArr.getJSONObject(i);
					          	// getString throws if any of these thirteen keys is missing, which
					          	// ends the loop with earlier entries kept: if the third object
					          	// lacks "speaker_rateing", the grid shows the first two speakers.
					          	mSpeakerModel.add(new SpeakerModel(speakerObject.getString("speaker_id"), 
					          			speakerObject.getString("speaker_name"), speakerObject.getString("speaker_designation"), 
					          			speakerObject.getString("speaker_email"), speakerObject.getString("speaker_address"), 
					          			speakerObject.getString("speaker_image_url"), speakerObject.getString("speaker_description"),
					          			speakerObject.getString("speaker_facebook"),speakerObject.getString("speaker_twitter"),
					          			speakerObject.getString("speaker_linkedin"),speakerObject.getString("speaker_googleplus"),
					          			speakerObject.getString("speaker_rate_status"),speakerObject.getString("speaker_rateing")));
					     		}
					    	 	
			        } catch (JSONException e) {
		           			e.printStackTrace();
		           		}
					    // Outside the try, so the grid redraws with whatever rows were parsed,
					    // even after a JSONException.
					    adapter.notifyDataSetChanged();
			       
			    }
			    
			};
			
		}

	 private Response.ErrorListener createMyReqErrorListener() {
			return new Response.ErrorListener() {
			    @Override
			    public void onErrorResponse(VolleyError error) {
			    }
			};
		}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the foreground state to OneSignal; onPause reports the matching pause.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
	
	

}

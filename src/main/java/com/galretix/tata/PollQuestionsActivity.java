/*
 * Lists the current event's poll questions and routes a tap either to answering or to viewing
 * results. onCreate binds an adapter to the empty model list and, when online, posts eventid and
 * userid to the survey endpoint with a 5-second timeout and no retries. The success listener
 * builds one PollsModel per returned question, each with its list of Options, and refreshes the
 * adapter. A tapped question whose poll_status is not "Yes" opens SubmitAnswerActivity for a
 * result, and onActivityResult writes the returned model back into the same position. An answered
 * question opens PollResultActivity instead.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.PollQuestionsAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.Options;
import com.galretix.models.PollsModel;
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

public class PollQuestionsActivity extends Activity{
	ListView questionList;
	Context context;
	PollQuestionsAdapter adapter;
	ArrayList<PollsModel> model;
	TextView headingTv;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.pollquestions);
		StaticData.SetUpDrawer(context, PollQuestionsActivity.this);
		questionList=(ListView)findViewById(R.id.questionlist);
		headingTv = (TextView)findViewById(R.id.headTv);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		// The heading comes from static menu state, so StaticData.pos must be a valid index into
		// menuArrList before this activity starts.
		headingTv.setText("" + StaticData.menuArrList.get(StaticData.pos));
		topBarLy = (RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		System.out.println("PollQuestions");
		
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		
		model = new ArrayList<PollsModel>();
		adapter = new PollQuestionsAdapter(PollQuestionsActivity.this, model);
		questionList.setAdapter(adapter);
		
		
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Case is ignored, so "yes" and "YES" also lead to the results screen, while any
				// other status, including an empty one, opens the answer screen.
				if(!model.get(position).getPoll_status().equalsIgnoreCase("Yes")){
					
					Intent intent = new Intent(PollQuestionsActivity.this , SubmitAnswerActivity.class);
					intent.putExtra("object", model.get(position));
					intent.putExtra("position", position);
					// Request code 100 is what onActivityResult matches to write the answered
					// question back into model.
					startActivityForResult(intent, 100);
					
				}else{
					
					
					Intent intent = new Intent(PollQuestionsActivity.this , PollResultActivity.class);
					intent.putExtra("object", model.get(position));
					intent.putExtra("position", position);
					// Started without expecting a result, so viewing results never changes model.
					startActivity(intent);
					
				}
				
			}
		});
		
		if (NetworkCheck.getConnectivityStatusString(this)) {
			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

			Map<String, String> param = new HashMap<String, String>();

			param.clear();

			param.put(
					"eventid",
					StaticData
							.readUsingSharedPreference(
									PollQuestionsActivity.this, "eventid"));
			param.put(
					"userid",
					StaticData.readUsingSharedPreference(
							PollQuestionsActivity.this, "userid"));

			System.out.println(param);
			CustomRequest jsCustomRequest = new CustomRequest(Method.POST,
					URLS.Site+URLS.GetSurvey, param, createMyReqSuccessListener(1),
					createMyReqErrorListener());
			// Timeout of 5000 ms with a retry count of 0, so a slow server gives one error
			// callback rather than a resend.
			jsCustomRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(jsCustomRequest);
		} else {
			Toast.makeText(PollQuestionsActivity.this,"Please check your Internet Connection and try again   ",Toast.LENGTH_SHORT).show();
		}
		
		
	}
	@Override
	protected void onResume() {
	super.onResume();
	// Redraws the list from model whenever the screen returns. model itself changes only in the
	// success listener and in onActivityResult.
	adapter.notifyDataSetChanged();
	
	OneSignal.onResumed(); 
	StaticData.NotificationRefresh(this);
		
	}

	@Override
	protected void onPause() {
	super.onPause();
	OneSignal.onPaused();
	
	}
	private Response.Listener<JSONObject> createMyReqSuccessListener(final int type) {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());

				// Only type 1, the value passed from onCreate, is parsed. Any other type just
				// refreshes the adapter.
				if (type == 1) {

					try {

						if (response.getString("sucess").equals("true")) {
							JSONArray jArray = response.getJSONArray("data");

							for (int i = 0; i < jArray.length(); i++) {
							
								JSONObject temp = jArray.getJSONObject(i);
								if (temp != null) {
									// getJSONArray throws when a question has no options array,
									// which ends the whole loop in the catch while earlier
									// questions are kept.
									JSONArray optionarray= temp.getJSONArray("options");
									
									
									ArrayList<Options> options = new ArrayList<Options>();
									
									for(int j=0;j<optionarray.length();j++){
										
										 JSONObject option_temp = optionarray.getJSONObject(j);
										 // Fields go to Options in the order sqo_id, sqo_status,
										 // sqo_options, sqo_polls, and all four keys must be
										 // present.
										 options.add(new Options(option_temp.getString("sqo_id"),
												      		    option_temp.getString("sqo_status"),
													    		option_temp.getString("sqo_options"),
													    		option_temp.getString("sqo_polls")
												    		    ));
										
										System.out.println("sqo_status tracking  :" + option_temp.getString("sqo_id") +" " +option_temp.getString("sqo_status"));
										
									}
									model.add(new PollsModel(temp.getString("sq_id"), 
											  				 temp.getString("sq_question"),
											  				 temp.getString("poll_status"),
											  				 temp.getString("sq_responses"),
											  				 options));
									// model.get(i) reaches the question just added only while
									// model held no rows before this loop, so that the indexes of
									// model and jArray line up.
									model.get(i).setQuestionNo(temp.getString("qno"));
									
									 	
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					
				}
				// Runs even after an exception, so questions parsed before the failure still
				// appear.
				adapter.notifyDataSetChanged();

			}
		};
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When data is null, as when the answer screen returns no intent, model is left untouched
		// but the adapter is still refreshed.
		if(requestCode==100 && data !=null){
			PollsModel temp = (PollsModel) data.getExtras().getSerializable("result");
			int position = data.getExtras().getInt("position");
			// position is the value sent with the intent in onItemClick and must still be a valid
			// index into model.
			model.set(position, temp);
			
		}
		adapter.notifyDataSetChanged();
	}
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// Only a toast is shown; model stays as it was and the list is not refreshed.
				Toast.makeText(PollQuestionsActivity.this,"Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();

			}
		};
	}

}

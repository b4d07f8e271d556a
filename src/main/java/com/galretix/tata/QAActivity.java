/*
 * Lets the user pick a speaker and send them a question. onCreate colors the screen from
 * StaticData, seeds rowItems with a "Speakers" placeholder and binds the spinner adapter to that
 * list. If online, it also posts a speaker-list request, and Submit posts the typed question for
 * the chosen speaker. Both requests share one success listener, switched by an int (1 for
 * speakers, 2 for a question), and one error listener. Both listeners dismiss whatever Dialog the
 * dialog field holds when the reply arrives. Replies arrive after onCreate returns, so speaker
 * rows appear only when the listener rebuilds the adapter.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.galretix.adapters.SpinnerAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.SpinnerModel;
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

public class QAActivity extends Activity {
	
	/**
	 * Progress dialog for a request. Each request replaces it with a new Dialog, and the listeners
	 * dismiss the one stored here when the reply comes in.
	 */
	Dialog dialog;
	SpinnerAdapter adapter;
	Button btnSubmit;
	EditText edtQA;
	TextView txtLeft;
	Spinner spn_speakerName;
	/**
	 * Spinner rows. Index 0 is the "Speakers" placeholder and speakers from the server are
	 * appended after it, so a spinner position indexes straight into this list.
	 */
	ArrayList<SpinnerModel> rowItems;
	Context context;
	ProgressBar pBar;
	RelativeLayout topBarLy ;
	LinearLayout  Bottom_bar  ;
	TextView textView1,textView11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qa_activity);
		context = this;
		
		
		System.out.println("QAActivity");
		StaticData.SetUpDrawer(context,this);
		topBarLy = (RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(android.graphics.Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(android.graphics.Color.parseColor(StaticData.header_color));
		
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		
		 textView1=(TextView)findViewById(R.id.textView1);
		 textView11=(TextView)findViewById(R.id.textView11);
		textView1.setTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		txtLeft = (TextView)findViewById(R.id.textViewLeft);
		// The heading is the menu entry at StaticData.pos.
		textView1.setText(""+StaticData.menuArrList.get(StaticData.pos));
textView11.setTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		spn_speakerName  = (Spinner)findViewById(R.id.spinner1);
		spn_speakerName.setBackgroundColor(Color.parseColor(StaticData.drawer_color));
		/**
		 * Creating an ArrayList of spinner items.
		 */
		rowItems = new ArrayList<SpinnerModel>();
		// Placeholder row with an empty id. Submit refuses to send while a row named "Speakers" is
		// selected, and an accepted question resets the spinner back to it.
		rowItems.add(new SpinnerModel("","Speakers"));
		/**
		 * Initializing Layout Variables and adding Events.
		 */
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		edtQA = (EditText)findViewById(R.id.editTextQA);

		/**
		 * Styling the question field and the remaining-characters counter.
		 */
		edtQA.setTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		edtQA.setHintTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		edtQA.setBackgroundDrawable(StaticData.returnSuareBackground());
		txtLeft.setTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		
		btnSubmit.setTextColor(android.graphics.Color.parseColor(StaticData.button_textcolor));
		btnSubmit.setBackgroundDrawable(StaticData.returnButtonBack());
		
		
		// For the stored event id "92", the counter text becomes a fixed bold notice and both
		// headings change. The character countdown in the text watcher is then skipped for that
		// event.
		if(StaticData.readUsingSharedPreference(context, "eventid").equalsIgnoreCase("92"))
			 {
			txtLeft.setText("* Submit your Idea on Idea corner");
			txtLeft.setTextColor(getResources().getColor(R.color.toolbarbackground));
			txtLeft.setTypeface(null,Typeface.BOLD);
			txtLeft.setTextSize(12);
			textView1.setText("Idea/Q&A");
			textView11.setText("Share a Idea / Ask a question");
			 }
		edtQA.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Shows 140 minus the current length after every edit. For example, 25 typed
				// characters show 115.
				if(!StaticData.readUsingSharedPreference(context, "eventid").equalsIgnoreCase("92"))
				{txtLeft.setText(""+(140-s.length()));}
				
			}
		});
		/**
		 * Setting the click listener for Submit
		 */
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Three checks run in order: connectivity, a real speaker selected, then non-empty
				// text. The first one that fails shows its own toast, and nothing is sent.
				if(NetworkCheck.getConnectivityStatusString(context))
				{
				if(!rowItems.get(spn_speakerName.getSelectedItemPosition()).getSpeaker_name().equals("Speakers"))
				{
					if(!edtQA.getText().toString().equals(""))
					{
						// A fresh dialog for each submission. The reply listener dismisses this
						// one unless another request has replaced the field first.
						dialog	= new Dialog(context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog);
						pBar=(ProgressBar)dialog.findViewById(R.id.progressBar);
						dialog.show();

						RequestQueue queue=MyApp.volleySingleton.getRequestQueue();
						Map<String,String> params = new HashMap<String,String>();
						params.put("eventid",StaticData.readUsingSharedPreference(context, "eventid"));
						params.put("userid",StaticData.readUsingSharedPreference(context, "userid"));
						params.put("question",edtQA.getText().toString());
						// speakerid comes from the row at the selected spinner position. That
						// position lines up with rowItems because the adapter wraps this same
						// list.
						params.put("speakerid",rowItems.get(spn_speakerName.getSelectedItemPosition()).getSpeaker_id());
						CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site + URLS.questionanswer, params, 
								createMyReqSuccessListener(2), 
								createMyReqErrorListener());
						System.out.println("QA URL " + jsCustomRequest);
						queue.add(jsCustomRequest);

					}else{
						Toast.makeText(context, "Please enter your query  ", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(context, "Please select a speaker  ", Toast.LENGTH_LONG).show();
				}

			}
				else{Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_LONG).show();}
			}


		});

		/**
		 * Initializing the dialog and hitting the webservices
		 */
		if(NetworkCheck.getConnectivityStatusString(context))
		{
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar=(ProgressBar)dialog.findViewById(R.id.progressBar);	
			dialog.show();

			// Speaker-list request. Its reply goes to branch 1, which appends rows. When offline
			// only a toast is shown, and the spinner then holds just the placeholder.
			RequestQueue queue=MyApp.volleySingleton.getRequestQueue();
			Map<String,String> params = new HashMap<String,String>();
			params.put("eventid",StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid",StaticData.readUsingSharedPreference(context, "userid"));
			CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site + URLS.GetSpeakers, params, 
					createMyReqSuccessListener(1), 
					createMyReqErrorListener());
			System.out.println("QA URL " + jsCustomRequest);
			queue.add(jsCustomRequest);
		}else{Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_LONG).show();}
		/**
		 * Setting up the adapter for spinner
		 */
		adapter = new SpinnerAdapter(context,android.R.layout.simple_spinner_item, R.layout.spinner_row, rowItems);
		// Bound after the request is queued. The reply is delivered later on the main thread, so
		// at this point the list holds only the placeholder.
		spn_speakerName.setAdapter(adapter);

	}

	/**
	 * Builds the shared reply handler. val picks the branch: 1 appends speakers from "data", and 2
	 * checks whether the question was accepted. A parse error or a negative flag shows a toast but
	 * still reaches the common tail after the branches, so the dialog is dismissed on every reply.
	 */
	private Listener<JSONObject> createMyReqSuccessListener(final int val) {
		return new Listener<JSONObject>() { 
			public void onResponse(JSONObject response) {

				System.out.println(response.toString());

				if(val==1) {
					try {

						if(response.getString("sucess").equalsIgnoreCase("true")) {
							JSONArray jArray = response.getJSONArray("data");
							// Each entry of "data" becomes a row with its speaker_id and
							// speaker_name, appended after the placeholder. A missing field throws
							// and jumps to the catch, keeping the entries already added.
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject temp = jArray.getJSONObject(i);
								rowItems.add(new SpinnerModel(temp.getString("speaker_id"),temp.getString("speaker_name")));
							}
						}	else 
						{
							Toast.makeText(context, "There is no speakers in the list.  ", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "Please try again  ", Toast.LENGTH_LONG).show();
					}
				} else if(val==2) {
					try {
						if(response.getString("success").equals("true")) {

							StaticData.showPopUp(context, "Thank You","Your question has been \nreceived", "OK");
							// Only a question the server took clears the field and the speaker.
							edtQA.setText("");
							spn_speakerName.setSelection(0);
						} else {
							Toast.makeText(context, "Please try again  ", Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "Please try again  ", Toast.LENGTH_LONG).show();
					}
				} 
				// Runs for both request kinds. The adapter is rebuilt over the same rowItems so
				// the spinner shows any appended speakers; the chosen speaker stays chosen.
				dialog.dismiss();	
				int chosen=spn_speakerName.getSelectedItemPosition();
				adapter = new SpinnerAdapter(context,android.R.layout.simple_spinner_item, R.layout.spinner_row, rowItems);
				spn_speakerName.setAdapter(adapter);
				spn_speakerName.setSelection(chosen);
			}
		};
	}

	/**
	 * Any network or server error shows a connectivity toast and closes the current dialog. The
	 * request is not retried.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}
		};
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are forwarded to OneSignal, and resume also refreshes notifications
		// through StaticData.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(QAActivity.this);
	
}
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	
}
}

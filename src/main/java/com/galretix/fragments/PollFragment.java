/*
 * Shows one poll question from a PollsModel and either lets the user pick and submit an option or
 * draws the results as a bar chart. onCreateView reads the model and page position from the
 * arguments and branches on the poll status: answered polls go to showGraph, others to addOption,
 * which builds tappable option rows. Submit posts the chosen option id through Volley, and on a
 * "true" reply the success listener copies the returned votes into the model, marks it answered,
 * reports through callback and draws the chart. width and height are set in a posted Runnable
 * before drawChart and caluculate read them.
 */
package com.galretix.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.models.Options;
import com.galretix.models.PollsModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.MyApp;
import com.galretix.tata.R;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.URLS;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollFragment extends Fragment {

	/**
	 * The poll on this page; a successful vote overwrites its options' votes, texts and ids and
	 * sets its status to "Yes".
	 */
	PollsModel model;

	TextView question,questionNo;

	Button submit;

	LinearLayout chartlayout,optionslinear,layoutlinear;

	/**
	 * One "Opt n" label per option under the chart, indexed like the options; the label click
	 * handler finds its number by searching this array.
	 */
	TextView[] texview;

	/**
	 * width and height are only filled once the chart container has been measured; k is the row
	 * counter of addOption; position is the page index from the arguments, passed back through
	 * callback.
	 */
	int width=0,height=0,k=0,position;

	/**
	 * heightLoop holds each option's parsed vote value; colerloop gives the colour slots handed to
	 * drawChart.
	 */
	int[] heightLoop,colerloop={0,1,2,3,4,5};

	LinearLayout optionlayout;

	ScrollView optionScrolllayout;

	/**
	 * Holds the sqo_id of the tapped option, not its index; -1 means nothing is picked yet and
	 * blocks submit.
	 */
	int Optionselected=-1;

	public StaticData.ResponseCallback callback;

	// The framework rebuilds a restored page through this one; PollInfoAdapter hands it the callback.
	public PollFragment() {
	}

	/**
	 * The callback is told about the updated model after a vote succeeds.
	 */
	public PollFragment(StaticData.ResponseCallback callback) {
		this.callback=callback;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pollfragment, container, false);
		// The arguments must carry a Serializable PollsModel under "object" and an int under
		// "position"; there is no null check.
		Bundle get_info=getArguments();
		model=(PollsModel) get_info.getSerializable("object");
		position=get_info.getInt("position");
		question=(TextView)rootView.findViewById(R.id.question);
		questionNo=(TextView)rootView.findViewById(R.id.questionNo);
		optionlayout=(LinearLayout)rootView.findViewById(R.id.optionslaout);
		optionScrolllayout=(ScrollView)rootView.findViewById(R.id.optionScrolllayout);
		chartlayout=(LinearLayout)rootView.findViewById(R.id.chartlayout);
		layoutlinear=(LinearLayout)rootView.findViewById(R.id.chart);
		layoutlinear.setGravity(Gravity.BOTTOM);

		optionslinear=(LinearLayout)rootView.findViewById(R.id.options);

		question.setTextColor(Color.parseColor("#002d63"));
		questionNo.setTextColor(Color.parseColor("#002d63"));

		questionNo.setText("Question No. "+model.getQuestionNo());
		questionNo.setVisibility(View.GONE);
		question.setText(model.getSq_question());

		submit=(Button)rootView.findViewById(R.id.submit);
		// Any casing of "Yes" means the poll is already answered, so only the chart shows; any
		// other status shows the selectable options.
		if(model.getPoll_status().equalsIgnoreCase("Yes")){

			submit.setVisibility(View.INVISIBLE);
			chartlayout.setVisibility(View.VISIBLE);
			optionScrolllayout.setVisibility(View.GONE);
			showGraph(position);
		}

		else{

			submit.setVisibility(View.VISIBLE);
			optionScrolllayout.setVisibility(View.VISIBLE);
			chartlayout.setVisibility(View.GONE);
			addOption(position);
		}


		return rootView;
	}


	/**
	 * count is only passed on to drawChart; the bars are built from the model's current option
	 * values.
	 */
	public void showGraph(final int count){//graph

		texview=null;
		texview=new TextView[model.getOptions().size()];//initialising the array of bar
		heightLoop=null;
		heightLoop=new int[model.getOptions().size()];//initialising the array of height of bar

		for(int j=0;j<heightLoop.length;j++){//populating the height into an array

			// A non-numeric sqo_polls value throws NumberFormatException here; the number is later
			// used as a percent of the chart height.
			heightLoop[j]=Integer.parseInt(model.getOptions().get(j).getSqo_polls());
		}


		// bars are sized once the chart layout has been measured
		layoutlinear.post(new Runnable() {
			public void run() {
				System.out.println("width"+layoutlinear.getWidth()/3);
				// Splitting the width into options+2 parts leaves room for the 20-pixel left
				// margins, e.g. 600 pixels with 4 options gives bars 100 wide.
				width=layoutlinear.getWidth()/(model.getOptions().size()+2);
				// 60 pixels are held back from the full height, e.g. a 460-pixel chart gives bars
				// at most 400 tall.
				height=layoutlinear.getHeight()-60;
				System.out.println("width"+layoutlinear.getWidth()/3+" height"+height);
				for(int j=0;j<heightLoop.length;j++){

					// colerloop has six entries; a seventh option and on take its colours again.
					drawChart(count,colerloop[j%colerloop.length],heightLoop[j],j);//inflating each bar
				}
			}
		});




	}


	@SuppressLint("ResourceAsColor")
	public void drawChart(int count,int colorIndex,int percent,int position){


		System.out.println(count+colorIndex+percent);



		// Indices 0 to 7 map to fixed colours and anything else falls back to the same orange as
		// 3; showGraph only passes 0 to 5.
		int color=colorIndex==0?Color.parseColor("#005baa"):colorIndex==1?Color.parseColor("#891a1c"):colorIndex==2?Color.parseColor("#58595b"):colorIndex==3?Color.parseColor("#f37021"):
			colorIndex==4?Color.parseColor("#738021"):colorIndex==5?Color.parseColor("#934041"):colorIndex==6?Color.parseColor("#CDDC93"):colorIndex==7?Color.parseColor("#4A148C"):Color.parseColor("#f37021");

			View barLayout = null;
			final LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			barLayout = (LinearLayout) layoutInflater.inflate(R.layout.bar, null, false);//inflating single bar

			View bar=barLayout.findViewById(R.id.barview);//finding the view in bar
			TextView txt=(TextView)barLayout.findViewById(R.id.bartext);//finding the textview
			// Each bar holder is one bar wide and as tall as the chart, with a 20-pixel left
			// margin.
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);//setting the parameter for the holder layout
			barLayout.setLayoutParams(param);
			LinearLayout.LayoutParams param1=(LinearLayout.LayoutParams)barLayout.getLayoutParams();
			param1.setMargins(20, 0, 0, 0);
			barLayout.setLayoutParams(param1);

			// The bar's height is its percent of the usable height, e.g. 25 with a height of 400
			// gives 100 pixels.
			bar.setLayoutParams(new LinearLayout.LayoutParams(width, caluculate(percent)));//setting the view's parameter
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)bar.getLayoutParams();
			bar.setLayoutParams(params);


			bar.setBackgroundColor(color);//changing color
			txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			txt.setGravity(Gravity.BOTTOM);
			// The raw value is shown with a percent sign.
			txt.setText(percent+" %");
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			// The short label goes under the chart; its tag keeps the full option text for the
			// popup.
			texview[position]=new TextView(getActivity());//initialising the textviews of options
			texview[position].setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT,1f));
			LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)texview[position].getLayoutParams();
			texview[position].setGravity(Gravity.CENTER_HORIZONTAL);
			params1.setMargins(20, 5, 0, 5);
			texview[position].setLayoutParams(param);
			texview[position].setTextColor(Color.parseColor("#000000"));
			texview[position].setText("Opt "+(position+1));
			texview[position].setTag(model.getOptions().get(position).getSqo_options());
			optionslinear.addView(texview[position]);
			layoutlinear.addView(barLayout);

			texview[position].setOnClickListener(new View.OnClickListener() {//listeners to check whether the user has clicked the representation of the options

				@Override
				public void onClick(View v) {
					// The option number is the tapped view's index in texview plus one, found by
					// identity.
					StaticData.showPopUp(v.getContext(), "Option "+(Arrays.asList(texview).indexOf(v)+1), ""+v.getTag().toString(), "ok");
				}
			});



	}


	/**
	 * Multiplying before dividing keeps integer precision, e.g. height 400 and percent 33 gives
	 * 13200/100 = 132; values above 100 exceed the usable height.
	 */
	public int caluculate(int percent){

		System.out.println("height"+(height*percent)/100);
		return (height*percent)/100;

	}
	/**
	 * Keeps the argument of the last addOption call.
	 */
	int pselected=0;
	public void addOption(int selected){//create the textview of option.and pupulating it with data

		pselected=selected;
		// Clearing first keeps a repeated call from stacking duplicate rows.
		optionlayout.removeAllViews();

		if(model.getPoll_status().equalsIgnoreCase("Yes")){

			submit.setEnabled(false);}
		else{
			submit.setEnabled(true);
		}

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Optionselected!=-1){
					// disabled until the reply or the error comes, so one vote is sent at a time
					submit.setEnabled(false);
					RequestQueue requestQueue=MyApp.volleySingleton.getRequestQueue();
					Map<String, String> param=new HashMap<String, String>();
					param.clear();
					param.put("eventid", StaticData.readUsingSharedPreference(getActivity(), "eventid"));

					param.put("userid", StaticData.readUsingSharedPreference(getActivity(), "userid"));

					param.put("questionid", model.getSq_id());
					// The server receives the option's sqo_id, not its position.
					param.put("optionid", Optionselected+"");
					System.out.println(param);

					// Type 2 selects the vote branch in the success listener.
					CustomRequest jsCustomRequest=new CustomRequest(Request.Method.POST, ""+URLS.Site+URLS.Servey_Poll, param, createMyReqSuccessListener(2), createMyReqErrorListener());
					// 5-second timeout and zero retries, so a slow server goes to the error
					// listener instead of repeating the POST.
					jsCustomRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					requestQueue.add(jsCustomRequest);
				}
				else{

					StaticData.showPopUp(getActivity(), "Please Note", "Please fill in the required responses", "OK");

				}

			}
		});
		for(k=0;k<model.getOptions().size();k++){

			View optionView = null;
			final LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			optionView = layoutInflater.inflate(R.layout.new_single_option, null);
			TextView textview=(TextView)optionView.findViewById(R.id.singleoption);
			TextView textno=(TextView)optionView.findViewById(R.id.textno);
			textno.setText(""+(k+1));
			textview.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));

			textview.setPadding(10, 0, 0, 10);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(350, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 0, 0, 5);
			textview.setLayoutParams(layoutParams);
			// the option id doubles as the view id so the selection can be looked up later
			textview.setId(Integer.parseInt(model.getOptions().get(k).getSqo_id()));
			textview.setText(model.getOptions().get(k).getSqo_options());
			textview.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					// Walks every option: the one whose id matches the tapped view gets the
					// selected background and becomes Optionselected, each other row is found by
					// id in the fragment view and reset, so one row shows selected; ids must be
					// unique integers.
					for(int d=0;d<model.getOptions().size();d++){
						if(Integer.parseInt(model.getOptions().get(d).getSqo_id())==v.getId()){
							v.setBackgroundResource(R.drawable.single_poll_option_background);
							Optionselected=Integer.parseInt(model.getOptions().get(d).getSqo_id());
						}
						else{

							((TextView) getView().findViewById(Integer.parseInt(model.getOptions().get(d).getSqo_id()))).setBackgroundResource(R.drawable.single_poll_option_unselected_background);
						}
					}
				}

			});
			// Inserting at index k keeps rows in the model's order.
			optionlayout.addView(optionView, k);

		}}



	private Response.Listener<JSONObject> createMyReqSuccessListener(final int type) {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				// Re-enabled before the reply is checked, so a reply that is not "true" lets the
				// user try again.
				submit.setEnabled(true);
				try {
					if(type==2){
						// Reads the key "sucess"; any other value leaves the option list on
						// screen.
						if(response.getString("sucess").equals("true")){
							submit.setVisibility(View.INVISIBLE);
							JSONArray jArray=response.getJSONArray("data");
							for(int index=0;index<jArray.length();index++){
								JSONObject temp=jArray.getJSONObject(index);
								// Reply rows are matched to options by position; a reply longer
								// than the option list throws, and the empty catch below swallows
								// it.
								model.getOptions().get(index).setSqo_polls(temp.getString("sqo_votes"));
								model.getOptions().get(index).setSqo_options(temp.getString("sqo_options"));
								model.getOptions().get(index).setSqo_id(temp.getString("sqo_id"));
							}

							optionScrolllayout.setVisibility(View.GONE);
							chartlayout.setVisibility(View.VISIBLE);
							// The status is set before the callback so the receiver gets the
							// answered model, then showGraph draws from the new votes.
							model.setPoll_status("Yes");
							callback.onCallback(position, model);

							showGraph(position);
						}
					}
				} catch (Exception e) {
				}
			}};
	}



	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Every Volley error, including the single 5-second timeout, shows this toast and
				// re-enables submit.
				Toast.makeText(getActivity(), "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
				submit.setEnabled(true);
			}
		};
	}

}

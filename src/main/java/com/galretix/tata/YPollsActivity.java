/*
 * Loads the user's polls for the stored event from the server and shows them one per page in a
 * ViewPager, with left and right arrows that step between pages. onCreate builds the adapter over
 * the shared static model list, wires the pager and arrows, then posts eventid and userid read
 * from shared preferences. The success listener fills model, moves polls whose poll_status is
 * "Yes" after the rest, records pagerCount and tells the adapter to refresh. Arrow visibility in
 * onPageSelected depends on pagerCount, which stays 0 until that response arrives.
 */
package com.galretix.tata;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.PollInfoAdapter;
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

public class YPollsActivity extends FragmentActivity {
	Context context;
	/**
	 * Static, so every instance of this activity shares one list; onCreate replaces it with a
	 * fresh list each time, and both the adapter callback and the response handler read and write
	 * through it.
	 */
	static ArrayList<PollsModel> model;
	PollInfoAdapter adapter;
	TextView question, questionNo;
	LinearLayout optionlayout, chartlayout;
	ScrollView optionScrolllayout;
	Button submit;
	ViewPager mViewPager;
	/**
	 * pagerCount is set to model.size() only after the poll response; before that it is 0, so the
	 * last-page checks in onPageSelected compare against -1.
	 */
	int currentpage = 0, pagerCount;
	ImageView left, right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpollactivity);
		context = this;

		System.out.println("YPollActivity");

		model = new ArrayList<PollsModel>();
		// The adapter reports back a page index and a model; the callback marks the old entry as
		// answered and then replaces it in place, so the page keeps its position instead of moving
		// to the answered group.
		adapter = new PollInfoAdapter(getSupportFragmentManager(), model,
				new StaticData.ResponseCallback() {

					@Override
					public void onCallback(int pos, PollsModel ruturnmodel) {
						model.get(pos).setPoll_status("Yes");
						model.set(pos, ruturnmodel);

					}
				});

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The checks run in order and later ones can override earlier ones; with
				// pagerCount 3, position 0 shows only right, position 1 shows both, and position 2
				// shows only left.
				if (position == 0) {
					left.setVisibility(View.INVISIBLE);
					right.setVisibility(View.VISIBLE);
				}
				if (position > 0) {
					left.setVisibility(View.VISIBLE);
				}
				if ((pagerCount - 1) == position) {
					left.setVisibility(View.VISIBLE);
					right.setVisibility(View.INVISIBLE);
				}
				if (position < (pagerCount - 1)) {
					right.setVisibility(View.VISIBLE);
				}
				currentpage = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// The arrows are looked up after the page listener is registered; that listener reads them
		// only when a page is selected, by which time these fields are set.
		left = (ImageView) findViewById(R.id.left);
		right = (ImageView) findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		});

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
			}
		});

		StaticData.SetUpDrawer(context,this);
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		// The request is sent only when the connectivity check returns true; otherwise a toast is
		// shown and the pager stays empty.
		if (NetworkCheck.getConnectivityStatusString(YPollsActivity.this)) {
			RequestQueue reQueue = MyApp.volleySingleton.getRequestQueue();
			Map<String, String> param = new HashMap<String, String>();
			param.clear();
			// Both ids come from shared preferences; BackgroundDataBroadcastReceiver stores
			// eventid under this same key.
			param.put("eventid", StaticData.readUsingSharedPreference(this, "eventid"));
			param.put("userid", StaticData.readUsingSharedPreference(this, "userid"));
			
			
			System.out.println(param);
			CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, 
					URLS.Site+URLS.GetSurvey,
					param,
					createMyReqSuccessListener(1), createMyReqErrorListener());
			// The 5000 ms timeout with 0 retries means one slow or failed attempt goes straight to
			// the error listener.
			jsCustomRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			reQueue.add(jsCustomRequest);

		} else {
			Toast.makeText(context,
					"Please check your Internet Connection and try again   ",
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * type selects how the response is handled: 1 loads the poll list and 2 disables submit.
	 */
	private Response.Listener<JSONObject> createMyReqSuccessListener(final int type) {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println(response.toString());
				// Both temporary lists are used only by case 1 to rebuild the order of model.
				ArrayList<PollsModel> firttemplist = new ArrayList<PollsModel>();
				ArrayList<PollsModel> secondtemplist = new ArrayList<PollsModel>();
				switch (type) {
				case 1:
					try {
						// If "sucess" is not the string "true", model is left as it was, but the
						// reorder and refresh below still run.
						if (response.getString("sucess").equals("true")) {
							JSONArray jArray = response.getJSONArray("data");
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject temp = jArray.getJSONObject(i);
								if (temp != null) {
									JSONArray optionarray = temp
											.getJSONArray("options");
									ArrayList<Options> options = new ArrayList<Options>();
									for (int j = 0; j < optionarray.length(); j++) {
										JSONObject option_temp = optionarray
												.getJSONObject(j);
										options.add(new Options(option_temp
												.getString("sqo_id"),
												option_temp
														.getString("sqo_status"),
												option_temp
														.getString("sqo_options"),
												option_temp
														.getString("sqo_polls")));
									}
									// The question number is set through model.get(i), which
									// relies on the entry just added sitting at index i; that
									// holds while model started empty and no element was skipped.
									model.add(new PollsModel(temp
											.getString("sq_id"), temp
											.getString("sq_question"), temp
											.getString("poll_status"), temp
											.getString("sq_responses"), options));
									model.get(i).setQuestionNo(
											temp.getString("qno"));

								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// unanswered polls first, answered ones after
					for (PollsModel pollsModel : model) {
						if (pollsModel.getPoll_status().equalsIgnoreCase("Yes"))
							secondtemplist.add(pollsModel);
						else
							firttemplist.add(pollsModel);
					}

					firttemplist.addAll(secondtemplist);
					// model is cleared and refilled rather than replaced, so the list instance
					// handed to the adapter in onCreate is the one that changes.
					model.clear();
					model.addAll(firttemplist);

					// With a single poll both arrows are hidden; with zero polls they keep their
					// current visibility.
					if (model.size() == 1) {
						left.setVisibility(View.INVISIBLE);
						right.setVisibility(View.INVISIBLE);
					}
					pagerCount = model.size();
					// The ViewPager picks up the new page count only after this notification.
					adapter.notifyDataSetChanged();

					break;

				case 2:
					try {
						// Any exception here is swallowed, leaving submit as it was.
						if (response.getString("sucess").equals("true")) {
							submit.setEnabled(false);
						}
					} catch (Exception e) {
					}
					break;
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The same toast as the offline case is shown for any Volley error, including a
				// timeout.
				Toast.makeText(context,
						"Please check your Internet Connection and try again   ",
						Toast.LENGTH_SHORT).show();
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// OneSignal's resumed and paused calls are paired across onResume and onPause.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
}

/*
 * Shows a user's events in three grids (ongoing, past and upcoming), filled from one POST request
 * that onCreate sends with the stored user id. The success listener parses the three JSON arrays
 * into the row lists behind the three adapters. It then hides any section left empty, sets the
 * height of the others and reveals the scroll view. It also starts LoadBackground to set the
 * screen background from an image address built from the response. Tapping a grid item stores the
 * event type and event id in shared preferences and then opens EventSummaryActivity. onRestart
 * replaces the activity with a new instance, so the events are fetched again into fresh lists.
 */
package com.galretix.tata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.EventGridViewAdapter;
import com.galretix.models.EventGridViewModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.Logout;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.NotificationHandler;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventMainActivity extends Activity {

	GridView gridOnGoing, gridPast, gridUpComing;
	TextView txtPast, txtOngoing, txtUpcoming;
	LinearLayout screen;
	ImageView imageLogout;
	ScrollView scroll;
	ProgressBar pBar;
	/**
	 * Created and shown only when the connectivity check in onCreate passes. Both request
	 * listeners dismiss it, and they can only run after the request is queued in that same branch.
	 */
	Dialog dialog;
	Context context;

	/**
	 * Backing lists for the three adapters. The click listeners index them by the tapped position,
	 * so each list's order must match what its grid displays.
	 */
	ArrayList<EventGridViewModel> rowsOnGoing, rowsPast, rowsUpComing;

	EventGridViewAdapter adapterOnGoing, adapterPast, adapterUpComing;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_main_activity);

		context = this;

		// A direction extra of 1000 forwards at once to EventSummaryActivity with the same extra,
		// while this activity still finishes its setup underneath. Pressing back from there
		// therefore returns to this screen. Any other value, or a missing extra (read as 0), stays
		// here.
		int in = getIntent().getIntExtra("direction", 0);
		if (in == 1000) {
			Intent intent = new Intent(this, EventSummaryActivity.class);
			intent.putExtra("direction", 1000);
			startActivity(intent);
		}

		// Constructed only for its effects; the instance is not kept.
		new NotificationHandler(this);

		imageLogout = (ImageView) findViewById(R.id.imageLogout);
		gridPast = (GridView) findViewById(R.id.gridViewPast);
		gridOnGoing = (GridView) findViewById(R.id.gridViewOnGoing);
		gridUpComing = (GridView) findViewById(R.id.gridViewUpComing);
		txtPast = (TextView) findViewById(R.id.textViewPast);
		txtOngoing = (TextView) findViewById(R.id.textViewOngoing);
		txtUpcoming = (TextView) findViewById(R.id.textViewUpcoming);
		scroll = (ScrollView) findViewById(R.id.scroll1);
		// The scroll view is only made visible by the success listener, so after a request error it
		// stays hidden.
		scroll.setVisibility(View.INVISIBLE);
		screen = (LinearLayout) findViewById(R.id.screen);

		rowsOnGoing = new ArrayList<EventGridViewModel>();
		rowsPast = new ArrayList<EventGridViewModel>();
		rowsUpComing = new ArrayList<EventGridViewModel>();
		// The scroll is posted through a Handler, so the grid's left and right edges are read
		// after onCreate returns rather than now.
		focusOnView(scroll, gridUpComing);

		imageLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logout starts only when the connectivity check passes. It gets the user id
				// stored in shared preferences.
				if (NetworkCheck.getConnectivityStatusString(context))
					new Logout(context, StaticData.readUsingSharedPreference(
							context, "userid")).execute();
				else
					Toast.makeText(
							context,
							"Please check your Internet Connection and try again  ",
							Toast.LENGTH_SHORT).show();
			}
		});

		// Each adapter is built over a still-empty list. onResponse later fills those same list
		// objects and calls notifyDataSetChanged on every adapter.
		adapterOnGoing = new EventGridViewAdapter(context, rowsOnGoing);
		adapterPast = new EventGridViewAdapter(context, rowsPast);
		adapterUpComing = new EventGridViewAdapter(context, rowsUpComing);

		gridOnGoing.setAdapter(adapterOnGoing);
		gridPast.setAdapter(adapterPast);
		gridUpComing.setAdapter(adapterUpComing);

		gridOnGoing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				StaticData.storeUsingSharedPreference(context, "event_type",
						"ongoing");
				// The tapped position indexes the same list the adapter displays. The lists are only
				// appended to in onResponse.
				StaticData.storeUsingSharedPreference(context, "eventid",
						rowsOnGoing.get(position).getEvent_id());
				Intent intent = new Intent(context, EventSummaryActivity.class);
				startActivity(intent);
			}

		});

		gridPast.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Both preferences are written before startActivity; their order relative to each
				// other differs between the listeners.
				StaticData.storeUsingSharedPreference(context, "eventid",
						rowsPast.get(position).getEvent_id());
				StaticData.storeUsingSharedPreference(context, "event_type",
						"past");
				Intent intent = new Intent(context, EventSummaryActivity.class);
				startActivity(intent);
			}

		});

		gridUpComing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				StaticData.storeUsingSharedPreference(context, "event_type",
						"upcoming");
				StaticData.storeUsingSharedPreference(context, "eventid",
						rowsUpComing.get(position).getEvent_id());
				Intent intent = new Intent(context, EventSummaryActivity.class);
				startActivity(intent);
			}

		});
		// Without a connection only a toast appears. No dialog is created, no request is sent and
		// the scroll view stays invisible, so no event lists are shown.
		if (NetworkCheck.getConnectivityStatusString(context)) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
			dialog.show();

			// Uses the Volley queue held by MyApp rather than creating one here.
			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

			Map<String, String> params = new HashMap<String, String>();
			params.put("userid",
					StaticData.readUsingSharedPreference(context, "userid"));

			// userid is the only request parameter. Volley delivers the success or error callback
			// below on the main thread.
			CustomRequest jsCustomRequest = new CustomRequest(
					Method.POST,
					URLS.Site
							+ URLS.GetEvents,
							params,

							createMyReqSuccessListener(),
							createMyReqErrorListener());
			System.out.println("EVent List URL " + jsCustomRequest);

			queue.add(jsCustomRequest);
		} else
			Toast.makeText(context,
					"Please check your Internet Connection and try again    ",
					Toast.LENGTH_SHORT).show();
	}

	final private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@SuppressWarnings("deprecation")
			@SuppressLint("InlinedApi")
			@Override
			public void onResponse(JSONObject response) {
				dialog.dismiss();
				System.out.println(response.toString());

				// Any parse failure, such as a missing key, jumps to the catch block. Rows added
				// before the failure stay in their lists and are still counted by the visibility
				// checks after the block.
				try {

					JSONArray jArrayOngoing = response.getJSONArray("ongoing");
					JSONArray jArrayPast = response.getJSONArray("past");
					JSONArray jArrayUpcoming = response.getJSONArray("upcoming");

					// Called before MyApp.DeviceImageUrl is read into the image address below.
					MyApp.getScreenSizeNumber(context);
					JSONArray screenUrlArr = response.getJSONArray("data");
					// Only the first element of the data array is used. The address joins its
					// homescreen URL, the device part from MyApp and the image name.
					JSONObject jsonObj = screenUrlArr.getJSONObject(0);

					String imgUrl = jsonObj.getString("event_homescreen_url")
							+ MyApp.DeviceImageUrl
							+ jsonObj.getString("event_homescreen_image");
					System.out.println("Img: " + imgUrl);
					// The image download runs on a background thread and sets the background when
					// it finishes, independently of the grid filling below. The execute arguments
					// are ignored; the address comes from the constructor.
					LoadBackground loadImage = new LoadBackground(imgUrl,
							"androidfigure");
					loadImage.execute(new String[] {});
					// Every entry must carry all eight string keys, or getString throws. The ninth
					// constructor argument is always an empty string.
					if (jArrayOngoing.length() != 0) {
						for (int i = 0; i < jArrayOngoing.length(); i++) {
							JSONObject temp = jArrayOngoing.getJSONObject(i);
							rowsOnGoing.add(new EventGridViewModel(temp
									.getString("event_id"), temp
									.getString("event_name"), temp
									.getString("event_date"),
									temp.getString("event_location"),
									temp.getString("event_address"), temp
											.getString("event_lat"), temp
											.getString("event_long"), temp
											.getString("event_image_url"), ""));

						}
					}
					if (jArrayPast.length() != 0) {
						for (int i = 0; i < jArrayPast.length(); i++) {
							JSONObject temp = jArrayPast.getJSONObject(i);
							rowsPast.add(new EventGridViewModel(temp
									.getString("event_id"), temp
									.getString("event_name"), temp
									.getString("event_date"),
									temp.getString("event_location"),
									temp.getString("event_address"), temp
											.getString("event_lat"), temp
											.getString("event_long"), temp
											.getString("event_image_url"), ""));
						}
					}

					if (jArrayUpcoming.length() != 0) {
						for (int i = 0; i < jArrayUpcoming.length(); i++) {
							JSONObject temp = jArrayUpcoming.getJSONObject(i);
							rowsUpComing.add(new EventGridViewModel(temp
									.getString("event_id"), temp
									.getString("event_name"), temp
									.getString("event_date"),
									temp.getString("event_location"),
									temp.getString("event_address"), temp
											.getString("event_lat"), temp
											.getString("event_long"), temp
											.getString("event_image_url"), ""));
							System.out.println("Sam --"
									+ temp.getString("event_image_url"));
						}
					}

				} catch (Exception e) {
					System.out.println("ex: " + e.getMessage());
					Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
				}

				// An empty section loses both its heading and its grid, so it takes no space. A
				// non-empty grid gets an explicit height computed for two columns per row.
				if (rowsOnGoing.size() == 0) {
					txtOngoing.setVisibility(View.GONE);
					gridOnGoing.setVisibility(View.GONE);

				} else {
					setGridViewHeightBasedOnChildren(gridOnGoing, 2);
				}
				if (rowsUpComing.size() == 0) {
					txtUpcoming.setVisibility(View.GONE);
					gridUpComing.setVisibility(View.GONE);
				} else {
					setGridViewHeightBasedOnChildren(gridUpComing, 2);
				}
				if (rowsPast.size() == 0) {
					txtPast.setVisibility(View.GONE);
					gridPast.setVisibility(View.GONE);
				} else {
					setGridViewHeightBasedOnChildren(gridPast, 2);
				}

				// The scroll view is revealed even when all three sections are hidden. The
				// adapters are notified after the grid heights are set.
				scroll.setVisibility(View.VISIBLE);
				adapterOnGoing.notifyDataSetChanged();
				adapterPast.notifyDataSetChanged();
				adapterUpComing.notifyDataSetChanged();
				dialog.dismiss();
			}
		};
	}

	final private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(
						context,
						"Please check your Internet Connection and try again   ",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		};
	}

	/**
	 * Downloads one image from the address given to the constructor in doInBackground and sets it
	 * as the background of screen in onPostExecute. The name is passed to
	 * Drawable.createFromStream as the source name.
	 */
	private class LoadBackground extends AsyncTask<String, Void, Drawable> {

		private String imageUrl, imageName;

		public LoadBackground(String url, String file_name) {
			this.imageUrl = url;
			this.imageName = file_name;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Drawable doInBackground(String... urls) {

			Drawable drawable = null;

			try {
				// URL.getContent returns an object whose type depends on the content, and the cast
				// expects an InputStream. On MalformedURLException or IOException, drawable stays
				// null and is returned as is.
				InputStream is = (InputStream) this.fetch(this.imageUrl);
				drawable = Drawable.createFromStream(is, this.imageName);
				is.close();

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return drawable;
		}

		// For fetching Image
		private Object fetch(String address) throws MalformedURLException,
				IOException {
			URL url = new URL(address);
			Object content = url.getContent();
			return content;
		}

		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			// After a failed download, result is null and the background is cleared.
			screen.setBackgroundDrawable(result);
		}
	}

	/**
	 * Callers invoke this only when the grid's list has at least one item, because item 0 is
	 * requested. Each row of columns items is given the same height.
	 */
	public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		// Height is taken from the measured width of the first item
		int totalwidth;
		// The first item view is built only to be measured. measure(0, 0) passes unspecified
		// specs, so the measured width is the item's natural width.
		View listItem = listAdapter.getView(0, null, gridView);
		listItem.measure(0, 0);
		totalwidth  = listItem.getMeasuredWidth();
		// Rows are counted by ceiling division: with 2 columns, 3 items give (3+2-1)/2 = 2 rows, 4
		// give 2 and 5 give 3. Each row is the item width plus 100 px tall.
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Pixels, not dp. For example, items 300 px wide in two rows give a grid height of 800 px.
		params.height =(totalwidth+100)*((listAdapter.getCount()+columns-1)/columns);    
		gridView.setLayoutParams(params);
		gridView.requestLayout();
	}

	/**
	 * Calls smoothScrollTo with x set so the view's centre lines up with the scroll view's centre,
	 * and y set to 0. For example, left 0, right 600 and width 400 give x = (0+600-400)/2 = 100.
	 */
	private final void focusOnView(final ScrollView scroll, final View view) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				int vLeft = view.getLeft();
				int vRight = view.getRight();
				int sWidth = scroll.getWidth();
				scroll.smoothScrollTo(((vLeft + vRight - sWidth) / 2), 0);
			}
		});

	}

	/**
	 * Returning to this activity after it was stopped finishes it and starts a new instance. Its
	 * onCreate fetches the events again into empty lists instead of keeping the old rows.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("resta--");
		Intent intent = new Intent(this, EventMainActivity.class);
		finish();
		startActivity(intent);
	}

	/**
	 * OneSignal is told when the activity comes to the foreground, paired with onPaused below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		OneSignal.onResumed();

	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        OneSignal.onPaused();

	        
	    }
}

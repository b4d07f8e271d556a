/*
 * Shows an event's photo gallery as a grid and opens a pager view of the tapped photo. When a
 * connection is reported, onCreate shows a progress dialog and POSTs the event and user ids to the
 * gallery endpoint. The success listener turns each returned photo into a GalleryModel, appends it
 * to the static rowItems list bound to the adapter, and then refreshes the grid. Both listeners
 * dismiss the dialog. The static rowItems list and adapter are shared with GallerySingleView,
 * which reads them directly, so they must be filled here before that screen opens.
 */
package com.galretix.tata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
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

public class GalleryGridView extends Activity {
	/**
	 * Static so GallerySingleView can read the same photos, in the same order, as the grid; it is
	 * replaced with a new empty list on every onCreate.
	 */
	public static ArrayList<GalleryModel> rowItems;
	GridView gridViewGallery;
	Context context;
	/**
	 * Static because GallerySingleView reuses this exact adapter for its thumbnail strip.
	 */
	public static GalleryAdapter adapter;
	RequestQueue requestQueue;
	ProgressBar pBar;
	Dialog dialog;
	TextView headingTv; 
	
	LinearLayout Bottom_bar;
	RelativeLayout topBarLy;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery_gridview);
		

		context = this;
		// Kept as a field because the row image loaders and the cache clearing in onBackPressed
		// and onDestroy both use this queue.
		requestQueue = MyApp.volleySingleton.getRequestQueue();
		
		System.out.println("Gellerygridview");
		
		headingTv = (TextView) findViewById(R.id.textView1);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
		StaticData.SetUpDrawer(context, this);
		
		
		ImageView imageBack = (ImageView)findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		
		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);

		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		
		
		ImageView mainMenu = (ImageView)findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		
		ImageView eventLogo = (ImageView)findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		

		gridViewGallery = (GridView) findViewById(R.id.gridViewGallery);

		// The adapter holds this same list instance, so appending to rowItems and then calling
		// notifyDataSetChanged is enough to update the grid.
		rowItems = new ArrayList<GalleryModel>();
		adapter = new GalleryAdapter(context, rowItems);
		gridViewGallery.setAdapter(adapter);
		gridViewGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(GalleryGridView.this, GallerySingleView.class);
				// Passes the photo's server id, not the grid position; GallerySingleView turns the
				// id back into a position by searching its own id list.
				intent.putExtra("_id", rowItems.get(position).getImageId());
				startActivity(intent);
			}
		});
		
		// The dialog is only created on this branch, and the request whose listeners dismiss it is
		// only sent from here.
		if(NetworkCheck.getConnectivityStatusString(context))
		{
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar=(ProgressBar)dialog.findViewById(R.id.progressBar);
			dialog.show();
			
			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
			
			Map<String, String> params = new HashMap<String, String>();
			// Both ids come from shared preferences and are sent as POST form parameters.
			params.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
			
			System.out.println(params);
			System.out.println("Gallery Url "+URLS.Site+URLS.getGallery);
			
			CustomRequest jsCustomRequest = new CustomRequest(
					Request.Method.POST,
					URLS.Site + URLS.getGallery, params,
					createMyReqSuccessListener(),
					createMyReqErrorListener());

			queue.add(jsCustomRequest);
		}
		else
		{
			Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
		}

	}
	
	private Response.Listener<JSONObject> createMyReqSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				
				System.out.println(response.toString());
				try {

					// The flag is compared as text ignoring case, so "TRUE" also counts; any other
					// value shows the server's "error" text instead.
					if (response.getString("success").equalsIgnoreCase(
							"true")) {

						
						JSONArray jArray = response.getJSONArray("data");

						// Each entry's photo_id arrives as a string and is parsed, so "42" becomes
						// 42. A non-numeric id or a missing key throws, and the catch below keeps
						// only the photos added before that entry.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject temp = jArray.getJSONObject(i);
							rowItems.add(new GalleryModel(Integer.valueOf(temp.getString("photo_id")),
									temp.getString("photo_title"), temp.getString("photo_image_url")));

						}

					} else {
						Toast.makeText(context, response.getString("error") + "  ", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					
				}
				// Runs whether parsing succeeded or failed, so the grid shows whatever was added
				// and the progress dialog always closes.
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				
			}
		};
	}
	
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		};
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the cache of the shared queue from MyApp, so the next request made through it
		// goes to the network.
		requestQueue.getCache().clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.getCache().clear();
	}
	
	@Override
	protected void onResume() {
	
		super.onResume();
		// OneSignal.onResumed here is paired with OneSignal.onPaused in onPause.
		OneSignal.onResumed();
		
		StaticData.NotificationRefresh(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////Model Class

	public class GalleryModel {

		/**
		 * Fields are listed as id, url, title, while the constructor takes id, title, url; the
		 * response parser passes photo_title second and photo_image_url third to match the
		 * constructor.
		 */
		private int imageId;
		private String imageUrl;
		private String imageTitle;

		public GalleryModel(int imageId,String imageTitle, String imageUrl) {
			super();
			this.imageId = imageId;
			this.imageUrl = imageUrl;
			this.imageTitle = imageTitle;
		}

		public String getImageTitle() {
			return imageTitle;
		}

		public int getImageId() {
			return imageId;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageTitle(String imageTitle) {
			this.imageTitle = imageTitle;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////Adapter Class

	public class GalleryAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<GalleryModel> rowItem;

		public GalleryAdapter(Context context, ArrayList<GalleryModel> rowItem) {
			this.context = context;
			this.rowItem = rowItem;
		}

		@Override
		public int getCount() {

			return rowItem.size();
		}

		@Override
		public Object getItem(int position) {
			return rowItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			// GalleryModel keeps Object's identity equals, so indexOf finds this same object and
			// returns the position itself, unless one object appears twice in the list.
			return rowItem.indexOf(rowItem.get(position));
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call and convertView is never reused.
			View vi = inflater.inflate(R.layout.gallery_row, parent, false);

			NetworkImageView imageViewGalleryRow = (NetworkImageView) vi
					.findViewById(R.id.imageGalleryRow);

			// Each call builds its own Volley ImageLoader with a fresh LruCache that holds up to
			// 10 bitmaps, because the default sizeOf counts entries; the cache lives only as long
			// as that loader.
			imageViewGalleryRow.setImageUrl(rowItem.get(position).getImageUrl(),
					new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
						private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
								10);

						@Override
						public void putBitmap(String url, Bitmap bitmap) {
							mCache.put(url, bitmap);
						}

						@Override
						public Bitmap getBitmap(String url) {
							return mCache.get(url);
						}
					}));
  
			return vi;
		}

	}

}

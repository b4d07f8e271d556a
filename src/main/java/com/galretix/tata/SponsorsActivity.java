/*
 * Lists the current event's sponsors as a grid of logos, one category at a time, with a row of
 * text tabs to switch categories. onCreate binds GalleryAdapter2 to the static Sponsor_info list.
 * When online, it shows a progress dialog and posts the saved user and event ids to the sponsors
 * endpoint. The success listener keeps the response's "data" array in a field, records each
 * category's name, fills the grid from the first category and builds one tab per name. Tab clicks
 * and showCategory share that array and the id of the underlined tab. Tapping a logo opens a
 * detail screen with the shown category's logo URLs and the tapped position.
 */
package com.galretix.tata;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorsActivity extends FragmentActivity{

	/**
	 * Static and shared with the adapter; showCategory clears and refills it in place, so the
	 * adapter keeps seeing the same list object.
	 */
	public static ArrayList<SponsorModel> Sponsor_info = new ArrayList<SponsorModel>();
	public static GalleryAdapter2 adapter;
	Dialog dialog;
    GridView gridViewGallery;
    RequestQueue requestQueue;
    Button button;
    LinearLayout tabList;
    /**
     * Holds the "data" array of the latest response and is null until it arrives. showCategory
     * reads it, so showCategory must not run before then.
     */
    JSONArray jsonDataArr  = null;
    /**
     * Raw list of category names, filled by the success listener and read by createTab to label
     * the tabs.
     */
    ArrayList Spon_Type= new ArrayList();
    /**
     * View id of the underlined tab. It starts at 0 because createTab underlines the tab with id
     * 0, and each tab click moves it.
     */
    int  prevTextviewFlag =0;
    /**
     * Logo URLs of the shown category, kept in the same order as Sponsor_info; the whole list is
     * handed to the detail screen.
     */
    ArrayList imageList = new ArrayList();
    LinearLayout Bottom_bar;
	TextView headingTv;
	RelativeLayout topBarLy;
    Context context;
    ProgressBar pBar;
	
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		context=this;
		
		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		
		headingTv = (TextView)findViewById(R.id.textView1);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
		
		
		// The app's queue serves the image loaders in GalleryAdapter2 and the sponsor list alike.
		requestQueue = MyApp.volleySingleton.getRequestQueue();
		gridViewGallery = (GridView) findViewById(R.id.gridViewGallery12);
		// The list outlives the screen: another event's logos must not show here.
		Sponsor_info.clear();
		 // Created once over the static list; showCategory re-attaches this same adapter rather
		 // than building a new one.
		 adapter = new GalleryAdapter2(context,Sponsor_info);
		 gridViewGallery.setAdapter(adapter);
		
		tabList = (LinearLayout) findViewById(R.id.Tabist);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		
		StaticData.SetUpDrawer(context, this);
		
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		
		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		
		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		
				if(NetworkCheck.getConnectivityStatusString(this)){
					 // The dialog exists only when online; both listeners dismiss it.
					 dialog = new Dialog(context);
						// Include dialog.xml file
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog);
				
				RequestQueue queue=MyApp.volleySingleton.getRequestQueue();
		 	    
		 	    Map<String, String> param = new HashMap<String, String>();
				param.put("userid", StaticData.readUsingSharedPreference(context,"userid"));
				param.put("eventid", StaticData.readUsingSharedPreference(context,"eventid"));

		      
	            // Volley later delivers the result to one of the two listeners built below.
	            CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST,URLS.Site+"GetSponsors.php", param, createMyReqSuccessListener(), createMyReqErrorListener());
	            
	            pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		   		
		   		// Show the dialog
		   		 dialog.show();
		   		
	            queue.add(jsCustomRequest);
		    }else{
		    	Toast.makeText(this, "Please check your Internet Connection   ", Toast.LENGTH_SHORT).show();
		    }
	}
	
	 private Response.Listener<JSONObject> createMyReqSuccessListener() {
				return new Response.Listener<JSONObject>() {
				    @Override
				    public void onResponse(JSONObject response) {
				    	
				    	// Dismissed before parsing, so the dialog closes even when the response
				    	// cannot be parsed.
				    	dialog.dismiss();
				    	
				    	JSONArray jsonDataArr = new JSONArray();
			    		
			    		 
			    		try {
			    			  // A missing "data" array throws here, leaving the field as it was,
			    			  // Spon_Type untouched and no tabs built.
			    			  jsonDataArr = response.getJSONArray("data"); 
			    			  // Stored in the field before showCategory runs, because showCategory reads the
			    			  // field and not this local.
			    			  SponsorsActivity.this.jsonDataArr = jsonDataArr;
			    			 
			    			  // One entry per category, in response order. Each index becomes that
			    			  // tab's view id and the argument passed to showCategory.
			    			  Spon_Type.clear();
				    		  // An empty array skips the loop, so showCategory never runs and the
				    		  // grid stays empty, though createTab still runs and adds no tabs.
				    		  for(int i=0;i<jsonDataArr.length();i++)
					            {
			    						JSONObject j1 = jsonDataArr.getJSONObject(i);
			    						Spon_Type.add(j1.getString("sponsor_type"));
			    						System.out.println("spoty: "+Spon_Type.get(i));
					    				// Runs on every pass and each run rebuilds the grid from
					    				// category 0, so after the loop the grid shows the first
					    				// category whatever the count.
					    				showCategory(0);
					            }
				    		// Reached only after every category name has been read; a
				    		// JSONException above skips it, so no tabs appear.
				    		createTab();
				        		
			
			        } catch (JSONException e) {
			           			e.printStackTrace();
			           		}
			        	
				       
				    }
				};
			}
	 private Response.ErrorListener createMyReqErrorListener() {
			return new Response.ErrorListener() {
			    @Override
			    public void onErrorResponse(VolleyError error) {
			    	// The same connection toast is shown for every Volley error, whatever its
			    	// cause.
			    	dialog.dismiss();
			    	Toast.makeText(context, "Please check your Internet Connection   ", Toast.LENGTH_SHORT).show();
			    }
			};
		}


	/**
	 * A non-static inner class, so each instance needs an enclosing SponsorsActivity.
	 * showCategory creates them.
	 */
	public class SponsorModel{
			
			/**
			 * type_info is filled from the "sponsor_type-info" key, which contains a hyphen, in
			 * showCategory.
			 */
			private String id,name,description,type,type_info,logo; 
	
			public SponsorModel(String id, String name, String description,String type, String type_info,String logo) {
				this.id = id;
				this.name =name;
				this.description = description;
				this.type = type;
				this.type_info = type_info;
				this.logo = logo;
				
			}

			public String getId() {
				return id;
			}
			
			public void setId(String id) {
				this.id = id;
			}
			public String getName() {
				return name;
			}
			
			public void setName(String name) {
				this.name = name;
			}
			
			public String getDescription() {
				return description;
			}
			
			public void setDescription(String description) {
				this.description = description;
			}
			public String getType() {
				return type;
			}
			
			public void setType(String type) {
				this.type = type;
			}
			public String getType_info() {
				return type_info;
			}
			
			public void setType_info(String type_info) {
				this.type_info = type_info;
			}
			public String getLogo() {
				return logo;
			}
			
			public void setLogo(String logo) {
				this.logo = logo;
			}
			
		}
		
	   /**
	    * An inner class, so it loads logos through the activity's requestQueue field. It reads
	    * rowItem directly, so changes to that list show as soon as the grid asks for its rows
	    * again.
	    */
	   public class GalleryAdapter2 extends BaseAdapter {
		   private ArrayList<SponsorModel> rowItem;
		   private Context context;
		 	
		 	public GalleryAdapter2(Context context,
		 			ArrayList<SponsorModel> rowItem) {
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

		 		// SponsorModel keeps identity equality and showCategory adds a new object for each row,
		 		// so this returns position.
		 		return rowItem.indexOf(rowItem.get(position));
		 	}

		 	@SuppressLint("ViewHolder")
			@Override
		 	public View getView(int position, View convertView, ViewGroup parent) {

		 	      LayoutInflater inflater = (LayoutInflater) context.getSystemService
		 	    	      (Context.LAYOUT_INFLATER_SERVICE);
		 	      // convertView is ignored, so each call inflates a fresh row.
		 	      View rowView= inflater.inflate(R.layout.gallery_row, parent,false);
		 	      
		 	     NetworkImageView logoImage = (NetworkImageView) rowView.findViewById(R.id.imageGalleryRow);
		 	     
		 	    // Each call builds its own ImageLoader with a private LruCache of 10 entries (its
		 	    // default size counts one per bitmap), so cached bitmaps are not shared between
		 	    // rows.
		 	    logoImage.setImageUrl(rowItem.get(position).getLogo(),
						 new ImageLoader(requestQueue, new ImageLoader.ImageCache(){
								    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(10);
								    public void putBitmap(String url, Bitmap bitmap) {
								        mCache.put(url, bitmap);
								    }
								    public Bitmap getBitmap(String url) {
								        return mCache.get(url);
								    }
								}));
		 	
		 return rowView;
		 	}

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
	
	
	/**
	 * Appends one tab per category to tabList without removing any already there; it is called
	 * once per successful response.
	 */
	public void createTab(){
		
		
		for(int i=0;i<Spon_Type.size();i++){
			System.out.println("h"+i+":"+Spon_Type.get(i));
			
			 TextView tv = new TextView(getApplicationContext());
              ActionBar.LayoutParams parm = new ActionBar.LayoutParams(
                  ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
              parm.setMargins(5, 5, 5, 5);
              tv.setLayoutParams(parm);
              tv.setTextColor(Color.BLACK);
              tv.setTextSize(18);
              tv.setPadding(10, 10, 10, 10);
              // Using the category index as the id lets the click handler find the tab with
              // findViewById and pass the same number to showCategory.
              tv.setId(i);
              tv.setText(Spon_Type.get(i).toString());
              
              // Only the first tab starts underlined, matching prevTextviewFlag's initial value of
              // 0.
              if(i==0){
            	  tv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
              }
              
              tv.setOnClickListener(new View.OnClickListener() {
            	  
            	  public void onClick(View v) {
            		  
            		  // With tabs Gold (id 0) and Silver (id 1) and Gold underlined, tapping
            		  // Silver clears Gold's flags, underlines Silver, stores 1 and shows category
            		  // 1.
            		  TextView tview = (TextView)findViewById(v.getId()); 
            		  TextView prevTextview = (TextView)findViewById(prevTextviewFlag); 
            		  // Setting 0 clears every paint flag on the previous tab, not only the
            		  // underline.
            		  prevTextview.setPaintFlags(0);
            		  tview.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            		  
            		  prevTextviewFlag = v.getId();
            		showCategory(v.getId());
            		System.out.println("pos: "+v.getId());  
                     }}  );
              
              // Overrides the black set above, so tab text uses the event's text color; parseColor
              // throws on a value it cannot parse.
              tv.setTextColor(Color.parseColor(StaticData.text_color));
              
              tabList.addView(tv);
   }
		
	}
	
	/**
	 * Refills Sponsor_info and imageList from the category at that index. An index outside the array
	 * clears nothing, and the grid keeps its rows. Both lists are cleared together and filled in
	 * step, so one grid position indexes both.
	 */
	void showCategory(int index){
	
		// Scans every category but acts only where i equals index. A JSONException inside the
		// chosen category is caught, and rows already added for it stay.
		for(int i=0;i<jsonDataArr.length();i++)
        {
			try {
					if(i==index){
					JSONObject jsobj = jsonDataArr.getJSONObject(i);
			
				
					
					JSONArray sponsorArr  = jsobj.getJSONArray("sponsor");
					// Cleared only once the chosen category and its "sponsor" array have been
					// read, so a category without that array leaves the old rows in place.
					Sponsor_info.clear();
					imageList.clear();
					for(int j=0;j<sponsorArr.length();j++)
		            {
						JSONObject sponsor_detail_object = sponsorArr.getJSONObject(j);
							System.out.println(" detail  -->>"+sponsorArr.get(j));
							Sponsor_info.add( new SponsorModel(sponsor_detail_object.getString("sponsor_id"), sponsor_detail_object.getString("sponsor_name")
								,sponsor_detail_object.getString("sponsor_description"),sponsor_detail_object.getString("sponsor_type"), 
								sponsor_detail_object.getString("sponsor_type-info"),sponsor_detail_object.getString("sponsor_logo")));
							imageList.add(sponsor_detail_object.getString("sponsor_logo"));
		            }
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		
		// Detaching and re-attaching the same adapter makes the grid rebuild every cell from the
		// refilled list.
		gridViewGallery.setAdapter(null);
		gridViewGallery.setAdapter(adapter);
	   	   
	   	// Replaced on each call. The listener reads imageList when tapped, so it sends the
	   	// category shown at that moment.
	   	gridViewGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				System.out.println("click listener pos  :"+position);
				Intent intent = new Intent(context,Sponsors_Detail_Activity.class);
				// imageList is an ArrayList, so it goes in as a Serializable extra next to the
				// tapped position.
				intent.putExtra("mylist", imageList);
				intent.putExtra("item", position);
				startActivity(intent);	
			}});
		
	}	
	 
}

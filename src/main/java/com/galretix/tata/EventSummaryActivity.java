/*
 * Shows one event's summary. On creation it posts the stored eventid and userid to the
 * event-summary endpoint, and the shared success listener in mode 1 applies the returned color
 * scheme, fills the description, date and address, builds the gallery pages and indicator balls,
 * and picks which buttons to show from the invitation status. The Yes and No buttons post an
 * attendance action through the same listener in mode 2, which swaps the buttons to Continue. Both
 * modes then load the logo, top-bar image and background from URLs that mode 1 stored in
 * StaticData, and Continue hands the last summary response to MenuActivity.
 */
package com.galretix.tata;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.GalleryViewPagerAdaper;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.GalleryViewPagerModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.Logout;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.NotificationHandler;
import com.galretix.utility.URLS;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSummaryActivity extends FragmentActivity
{
	/**
	 * Static, so the last summary response outlives this instance. Mode 1 sets it, and Continue
	 * serializes it into the MENU extra, so it must be non-null by the time Continue is clicked.
	 */
	public static JSONObject jSonMenu;
	
	Button btnContinue,btnBack, btnYes, btnNo;
	/**
	 * Empty until a summary response sets it. While it is empty, none of the visibility branches
	 * after the parse match, so the buttons keep the layout's own visibility.
	 */
	String invited_Status = "";
	LinearLayout fulltop, bottomBar,Bottom_bar,CountDownLy;
	Context context;
	ViewPager mViewPagerGallery;
	/**
	 * Backing list shared with galleryAdaper. The success listener appends to it and then notifies
	 * the adapter, so it must stay the same instance the adapter was built with.
	 */
	ArrayList<GalleryViewPagerModel> rowItems;
	
	GalleryViewPagerAdaper galleryAdaper;
	
	LinearLayout ballsLayout,topBarLy;
	/**
	 * Indicator images in page order. onPageSelected indexes this list by pager position, so its
	 * order must match the pages.
	 */
	ArrayList<ImageView> ballsArray;
	ImageView ball,imageBack,imageLogout,Iv,ImageTopBarLobo,imageLogo;
	TextView txtHeader, txtEventDescription, txtEventDate, txtEventAddress, txtAttending;
	ProgressBar pBar;
	Dialog dialog;
	LinearLayout screen;
	
	/**
	 * Read from the direction extra, defaulting to 0. When it equals 1000, each successful
	 * response also opens MenuActivity with the same extra.
	 */
	int in;
	/**
	 * Decides whether mode 1 puts a countdown page ahead of the images. It starts false and is set
	 * true only when the event is still ahead, the countdown window has begun and a countdown date
	 * is given.
	 */
	boolean addCntScreenFlag = false;
	// Picasso keeps a Target only weakly, so the screen holds the background's until it loads.
	Target bgTarget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_summery);
		
		context = this;
		in = getIntent().getIntExtra("direction", 0);
		
		new NotificationHandler(EventSummaryActivity.this);
		
		// topBarLy and fulltop point to the same view, as do Bottom_bar and bottomBar. The color
		// step in mode 1 paints the bars through topBarLy and Bottom_bar.
		topBarLy = (LinearLayout)findViewById(R.id.fulltop);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		
		ballsArray = new ArrayList<ImageView>();
		imageLogo = (ImageView) findViewById(R.id.imageLogo);
		ImageTopBarLobo = (ImageView) findViewById(R.id.imageTopbarLogo);
		
		fulltop = (LinearLayout) findViewById(R.id.fulltop);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		screen = (LinearLayout) findViewById(R.id.screen);
		
		// This is the same view as ImageTopBarLobo. It opens the main menu and also shows the
		// top-bar image loaded after each response.
		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		MainMenuClickListener mainMenuListener = new MainMenuClickListener(context);
		mainMenu.setOnClickListener(mainMenuListener);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnYes = (Button) findViewById(R.id.btnYes);
		btnNo = (Button) findViewById(R.id.btnNo);
		
		ballsLayout = (LinearLayout) findViewById(R.id.ball);
		
		txtHeader = (TextView) findViewById(R.id.textView1);
		txtEventDescription = (TextView) findViewById(R.id.txtEventDescription);
		txtEventDate = (TextView) findViewById(R.id.txtEventDate);
		txtEventAddress = (TextView) findViewById(R.id.txtEventAddress);
		txtAttending = (TextView) findViewById(R.id.txtAttending);
		
		imageLogout = (ImageView) findViewById(R.id.imageLogout);
		imageBack = (ImageView) findViewById(R.id.imageBack);
		
		TextView event_text = (TextView) findViewById(R.id.textView1);
		
		// When the value returned for the key event_type equals past, the header reads Event
		// Highlights. Any other value keeps the layout's text.
		if (StaticData.readUsingSharedPreference(context, "event_type").equals("past")) 
		{
			event_text.setText("Event Highlights");
		}
		
		imageBack.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		imageLogout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Logout runs only when connectivity is reported. Otherwise only a toast is shown.
				if(NetworkCheck.getConnectivityStatusString(context))
				{
					Logout logout = new Logout(context, StaticData.readUsingSharedPreference(context, "userid"));
					logout.execute();
				}
				else
				{
					Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnContinue.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 // Clears the cache of the app-wide Volley queue, which the requests made in this
				 // screen use too.
				 MyApp.volleySingleton.getRequestQueue().getCache().clear();
				 
				 Intent menu_intent = new Intent(context, MenuActivity.class);
				 // jSonMenu is the whole summary response, serialized into the MENU extra.
				 menu_intent.putExtra("MENU", jSonMenu.toString());
				 startActivity(menu_intent);
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		btnNo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// No path: it shows a fresh progress dialog held in the dialog field, then posts
				// action no. The reply goes through mode 2, which dismisses that dialog.
				if(NetworkCheck.getConnectivityStatusString(context))
				{
					dialog = new Dialog(context);
				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				    dialog.setContentView(R.layout.dialog);
				    pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
				    dialog.show();
					
					RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
					
					Map<String, String> params = new HashMap<String, String>();
					params.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
					params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
					params.put("action", "no");
					
					CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + URLS.addattendees, params, createMyReqSuccessListener(2), createMyReqErrorListener());
					System.out.println("URL " + jsCustomRequest);
					queue.add(jsCustomRequest);
				}
				else
				{
					Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnYes.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Yes path: it sends the same post with action yes but creates no dialog, so mode
				// 2 and the error listener act on whatever dialog the field still holds from
				// earlier.
				if(NetworkCheck.getConnectivityStatusString(context))
				{					
					RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
					
					Map<String, String> params = new HashMap<String, String>();
					params.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
					params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
					params.put("action", "yes");
					
					CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + URLS.addattendees, params, createMyReqSuccessListener(2), createMyReqErrorListener());
					System.out.println("URL " + jsCustomRequest);
					queue.add(jsCustomRequest);
		}
				else
				{
					Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		mViewPagerGallery = (ViewPager) findViewById(R.id.pagerGallery);
		
		// Starts empty. Pages appear only after mode 1 fills rowItems and notifies the adapter.
		rowItems = new ArrayList<GalleryViewPagerModel>();
		galleryAdaper = new GalleryViewPagerAdaper(getSupportFragmentManager(), context, rowItems);
		mViewPagerGallery.setAdapter(galleryAdaper);
		
		mViewPagerGallery.setOnPageChangeListener(new OnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int position) 
			{
				System.out.println("1: " + position);
				// Highlights the ball whose index equals the selected page and resets all the
				// others. For example, position 2 with 4 balls gives unselected, unselected,
				// selected, unselected.
				for(int i=0; i<ballsArray.size(); i++)
				{
					if(i == position)
					{
						ballsArray.get(i).setImageResource(R.drawable.ball_selected_blue2);
					} 
					else 
					{
						ballsArray.get(i).setImageResource(R.drawable.ball_unselected_blue3);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			@Override
			public void onPageScrollStateChanged(int arg0) { }
		});
		
		// Initial load: it shows the dialog, then posts eventid and userid to GetEventSummary with
		// mode 1. Without connectivity only a toast shows, and the gallery stays empty.
		if(NetworkCheck.getConnectivityStatusString(context))
		{
			dialog = new Dialog(context);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setContentView(R.layout.dialog);
		    pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		    dialog.show();
			
			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
			params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
			System.out.println("parm: " + params);
			
			CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + URLS.GetEventSummary, params, createMyReqSuccessListener(1), createMyReqErrorListener());
			System.out.println("datappc: " + jsCustomRequest);
			queue.add(jsCustomRequest);
		}
		else
		{
			Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
		}		
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		System.out.println("resta--");
		// Finishing and starting a new instance on every restart reruns onCreate, so returning to
		// this screen refetches the summary into fresh lists. The new intent carries no direction
		// extra, so the new instance reads 0.
		Intent intent = new Intent(EventSummaryActivity.this, EventSummaryActivity.class);
		finish();
		startActivity(intent);
	}
	/**
	 * Builds the shared success listener, where n selects the branch: 1 parses a summary and 2
	 * handles an attendance reply. Any other value skips both branches but still runs the image
	 * loads and the direction check at the end.
	 */
	private Response.Listener<JSONObject> createMyReqSuccessListener(final int n)
	{
	    return new Response.Listener<JSONObject>()
		{
	        @Override
			public void onResponse(JSONObject response) 
	        {
	        	if(n == 1)
	        	{
			        System.out.println("myres: " + response);
			        
			        JSONArray jArray;
			        JSONObject jObj, jsonObjColr;
			        
			        try
					{
						// The parse below runs only when success is the string true. Any other
						// value, a missing key, or an exception from any step lands in the catch.
						// The code after the catch (visibility, adapter notify, balls, dialog
						// dismiss) still runs with whatever was set before the failure.
						if(response.getString("success").equals("true"))
						{
							jArray = response.getJSONArray("data");
							// Only the first colorscheme entry is read. Each color is copied into
							// StaticData, where other code can read it.
							jsonObjColr = response.getJSONArray("colorscheme").getJSONObject(0);
							
							StaticData.header_color = jsonObjColr.getString("header_color");
							StaticData.text_color = jsonObjColr.getString("text_color");
							StaticData.button_color = jsonObjColr.getString("button_color");
							StaticData.button_textcolor = jsonObjColr.getString("button_textcolor");
							
							StaticData.drawer_color = jsonObjColr.getString("drawer_color");
							StaticData.drawer_textcolor = jsonObjColr.getString("drawer_textcolor");
							
							// Each color is test-parsed first. Color.parseColor throws
							// IllegalArgumentException for a string it cannot read, and the catch
							// substitutes a fallback, so the setTextColor and setBackgroundColor
							// calls below get parseable values. Header, text, button and drawer
							// colors share one fallback; button text and drawer text share
							// another.
							try
							{
								Color.parseColor(StaticData.header_color);
							}
							catch(Exception e)
							{
								StaticData.header_color = "#002D63";
							}
							try
							{
								Color.parseColor(StaticData.text_color);
							}
							catch(Exception e)
							{
								StaticData.text_color = "#002D63";
							}
							try
							{
								Color.parseColor(StaticData.button_color);
							}
							catch(Exception e)
							{
								StaticData.button_color = "#002D63";
							}
							try
							{
								Color.parseColor(StaticData.button_textcolor);
							}
							catch(Exception e) 
							{
								StaticData.button_textcolor = "#FFFFFF";
							}
							try
							{
								Color.parseColor(StaticData.drawer_color);
							}
							catch(Exception e)
							{
								StaticData.drawer_color = "#002D63";
							}
							try
							{
								Color.parseColor(StaticData.drawer_textcolor);
							}
							catch(Exception e)
							{
								StaticData.drawer_textcolor = "#FFFFFF";
							}
		
							System.out.println("StaticData.header_color" + StaticData.header_color + ":" + StaticData.drawer_color);
							System.out.println("opt: "+StaticData.text_color + ":"+ StaticData.header_color + ":" + StaticData.button_color);
							System.out.println(":"+StaticData.button_textcolor+ ":" + StaticData.drawer_color + "::" + StaticData.drawer_textcolor);
		
							txtHeader.setTextColor(Color.parseColor(StaticData.text_color));
							txtEventDescription.setTextColor(Color.parseColor(StaticData.text_color));
							txtEventDate.setTextColor(Color.parseColor(StaticData.text_color));
							txtEventAddress.setTextColor(Color.parseColor(StaticData.text_color));
							txtAttending.setTextColor(Color.parseColor(StaticData.text_color));
	        			
							btnContinue.setTextColor(Color.parseColor(StaticData.button_textcolor));	
							
							topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
							Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
							
							btnContinue.setBackgroundDrawable(StaticData.returnButtonBack());
							
							String d1 = null,d2 = null;
							String endDate="",endTime="";
							String startDate = "",startTime = "";
							String CountDownScreenStartTime = "";
							
							// Set before the loop, so a failure later in the loop still leaves it
							// holding this response.
							jSonMenu = response;
							
							// Each entry overwrites the text views and the StaticData URLs, so the
							// last entry's values are what remain. Gallery items from every entry
							// accumulate in rowItems.
							for(int i = 0; i < jArray.length(); i++)
							{
								jObj = jArray.getJSONObject(i);
								
								// Only the first entry decides the countdown, and the flag it sets
								// applies to the gallery items of every entry.
								if(i==0)
								{
									  // Keeps the last 10 characters of the value; for example, a
									  // 15-character value gives substring(5, 15). A value shorter
									  // than 10 characters throws, and the outer catch ends the
									  // parse.
									  d1 = jObj.getString("ed_date").substring(jObj.getString("ed_date").length() - 10, jObj.getString("ed_date").length());
									  d2 = jObj.getString("ed_enddate").substring(jObj.getString("ed_enddate").length() - 10, jObj.getString("ed_enddate").length());
									  
									  startDate = d1.trim();
									  // The time of day is fixed at midnight, so the start and end
									  // are compared as whole dates.
									  startTime = "00:00:00";
									  
									  if(jObj.getString("ed_cd_startdate").equalsIgnoreCase(""))
									  {
										  addCntScreenFlag = false;
									  }
									  
									  // Date and time are joined with a space to match the
									  // yyyy-MM-dd HH:mm:ss pattern below. Both countdown fields
									  // must be in that form for the countdown time to parse.
									  CountDownScreenStartTime = jObj.getString("ed_cd_startdate") + " " + jObj.getString("ed_cd_starttime");
									  
									  endDate = d2.trim();
									  endTime = "00:00:00";
									  
									  System.out.println("startDate: "+ startDate + ":" + endDate + ":" + CountDownScreenStartTime);
									  
									  String startdatetime = startDate + " " + startTime;
									  String enddatetime = endDate + " " + endTime;
									  jObj.getString("ed_cd_title");
										
									  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										Date parsedStartDate = null;
										Date CntScreenDownDate = null;
										
										// A parse failure here is only logged. If the start date
										// failed, parsedStartDate stays null, and the subtraction
										// below throws into the outer catch.
										try
										{
											parsedStartDate = sdf.parse(startdatetime);
											sdf.parse(enddatetime);
											CntScreenDownDate = sdf.parse(CountDownScreenStartTime);
										}
										catch(Exception e)
										{
											e.printStackTrace();
										}
										
										Date currentdate = new Date();
										// diff1 > 0 means the event start is still in the future.
										// diff2 > 0 means the countdown start time has already
										// passed; an empty countdown start date parses to none.
										long diff1 = parsedStartDate.getTime() - currentdate.getTime();
										long diff2 = CntScreenDownDate == null ? 0 : currentdate.getTime() - CntScreenDownDate.getTime();
										
										System.out.println("diff: "+diff1 + ":" + diff2);
										
										if(diff1>0)
										{
											System.out.println("ssss");
										}
										else
										{
											System.out.println("nnnnn");
										}
										
										boolean hasCountDown ;
										// The countdown counts as set for any start date other
										// than the all-zero date string, including an empty one.
										// The empty case is excluded instead by diff2 being 0.
										if(jObj.getString("ed_cd_startdate").trim().equalsIgnoreCase("0000-00-00"))
										{
											hasCountDown = false;
										}
										else
										{
											hasCountDown = true;
										}
										// Shared through StaticData so other code can read whether
										// a countdown exists.
										StaticData.CountScrFlag=hasCountDown;
										System.out.println("jjj: "+hasCountDown);
										// Show the countdown page when the event is still ahead and the countdown window has started
										if(diff1>0 && diff2>0 && hasCountDown)
										{
											addCntScreenFlag = true;
											System.out.println("ssss");
										}
										else
										{
											System.out.println("nnnnn");	
										}
								}
								
								String str = jObj.getString("ed_summery");
								txtEventDescription.setText( "" +str);
								   Log.d("lloo", ""+str);
								
								// Image URLs are built as mm_image_path plus MyApp.DeviceImageUrl
								// plus the file name. The same pattern gives the background and
								// logo URLs below.
								StaticData.topBarimage_path = jObj.getString("mm_image_path")+MyApp.DeviceImageUrl+jObj.getString("event_topheaderlogo");
								System.out.println("plp"+ StaticData.topBarimage_path);
			
			              String date = jObj.getString("ed_date");
			              
			              // Splits on commas, so data[1] is the part after the first comma. A
			              // value with no comma makes data[1] throw, ending the parse in the
			              // catch; for example, "Day, yyyy-MM-dd" gives "Day" and " yyyy-MM-dd".
			              String data[]=date.split(",");
			              
			              
			              String date2 = jObj.getString("ed_enddate");
			              
			              String data2[]=date2.split(",");
			              
			              System.out.println("dateshwar   :"+data[1]+"  "+data2[1]);
			              
			               // Recomputed for every entry, so the dates passed to that entry's
			               // gallery items come from the entry being processed.
			               d1 = jObj.getString("ed_date").substring(jObj.getString("ed_date").length() - 10, jObj.getString("ed_date").length());
			               d2 = jObj.getString("ed_enddate").substring(jObj.getString("ed_enddate").length() - 10, jObj.getString("ed_enddate").length());
			              
			              System.out.println("d1: "+d1);
			              startDate = d1.trim();
			              System.out.println("123: "+startDate);
			              startTime = "00:00:00";
			              
			              System.out.println("pl: "+jObj.getString("ed_cd_startdate"));
						  System.out.println("pl: "+jObj.getString("ed_cd_starttime"));
						  
						  CountDownScreenStartTime = jObj.getString("ed_cd_startdate") + " " + jObj.getString("ed_cd_starttime");
						  
			              endDate = d2.trim();
			              System.out.println("123: "+endDate);
			              endTime = "00:00:00";
			              
			              // If both dates match after the comma, it shows the weekday part plus
			              // one formatted date. Otherwise it shows a range of two formatted dates,
			              // keeping only the first 30 characters of the start; that string must be
			              // at least 30 characters long, or the call throws into the catch. The
			              // address is set in both branches.
			              if(data[1].equals(data2[1])) 
			              {
			              	txtEventDate.setText(Html.fromHtml(data[0]+ ", "+ StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy(data[1]))));
			              	txtEventAddress.setText(jObj.getString("event_address"));
			               }
			              else 
			              {
			            	  System.out.println("@p1:" + data[1]);
			            	  System.out.println("@p2:" + data2[1]);
			            	  txtEventDate.setText(Html.fromHtml(StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy(data[1])).substring(0,30) +" -"+ StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy(data2[1]))));
			            	  txtEventAddress.setText(jObj.getString("event_address"));
			            	  System.out.println("dateshwar22   :"+StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy(data[1])));
			            	
			                  }
							// Read by the visibility branches that run after the parse.
							invited_Status = jObj.getString("invited_status");
			
							StaticData.bg_image_URL = jObj.getString("mm_image_path")+MyApp.DeviceImageUrl+jObj.getString("event_bg_image");
							StaticData.eventLogoURL = jObj.getString("mm_image_path")+MyApp.DeviceImageUrl+jObj.getString("event_toplogo");
							
							System.out.println("StaticData.eventLogoURL: " + StaticData.eventLogoURL);
							// The base path ends in a slash and is shared through StaticData.
							StaticData.image_path = jObj.getString("mm_image_path")+MyApp.DeviceImageUrl+"/";
							
							JSONArray jObjImages;
							System.out.println("jobj: " + jObj);
							
							jObjImages = jObj.getJSONArray("image");
							System.out.println("imag1: "+jObjImages.length());
							// With the countdown flag, page 0 has an empty image URL and the
							// images follow at indices 1 to n; without it, the images take 0 to
							// n-1. With no images, a single page with an empty URL is added. For
							// example, 3 images with the flag give 4 items indexed 0 to 3, all
							// with the same start, end, countdown time and title.
							if(jObjImages.length() > 0)
							{
								
								if(addCntScreenFlag)
								{
									System.out.println("?ppp");
									rowItems.add(new GalleryViewPagerModel(0, "", "",startDate+" "+startTime,endDate+" "+endTime,CountDownScreenStartTime,jObj.getString("ed_cd_title")));
									for(int j = 0; j < jObjImages.length(); j++)
									{
										rowItems.add(new GalleryViewPagerModel(j + 1, "", jObjImages.getString(j),startDate+" "+startTime,endDate+" "+endTime,CountDownScreenStartTime,jObj.getString("ed_cd_title")));
									}
								}
								else
								{
									System.out.println("?ppp22");
									for(int j = 0; j < jObjImages.length(); j++)
									{
										rowItems.add(new GalleryViewPagerModel(j, "", jObjImages.getString(j),startDate+" "+startTime,endDate+" "+endTime,CountDownScreenStartTime,jObj.getString("ed_cd_title")));
									}
								}
							}
							else
							{
								rowItems.add(new GalleryViewPagerModel(0, "", "",startDate+" "+startTime,endDate+" "+endTime,CountDownScreenStartTime,jObj.getString("ed_cd_title")));
							}
		
							System.out.println("--------------------");
							for(int j = 0; j < rowItems.size(); j++)
							{
								System.out.println("rowitem: "+rowItems.get(j).getImageUrl());
							}
			        	}
						}
		
					}
			        
			        catch(Exception e)
					{
						e.printStackTrace();
					}
			        
			        // Visibility follows invited_status, compared ignoring case. Invite shows Yes,
			        // No and the attending text; Not Invited shows only Back; Join or NotJoin
			        // shows only Continue; any other value changes nothing.
			        if(invited_Status.equalsIgnoreCase("Invite"))
			        {
			        	btnContinue.setVisibility(View.GONE);
			        	btnYes.setVisibility(View.VISIBLE);
			        	btnNo.setVisibility(View.VISIBLE);
			        	btnBack.setVisibility(View.GONE); 
			        	txtAttending.setVisibility(View.VISIBLE);
			        }
			        else if(invited_Status.equalsIgnoreCase("Not Invited"))
			        {
			        	btnContinue.setVisibility(View.GONE);
			        	btnYes.setVisibility(View.GONE);
			        	btnNo.setVisibility(View.GONE);
			        	
			        	btnBack.setVisibility(View.VISIBLE);
			        	txtAttending.setVisibility(View.INVISIBLE);
			        }
			        else if(invited_Status.equalsIgnoreCase("Join") || invited_Status.equalsIgnoreCase("NotJoin"))
			        {
			        	btnContinue.setVisibility(View.VISIBLE);
			        	btnYes.setVisibility(View.GONE);
			        	btnNo.setVisibility(View.GONE);
			        	btnBack.setVisibility(View.GONE);
			        	txtAttending.setVisibility(View.INVISIBLE);
			        }
		
			        // Runs even after a failed parse, so the pager shows whatever items were added
			        // before the failure.
			        galleryAdaper.notifyDataSetChanged();
			        
			        // Adds one ball per adapter page. It is called once per mode 1 response, and
			        // balls are only ever appended.
			        addBallsImages(galleryAdaper.getCount());
			        
			        // Dismisses the dialog created in onCreate; mode 1 is requested only there,
			        // after that dialog is shown.
			        dialog.dismiss();
	        	}
	        	else if(n == 2)
	        	{
	        		// Attendance reply: whatever action was sent, only Continue is shown, and the
	        		// response body is not read.
	        		btnBack.setVisibility(View.GONE);
		        	btnYes.setVisibility(View.GONE);
		        	btnNo.setVisibility(View.GONE);
		        	btnContinue.setVisibility(View.VISIBLE);
		        	txtAttending.setVisibility(View.INVISIBLE);
		        	if(dialog != null)
		        	{
		        		dialog.dismiss();
		        	}
	        	}
		        
		    
				// These loads run after both modes, using whatever URLs StaticData holds at the
				// time. The NO_CACHE policies make Picasso skip reading its memory cache and the
				// HTTP cache, so each load fetches again.
				Picasso.with(context).load(StaticData.eventLogoURL).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageLogo);
				Picasso.with(context).load(StaticData.topBarimage_path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(ImageTopBarLobo);
				
				System.out.println("bgback: " + StaticData.bg_image_URL);
				
				screen = (LinearLayout) findViewById(R.id.screen);
				// The target is stored in bgTarget as it is handed to Picasso. A failed load
				// leaves the current background untouched.
				Picasso.with(context).load(StaticData.bg_image_URL).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(bgTarget = new Target() {

				    @Override
				    public void onBitmapFailed(Drawable errorDrawable) 
				    {
				    }

				    @Override
				    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom arg1) 
				    {
				    	screen.setBackground(new BitmapDrawable(context.getResources(), bitmap));
				    }

				    @Override
				    public void onPrepareLoad(Drawable placeHolderDrawable) 
				    {
				    }
				});
				
				// With direction 1000, each successful response from either mode opens
				// MenuActivity with the same extra.
				if(in == 1000)
				{
					Intent intent = new Intent(EventSummaryActivity.this, MenuActivity.class);
					intent.putExtra("direction", 1000);
					startActivity(intent);
				}
			}
	    };
	}
	
	/**
	 * Shared error handler for all three requests: it shows the connection toast and dismisses
	 * whichever dialog the field holds.
	 */
	private Response.ErrorListener createMyReqErrorListener()
	{
	    return new Response.ErrorListener()
	    {
	        @Override
			public void onErrorResponse(VolleyError error)
	        {
	        	Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
	    };
	}
	
	/**
	 * Creates size ImageViews, the first selected and the rest unselected, and appends each to
	 * both ballsArray and ballsLayout. Existing balls are kept, so ball indices line up with pages
	 * only when both start empty.
	 */
	public void addBallsImages(int size)
	{
		for(int i=0; i<size; i++)
		{
			ImageView img = new ImageView(this);
			
			if(i==0)
			{
				img.setImageResource(R.drawable.ball_selected_blue2);
			}
			else
			{
				img.setImageResource(R.drawable.ball_unselected_blue3);
			}
			
			ballsArray.add(img);
			ballsLayout.addView(img);
		}
	}
	
	/**
	 * Loads an image off the main thread and sets it as the screen background. The urls passed to
	 * execute are ignored; imageUrl from the constructor is fetched instead.
	 */
	private class LoadBackground extends AsyncTask<String, Void, Drawable>
	 {
		private String imageUrl , imageName;
		
		 public LoadBackground(String url, String file_name) 
		 {
			this.imageUrl = url;
			this.imageName = file_name;
		}
		 @Override
		 protected void onPreExecute() 
		 {
			 super.onPreExecute();
		 }

		@Override
		 protected Drawable doInBackground(String... urls) 
		 {
			Drawable drawable = null;
		     try 
		     {
		         // The URL's content object is cast to InputStream and decoded with imageName as
		         // the source name. On a malformed URL or an I/O error, the drawable stays null.
		         InputStream is = (InputStream) this.fetch(imageUrl);
		         drawable = Drawable.createFromStream(is, imageName);
		         is.close();

		     } 
		     catch (MalformedURLException e) 
		     {
		         e.printStackTrace();
		     } 
		     catch (IOException e) 
		     {
		         e.printStackTrace();
		     }
		     return drawable;
		 }
		 private Object fetch(String address) throws MalformedURLException,IOException {
		 URL url = new URL(address);
		 Object content = url.getContent();
		 return content;
		 }
		 @Override
			protected void onPostExecute(Drawable result) 
			{
				super.onPostExecute(result);
				// A null result from a failed load clears the background.
				screen.setBackgroundDrawable(result);
			}
	 }
}

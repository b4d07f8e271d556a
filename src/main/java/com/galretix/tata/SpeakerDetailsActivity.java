/*
 * Shows a swipeable pager of speaker detail pages, one for each entry in
 * SpeakerGridview.mSpeakerModel, and opens it at the index passed in the launching Intent's "_id"
 * extra. Each page is a SpeakerDetailFragment with an information tab filled from the model and a
 * rating tab where the user picks stars by touch, writes a comment and posts both with Volley to
 * URLS.Site + URLS.SpeakerRateComment. The static fields viewerFlag, flag, rating and comment are
 * shared by every page. onCreate resets them, the page-change listener sets viewerFlag and clears
 * flag, the Post callbacks set or reset them, and the rating tab's click handler reads them to
 * choose which controls to show. A successful post sets the speaker's rate status to "Yes" in the
 * shared model, and the rating tab checks that status before it opens again.
 */
package com.galretix.tata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.TabView;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerDetailsActivity extends FragmentActivity {
	SpeakerInfoAdapter speakerInfoAdapter;
	/**
	 * Static, so each new instance of this activity replaces the pager and context held by an
	 * earlier one.
	 */
	static ViewPager mViewPager;
	/**
	 * The static fragment class has no enclosing instance, so it reaches Toasts, the input method
	 * service and shared preferences through this field.
	 */
	static Context context;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;
	/**
	 * number is used as a page index into the model list, not as a speaker id.
	 */
	int _id,number;
	/**
	 * Set to true after a successful post and cleared on every page change. While it is true, the
	 * rating tab of a speaker already rated "Yes" reopens instead of showing the "already rated"
	 * toast.
	 */
	static boolean flag=false;
	/**
	 * Trimmed text of the last posted comment. It is shared by all pages and decides whether the
	 * comment field stays visible but read-only or is hidden.
	 */
	static String comment;
	/**
	 * Whole stars of the last post attempt, for example 3 from "3.0". It is set before the server
	 * answers and goes back to 0 on a network error.
	 */
	static int rating;
	/**
	 * Becomes true on the first page change. After that, the rating tab shows every rating control
	 * whatever rating holds.
	 */
	static boolean viewerFlag;	
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speaker_details);
		
		// Must be assigned before SetUpDrawer and the listeners below, which all receive it.
		context = this;
		System.out.println("SpeakerDetails");
		StaticData.SetUpDrawer(context, this);
		topBarLy=(RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar=(LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		
		// The shared flags are reset for each new activity so that values left by an earlier
		// instance do not change which controls are shown.
		viewerFlag=false;
		flag=false;
		ImageView imageBack=(ImageView)findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		
		ImageView mainMenu=(ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		
		ImageView eventLogo=(ImageView)findViewById(R.id.imageLogo);
	    eventLogo.setOnClickListener(new EventMenuClickListener(context));
		
		rating=0;
		comment="";
		
		speakerInfoAdapter = new SpeakerInfoAdapter(getSupportFragmentManager(), context);
		mViewPager= (ViewPager) findViewById(R.id.pager);
		number = getIntent().getExtras().getInt("_id");   // getting _id from prev screen	
		// The adapter is set first because ViewPager can only move to a page once it has an
		// adapter with a count.
		mViewPager.setAdapter(speakerInfoAdapter);
		mViewPager.setCurrentItem(number);
	((ViewPager)findViewById(R.id.pager)).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// The listener is attached after setCurrentItem, so the first jump to the starting
			// page does not set viewerFlag; only later page changes do.
			@Override
			public void onPageSelected(int position) {
				
				viewerFlag=true;
				flag=false;
				
				System.out.println("vewe2: "+viewerFlag);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
		
	/**
	 * Creates a new fragment for each position and passes it only the index. The fragment reads
	 * everything else from the shared model list, so every position must stay a valid index into
	 * that list.
	 */
	public class SpeakerInfoAdapter extends FragmentStatePagerAdapter {
	
		Context context;
	
		public SpeakerInfoAdapter(FragmentManager fm, Context context) {
			super(fm);
			this.context = context;
			
		}
		public Fragment getItem(int position) {
			Fragment fragment = new SpeakerDetailFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			fragment.setArguments(args);
			return fragment;
		}
	
		@Override
		public int getCount() {
			// One page per speaker. If the list shrinks while the pager is shown, the indexes held
			// by existing pages can run past its end.
			return SpeakerGridview.mSpeakerModel.size();
		}

	}
	
    /**
     * Gives the page count held by the adapter.
     */
    public int getCount()
    {
    	return speakerInfoAdapter.getCount();
    	
    }

	/**
	 * One speaker page. Being static, it reads the activity's static context and flags, and it
	 * changes them when a post succeeds.
	 */
	public static class SpeakerDetailFragment extends Fragment {
		Button btnPost;
		TabView btn_rating,btn_info,tab_background;
		LinearLayout layout_rating;
		RatingBar ratingBar;
		TextView txtCharacterLeft,txtComment;
		EditText edtComment;
		RelativeLayout layout_info;
		/**
		 * Index of this page's speaker in SpeakerGridview.mSpeakerModel, taken from the "position"
		 * argument.
		 */
		int position; 				
		ImageView spkr_image_speaker_info;
		/**
		 * Star value of the RatingBar as text, for example "3.0". It is sent unchanged as the
		 * "rate" parameter.
		 */
		String rate="";
		float ratingCount=0.0f;
		FrameLayout layoutBtn;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.adapter_speaker_details, container, false);
			Bundle get_info = getArguments();
				
			btnPost=(Button)rootView.findViewById(R.id.btnPost);
			btnPost.setBackgroundDrawable(StaticData.returnButtonBack());
			
			edtComment=(EditText)rootView.findViewById(R.id.edtComment);
			edtComment.setBackgroundDrawable(StaticData.returnSuareBackground());
			ratingBar=(RatingBar)rootView.findViewById(R.id.ratingBar);
			
			View line=rootView.findViewById((R.id.lineDevider));
			line.setBackgroundColor(Color.parseColor(StaticData.header_color));
			
			btn_info=(TabView)rootView.findViewById(R.id.btn_info);
			btn_rating=(TabView)rootView.findViewById(R.id.btn_rating);
			btn_info.setTextColor(Color.parseColor(StaticData.text_color));
			btn_rating.setTextColor(Color.parseColor(StaticData.text_color));
			layoutBtn=(FrameLayout)rootView.findViewById(R.id.layoutBtn);
			txtComment=(TextView)rootView.findViewById(R.id.txtCommentSpeaker);
			tab_background=(TabView)rootView.findViewById(R.id.tab_background);
			tab_background.setBackgroundColor(Color.parseColor("#ffffff"));
			
			txtCharacterLeft=(TextView)rootView.findViewById(R.id.txtCharacterLeft);
			txtCharacterLeft.setTextColor(Color.parseColor(StaticData.text_color));
						
			
			// The tab buttons are shown only when the speaker's rating setting equals "ON",
			// compared ignoring case; otherwise only the information content shows.
			if(SpeakerGridview.mSpeakerModel.get(get_info.getInt("position")).getSpeaker_rateing().equalsIgnoreCase("ON"))
			{
				layoutBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				layoutBtn.setVisibility(View.GONE);
			}
			
			layout_rating=(LinearLayout)rootView.findViewById(R.id.layout_rating);
			layout_info=(RelativeLayout)rootView.findViewById(R.id.layout_info);
			
			
			position = get_info.getInt("position");
			TextView spkr_description = (TextView) rootView.findViewById(R.id.txt_speaker_info);
			TextView spkr_name = (TextView) rootView.findViewById(R.id.txt_speaker_name);
			TextView spkr_designation = (TextView) rootView.findViewById(R.id.txt_speaker_designation);
			spkr_image_speaker_info = (ImageView) rootView.findViewById(R.id.img_spkr);
			StaticData.initialzeImageView(spkr_image_speaker_info, SpeakerGridview.mSpeakerModel.get(position).getSpeaker_image_url());
			
			spkr_description.setText(SpeakerGridview.mSpeakerModel.get(position).getSpeaker_description());
			spkr_name.setText(SpeakerGridview.mSpeakerModel.get(position).getSpeaker_name());
			spkr_designation.setText(SpeakerGridview.mSpeakerModel.get(position).getSpeaker_designation());
			
			spkr_description.setTextColor(Color.parseColor("#055ca7"));
			spkr_name.setTextColor(Color.parseColor("#055ca7"));
			spkr_designation.setTextColor(Color.parseColor("#055ca7"));
			
			
			spkr_name.setTextColor(Color.parseColor(StaticData.text_color));
			spkr_description.setTextColor(Color.parseColor(StaticData.text_color));
			spkr_designation.setTextColor(Color.parseColor(StaticData.text_color));

			// The information tab starts selected: it gets the full header color, while the rating
			// button and rating layout start invisible.
			btn_info.setBackgroundColor(Color.parseColor(StaticData.header_color));
			btn_info.setTextColor(Color.parseColor(StaticData.text_color));
			tab_background.setBackgroundColor(Color.parseColor("#ffffff"));
			
			btn_info.setTextSize(30);
			btn_info.setText("Information");
			btn_rating.setText("Rating");
			btn_rating.setTextSize(30);
			btn_rating.setVisibility(View.INVISIBLE);
			
			edtComment.setTextSize(18);
			edtComment.setTextColor(Color.parseColor(StaticData.text_color));
			
			btn_rating.setTextColor(Color.parseColor(StaticData.text_color));
			// returnOpticityColor gives the unselected tab its shade of the header color.
			btn_rating.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));
			layout_rating.setVisibility(View.INVISIBLE);
			
			// Switches back to the information tab. Only one tab button is visible at a time, and
			// the visible one gets the full header color.
			btn_info.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					
					layout_rating.setVisibility(View.INVISIBLE);
					layout_info.setVisibility(View.VISIBLE);
					btn_info.setVisibility(View.VISIBLE);
					btn_rating.setVisibility(View.INVISIBLE);
					btn_info.setBackgroundColor(Color.parseColor(StaticData.header_color));
					btn_info.setTextColor(Color.parseColor(StaticData.text_color));
					btn_rating.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));
					btn_rating.setTextColor(Color.parseColor(StaticData.text_color));
					
				}
			});
				
			btn_rating.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					System.out.println("vieflag: "+viewerFlag);
					System.out.println("pos: "+position);
					
					// Opens the rating form only while the speaker's rate status is not "Yes",
					// compared ignoring case.
					if(!SpeakerGridview.mSpeakerModel.get(position).getSpeaker_rate_status().equalsIgnoreCase("Yes"))
					{
						layout_rating.setVisibility(View.VISIBLE);
						layout_info.setVisibility(View.INVISIBLE);
						btn_rating.setVisibility(View.VISIBLE);
						btn_info.setVisibility(View.INVISIBLE);
						btn_rating.setBackgroundColor(Color.parseColor(StaticData.header_color));
						btn_rating.setTextColor(Color.parseColor(StaticData.text_color));
						btn_info.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));
						btn_info.setTextColor(Color.parseColor(StaticData.text_color));
						// rating is static, so a post made from any page counts here. The form is
						// then shown read-only: Post and the counter are hidden, and a posted
						// comment stays visible but disabled.
						if(rating>0)
						{
							btnPost.setVisibility(View.INVISIBLE);
							txtCharacterLeft.setVisibility(View.INVISIBLE);
							if(comment.length()>0)
							{
								edtComment.setEnabled(false);
							}
							else
							{
								edtComment.setVisibility(View.INVISIBLE);
							}
						}
						
						// After any page change, this overrides the read-only state above and
						// shows every rating control again.
						if(viewerFlag)
						{
							layout_rating.setVisibility(View.VISIBLE);
							layout_info.setVisibility(View.INVISIBLE);
							ratingBar.setVisibility(View.VISIBLE);
							edtComment.setVisibility(View.VISIBLE);
							btnPost.setVisibility(View.VISIBLE);
							txtCharacterLeft.setVisibility(View.VISIBLE);
						}
						
						
						
						}
					else
					{
						// flag is true only between a successful post and the next page change, so
						// a rated speaker's form can be reopened until the user swipes.
						if(!flag)
						{
							Toast.makeText(context, "You have already rated this speaker.     ", Toast.LENGTH_SHORT).show();
						}
						else 
						{
							 layout_rating.setVisibility(View.VISIBLE);
							 layout_info.setVisibility(View.INVISIBLE);
							 btn_rating.setVisibility(View.VISIBLE);
							 btn_info.setVisibility(View.INVISIBLE);
							 btn_rating.setBackgroundColor(Color.parseColor(StaticData.header_color));
							 btn_rating.setTextColor(Color.parseColor(StaticData.text_color));
							 btn_info.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));
							 btn_info.setTextColor(Color.parseColor(StaticData.text_color));
						
						}
						System.out.println("a!:" +viewerFlag);
						
					}
					// Runs on every click, in both branches, so the Post button always ends up
					// styled.
					btnPost.setTextColor(Color.parseColor(StaticData.button_textcolor));
					btnPost.setBackgroundDrawable(StaticData.returnButtonBack());
					
				}
				
			});
							
			edtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// Hides the keyboard when the comment field loses focus.
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
					}
				}
			});
			
			edtComment.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) {

					// Shows how many characters remain out of 140. For example, 25 typed
					// characters show "115". The value is not clamped, so longer text shows a
					// negative number.
					txtCharacterLeft.setText("" + (140 - s.length()));

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) 
				{
				}

				@Override
				public void afterTextChanged(Editable s) 
				{
				}
			});
			
			ratingBar.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// map the touch position to a whole number of stars
					if (event.getAction() == MotionEvent.ACTION_UP) {
				        // Converts the release point into a whole number of stars. For example,
				        // with a width of 500 and x of 230: 230 / 500 * 5 = 2.3, truncated to 2,
				        // plus 1 gives 3 stars. A release at the left edge gives 1 star.
				        float touchPositionX = event.getX();
				        float width = ratingBar.getWidth();
				        float starsf = (touchPositionX / width) * 5.0f;
				        int stars = (int)starsf + 1;
				        ratingBar.setRating(stars);
				        v.setPressed(false);
				    }
				    if (event.getAction() == MotionEvent.ACTION_DOWN) {
				        v.setPressed(true);
				    }

				    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				        v.setPressed(false);
				    }

				    
				    // This is read after every event, not only after a release, so it always holds
				    // the bar's current value.
				    rate=String.valueOf(ratingBar.getRating());
				    // ratingCount is held by each page, so Post checks the stars of this
				    // page's speaker.
				    ratingCount=Float.parseFloat(rate);
					// Other events go on to the RatingBar's own touch handling after this one; the
					// release is kept from it, so it cannot set the stars again.
					return event.getAction() == MotionEvent.ACTION_UP;
				}
			});
								
			btnPost.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					System.out.println("1");
					
					// A completed tap always sets at least one star, so this check fails only
					// before the user has touched the bar.
					if (ratingCount > 0) {
						System.out.println("2");
						
						if (NetworkCheck.getConnectivityStatusString(context))
						{
							CustomRequest jsCustomRequest;
							
							// Uses the application-wide Volley queue. The request runs off the
							// main thread, and Volley delivers both callbacks back on the main
							// thread.
							RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
			
							final Map<String, String> param= new HashMap<String, String>();
							param.put("userid", StaticData.readUsingSharedPreference(context,"userid"));
							param.put("eventid", StaticData.readUsingSharedPreference(context,"eventid"));
							param.put("speakerid",SpeakerGridview.mSpeakerModel.get(position).getSpeaker_id());
							
							param.put("rate", rate);
							
							// Stored in the static comment field, which the rating tab reads
							// later.
							comment=edtComment.getText().toString().trim();
							String cmt="";
							try 
							{
								// The comment is URL-encoded as UTF-8 before it goes into the
								// parameters. If encoding failed, cmt would stay empty.
								cmt=URLEncoder.encode(comment,"utf-8");
							}
							 catch (UnsupportedEncodingException e1) 
							 {
								e1.printStackTrace();
							 }
							param.put("comment",cmt);
							// Truncates the star text to whole stars, for example "4.0" becomes 4,
							// before the response arrives.
							rating=(int) (Float.parseFloat(rate));
							
							jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + URLS.SpeakerRateComment, param,new Response.Listener<JSONObject>() 
							{
								@Override
								public void onResponse(JSONObject response) {
									
									System.out.println("URL HIT : " +URLS.Site + URLS.SpeakerRateComment + String.valueOf(param));
									try {
										// The "data" array is read before success is checked. If
										// it is missing, a JSONException is thrown, caught below,
										// and nothing is shown.
										JSONArray	jArray = response.getJSONArray("data");
										System.out.println("myresp: "+response);
										
										// The server's flag is read under the key "sucess" and
										// must equal the text "true".
										if (response.getString("sucess").equals("true")) 
										{
											if(jArray.getJSONObject(0).has("message"))
											{
												Toast.makeText(context.getApplicationContext(),jArray.getJSONObject(0).getString("message")+"   ",Toast.LENGTH_LONG).show();
											}
											// Updating the shared model makes later openings of
											// the rating tab show the "already rated" path.
											SpeakerGridview.mSpeakerModel.get(position).setSpeaker_rate_status("Yes");
											edtComment.setEnabled(false);
											Toast.makeText(context, "You have rated sucessfully" + "   ", Toast.LENGTH_SHORT).show();
											
											// Lets this page's rating tab reopen until the user
											// swipes. The lines below leave the form read-only in
											// the same way as the rating > 0 branch.
											flag=true;
											btnPost.setVisibility(View.INVISIBLE);
											txtCharacterLeft.setVisibility(View.INVISIBLE);
											if(comment.length()>0)
											{
												edtComment.setEnabled(false);
											}
											else
											{
												edtComment.setVisibility(View.INVISIBLE);
											}
										} 
										else 
										{
											Toast.makeText(context,"Please try again" + "  ",Toast.LENGTH_SHORT).show();
										}
									} 
									catch (JSONException e)
									{
										e.printStackTrace();
									}
									
								}
							},	new Response.ErrorListener() 
								{
									// Network and server errors show a message, and the rating set
									// above is taken back, so the user can press Post again.
									@Override
									public void onErrorResponse(VolleyError error) 
									{
										rating=0;
										Toast.makeText(context,"Please try again" + "  ",Toast.LENGTH_SHORT).show();
									}
								}
							);
							System.out.println("GetData URL " + jsCustomRequest);
							// Sends the request asynchronously. The result arrives later through
							// the listeners above.
							queue.add(jsCustomRequest);	
							
													
						} else {
							Toast.makeText(context,"Please check your Internet Connection"+"   ",Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context.getApplicationContext(),"Please select rating.",Toast.LENGTH_LONG).show();
					}
			
				}
			});
	
		
			return rootView;
		}
		
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	@Override
	public void onBackPressed() 
	{
		// Starts the speaker grid instead of calling super, so this activity is not finished when
		// Back is pressed.
		startActivity(new Intent(this,SpeakerGridview.class));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Tells the OneSignal SDK the app is in the foreground and refreshes the notification
		// display on each resume. onPause sends the matching OneSignal.onPaused call.
		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}
	
	
}

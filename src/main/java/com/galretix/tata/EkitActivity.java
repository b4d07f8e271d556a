/*
 * Shows a browsable tree of documents for the current event and user, fetched once from the server
 * by a POST in onCreate. The success listener keeps the whole response in orginalJSonObj and draws
 * its top level through listBindFirstTime. Clicking a folder adds a breadcrumb through
 * addFolderNameToPath, pushes that folder's nested folder and file arrays onto two parallel
 * stacks, and redraws from the top of the stacks through listBindAfterClick. The back button pops
 * one level, a breadcrumb pops every level below it, and the home label clears both stacks and
 * redraws the root. Clicking a file row opens MyKitDetailsActivity with that document's title and
 * URL, and every view id is a numeric offset that carries an index or document id back to the
 * click handlers.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.ImageLoader;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EkitActivity extends Activity {
	
	TextView headingTv;
	/**
	 * Progress dialog shown while the document request runs. It is created only when the
	 * connectivity check passes, which is also the only case in which the listeners that dismiss
	 * it are attached to a request.
	 */
	Dialog dialog; 
	ProgressBar pBar;
	/**
	 * ListLy holds the rows of the level on screen and is emptied before each redraw. PathLy holds
	 * one breadcrumb label per opened level, in depth order.
	 */
	LinearLayout ListLy,PathLy; 
	TextView HomeTv; 
	ImageView ImageNotification; 
	ImageView BackBtn;
	/**
	 * Stack of folder arrays, one entry per level opened below the root; the last entry is the
	 * level on screen. It must stay the same length as jsonFileArrList, because listBindAfterClick
	 * reads both lists at the folder stack's last index and the back and breadcrumb handlers
	 * remove from both together.
	 */
	ArrayList<JSONArray> jsonFolderArrList = new ArrayList<JSONArray>();
	/**
	 * Stack of file arrays, paired index by index with jsonFolderArrList; entry k holds the files
	 * of the folder named by breadcrumb k.
	 */
	ArrayList<JSONArray> jsonFileArrList = new ArrayList<JSONArray>();
	/**
	 * Whole server response, kept so the home label, the back button and the breadcrumbs can
	 * redraw the root without a new request. It stays null until the success listener runs.
	 */
	JSONObject orginalJSonObj;
	/**
	 * Scratch list of a clicked folder object's keys, cleared and refilled on every folder click
	 * before those keys are sorted into the two stacks.
	 */
	ArrayList<String> keyList = new ArrayList<String>(); 
	RequestQueue requestQueue; 
	LinearLayout Bottom_bar;
	RelativeLayout topBarLy;
	private Context context;
	
	/**
	 * Sets up theming and the navigation listeners, then starts the document request; the list
	 * stays empty until the response arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ekit);
		
		context=EkitActivity.this;
		
		ListLy = (LinearLayout)findViewById(R.id.listLy);  
		BackBtn = (ImageView)findViewById(R.id.backBtnEkit);
		PathLy = (LinearLayout)findViewById(R.id.pathLy1);
		HomeTv = (TextView)findViewById(R.id.homeBtn1);
		headingTv = (TextView)findViewById(R.id.textView1);
		// Text and bar colours come from the theme strings in StaticData; Color.parseColor throws
		// on a string it cannot parse, which would stop onCreate here.
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		// The heading is the menu entry at StaticData.pos, so that index has to lie within
		// menuArrList when this screen starts.
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
		HomeTv.setTextColor(Color.parseColor(StaticData.text_color));
		topBarLy = (RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		HomeTv.setTextSize(12); 
		
		// Home returns to the root. The list is emptied first because listBindFirstTime only
		// appends rows, and both stacks are cleared so a later listBindAfterClick cannot show a
		// stale level.
		HomeTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				if(ListLy.getChildCount()>0) 
				{ 
					ListLy.removeAllViews(); 
				}	
				
				BackBtn.setVisibility(View.INVISIBLE);
				jsonFolderArrList.clear();
				jsonFileArrList.clear();
			  
				listBindFirstTime(orginalJSonObj);
				HomeTv.setVisibility(View.GONE);
				// All breadcrumbs go, so the next folder click starts again at depth 0 and gets
				// breadcrumb id 15000.
				PathLy.removeAllViews(); 
			}
		});
		StaticData.SetUpDrawer(context, EkitActivity.this);
		ImageNotification = (ImageView) findViewById(R.id.imageNotification);
		ImageNotification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(EkitActivity.this, NotificationActivity.class));
			}
		});
		
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		
		ImageView mainMenu = (ImageView)findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		
		ImageView eventLogo = (ImageView)findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		
		// Home and back start hidden at the root; addFolderNameToPath and listBindAfterClick show
		// them once a folder is opened.
		HomeTv.setVisibility(View.GONE);
		BackBtn.setVisibility(View.INVISIBLE);
		  
		// Back pops one level: it drops the last breadcrumb and, from both stacks, the entry at
		// the file stack's last index, which is the top level as long as the two stacks have equal
		// length. With stacks of size 2 (root, A, B), back removes index 1 and redraws A; with
		// size 1 the stacks empty out and the root is redrawn.
		BackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				try {
					if(ListLy.getChildCount()>0)
					{ 
						ListLy.removeAllViews();
					}	

					if(PathLy.getChildCount()>0){
						PathLy.removeViewAt(PathLy.getChildCount()-1);
					}

					if(jsonFolderArrList.size()>0){ 
						jsonFolderArrList.remove(jsonFileArrList.size()-1); 	
						jsonFileArrList.remove(jsonFileArrList.size()-1); 	

					}	
					if(jsonFolderArrList.size()>0){
						listBindAfterClick(); 	 

					}	
					else { 
						BackBtn.setVisibility(View.INVISIBLE); 
						HomeTv.setVisibility(View.GONE); 
						listBindFirstTime(orginalJSonObj);
					}
				}catch(Exception e){}
			}
		});

		
		// The request goes out only when the connectivity check passes; otherwise a toast is
		// shown, the list stays empty and orginalJSonObj stays null.
		if(NetworkCheck.getConnectivityStatusString(context))
		{
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			pBar = (ProgressBar)dialog.findViewById(R.id.progressBar);	
			dialog.show(); 

			RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
			Map<String, String> params = new HashMap<String, String>();  
			// Event and user ids are read from shared preferences and sent as the POST fields
			// eventid and userid.
			params.put("eventid",StaticData.readUsingSharedPreference(context,"eventid"));  
			params.put("userid", StaticData.readUsingSharedPreference(context,"userid"));
			
			System.out.println("parm " + params);

			// CustomRequest hands the parsed JSONObject to the success listener, or the error to
			// the error listener; both close the dialog opened above.
			CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, ""+URLS.Site+"GetDocuments1.php", params, createMyReqSuccessListener(), createMyReqErrorListener()); 
			System.out.println("About URL " + jsCustomRequest);
			queue.add(jsCustomRequest);  
		}
		else
		{
			Toast.makeText(context, "Please check your Internet Connection and try again  ", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the success callback. The response is stored first so the navigation handlers can
	 * return to the root later. The key "sucess" is read as spelled: if it is missing, getString
	 * throws and a toast is shown, and if it holds anything other than "true" in any letter case
	 * nothing is drawn.
	 */
	private Response.Listener<JSONObject> createMyReqSuccessListener() 
	{
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject toServResp) {
				try {
					orginalJSonObj = toServResp;
					try
					{	
						String success = orginalJSonObj.getString("sucess");   
						if(success.equalsIgnoreCase("true"))
						{   
							listBindFirstTime(toServResp);

						}
					}
					catch(Exception e)
					{
						Toast.makeText(getApplicationContext(), "Please check internet connection.   ", Toast.LENGTH_LONG).show();
					}			
					// The dialog is dismissed in every case that reaches here, after the root has
					// been drawn when the response succeeded.
					dialog.dismiss();

				} catch (Exception e) {
				}
			}
		};
	}
	
	/**
	 * Draws the root level from data[0] of a response: one row per entry of its folder array, then
	 * one row per entry of its file array, each followed by a divider. It only appends to ListLy,
	 * so callers that redraw empty the list first. A missing key or a non-numeric document_id
	 * throws, gets printed and ends drawing, keeping the rows already added.
	 */
	public void listBindFirstTime(final JSONObject toServResp){  
		try {
			JSONArray dataArray = toServResp.getJSONArray("data"); 
			JSONObject jObj = dataArray.getJSONObject(0);
			final JSONArray folderArr = jObj.getJSONArray("folder");
			final JSONArray fileArr = jObj.getJSONArray("file"); 
			
			// Folder rows: view ids encode the folder index (row +8000, icon +0, label +100)
			for(int i = 0; i < folderArr.length(); i++)     
			{
				JSONObject jobj = folderArr.getJSONObject(i);  

				LinearLayout rowLy = new LinearLayout(getApplicationContext());
				rowLy.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				LLParams.setMargins(0, 10, 0, 10);
				rowLy.setLayoutParams(LLParams);  
				rowLy.setId(i+8000);
				// Row id minus 8000 gives the folder index, so row 8003 opens folderArr[3]. The
				// breadcrumb is added before the stacks grow, which keeps breadcrumb k paired with
				// stack entry k. Then every key of the folder object is sorted into the stacks and
				// the new top is drawn.
				rowLy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
						LinearLayout rLy = (LinearLayout)findViewById(v.getId());   
						int id = rLy.getId()-8000;  
						JSONObject j1 = folderArr.getJSONObject(id);
						Iterator<?> keys = j1.keys();  
						System.out.println("j1: " + j1);

						addFolderNameToPath(j1.getString("name"));

						if(keyList.size()>0)
						{
							keyList.clear();
						}
						while( keys.hasNext() ) { 

							String key = (String)keys.next(); 
							keyList.add(key); 						    
						}    

						for(int j = 0; j < keyList.size(); j++)    
						{
							// Keys are matched by substring with "folder" tested first, so a key
							// containing both words goes to the folder stack; keys with neither
							// word, such as name, are skipped.
							if(keyList.get(j).toString().contains("folder")){   
								System.out.println(":"+j); 
								jsonFolderArrList.add(j1.getJSONArray(keyList.get(j))); 							}
							else if(keyList.get(j).toString().contains("file")) 
							{
								System.out.println(":"+j);
								jsonFileArrList.add(j1.getJSONArray(keyList.get(j)));  							}					     
						}  
						System.out.println("jsonFolderArrList: " + jsonFolderArrList);
						System.out.println("jsonFileArrList: " + jsonFileArrList);

						listBindAfterClick();	
						}catch(Exception e){}
					}
				}); 

				
					LinearLayout.LayoutParams IvParam = new LinearLayout.LayoutParams(40,40);  
					IvParam.setMargins(30, 20, 5, 0);
					
					
					ImageView Iv = new ImageView(getApplicationContext()); 
					Iv.setLayoutParams(IvParam);  
					Iv.setBackground(getResources().getDrawable(R.drawable.folder));  
					// Folder icons use the bare index as id, so the icon of folder 3 has id 3 and
					// reads folderArr[3] directly.
					Iv.setId(i);
					Iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								ImageView ImgV = (ImageView)findViewById(v.getId());

								JSONObject j1 = folderArr.getJSONObject(ImgV.getId());

								Iterator<?> keys = j1.keys(); 
								System.out.println("j1: " + j1);

								addFolderNameToPath(j1.getString("name"));



								if(keyList.size()>0)
								{
									keyList.clear();
								}
								while( keys.hasNext() ) { 

									String key = (String)keys.next(); 
									keyList.add(key); 						    
								}    

								for(int j = 0; j < keyList.size(); j++)    
								{
									if(keyList.get(j).toString().contains("folder")){  
										System.out.println(":"+j); 
										jsonFolderArrList.add(j1.getJSONArray(keyList.get(j))); 							}
									else if(keyList.get(j).toString().contains("file")) 
									{
										System.out.println(":"+j);
										jsonFileArrList.add(j1.getJSONArray(keyList.get(j)));  							}					     
								}  
								System.out.println("jsonFolderArrList: " + jsonFolderArrList);
								System.out.println("jsonFileArrList: " + jsonFileArrList);

								listBindAfterClick();	  
							} catch (Exception e) {  }
						}
					}); 


					// The label spans the row height, so CENTER_VERTICAL lines it up with the
					// icon.
					LinearLayout.LayoutParams TvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);  
					TvParam.setMargins(5, 20, 0, 0);
					TextView Tv = new TextView(getApplicationContext()); 
					Tv.setLayoutParams(TvParam); 
					Tv.setGravity(Gravity.CENTER_VERTICAL); 
					Tv.setTextColor(Color.parseColor(StaticData.text_color));
					Tv.setText(jobj.getString("name"));     
					// Label id is index plus 100, which keeps it apart from the icon id of the
					// same row.
					Tv.setId(i+100); 
					Tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							try {
								TextView TV1 = (TextView)findViewById(v.getId());

								// The index is recovered with % 100, so label 103 opens
								// folderArr[3].
								JSONObject j1 = folderArr.getJSONObject(TV1.getId()%100); 
								Iterator<?> keys = j1.keys();
								System.out.println("j1: " + j1);

								addFolderNameToPath(j1.getString("name"));

								if(keyList.size()>0)
								{
									keyList.clear();
								}
								while( keys.hasNext() ) { 

									String key = (String)keys.next(); 
									keyList.add(key); 						    
								}    

								for(int j = 0; j < keyList.size(); j++)    
								{
									if(keyList.get(j).toString().contains("folder")){   
										System.out.println(":"+j); 
										jsonFolderArrList.add(j1.getJSONArray(keyList.get(j))); 							}
									else if(keyList.get(j).toString().contains("file")) 
									{
										System.out.println(":"+j);
										jsonFileArrList.add(j1.getJSONArray(keyList.get(j)));  							}					     
								}  
								System.out.println("jsonFolderArrList: " + jsonFolderArrList);
								System.out.println("jsonFileArrList: " + jsonFileArrList);
								listBindAfterClick();	
							} catch (Exception e) {}
						}
					});

					// Divider is 1 pixel tall, grey and inset 30 on each side, added after every
					// row.
					View line = new View(getApplicationContext());
					line.setBackgroundColor(Color.parseColor("#C0C0C0"));
					android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
							new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 1));
					params.setMargins(30, 5, 30, 0);
					line.setLayoutParams(params);					 

					rowLy.addView(Iv); 
					rowLy.addView(Tv); 
					ListLy.addView(rowLy); 	
					ListLy.addView(line); 
			}
			
			// File rows: view ids encode the document id (row +9000, icon +1000, label +2000)
			for(int i = 0; i < fileArr.length(); i++)     
			{
				final JSONObject jobj = fileArr.getJSONObject(i);  
				
				LinearLayout rowLy = new LinearLayout(getApplicationContext());
				rowLy.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				LLParams.setMargins(0, 10, 0, 10);
				rowLy.setLayoutParams(LLParams);   
				// File rows are keyed by document_id rather than position, so document_id must
				// parse as an integer. For document 42, the row, icon and label get 9042, 1042 and
				// 2042.
				rowLy.setId(Integer.parseInt(jobj.getString("document_id"))+9000);
				System.out.println("iduv: " + rowLy.getId());
				// On click the offset is removed and fileArr is scanned for that document_id.
				// Every matching entry starts MyKitDetailsActivity with extras title and url taken
				// from document_title and document_url, so two entries with the same id would open
				// two screens.
				rowLy.setOnClickListener(new View.OnClickListener() {
	  
					
					@Override
					public void onClick(View v) {
						final LinearLayout rLy = (LinearLayout)findViewById(v.getId());   
						try {
							JSONObject jsonObj;
							int id;
							for (int j = 0; j < fileArr.length(); j++){  
								jsonObj = fileArr.getJSONObject(j);  
								id = Integer.parseInt(jsonObj.getString("document_id")); 
								if(id==rLy.getId()-9000){   

									Intent intent = new Intent(context,MyKitDetailsActivity.class);
									intent.putExtra("title", jsonObj.getString("document_title"));
									intent.putExtra("url", jsonObj.getString("document_url"));  
									startActivity(intent);
								}	
							}
						} catch (Exception e) {}
					}
				});  
				 
				

				LinearLayout.LayoutParams IvParam = new LinearLayout.LayoutParams(40,40); 

				ImageView Iv = new ImageView(getApplicationContext()); 
				IvParam.setMargins(30, 20, 5, 0); 
				Iv.setLayoutParams(IvParam);   
				Iv.setId(Integer.parseInt(jobj.getString("document_id"))+1000); 
				System.out.println("iduv: " + Iv.getId());
				Iv.setOnClickListener(new View.OnClickListener() {
			  
					
					@Override
					public void onClick(View v) {
						final ImageView Iv1 = (ImageView)findViewById(v.getId());
						try {
							JSONObject jsonObj;
							int id;
							for (int j = 0; j < fileArr.length(); j++){  
								jsonObj = fileArr.getJSONObject(j);  
								id = Integer.parseInt(jsonObj.getString("document_id")); 
								if(id==Iv1.getId()-1000){    

									Intent intent = new Intent(context,MyKitDetailsActivity.class);
									intent.putExtra("title", jsonObj.getString("document_title"));
									intent.putExtra("url", jsonObj.getString("document_url"));  
									startActivity(intent);
								}	
							}
						} catch (Exception e) {}
					}			        	    
				});
				
				// The icon image comes from document_image_url; a new ImageLoader is made for each
				// row and fills Iv.
				String url = jobj.getString("document_image_url").toString();
				new ImageLoader(context).DisplayImage(url, Iv);
				
				
				LinearLayout.LayoutParams TvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT); 
				TextView Tv = new TextView(getApplicationContext()); 
				Tv.setLayoutParams(TvParam); 
				Tv.setId(Integer.parseInt(jobj.getString("document_id"))+2000);  
				System.out.println("idtv: " + Tv.getId());
				// Margins set after setLayoutParams still apply, because the view holds this same
				// params object and has not been laid out yet.
				TvParam.setMargins(5, 20, 0, 0);
				Tv.setGravity(Gravity.CENTER_VERTICAL); 
				Tv.setTextColor(Color.parseColor(StaticData.text_color));
				
				Tv.setText(jobj.getString("document_title"));   
				Tv.setOnClickListener(new View.OnClickListener() {
		 
					
					@Override
					public void onClick(View v) {
						final TextView Tv1 = (TextView)findViewById(v.getId()); 
						System.out.println("id: " + Tv1.getId());
						try {
							JSONObject jsonObj;
							int id;
							for (int j = 0; j < fileArr.length(); j++){  
								jsonObj = fileArr.getJSONObject(j);  
								id = Integer.parseInt(jsonObj.getString("document_id")); 
								System.out.println("id2: " + id);
								if(id==Tv1.getId()-2000){   
									Intent intent = new Intent(context,MyKitDetailsActivity.class);
									intent.putExtra("title", jsonObj.getString("document_title"));
									intent.putExtra("url", jsonObj.getString("document_url"));  
									startActivity(intent); 

								}	
							}
						} catch (Exception e) {}
					}			        	    
				});
				
				View line = new View(getApplicationContext());
				line.setBackgroundColor(Color.parseColor("#C0C0C0"));
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 1));
				params.setMargins(30, 5, 30, 0);
				line.setLayoutParams(params);					 
					 
				rowLy.addView(Iv); 
				rowLy.addView(Tv); 
				ListLy.addView(rowLy);
				ListLy.addView(line);

			}				   
		} catch (Exception e) {
			// Reached on any parsing or building failure; the rows added before it stay on screen.
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * Draws the level on top of the stacks in place of whatever ListLy shows. Back is made visible
	 * first, even when the stacks are empty and nothing is redrawn. The folder array is the folder
	 * stack's last entry, and the file array is the file stack's entry at that same index. Rows
	 * and ids follow the same scheme as listBindFirstTime.
	 */
	public void listBindAfterClick(){
		BackBtn.setVisibility(View.VISIBLE);
		if(jsonFolderArrList.size()>0){
			if(ListLy.getChildCount()>0) 
			{
				ListLy.removeAllViews();
			}
			try {
				final JSONArray folderArr = jsonFolderArrList.get(jsonFolderArrList.size()-1);   
				final JSONArray fileArr = jsonFileArrList.get(jsonFolderArrList.size()-1); 
				// n counts both kinds of child; with 0 folders and 0 files, the popup at the end
				// is shown over the empty list.
				int n = folderArr.length()+fileArr.length();
				
				for(int i = 0; i < folderArr.length(); i++)     
				{
					JSONObject jobj = folderArr.getJSONObject(i); 

					LinearLayout rowLy = new LinearLayout(getApplicationContext());
					rowLy.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					LLParams.setMargins(0, 10, 0, 10);
					rowLy.setLayoutParams(LLParams);  
					rowLy.setId(i+8000);
					// Same push as at the root but against this level's folderArr, so opening A
					// and then B leaves stacks of size 2 and breadcrumbs A/ and B/.
					rowLy.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								LinearLayout rLy = (LinearLayout)findViewById(v.getId());   
								int id = rLy.getId()-8000;  
								JSONObject j1 = folderArr.getJSONObject(id);
								Iterator<?> keys = j1.keys();  

								addFolderNameToPath(j1.getString("name"));
								
								if(keyList.size()>0)
								{
									keyList.clear();
								}
								while( keys.hasNext() ) { 

									String key = (String)keys.next(); 
									keyList.add(key); 						    
								}    

								for(int j = 0; j < keyList.size(); j++)    
								{
									if(keyList.get(j).toString().contains("folder")){  
										System.out.println(":"+j); 
										jsonFolderArrList.add(j1.getJSONArray(keyList.get(j))); 							}
									else if(keyList.get(j).toString().contains("file")) 
									{
										System.out.println(":"+j);
										jsonFileArrList.add(j1.getJSONArray(keyList.get(j)));  							}					     
								}  
								System.out.println("jsonFolderArrList: " + jsonFolderArrList);
								System.out.println("jsonFileArrList: " + jsonFileArrList);
								listBindAfterClick();
							} catch (Exception e) {}
						}
					}); 

					
						LinearLayout.LayoutParams IvParam = new LinearLayout.LayoutParams(40,40);  
						IvParam.setMargins(30, 20, 5, 0);
						
						
						ImageView Iv = new ImageView(getApplicationContext()); 
						Iv.setLayoutParams(IvParam);  
						Iv.setBackground(getResources().getDrawable(R.drawable.folder));  
						// Icon id is the bare index here too, so icon 2 reads folderArr[2].
						Iv.setId(i);
						Iv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									ImageView ImgV = (ImageView)findViewById(v.getId());

									JSONObject j1 = folderArr.getJSONObject(ImgV.getId());

									Iterator<?> keys = j1.keys(); 
									addFolderNameToPath(j1.getString("name"));



									if(keyList.size()>0)
									{
										keyList.clear();
									}
									while( keys.hasNext() ) { 

										String key = (String)keys.next(); 
										keyList.add(key); 						    
									}    

									for(int j = 0; j < keyList.size(); j++)    
									{
										if(keyList.get(j).toString().contains("folder")){   
											System.out.println(":"+j); 
											jsonFolderArrList.add(j1.getJSONArray(keyList.get(j))); 							}
										else if(keyList.get(j).toString().contains("file")) 
										{
											System.out.println(":"+j);
											jsonFileArrList.add(j1.getJSONArray(keyList.get(j)));  							}					     
									}  
									System.out.println("jsonFolderArrList: " + jsonFolderArrList);
									System.out.println("jsonFileArrList: " + jsonFileArrList);

									listBindAfterClick(); 
								} catch (Exception e) { }
							}
						}); 

						
						LinearLayout.LayoutParams TvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);  
						TvParam.setMargins(5, 20, 0, 0);
						
						TextView Tv = new TextView(getApplicationContext()); 
						Tv.setLayoutParams(TvParam); 
						Tv.setGravity(Gravity.CENTER_VERTICAL); 
						Tv.setTextColor(Color.parseColor(StaticData.text_color));
						Tv.setText(jobj.getString("name"));     
						Tv.setId(i+100); 
						Tv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									TextView TV1 = (TextView)findViewById(v.getId());
									
									// Here the index is recovered with - 100; for label 103 this
									// gives 3, the same as % 100 at the root.
									JSONObject j1 = folderArr.getJSONObject(TV1.getId()-100);  
									Iterator<?> keys = j1.keys();
									addFolderNameToPath(j1.getString("name"));

									if(keyList.size()>0)
									{
										keyList.clear();
									}
									while( keys.hasNext() ) { 

										String key = (String)keys.next(); 
										keyList.add(key); 						    
									}    

									for(int j = 0; j < keyList.size(); j++)    
									{
										if(keyList.get(j).toString().contains("folder")){  
											System.out.println(":"+j); 
											jsonFolderArrList.add(j1.getJSONArray(keyList.get(j))); 							}
										else if(keyList.get(j).toString().contains("file")) 
										{
											System.out.println(":"+j);
											jsonFileArrList.add(j1.getJSONArray(keyList.get(j))); 							}						     
									}  
									System.out.println("jsonFolderArrList: " + jsonFolderArrList);
									System.out.println("jsonFileArrList: " + jsonFileArrList);

									listBindAfterClick();	  
								} catch (Exception e) { }
							}
						});
						 
						
						View line = new View(getApplicationContext());
						line.setBackgroundColor(Color.parseColor("#C0C0C0"));
						android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
								new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 1));
						params.setMargins(30, 5, 30, 0);
						line.setLayoutParams(params);					 

						rowLy.addView(Iv); 
						rowLy.addView(Tv); 
						ListLy.addView(rowLy); 	
						ListLy.addView(line);
				} 

				for(int i = 0; i < fileArr.length(); i++)     
				{
					final JSONObject jobj = fileArr.getJSONObject(i);  

					LinearLayout rowLy = new LinearLayout(getApplicationContext());
					rowLy.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					LLParams.setMargins(0, 10, 0, 10);
					rowLy.setLayoutParams(LLParams);   
					// File ids use the same offsets as at the root, so document 42 again gives
					// 9042, 1042 and 2042.
					rowLy.setId(Integer.parseInt(jobj.getString("document_id"))+9000);
					// Scans this level's fileArr for the document whose id equals the row id minus
					// 9000 and opens it.
					rowLy.setOnClickListener(new View.OnClickListener() {
					
						
						@Override
						public void onClick(View v) {
							final LinearLayout rLy = (LinearLayout)findViewById(v.getId());   
							try {
								JSONObject jsonObj;
								int id;
								for (int j = 0; j < fileArr.length(); j++)
								{  
									jsonObj = fileArr.getJSONObject(j);  
									id = Integer.parseInt(jsonObj.getString("document_id")); 
									System.out.println("id2; " + id);
									if(id==rLy.getId()-9000){   

										Intent intent = new Intent(context,MyKitDetailsActivity.class);
										intent.putExtra("title", jsonObj.getString("document_title"));
										intent.putExtra("url", jsonObj.getString("document_url"));  
										startActivity(intent); 

									}	
								}
							} catch (Exception e) {}
						}
					});


					
					LinearLayout.LayoutParams IvParam = new LinearLayout.LayoutParams(40,40); 

					ImageView Iv = new ImageView(getApplicationContext()); 
					IvParam.setMargins(30, 20, 5, 0); 
					Iv.setLayoutParams(IvParam); 
					Iv.setId(Integer.parseInt(jobj.getString("document_id"))+1000);
					Iv.setOnClickListener(new View.OnClickListener() {
					 
						
						@Override
						public void onClick(View v) {
							final ImageView Iv1 = (ImageView)findViewById(v.getId());
							try {
								JSONObject jsonObj;
								int id;
								for (int j = 0; j < fileArr.length(); j++){  
									jsonObj = fileArr.getJSONObject(j);  
									id = Integer.parseInt(jsonObj.getString("document_id")); 
									System.out.println("id2; " + id);
									if(id==Iv1.getId()-1000){    

										Intent intent = new Intent(context,MyKitDetailsActivity.class);
										intent.putExtra("title", jsonObj.getString("document_title"));
										intent.putExtra("url", jsonObj.getString("document_url"));  
										startActivity(intent); 

									}	
								}
							} catch (Exception e) {}
						}			        	    
					});

					String url = jobj.getString("document_image_url").toString();
					// The image is loaded into the icon the same way as at the root.
					new ImageLoader(context).DisplayImage(url, Iv);
					
					LinearLayout.LayoutParams TvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT); 
					TextView Tv = new TextView(getApplicationContext()); 
					Tv.setLayoutParams(TvParam); 
					Tv.setGravity(Gravity.CENTER_VERTICAL);
					Tv.setTextColor(Color.parseColor(StaticData.text_color));
					Tv.setId(Integer.parseInt(jobj.getString("document_id"))+2000);
					System.out.println("id: " + Tv.getId());
					TvParam.setMargins(5, 20, 0, 0);
					Tv.setText(jobj.getString("document_title")); 
					Tv.setOnClickListener(new View.OnClickListener() { 
					
						
						@Override
						public void onClick(View v) {
							final TextView Tv1 = (TextView)findViewById(v.getId());
							try {
								JSONObject jsonObj;
								int id;
								for (int j = 0; j < fileArr.length(); j++){  
									jsonObj = fileArr.getJSONObject(j);  
									id = Integer.parseInt(jsonObj.getString("document_id")); 
									System.out.println("id2; " + id);
									if(id==Tv1.getId()-2000){    

										Intent intent = new Intent(context,MyKitDetailsActivity.class);
										intent.putExtra("title", jsonObj.getString("document_title"));
										intent.putExtra("url", jsonObj.getString("document_url")); 
										startActivity(intent); 

									}	
								}
							} catch (Exception e) {}
						}			        	    
					});


					View line = new View(getApplicationContext());
					line.setBackgroundColor(Color.parseColor("#C0C0C0"));
					android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
							new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 1));
					params.setMargins(30, 5, 30, 0);
					line.setLayoutParams(params);					 

					rowLy.addView(Iv); 
					rowLy.addView(Tv); 
					ListLy.addView(rowLy);	
					ListLy.addView(line);
				}
				if(n==0)
				{
					// Shown only when the opened folder has no subfolders and no files.
					StaticData.showPopUp(context, "Please Note", "Folder is empty.", "OK");
				}
				 
			} catch (Exception e) {} 
		} 
	}
	
	/**
	 * Appends a bold "name/" breadcrumb and shows the home label. Its id is 15000 plus the number
	 * of breadcrumbs already present: the first gets 15000 and the second 15001. Because callers
	 * add the breadcrumb before pushing onto the stacks, breadcrumb k matches stack index k.
	 */
	public void addFolderNameToPath(String vName) {
		try {
			HomeTv.setVisibility(View.VISIBLE);
			// pid is the depth of the new breadcrumb; with no breadcrumbs it stays 0.
			int pid = 0;
			if(PathLy.getChildCount()>0){
				pid = PathLy.getChildCount();
			}

			System.out.println("pid: " + pid);
			System.out.println("name: " + vName);	

			TextView tv = new TextView(getApplicationContext());
			LinearLayout.LayoutParams layParm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(layParm); 
			tv.setText(vName+"/");
			tv.setTextSize(12);
			tv.setTextColor(Color.parseColor(StaticData.text_color)); 
			tv.setTypeface(null, Typeface.BOLD); 
			// Path entry id encodes its depth in the path (+15000)
			tv.setId(pid+15000); 
			// Clicking a breadcrumb returns to its level. With path A/B/C and stacks of size 3,
			// clicking B (id 15001, depth 1) removes stack index 2 and breadcrumb 2 and redraws B.
			// Clicking C removes nothing and redraws C.
			tv.setOnClickListener(new View.OnClickListener() {  
				
				@Override
				public void onClick(View v) {
					try{
						int posd = v.getId()-15000; 
						System.out.println("posd: " + posd);
						System.out.println("len: " + jsonFolderArrList.size());

						// Drop every level deeper than the clicked one, from the end
						for(int i=jsonFolderArrList.size()-1;i>posd;i--){
							// Stack entries and breadcrumbs are removed together from the end, so
							// the remaining indexes still line up.
							jsonFolderArrList.remove(i);
							jsonFileArrList.remove(i); 

							if(PathLy.getChildCount()>0){
								PathLy.removeViewAt(i);
							} 
						} 

						if(ListLy.getChildCount()>0) 
						{ 
							ListLy.removeAllViews();
						}

						// If levels are left, the top is redrawn; otherwise the root is drawn
						// again from orginalJSonObj with back hidden.
						if(jsonFolderArrList.size()>0){ 
							listBindAfterClick();	 
						}
						else { 
							BackBtn.setVisibility(View.INVISIBLE);  
							listBindFirstTime(orginalJSonObj);
						} 
					}catch(Exception e){}
				}
			}); 

			PathLy.addView(tv);
		} catch (Exception e) {}
	}
	
/**
 * Builds the failure callback: any Volley error, from the network or the server, shows the
 * connectivity toast and closes the progress dialog, leaving the list empty.
 */
private Response.ErrorListener createMyReqErrorListener() { 
		
		return new Response.ErrorListener() { 
			
			@Override
			public void onErrorResponse(VolleyError error) { 
				
				Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		};
	}
}

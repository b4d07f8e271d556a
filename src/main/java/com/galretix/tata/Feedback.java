/*
 * Shows the current event's feedback questionnaire and posts the user's answers. onCreate styles
 * the screen and sends a load request; its success listener (code 1) fills the header and builds
 * the QuestionModel list, then initView draws one row per question. Answers live in that shared
 * list: radio changes set the option flags, and comment fields copy their text when they lose
 * focus. Submit flattens the list into comma-separated question ids and "~"-separated answers and
 * posts them (code 2); on success a popup that cannot be cancelled ends the activity when its
 * button is pressed.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.FeedBackAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.Options;
import com.galretix.models.QuestionModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CheckBoxGroup;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feedback extends Activity 
{
	/**
	 * Inflated once in onCreate, filled by the load response, and re-added as the first child each
	 * time initView rebuilds the list.
	 */
	View headerview;
	LinearLayout linearlayout,Bottom_bar;
	RelativeLayout topBarLy;
	
	Button submit;
	RequestQueue queue;
	ArrayList<QuestionModel> model;
	TextView headingTv;
	/**
	 * A field rather than a loop local, shared by the submit loop and the initView loop, so row
	 * listeners read positions from view tags instead of this value.
	 */
	int index;
	/**
	 * Rebuilt from empty on every submit as comma-separated question ids; options holds their
	 * answers in the same order, separated by "~".
	 */
	String question="";
	String options="";
	FeedBackAdapter adapter;
	Context context;
	ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// Kept so the anonymous listeners and the response handlers can build toasts, views and
		// dialogs.
		context=this;
		System.out.println("Feedback");
		headingTv=(TextView)findViewById(R.id.textView1);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		// The heading is the menu entry at the position StaticData currently holds.
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
		topBarLy=(RelativeLayout)findViewById(R.id.topBar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar=(LinearLayout)findViewById(R.id.bottom_bar);
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
		StaticData.SetUpDrawer(context, this);
			ImageView imageBack=(ImageView)findViewById(R.id.imageBack);
			imageBack.setOnClickListener(new BackButtonListener(context));
		
		ImageView mainMenu=(ImageView)findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		ImageView eventLogo=(ImageView)findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		model = new ArrayList<QuestionModel>();
		// Inflated with no parent; it only enters the layout when initView adds it.
		headerview=getLayoutInflater().inflate(R.layout.header_view, null);
		submit=(Button)findViewById(R.id.submit);
		submit.setTextColor(Color.parseColor(StaticData.button_textcolor));
		submit.setBackgroundDrawable(StaticData.returnButtonBack());
		// The app-wide Volley queue, reused for both the load and the submit request.
		queue = MyApp.volleySingleton.getRequestQueue();
		Map<String, String> param = new HashMap<String, String>();
		param.clear();
		// Both ids come from shared preferences; the same pair is sent again with the answers.
		param.put("eventid", StaticData.readUsingSharedPreference(context,"eventid"));
		param.put("userid", StaticData.readUsingSharedPreference(context,"userid"));
		System.out.println(param);
		// Request code 1 tells the shared success listener to parse questions rather than a submit
		// result.
		CustomRequest jsCustomRequest = new CustomRequest(Method.POST,
				URLS.Site+"GetFeedback.php", param,
				createMyReqSuccessListener(1), createMyReqErrorListener());

		// A 5000 ms timeout with zero retries, so a single failure goes straight to the error
		// listener.
		jsCustomRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsCustomRequest);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Comment text reaches the model only when its field loses focus, so focus is
				// cleared first or the last typed comment would be left out.
				if(getCurrentFocus() instanceof EditText){
					((EditText)getCurrentFocus()).clearFocus();
				}
				// Both accumulators are reset here so that a second press does not append to the
				// previous attempt.
				options="";
				question="";
				for (index = 0; index < model.size(); index++) {
					
					String temp_question="";
					String temp_options="";
					// A type not listed leaves temp_options empty, so that question is skipped
					// below.
					switch (model.get(index).getQuestion_type()) {
					// Radio answer: checked ids are joined with no separator; the radio listener
					// keeps one flag set, so this is normally a single id such as "40".
					case "1":
						temp_question=model.get(index).getSq_id();
						for (int j = 0; j < model.get(index).getOptions().size(); j++) {
						
							if (model.get(index).getOptions().get(j).isChecked()) {
								temp_options+=model.get(index).getOptions().get(j).getSqo_id();
							}
						}
						
						
						break;
					// Checkbox answer: options 3 and 7 checked gives "3,7," here, and the trailing
					// comma is removed below, giving "3,7".
					case "2":
						temp_question=model.get(index).getSq_id();
						for (int j = 0; j < model.get(index).getOptions().size(); j++) {
						
							if (model.get(index).getOptions().get(j).isChecked()) {
								temp_options+=model.get(index).getOptions().get(j).getSqo_id()+",";
							}
						}
						temp_options=temp_options.replaceAll(",$", "");
						
						break;
					// Text answer: only the encoded comment; an empty comment gives "" and the
					// question is not sent.
					case "3":
						temp_question=model.get(index).getSq_id();
						temp_options=encoded(model.get(index).getComment());
						break;

					// Radio plus comment: plain assignment, so only the last checked option is
					// kept, with a comma after it; option 12 and comment "good job" give
					// "12,good+job".
					case "4":
						temp_question=model.get(index).getSq_id();
						for (int j = 0; j < model.get(index).getOptions().size(); j++) {
						
							if (model.get(index).getOptions().get(j).isChecked()) {
								temp_options=model.get(index).getOptions().get(j).getSqo_id()+",";
							}
						}
						// With nothing checked the answer is just the encoded comment, without a
						// leading comma.
						temp_options+=encoded(model.get(index).getComment());
					


						break;

					// Checkboxes plus comment: 3 and 7 with comment "ok" give "3,7,ok"; with
					// nothing checked and no comment the result is "," and is still non-empty, so
					// the question is still sent.
					case "5":

						temp_question=model.get(index).getSq_id();
						for (int j = 0; j < model.get(index).getOptions().size(); j++) {
							
							if (model.get(index).getOptions().get(j).isChecked()) {
								temp_options+=model.get(index).getOptions().get(j).getSqo_id()+",";
							}
						}
						temp_options=temp_options.replaceAll(",$", "");
						temp_options+=","+encoded(model.get(index).getComment());
						break;

					

					}
					// Ids and answers are appended only together, which keeps the two lists the
					// same length and in the same order.
					if(!temp_options.equals("")){
						question+=temp_question+",";
						options+=temp_options+"~";

					}
				
					
				}

				System.out.println("question here "+question.replaceAll(",$", ""));
				System.out.println("options heare "+options.replaceAll("~$",""));
				// Nothing is posted when no question produced an answer.
				if(!options.equals("") && !question.equals("")){
				
					Map<String, String> param = new HashMap<String, String>();
					param.clear();
					param.put("eventid", StaticData.readUsingSharedPreference(context,"eventid"));
					param.put("userid", StaticData.readUsingSharedPreference(context,"userid"));
					// Trailing separators are removed here; a type 1 answer 40 to question 10 plus
					// a text answer "hi" to question 11 give questionid "10,11" and option
					// "40~hi".
					param.put("questionid", question.replaceAll(",$", ""));
					param.put("option", options.replaceAll("~$", ""));
					System.out.println(param);
					CustomRequest jsCustomRequest = new CustomRequest(Method.POST,
							URLS.Site+"feedback_submit.php", param,
							createMyReqSuccessListener(2), createMyReqErrorListener());

					jsCustomRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
							0,
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(jsCustomRequest);
				
				
				
				}
			}	
		});	
	}

	/**
	 * A comment is URL-encoded, as the rating comments are, so a "," or "~" typed in it cannot
	 * split the answers where the server takes them apart.
	 */
	private static String encoded(String comment) {
		try {
			return URLEncoder.encode(comment, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this raw fallback is not reached in
			// practice.
			return comment;
		}
	}

	public void initView() {
		LayoutInflater inflater=getLayoutInflater();
		
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
		// Clearing first and re-adding the header keeps the header as the first child, with
		// question rows after it in model order.
		linearlayout.removeAllViews();
		linearlayout.addView(headerview);
		for (index=0; index < model.size(); index++) {
			
			// A new holder per row; it is final because the focus listeners read its comment
			// field.
			final ViewHolder holder=new ViewHolder();
			View convertView=inflater.inflate(R.layout.feeback_question_option, null);
			
			holder.question=(TextView) convertView.findViewById(R.id.question);
			holder.question_details=(TextView) convertView.findViewById(R.id.question_details);
			holder.questionIndex=(TextView) convertView.findViewById(R.id.questionIndex);
			holder.group=(RadioGroup)convertView.findViewById(R.id.optionsGroup);
			holder.checkgroup = (CheckBoxGroup)convertView.findViewById(R.id.checkBoxGroup1);
			holder.comment = (EditText) convertView.findViewById(R.id.comment);
			holder.comment.setTextColor(Color.parseColor(StaticData.text_color));
				
				// Numbering shown to the user is one-based: the first question reads "1. ".
				holder.questionIndex.setText((index+1)+". ");
				holder.question.setText(model.get(index).getSq_question());
				holder.question_details.setText(model.get(index).getSq_question_detail());
				holder.question.setTextColor(Color.parseColor(StaticData.text_color));
				holder.question_details.setTextColor(Color.parseColor(StaticData.text_color));
				holder.questionIndex.setTextColor(Color.parseColor(StaticData.text_color));
				switch (model.get(index).getQuestion_type()) {
				case "1":
					holder.group.setVisibility(View.VISIBLE);
					holder.checkgroup.setVisibility(View.GONE);
					holder.comment.setVisibility(View.GONE);
					// The row position is stored on the group so its change listener can find this
					// question after the loop has moved on.
					holder.group.setTag(index);
					for (int j = 0; j < model.get(index).getOptions().size(); j++) {
						RadioButton button=new RadioButton(context);
						if (model.get(index).getOptions().get(j).isChecked()) {
							
							button.setChecked(true);
						}else {
							button.setChecked(false);	
						}
						// The option id becomes the button's view id; it must parse as an int, and
						// the radio listener matches checkedId back by comparing
						// String.valueOf(checkedId) with this string, so an id such as "07" would
						// never match.
						button.setId(Integer.parseInt(model.get(index).getOptions().get(j).getSqo_id()));
						button.setText(model.get(index).getOptions().get(j).getSqo_options());
						button.setTextColor(Color.parseColor(StaticData.text_color));
						holder.group.addView(button);
					}
					
					
					break;
				case "2":
					holder.group.setVisibility(View.GONE);
					holder.checkgroup.setVisibility(View.VISIBLE);
					holder.comment.setVisibility(View.GONE);
					holder.checkgroup.setTag(index);
					for (int j = 0; j < model.get(index).getOptions().size(); j++) {
						CheckBox button=new CheckBox(context);
						if (model.get(index).getOptions().get(j).isChecked()) {
							
							button.setChecked(true);
						}else {
							button.setChecked(false);	
						}
						button.setText(model.get(index).getOptions().get(j).getSqo_options());
						button.setId(Integer.parseInt(model.get(index).getOptions().get(j).getSqo_id()));
						button.setTextColor(Color.parseColor(StaticData.text_color));
						// Checkbox changes are not written back in this class; submit reads the
						// option flags, which depend on the group that is handed the model below.
						holder.checkgroup.addCheckBox(button,j);
					}
					holder.checkgroup.setmodel(model.get(index));
					break;
				case "3":
					holder.group.setVisibility(View.GONE);
					holder.checkgroup.setVisibility(View.GONE);
					holder.comment.setVisibility(View.VISIBLE);
					holder.comment.setTag(index);
					// Saves the text into the tagged question only when focus leaves the field,
					// not on each keystroke.
					holder.comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			            @Override
			            public void onFocusChange(View v, boolean hasFocus) {
			                 if (!hasFocus) {
			                	model.get((Integer) v.getTag()).setComment(holder.comment.getText().toString());
			                 }
			            }
			        });
					
					break;

				case "4":
					holder.group.setVisibility(View.VISIBLE);
					holder.checkgroup.setVisibility(View.GONE);
					holder.comment.setVisibility(View.VISIBLE);
					holder.group.setTag(index);
					holder.comment.setTag(index);
					holder.comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			            @Override
			            public void onFocusChange(View v, boolean hasFocus) {
			            	  if (!hasFocus) {
				                	model.get((Integer) v.getTag()).setComment(holder.comment.getText().toString());
				              }
			            }
			        });
					for (int j = 0; j < model.get(index).getOptions().size(); j++) {
						RadioButton button=new RadioButton(context);
						if (model.get(index).getOptions().get(j).isChecked()) {
							
							button.setChecked(true);
						}else {
							button.setChecked(false);	
						}
						button.setId(Integer.parseInt(model.get(index).getOptions().get(j).getSqo_id()));
						button.setText(model.get(index).getOptions().get(j).getSqo_options());
						button.setTextColor(Color.parseColor(StaticData.text_color));
						holder.group.addView(button);
					}
					
					
					break;
				case "5":
					holder.group.setVisibility(View.GONE);
					holder.checkgroup.setVisibility(View.VISIBLE);
					holder.comment.setVisibility(View.VISIBLE);
					holder.checkgroup.setTag(index);
					holder.comment.setTag(index);
					holder.comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			            @Override
			            public void onFocusChange(View v, boolean hasFocus) {
			            	  if (!hasFocus) {
				                	model.get((Integer) v.getTag()).setComment(holder.comment.getText().toString());
				                 }
			            }
			        });
					for (int j = 0; j < model.get(index).getOptions().size(); j++) {
						CheckBox button=new CheckBox(context);
						if (model.get(index).getOptions().get(j).isChecked()) {
							
							button.setChecked(true);
						}else {
							button.setChecked(false);	
						}
						button.setText(model.get(index).getOptions().get(j).getSqo_options());
						button.setId(Integer.parseInt(model.get(index).getOptions().get(j).getSqo_id()));
						button.setTextColor(Color.parseColor(StaticData.text_color));
						holder.checkgroup.addCheckBox(button,j);
					}
					holder.checkgroup.setmodel(model.get(index));
					break;

			
				}
				// Attached to every row's group, but only types 1 and 4 show the group and set its
				// tag.
				holder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
					 
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
					 int pos=(Integer) group.getTag();
					 for (int j = 0; j < model.get(pos).getOptions().size(); j++) {
						// Exactly one option ends up checked: the one whose id equals the new
						// checkedId; all the others are cleared.
						if (model.get(pos).getOptions().get(j).getSqo_id().equals(String.valueOf(checkedId))) {
							model.get(pos).getOptions().get(j).setChecked(true);	
						}else {
							model.get(pos).getOptions().get(j).setChecked(false);
						}
					}	
					}
					});
				
				
				// Rows are added in model order below the header.
				linearlayout.addView(convertView);
		}
		
	}
    /**
     * One listener type serves both requests; requestCode 1 means load and 2 means submit.
     */
    private Response.Listener<JSONObject> createMyReqSuccessListener(final int requestCode) {
		
		return new Response.Listener<JSONObject>() {

			
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("myres: " + response.toString());
				if (requestCode == 1) {
					try {
						// The key is read as the server spells it; any value other than "true"
						// counts as no questionnaire.
						if (response.getString("sucess").equals("true")) {
						
							// Header texts come from the first element of the header array; an
							// empty string hides that view instead of showing a blank line.
							String title1=(String) ((JSONObject)response.getJSONArray("header").get(0)).get("title1");
							String title2=(String) ((JSONObject)response.getJSONArray("header").get(0)).get("title2");
							String heading1=(String) ((JSONObject)response.getJSONArray("header").get(0)).get("heading1");
							String heading2=(String) ((JSONObject)response.getJSONArray("header").get(0)).get("heading2");
							if(title1.length()>0)
							{
								((TextView)headerview.findViewById(R.id.title1)).setText(title1);
							}
							else
							{
								((TextView)headerview.findViewById(R.id.title1)).setVisibility(View.GONE);
							}
							if(title2.length()>0)
							{
								((TextView)headerview.findViewById(R.id.title2)).setText(title2);
							}
							else
							{
								((TextView)headerview.findViewById(R.id.title2)).setVisibility(View.GONE);
							}
							if(heading1.length()>0)
							{
								((TextView)headerview.findViewById(R.id.header1)).setText(heading1);
							}
							else
							{
								((TextView)headerview.findViewById(R.id.header1)).setVisibility(View.GONE);
							}
							if(heading2.length()>0)
							{
								((TextView)headerview.findViewById(R.id.header2)).setText(heading2);
							}
							else
							{
								((TextView)headerview.findViewById(R.id.header2)).setVisibility(View.GONE);
							}

							((TextView)headerview.findViewById(R.id.title1)).setTextColor(Color.parseColor(StaticData.text_color));
							((TextView)headerview.findViewById(R.id.title2)).setTextColor(Color.parseColor(StaticData.text_color));
							((TextView)headerview.findViewById(R.id.header1)).setTextColor(Color.parseColor(StaticData.text_color));
							((TextView)headerview.findViewById(R.id.header2)).setTextColor(Color.parseColor(StaticData.text_color));

					
							// Each data entry becomes one QuestionModel holding its options in the
							// order the server sends them.
							JSONArray jArray = response.getJSONArray("data");
							for (int i = 0; i < jArray.length(); i++) {
							
								JSONObject temp = jArray.getJSONObject(i);
								// Options(...) receives the server id and option text; the other
								// two arguments are left empty.
								if(temp!=null)
								{	
								JSONArray optionarray = temp.getJSONArray("options");
								final ArrayList<Options> options = new ArrayList<>();
								for (int j = 0; j < optionarray.length(); j++) {
									JSONObject option_temp = optionarray.getJSONObject(j);
								
									options.add(new Options(option_temp.getString("fbqo_id"), "", option_temp.getString("fbqo_options"), ""));
									
								}
								
								model.add(new QuestionModel(temp.getString("fbq_id"),temp.getString("fbq_question"),temp.getString("fbq_question_detail") ,temp.getString("fbq_type"),options));
								}
							
							}
						
							
						} else {
							System.out.println("else");
						// With no questionnaire there is nothing to send, so the submit button is
						// hidden.
						submit.setVisibility(View.GONE);
					
						
						
						}
					

					} catch (Exception e) {
						e.printStackTrace();

					}
					// Called after the catch, so the header and any questions parsed before an
					// exception are still drawn.
					initView();
				}else if (requestCode == 2) {
					try {
						// Only a success shows the confirmation, whose dismissal ends the activity;
						// otherwise the form stays for another try.
						if (response.getString("sucess").equals("true")) {
							showPopUp(context,"Please Note","Your feedback has been received","OK");
						} else {
							Toast.makeText(context, "Please try again  ", Toast.LENGTH_SHORT).show();

						}

					} catch (Exception e) {
						e.printStackTrace();

					}
					
				}
			}
		};
	
	}

  /**
   * The popup can only be left through its button, which also closes this activity.
   */
  public void showPopUp(Context context,String title,String message,String buttonText) {
		  
		   final Dialog dialog = new Dialog(context);
	       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	       dialog.setContentView(R.layout.popup_all);
	       // Not cancellable, so the back key and touches outside the dialog do nothing; the
	       // button is the only way out.
	       dialog.setCancelable(false);
	   
	       TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
	       TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
	
	       Button btnPopup = (Button) dialog.findViewById(R.id.buttonPopup);
	      
	       txtTitle.setText(title);
	       txtMessage.setText(message);
	       btnPopup.setText(buttonText);
	
	       txtTitle.setTextColor(Color.parseColor(StaticData.text_color));
		   txtMessage.setTextColor(Color.parseColor(StaticData.text_color));
		   btnPopup.setTextColor(Color.parseColor(StaticData.button_textcolor));
		   btnPopup.setBackgroundColor(Color.parseColor(StaticData.button_color));
		   
	       btnPopup.setOnClickListener(new View.OnClickListener() {
	           @Override
	   
	           public void onClick(View view) 
	           {
				  dialog.dismiss();
				  // Finishing after dismissing returns the user to the previous screen once
				  // feedback is accepted.
				  Feedback.this.finish();
		       }
	       });
	
	
	       dialog.show();

	  }

  
    /**
     * Shared by both requests; with zero retries any timeout or network failure lands here once.
     */
    private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley's message is appended to the text as is; a null message is shown as the
				// word "null".
				Toast.makeText(
						context,
						"Please check your Internet Connection and try again"+error.getMessage()+"  "
						, Toast.LENGTH_SHORT).show();

			}
		};
	}

    /**
     * Static helper that hides the keyboard using the given view's application window token.
     */
    public static void hideSoftKeyboard(Activity activity,View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	}
	
	
   
	//hides keyboard when user touches the outside part of edittext
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Focus is read before dispatch, since the touch itself may move focus elsewhere.
		View view = getCurrentFocus();
		// The normal dispatch always runs, and its result is returned unchanged.
		boolean ret = super.dispatchTouchEvent(ev);

		if (view instanceof EditText) {
		    View w = getCurrentFocus();
			int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the field's parent coordinates; a field at screen
            // x 100 with left 20 and a touch at rawX 50 gives x = 50 + 20 - 100 = -30, which is
            // left of 20, so the touch is outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
         
            
			// Only a finger lifted outside the field's bounds hides the keyboard; touches inside
			// it leave the keyboard up.
			if (ev.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
							.getBottom())) {
				
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
						.getWindowToken(), 0);

			}
		}
		return ret;
	}



	/**
	 * Holds one question row's views; listeners capture it so each row refers to its own comment
	 * field.
	 */
	private class ViewHolder {
		TextView question;
		TextView questionIndex;
		TextView question_details;
		RadioGroup group;
		CheckBoxGroup checkgroup;
		EditText comment;
	}
	 @Override
	  protected void onResume() {
			super.onResume();
			// Tells OneSignal the app is in the foreground, paired with the paused call in
			// onPause.
			OneSignal.onResumed();
			StaticData.NotificationRefresh(this);
	  }
	 @Override
	  protected void onPause() {
		  super.onPause();
		  // Marks the app as backgrounded for OneSignal whenever this screen leaves the
		  // foreground.
		  OneSignal.onPaused();
	  }
}

/*
 * Shows one agenda session, taken from a SessionModel passed in the launching Intent, and lets the
 * user give it a star rating and a comment. All setup happens in onCreate, which does three
 * things: it themes the views from StaticData colours, fills the date, time, name and description,
 * and wires the listeners. The two tab buttons swap the info and rating panels. The RatingBar
 * touch listener stores the chosen stars in rate, and the post button sends rate and comment
 * through Volley. Listeners share the fields rate, coun and comment, the session's rate status,
 * and the app-wide MyApp.sessionID set, which marks sessions rated successfully.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import com.galretix.models.SessionModel;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AgendaDetailsActivityNew extends Activity {

    Context context;
    RelativeLayout topBarLy;
    LinearLayout Bottom_bar;
    TextView txtAgendaDetails, txtAgendaName, txtAgendaDate, txtAgendaTime;
    String agenda_name, agenda_details, agenda_date, agenda_time;
    /**
     * Session group from the Intent extra "object"; the session shown is
     * getSession().get(position), so every lookup below relies on position being a valid index
     * into that list.
     */
    SessionModel model;

    RatingBar ratingBar;
    TabView btn_info, btn_rating,tab_background;
    RelativeLayout layout_info;
    LinearLayout layout_rating;
    /**
     * Index of the session inside model, read from the extra "position" with 0 as the default when
     * the extra is absent.
     */
    int position;
    Button btnPost;
    EditText edtComment;
    TextView txtComment, txtCharacterLeft, TextHeading;
    /**
     * rate holds the RatingBar value as text, such as "4.0", and stays "" until the bar is
     * touched. coun is set only after a successful post, from the reply's src_rate. comment is the
     * trimmed text last sent, and the rating tab reuses it to refill the box.
     */
    String rate = "", coun = "", comment = "";
    FrameLayout layoutBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agenda_details_new);
        context = this;
        System.out.println("This is AgendaDetailsactivityNew");
        // The drawer is set up before any view lookups; every Color.parseColor call below throws
        // IllegalArgumentException if the StaticData colour string is not a valid colour.
        StaticData.SetUpDrawer(context, this);
        topBarLy = (RelativeLayout) findViewById(R.id.topBar);
        Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new BackButtonListener(context));

        ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
        mainMenu.setOnClickListener(new MainMenuClickListener(context));

        ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
        eventLogo.setOnClickListener(new EventMenuClickListener(context));
        LinearLayout layout = (LinearLayout) findViewById(R.id.ly1);
        btnPost = (Button) findViewById(R.id.btnPost);
        edtComment = (EditText) findViewById(R.id.edtComment);
        edtComment.setBackgroundDrawable(StaticData.returnSuareBackground());
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        btn_info = (TabView) findViewById(R.id.btn_info);
        btn_rating = (TabView) findViewById(R.id.btn_rating);
        layoutBtn = (FrameLayout) findViewById(R.id.layoutBtn);

        layout_rating = (LinearLayout) findViewById(R.id.layout_rating);
        layout_info = (RelativeLayout) findViewById(R.id.layout_info);

        txtComment = (TextView) findViewById(R.id.txtComment);
        txtCharacterLeft = (TextView) findViewById(R.id.txtCharacterLeft);
        TextHeading = (TextView) findViewById(R.id.textView1);
        tab_background = (TabView) findViewById(R.id.tab_background);

        txtCharacterLeft.setTextColor(Color.parseColor(StaticData.button_textcolor));


        btnPost.setTextColor(Color.parseColor(StaticData.button_textcolor));
        btnPost.setBackgroundDrawable(StaticData.returnButtonBack());


        View Line = findViewById(R.id.lineDevider);
        Line.setBackgroundColor(Color.parseColor(StaticData.header_color));
        edtComment.setTextColor(Color.parseColor(StaticData.text_color));
        edtComment.setHintTextColor(Color.parseColor(StaticData.text_color));

        txtCharacterLeft.setTextColor(Color.parseColor(StaticData.text_color));

        tab_background.setBackgroundColor(Color.parseColor("#ffffff"));
        Intent i = getIntent();
        // getExtras() must not be null here, since the session data is read straight from it with
        // no fallback.
        model = (SessionModel) i.getExtras().getSerializable("object");
        System.out.println("obj: " + model);

        position = i.getIntExtra("position", 0);

        agenda_date = model.getSessiondate();
        agenda_time = model.getSession().get(position).getSession_start_time();
        agenda_name = model.getSession().get(position).getSession_name();
        agenda_details = model.getSession().get(position).getSession_description();


        txtAgendaDate = (TextView) findViewById(R.id.txtAgendaDate);
        txtAgendaTime = (TextView) findViewById(R.id.txtAgendaTime);
        txtAgendaName = (TextView) findViewById(R.id.txtAgendaName);
        txtAgendaDetails = (TextView) findViewById(R.id.txtAgendaDetails);

        // The screen opens on the info panel: the rating panel is hidden and the info tab has the
        // full header colour.
        layout_rating.setVisibility(View.INVISIBLE);
        btn_info.setText("Information");
        btn_info.setTextSize(30);
        btn_info.setBackgroundColor(Color.parseColor(StaticData.header_color));
        btn_info.setTextColor(Color.parseColor(StaticData.text_color));
        tab_background.setBackgroundColor(Color.parseColor("#ffffff"));

        btn_rating.setText("Rating");
        btn_rating.setTextSize(30);
        btn_rating.setTextColor(Color.parseColor(StaticData.text_color));
        // The inactive tab uses the colour returned by StaticData.returnOpticityColor for the
        // header colour, while the active one uses header_color itself.
        btn_rating.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));
        btn_rating.setVisibility(View.INVISIBLE);


        txtAgendaDate.setTextColor(Color.parseColor(StaticData.text_color));
        txtAgendaTime.setTextColor(Color.parseColor(StaticData.text_color));
        txtAgendaName.setTextColor(Color.parseColor(StaticData.text_color));
        txtAgendaDetails.setTextColor(Color.parseColor(StaticData.text_color));

        TextHeading.setTextColor(Color.parseColor(StaticData.text_color));
        // The heading is the menu entry at StaticData.pos, turned into text by concatenation with
        // an empty string.
        TextHeading.setText("" + StaticData.menuArrList.get(StaticData.pos));


        btn_rating.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));

        btn_info.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Info tab: shows the info panel and hides the rating tab, then restores the
                // active and inactive colours.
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

                // Debug output of the session's rate status and name.
                System.out.println("medelppc: " + model.getSession().get(position).getSession_rate_status() + ":" + model.getSession().get(position).getSession_name());
                System.out.println("" + String.valueOf(model.getSession().get(position)));


                // Sessions rated earlier in this app run are remembered in MyApp.sessionID
                if (MyApp.sessionID.contains(model.getSession().get(position).getSession_id())) {

                    // The flag is set on the shared model object, so the check below treats the
                    // session as already rated.
                    model.getSession().get(position).setSession_rate_status("Yes");
                }


                // For a session already rated, the read-only panel opens only when coun is
                // non-empty, that is, after a successful post in this activity instance; otherwise
                // only the toast appears.
                if (model.getSession().get(position).getSession_rate_status().equalsIgnoreCase("Yes")) {

                    if (coun.length() > 0) {
                        layout_rating.setVisibility(View.VISIBLE);
                        layout_info.setVisibility(View.INVISIBLE);
                        btn_rating.setVisibility(View.VISIBLE);
                        btn_info.setVisibility(View.INVISIBLE);
                        btn_rating.setBackgroundColor(Color.parseColor(StaticData.header_color));
                        btn_rating.setTextColor(Color.parseColor(StaticData.text_color));

                        btn_info.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));
                        btn_info.setTextColor(Color.parseColor(StaticData.text_color));

                        // coun can only be set after a post, and posting needs a non-empty rate,
                        // so parseFloat gets a value such as "3.0" here.
                        ratingBar.setRating(Float.parseFloat(rate));

                        if (comment.length() > 0) {
                            edtComment.setText(comment);
                            // The earlier comment is shown but locked; with an empty comment the
                            // box keeps its current state.
                            edtComment.setEnabled(false);
                        }

                        // Hiding the post button and counter stops a second submission from this
                        // panel.
                        btnPost.setVisibility(View.INVISIBLE);
                        txtCharacterLeft.setVisibility(View.INVISIBLE);

                    }

                    Toast.makeText(context, "You have already rated this Session  ", Toast.LENGTH_SHORT).show();

                } else {
                    // Not yet rated: opens the rating panel in its editable state, with the
                    // colours swapped to mark the rating tab as active.
                    layout_rating.setVisibility(View.VISIBLE);
                    layout_info.setVisibility(View.INVISIBLE);
                    btn_rating.setVisibility(View.VISIBLE);
                    btn_info.setVisibility(View.INVISIBLE);
                    btn_rating.setBackgroundColor(Color.parseColor(StaticData.header_color));
                    btn_rating.setTextColor(Color.parseColor(StaticData.text_color));

                    btn_info.setBackgroundColor(Color.parseColor(StaticData.returnOpticityColor(StaticData.header_color)));
                    btn_info.setTextColor(Color.parseColor(StaticData.text_color));


                }

            }
        });

        ratingBar.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Map the release position to a whole star count
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    float touchPositionX = event.getX();
                    float width = ratingBar.getWidth();
                    // Example: a bar 500 pixels wide released at x = 230 gives 230/500*5 = 2.3,
                    // truncated to 2, plus 1 = 3 stars. Any release left of the first fifth gives
                    // 1 star.
                    float starsf = (touchPositionX / width) * 5.0f;
                    int stars = (int) starsf + 1;
                    ratingBar.setRating(stars);
                    v.setPressed(false);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // The pressed state set here and cleared on release or cancel drives the bar's
                    // pressed appearance during the drag.
                    v.setPressed(true);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                }
                // rate is rewritten on every event, including the press, so it becomes non-empty
                // as soon as the bar is touched, holding whatever rating the bar has at that
                // moment.
                rate = String.valueOf(ratingBar.getRating());
                // Other events go on to the RatingBar's own touch handling and pressed-state drawing;
                // the release is kept from it, so it cannot set the stars again.
                return event.getAction() == MotionEvent.ACTION_UP;
            }
        });

        edtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {

                    InputMethodManager imm =
                            (InputMethodManager) context.getSystemService(
                                    INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard whenever the comment box loses focus.
                    imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
                }
            }
        });


        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The only check before sending is that rate is not ""; the comment may be empty.
                if (rate.equalsIgnoreCase("")) {
                    Toast.makeText(context, "Please select rating.", Toast.LENGTH_SHORT).show();

                } else {
                    System.out.println("1--");
                    // Without a connection nothing is queued and only the toast appears.
                    if (NetworkCheck.getConnectivityStatusString(AgendaDetailsActivityNew.this)) {
                        // Uses the app-wide Volley queue from MyApp, so the request runs off the
                        // UI thread and the listeners are called back later.
                        RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
                        System.out.println("2--");
                        Map<String, String> Param = new HashMap<String, String>();

                        // The user and event ids come from shared preferences, and the session id
                        // from the model entry at position.
                        Param.put("userid", StaticData.readUsingSharedPreference(context, "userid"));

                        Param.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));


                        Param.put("sessionid", model.getSession().get(position).getSession_id());

                        Param.put("rate", rate);

                        System.out.println("parm: " + Param);


                        String cmt = "";
                        // comment is saved in the field before encoding, so the rating tab and the
                        // success handler can see the text that was sent.
                        comment = edtComment.getText().toString().trim();
                        System.out.println("3--");
                        try {

                            // URL-encodes the comment as UTF-8, so "Great talk!" becomes
                            // "Great+talk%21". If encoding fails, cmt stays "" and an empty
                            // comment is sent.
                            cmt = URLEncoder.encode(comment, "utf-8");

                        } catch (UnsupportedEncodingException e) {
                            System.out.println("4--e" + e.getMessage());
                            e.printStackTrace();

                        }
                        Param.put("comment", cmt);

                        // Posts to URLS.Site joined with URLS.SessionRateComment; the listener
                        // below runs when the server replies with a JSON object, and the error
                        // listener runs on a network or parse failure.
                        CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + URLS.SessionRateComment, Param, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                System.out.println("res: " + response);
                                try {

                                    // Success is decided by the key "sucess" holding the string
                                    // "true"; any other value falls through to the error message
                                    // from the "error" key.
                                    if (response.getString("sucess").equals("true")) {
                                        model.getSession().get(position).setSession_rate_status("Yes");
                                        // Records the session id app-wide, so reopening this
                                        // screen for the same session marks it rated even if the
                                        // model that was passed in is a fresh copy.
                                        MyApp.sessionID.add(model.getSession().get(position).getSession_id());
                                        Toast.makeText(context, "You have rated sucessfully   ", Toast.LENGTH_SHORT).show();
                                        // coun takes src_rate from the first element of the "data"
                                        // array. A missing key or an empty array throws
                                        // JSONException after the status and toast above are
                                        // already applied, so the controls below stay visible.
                                        coun = response.getJSONArray("data").getJSONObject(0).getString("src_rate");
                                        btnPost.setVisibility(View.INVISIBLE);
                                        txtCharacterLeft.setVisibility(View.INVISIBLE);

                                        // A sent comment stays on screen but locked; with no
                                        // comment the box is hidden entirely.
                                        if (comment.length() > 0) {

                                            edtComment.setEnabled(false);
                                        } else {

                                            edtComment.setVisibility(View.INVISIBLE);
                                        }

                                    } else {
                                        Toast.makeText(context, "" + response.getString("error") + "  ", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    System.out.println("ex:-- " + e.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(AgendaDetailsActivityNew.this, "Please check your Internet Connection    ", Toast.LENGTH_SHORT).show();

                            }
                        });
                        System.out.println("GetData URL " + jsCustomRequest);
                        queue.add(jsCustomRequest);

                    } else {

                        Toast.makeText(AgendaDetailsActivityNew.this, "Please check your Internet Connection    ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        edtComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows how many of 140 characters remain, such as 115 after 25 characters; the
                // value comes only from this subtraction and is not clamped.
                txtCharacterLeft.setText("" + (140 - s.length()));
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The stored date is first reformatted by parseDateToddMMyyyy, then given a day suffix,
        // and is rendered as HTML so that any markup in the result takes effect.
        txtAgendaDate.setText(Html.fromHtml(StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy(agenda_date))));

        System.out.println("agendadetails: " + agenda_details);

        txtAgendaDetails.setText(agenda_details);
        txtAgendaDetails.setTextColor(Color.parseColor(StaticData.text_color));

        // Every 'ặ' in the name becomes '₹' before the name is rendered as HTML.
        agenda_name = agenda_name.replace('ặ', '₹');

        txtAgendaName.setText(Html.fromHtml(agenda_name));

        System.out.println("agtm: " + agenda_time);
        txtAgendaTime.setText(agenda_time);


        System.out.println("@1: " + model.getSession().get(position).getSession_rateing());

        // The rating controls in layoutBtn show only when the session's rating setting is "ON", in
        // any letter case; otherwise they are removed from the layout.
        if (model.getSession().get(position).getSession_rateing().equalsIgnoreCase("ON") ) {


            layoutBtn.setVisibility(View.VISIBLE);
        } else {
            layoutBtn.setVisibility(View.GONE);

        }

    }

    /**
     * Posts the stored user and event ids to GetSessions.php on the shared Volley queue; both
     * listeners are empty, so the reply and any error change no state here.
     */
    public void checkFirstTime() {


        if (NetworkCheck.getConnectivityStatusString(this)) {

            RequestQueue queue = MyApp.volleySingleton.getRequestQueue();


            Map<String, String> Param = new HashMap<String, String>();

            Param.put("userid", StaticData.readUsingSharedPreference(context, "userid"));

            Param.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));


            CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + "GetSessions.php", Param, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                }
            });
            System.out.println("GetData URL " + jsCustomRequest);
            queue.add(jsCustomRequest);

        } else {

            Toast.makeText(this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // OneSignal.onResumed here and OneSignal.onPaused in onPause follow the activity's visible
        // lifetime, and each resume also runs StaticData.NotificationRefresh with this activity.
        OneSignal.onResumed();
        StaticData.NotificationRefresh(AgendaDetailsActivityNew.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OneSignal.onPaused();
    }

}

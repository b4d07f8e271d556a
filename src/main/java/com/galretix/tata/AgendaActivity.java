/*
 * Loads the event's sessions from the server, shows one pager page per session day under a
 * horizontally scrolling strip of dates, and can copy the sessions into the device calendar.
 * onCreate posts the load request, and its success listener fills the shared mSessionModel list,
 * the originalDateArr day strings and the padded strip array, builds the strip views and installs
 * the pager adapter. Tapping a session date in the strip moves its underline and sets the pager
 * page, because the pager ignores swipes. The calendar button runs every day through
 * addEventToCalender, which compares the server's update_count for that day with the counts stored
 * beside earlier inserted event URIs, deletes outdated events and inserts new ones through the
 * calendar provider. The same pass also runs once right after loading, with the write flag off, so
 * at that point it only removes outdated events and marks the button as done.
 */
package com.galretix.tata;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.galretix.fragments.SessionFragment;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.SessionModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.AddEventDateAndUriToCalender;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaActivity extends FragmentActivity {

    HorizontalScrollView DateHoriScrollView;
    RelativeLayout topBarLy;
    LinearLayout Bottom_bar;
    /**
     * One entry per session day, in the order the server sends them. The list is recreated empty
     * in onCreate and filled by the load response. Its index is the pager position, and the
     * adapter's page count is its size. It is public and static, so code outside this activity can
     * reach the same list.
     */
    public static ArrayList<SessionModel> mSessionModel;
    TextView TextView1;
    Context context;
    NetworkImageView imageLeftNavigation;

    LinearLayout DateListLy, screen;
    ImageView AddEventBtn, imageLogo;
    Dialog dialog;
    ProgressBar pBar;
    int ypos;
    /**
     * The day that addEventToCalender works on, in dd-MM-yyyy form. Callers must set it before
     * each call. After loading it holds the last session date.
     */
    String dateString = "";

    /**
     * Raw "data" array from the load response, which addEventToCalender reads again. While it is
     * null, that method does nothing.
     */
    JSONArray jsonDataArr = null;
    CustomViewPagerAdapter adapter;

    /**
     * Local store that keeps, for each session date, the update count and URI of every calendar
     * event this activity inserted. These records are what let outdated events be found and
     * deleted later.
     */
    AddEventDateAndUriToCalender eventCalObj;

    /**
     * Sets up the bars, title and listeners first, then sends the session load request only when a
     * connection is reported. Everything else on the screen is built later, in the load response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajenda);
        //Initialize the context
        context = this;

        //Initialise the side navigation
        StaticData.SetUpDrawer(context, this);

        // The shared MyApp.sessionID collection is emptied each time this activity is created.
        MyApp.sessionID.clear();
        //Initialising the topbar layout and background colour
        topBarLy = (RelativeLayout) findViewById(R.id.topBar);
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));

        //Initialising the bottom bar layout and background colour
        Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new BackButtonListener(context));

        // Button to add the sessions to the device calendar
        AddEventBtn = (ImageView) findViewById(R.id.addEvenntIv);

        //Initialize the date layout and date scroller
        DateListLy = (LinearLayout) findViewById(R.id.dateList);
        DateHoriScrollView = (HorizontalScrollView) findViewById(R.id.scrollviewfordate);

        //Create instance of event calender object
        eventCalObj = new AddEventDateAndUriToCalender(getApplicationContext());

        //Hiding the add to event calender button
        AddEventBtn.setVisibility(View.INVISIBLE);

        ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
        mainMenu.setOnClickListener(new MainMenuClickListener(context));

        ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
        eventLogo.setOnClickListener(new EventMenuClickListener(context));

        //Initialising and setting the title text bar
        TextView1 = (TextView) findViewById(R.id.textView1);
        // The title is the menu entry at StaticData.pos. Concatenating it with "" turns whatever
        // object is stored there into its string form.
        TextView1.setText("" + StaticData.menuArrList.get(StaticData.pos));
        TextView1.setTextColor(Color.parseColor(StaticData.text_color));

        //Initialising the data required for list of sessions
        mSessionModel = new ArrayList<>();

        //Initialising the controller for the view pager
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The pager is held in fake-drag mode. While a fake drag is in progress, ViewPager
        // consumes real touch events without paging, so pages change only through setCurrentItem
        // calls from the date strip.
        viewPager.beginFakeDrag();

        DateHoriScrollView.scrollTo(1000, 0);

        //Initialising the onclick listener
        AddEventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning this flag on makes addEventToCalender actually write events instead of
                // only checking them. Nothing in this class turns it off again, so later passes
                // also write. The button stays invisible until a loaded day has its schedule
                // status set to ON, so by the time it can be pressed originalDateArr is filled.
                checkforcaleventflag = true;
                for (int j = 0; j < originalDateArr.length; j++) {
                    dateString = originalDateArr[j];
                    addEventToCalender();
                    System.out.println("ppc: " + originalDateArr[j]);
                }

                // After the calendar pass, a session_add notice is posted to the server. Its reply
                // goes to the type 2 branch of the success listener, which shows the server's
                // message.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

                Map<String, String> param = new HashMap<String, String>();
                param.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
                param.put("type", "session_add");
                param.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
                System.out.println("sessions params   :" + param);
                // The user and event ids are read from shared preferences under "userid" and
                // "eventid".
                CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + "gamification.php", param,
                        createMyReqSuccessListener(2), createMyReqErrorListener());
                pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                queue.add(jsCustomRequest);

            }
        });

        //To check whether the network connection is valid
        if (NetworkCheck.getConnectivityStatusString(this)) {
            // A dialog holding a progress bar is built here, and the pager adapter's constructor
            // dismisses it once the response has been parsed.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

            Map<String, String> param = new HashMap<String, String>();
            param.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
            param.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
            System.out.println("parm: " + param);
            // The reply is handled as type 1, which builds the whole agenda. The error listener
            // takes no action, so a failed load leaves the pager and strip empty.
            CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + "GetSessions.php", param,
                    createMyReqSuccessListener(1), createMyReqErrorListener());
            pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
            queue.add(jsCustomRequest);
        } else {
            // When no connection is reported, no request is sent and the screen keeps its empty
            // pager and date strip.
            Toast.makeText(this, "Please check your Internet Connection     ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a listener that branches on requestType: 1 is the session load reply and 2 is the
     * reply to the session_add notice. Any other value is ignored.
     */
    private Response.Listener<JSONObject> createMyReqSuccessListener(final int requestType) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("my resp: " + response.toString());
                // Type 1 expects a "data" array with one object per day, each holding
                // "sessiondate", "session_schedule_status", "update_count" and a "session" array.
                // Any JSONException stops the parse at that point and is only printed.
                if (requestType == 1) {
                    dialog.dismiss();
                    System.out.println("1:res :" + response);
                    JSONArray jArray = new JSONArray();
                    try {

                        JSONArray dataArray = response.getJSONArray("data");
                        System.out.println("datappc: " + response);

                        jsonDataArr = dataArray;

                        for (int j = 0; j < dataArray.length(); j++) {


                            // Holds the sessions for day j, and it is stored inside that day's
                            // SessionModel.
                            ArrayList<SessionModel.Session> session = new ArrayList<SessionModel.Session>();
                            session.clear();


                            for (int k = 0; k < dataArray.getJSONObject(j).getJSONArray("session").length(); k++) {
                                JSONObject sessionobject = dataArray.getJSONObject(j).getJSONArray("session").getJSONObject(k);

                                // The button becomes visible when any day whose session list is
                                // not empty has the status ON, in any letter case. A day with no
                                // sessions never reaches this check.
                                if (dataArray.getJSONObject(j).getString("session_schedule_status").equalsIgnoreCase("ON")) {
                                    AddEventBtn.setVisibility(View.VISIBLE);
                                }

                                // Only the time of day is parsed. The resulting Date exists only
                                // so the time can be formatted again in 12-hour form.
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm:ss");
                                Date dateStartobj = null, dateEndobj = null;
                                try {
                                    dateStartobj = dateFormatter.parse(sessionobject.getString("session_start_time"));
                                    dateEndobj = dateFormatter.parse(sessionobject.getString("session_end_time"));
                                } catch (ParseException e) {
                                    e.printStackTrace();


                                }
                                SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");

                                String datestart;
                                String dateend;
                                // If parsing failed, the raw start or end time from the server is
                                // shown instead of a formatted one.
                                if (dateStartobj == null) {
                                    datestart = sessionobject.getString("session_start_time");
                                } else {
                                    datestart = timeFormatter.format(dateStartobj).substring(0, 5);
                                }
                                if (dateEndobj == null) {
                                    dateend = sessionobject.getString("session_end_time");
                                } else {
                                    dateend = timeFormatter.format(dateEndobj);

                                }

                                System.out.println("Alex  " + datestart);
                                System.out.println("morgan  " + sessionobject.getString("session_start_time"));

                                // A formatted start keeps only the first five characters of the
                                // "h:mm a" text, so the AM/PM marker of the start time is dropped.
                                // For example "10:30 AM" becomes "10:30" and "9:30 AM" becomes
                                // "9:30 " (with its trailing space). The end time keeps its marker,
                                // giving "9:30 - 11:00 AM".
                                String time = datestart + "- " + dateend;

                                System.out.println("time obtained  " + time);

                                String speakerstring = sessionobject.getString("session_speaker_name");
                                // A speaker name that is not empty loses its final character. An
                                // empty name is kept as it is.
                                if (!speakerstring.equalsIgnoreCase("") || !speakerstring.equalsIgnoreCase("")) {
                                    speakerstring = speakerstring.substring(0, speakerstring.length() - 1);
                                }

                                System.out.println("pii: " + sessionobject.getString("session_rate_status") + ":" + sessionobject.getString("session_name"));

                                // The session keeps the display text in time, along with the raw
                                // server end time.
                                session.add(new SessionModel.Session(sessionobject.getString("session_id"),
                                        sessionobject.getString("session_name"), speakerstring,
                                        sessionobject.getString("session_date"), sessionobject.getString("session_day"), time, sessionobject.getString("session_end_time"), sessionobject.getString("session_location"),
                                        sessionobject.getString("session_description"), sessionobject.getString("session_rate_status"), sessionobject.getString("session_rateing")));


                            }

                            mSessionModel.add(new SessionModel(dataArray.getJSONObject(j).getString("sessiondate"), session));

                        }
                        adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        // This assumes at least one day was returned. sessiondate is expected as
                        // yyyy-MM-dd, so characters 8–10, 5–7 and 0–4 give the day, month and
                        // year, which are rebuilt as dd-MM-yyyy.
                        String dd = mSessionModel.get(0).getSessiondate().substring(8, 10);
                        String mm = mSessionModel.get(0).getSessiondate().substring(5, 7);
                        String yy = mSessionModel.get(0).getSessiondate().substring(0, 4);
                        dateString = dd + "-" + mm + "-" + yy;

                        // Position j in originalDateArr matches position j in mSessionModel, and
                        // so the pager page with that index.
                        originalDateArr = new String[mSessionModel.size()];
                        addBeforeAndAfterFiveDateArr = new String[mSessionModel.size() + 10];

                        for (int j = 0; j < mSessionModel.size(); j++) {

                            String mdd = mSessionModel.get(j).getSessiondate().substring(8, 10);
                            String mmm = mSessionModel.get(j).getSessiondate().substring(5, 7);
                            String myy = mSessionModel.get(j).getSessiondate().substring(0, 4);
                            String mdate = mdd + "-" + mmm + "-" + myy;

                            originalDateArr[j] = mdate;
                        }

                        // This first pass runs with checkforcaleventflag still off. For each day
                        // it either deletes calendar events whose stored count is older than the
                        // server's, or shows the tick icon when the stored events are current.
                        // Days with nothing stored are left untouched.
                        for (int k = 0; k < originalDateArr.length; k++) {
                            dateString = originalDateArr[k];
                            addEventToCalender();
                            System.out.println("ppc: " + originalDateArr[k]);
                        }

                        //For Creating Dates Starting and Ending
                        List<String> dateList = new ArrayList<>();

                        // Five padding dates come before the first session date, oldest first.
                        // With s running from 5 down to 1, the list starts with the first date
                        // minus 5 days and ends with the first date minus 1 day.
                        for (int s = 5; s >= 1; s--) {
                            String mDate = originalDateArr[0];
                            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            Date date = null;
                            try {
                                date = dateFormat.parse(mDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(date);
                            myCal.add(Calendar.DATE, -s);
                            String paddingDate = dateFormat.format(myCal.getTime());
                            System.out.println("get Date" + paddingDate);
                            dateList.add(paddingDate);

                        }


                        for (int k = 0; k < originalDateArr.length; k++) {
                            dateList.add(originalDateArr[k]);
                        }


                        // Five padding dates follow the last session date, nearest first, from
                        // plus 1 day to plus 5 days. The first and last entries of originalDateArr
                        // are used as the server ordered them.
                        for (int s = 1; s <= 5; s++) {
                            String mDate = originalDateArr[originalDateArr.length - 1];
                            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            Date date = null;
                            try {
                                date = dateFormat.parse(mDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Calendar myCal = Calendar.getInstance();
                            myCal.setTime(date);
                            myCal.add(Calendar.DATE, +s);
                            String paddingDate = dateFormat.format(myCal.getTime());
                            dateList.add(paddingDate);

                        }

                        // The strip array always has originalDateArr.length + 10 entries: five
                        // before, the session dates, then five after.
                        addBeforeAndAfterFiveDateArr = new String[dateList.size()];
                        addBeforeAndAfterFiveDateArr = dateList.toArray(new String[dateList.size()]);

                        // View ids: date text = k, underline = k + 100, container = k + 200
                        for (int k = 0; k < addBeforeAndAfterFiveDateArr.length - 1; k++) {

                            LinearLayout ll = new LinearLayout(context);
                            ll.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
                            ll.setOrientation(LinearLayout.VERTICAL);
                            ll.setId(k + 200);

                            TextView tv = new TextView(getApplicationContext());
                            ActionBar.LayoutParams parm = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                            tv.setLayoutParams(parm);
                            tv.setTextColor(Color.WHITE);
                            tv.setTypeface(null, Typeface.BOLD);
                            tv.setTextSize(18);
                            tv.setPadding(10, 10, 10, 10);
                            tv.setId(k);

                            TextView line = new TextView(context);
                            LayoutParams lineParm = new LayoutParams(LayoutParams.MATCH_PARENT, 5);
                            lineParm.setMargins(3, 0, 3, 3);
                            line.setId(k + 100);
                            // The underline only gets a colour when it is selected. Otherwise it
                            // has no background.
                            int smColor = Color.parseColor(StaticData.text_color);
                            line.setLayoutParams(lineParm);


                            ll.addView(tv);
                            ll.addView(line);

                            // Session dates are drawn in the theme text colour and padding dates
                            // in grey. Both go through the same day-with-suffix HTML formatting.
                            if (Arrays.asList(originalDateArr).contains(addBeforeAndAfterFiveDateArr[k])) {
                                tv.setText(Html.fromHtml(StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy2(addBeforeAndAfterFiveDateArr[k]))));
                                tv.setTextColor(Color.parseColor(StaticData.text_color));

                            } else {
                                tv.setTextColor(Color.parseColor("#c7c3c3"));
                                tv.setText(Html.fromHtml(StaticData.getDateByDayNumberSuffix(StaticData.parseDateToddMMyyyy2(addBeforeAndAfterFiveDateArr[k]))));
                            }

                            // Index 5 is always the first session date, because exactly five
                            // padding dates come before it. That date starts selected: its
                            // underline id becomes the remembered one and the strip scrolls to
                            // centre it.
                            if (k == 5) {
                                int xPos = tv.getLeft();
                                ypos = tv.getTop();
                                prevTextviewFlag = k + 100;
                                line.setBackgroundColor(Color.parseColor(StaticData.text_color));
                                focusOnView(DateHoriScrollView, ll);
                            }

                            tv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The tapped text view's id is its index k in the strip array,
                                    // so k + 200 finds its container and k + 100 finds its
                                    // underline.
                                    int id = v.getId() + 200;
                                    LinearLayout Ly = (LinearLayout) findViewById(id);

                                    TextView view = (TextView) findViewById(v.getId());

                                    System.out.println("View Id" + id);
                                    int idOfLine = v.getId() + 100;
                                    System.out.println("line Id" + idOfLine);
                                    TextView lineCurr = (TextView) findViewById(idOfLine);
                                    TextView linePrev = (TextView) findViewById(prevTextviewFlag);
                                    // Every tapped date is centred in the strip, including padding
                                    // dates. A padding date changes nothing else.
                                    focusOnView(DateHoriScrollView, Ly);


                                    if (Arrays.asList(originalDateArr).contains(addBeforeAndAfterFiveDateArr[v.getId()])) {

                                        // The underline moves only when a different date was
                                        // tapped. Tapping the selected date again leaves it
                                        // highlighted.
                                        if (prevTextviewFlag != v.getId() + 100) {
                                            lineCurr.setBackgroundColor(Color.parseColor(StaticData.text_color));
                                            linePrev.setBackgroundColor(Color.parseColor("#00000000"));
                                        }

                                        prevTextviewFlag = v.getId() + 100;

                                        // The pager page is the date's index in originalDateArr.
                                        // If the same date appears twice, the first match wins.
                                        // For example, tapping strip index 6 when the session
                                        // dates are A, B, C matches B at index 1 and shows page 1.
                                        for (int i = 0; i < originalDateArr.length; i++) {

                                            if (originalDateArr[i].equalsIgnoreCase(addBeforeAndAfterFiveDateArr[v.getId()])) {
                                                System.out.println("lmn");
                                                viewPager.setCurrentItem(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });


                            if (k > 0) {
                                DateListLy.addView(ll);
                                System.out.println(":" + addBeforeAndAfterFiveDateArr[k]);
                            }


                        }
                        // This runs after the strip is filled. Parsing stops at the first JSON
                        // error, and any views added before that error stay on screen.
                        DateHoriScrollView.setSelected(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else if (requestType == 2) {

                    try {
                        // The server's "message" text is shown as a long toast. A missing field or
                        // any other exception is swallowed, and no toast appears.
                        Toast.makeText(getApplicationContext(), response.getString("message") + "   ", Toast.LENGTH_LONG).show();


                    } catch (Exception e) {

                    }
                }

            }
        };

    }

    /**
     * Centres view inside the horizontal scroller. Posting to a Handler defers the position read
     * until after the current UI work, so a view that was just added can have its bounds by then.
     * The target is (left + right − width) / 2: with left 400, right 600 and scroller width 800 it
     * scrolls to 100, which puts the view's centre 500 at the middle of the visible range.
     */
    private final void focusOnView(final HorizontalScrollView scroll, final View view) {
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

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    ViewPager viewPager;

    /**
     * Dates shown in the strip, in dd-MM-yyyy form. An entry's index is the id of its text view.
     */
    String[] addBeforeAndAfterFiveDateArr;
    /**
     * Session dates in dd-MM-yyyy form and server order. It starts empty, so the button loop does
     * nothing before the first load.
     */
    String[] originalDateArr = {};
    /**
     * Id of the currently highlighted underline, which is the strip index + 100. It is 0 until the
     * first load selects index 5 and sets it to 105.
     */
    int prevTextviewFlag = 0;


    /**
     * When false, addEventToCalender only deletes outdated events or marks the button. When true,
     * it also inserts events.
     */
    boolean checkforcaleventflag = false;

    @Override
    public void onBackPressed() {
        // The shared agendaClickStatus is reset to 0 before the activity closes.
        StaticData.agendaClickStatus = 0;
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OneSignal.onResumed();
        StaticData.NotificationRefresh(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OneSignal.onPaused();
    }


    /**
     * Handles the single day in dateString. It looks up that day's JSON object, reads the event
     * records stored for it, and compares their update counts with the server's. Stored events
     * older than the server count are deleted, and with the write flag on the whole day is
     * inserted again. Any exception, such as a count that is not numeric or a bad dateString, ends
     * the call and is only printed.
     */
    public void addEventToCalender() {
        try {
            String stim, etim;
            if (jsonDataArr != null) {
                for (int i = 0; i < jsonDataArr.length(); i++) {
                    JSONObject job = jsonDataArr.getJSONObject(i);
                    System.out.println("job: " + job);
                    String sessiondate = job.getString("sessiondate");
                    System.out.println("sdate: " + sessiondate);
                    String updateCount = job.getString("update_count");
                    System.out.println("update cnt: " + updateCount);

                    int updateCnt;
                    // Converts dd-MM-yyyy back to the server's yyyy-MM-dd so it can be compared
                    // with "sessiondate". This needs dateString to be at least 10 characters.
                    String tmp = dateString.substring(6, 10) + "-" + dateString.substring(3, 5) + "-" + dateString.substring(0, 2);
                    System.out.println("tmp: " + tmp);

                    if (tmp.equalsIgnoreCase(sessiondate)) {

                        // The code reads each returned row's column 2 as the stored update count
                        // and column 3 as the event URI.
                        Cursor cursor = eventCalObj.returnCountForDatePresent(sessiondate);
                        System.out.println("cursor len: " + cursor.getCount());

                        if (cursor.getCount() > 0) {
                            int eventflag = 0;
                            // The server may send the literal text "null"; this is treated as
                            // count 0, here and where it was stored with the events. Any other
                            // non-numeric value throws, which the outer catch logs, and the rest
                            // of the dates are skipped.
                            if (!updateCount.equalsIgnoreCase("null")) {
                                updateCnt = Integer.parseInt(updateCount);
                            } else {
                                updateCnt = 0;
                            }

                            System.out.println("updateCnt: " + updateCnt);
                            for (int k = 0; k < cursor.getCount(); k++) {
                                cursor.moveToPosition(k);
                                System.out.println("llp: " + cursor.getString(2));
                                // A stored text of "null" also counts as 0. For example, with
                                // server count 3 and a stored row at 2, 3 > 2, so that row's event
                                // is deleted and eventflag becomes 1. A stored row at 3 is left
                                // alone.
                                int currentCount = cursor.getString(2).equalsIgnoreCase("null") ? 0 : Integer.parseInt(cursor.getString(2));
                                System.out.println("currentCount: " + currentCount);
                                if (updateCnt > currentCount) {
                                    deleteEvent(cursor.getString(3));
                                    eventflag = 1;
                                    System.out.println("eventflag: " + eventflag);
                                }
                            }


                            // Events are re-inserted only when at least one row was outdated and
                            // the write flag is on. During the pass right after loading, outdated
                            // events are removed from the calendar but their local records remain,
                            // and they are rebuilt on the next button press.
                            if (eventflag == 1) {
                                if (checkforcaleventflag == true) {
                                    System.out.println("local db");
                                    System.out.println("sesdate " + sessiondate);
                                    // The day's old local records are cleared before inserting, so
                                    // afterwards the store holds only the new URIs and the new
                                    // update count.
                                    eventCalObj.deleteRecordForDateAndUri(sessiondate);

                                    JSONArray jArr = job.getJSONArray("session");
                                    for (int j = 0; j < jArr.length(); j++) {
                                        // job now points at a single session. The day object is no
                                        // longer needed once its "session" array has been taken.
                                        job = jArr.getJSONObject(j);

                                        stim = job.getString("session_start_time");
                                        etim = job.getString("session_end_time");
                                        String sname = job.getString("session_name");
                                        System.out.println("sname: " + sname);

                                        System.out.println("sdatum  : " + stim + "  " + etim);
                                        String sloc = job.getString("session_location");
                                        String sdes = job.getString("session_description");

                                        // fun to add value to calendar
                                        addValueTocontentResolver(sessiondate, updateCount, stim, etim, sname, sloc, sdes);

                                    }
                                }
                            } else {
                                // Every stored event for this day is current, so the button shows
                                // the tick. The break ends the scan, since only one day matches
                                // dateString.
                                AddEventBtn.setImageResource(R.drawable.caltick);
                                break;
                            }
                        } else {
                            // Nothing is stored for this day yet. The first pass skips it, and a
                            // button press inserts all its sessions.
                            System.out.println("first time: ");
                            if (checkforcaleventflag == true) {

                                JSONArray jArr = job.getJSONArray("session");
                                for (int j = 0; j < jArr.length(); j++) {
                                    job = jArr.getJSONObject(j);

                                    stim = job.getString("session_start_time");
                                    etim = job.getString("session_end_time");
                                    String sname = job.getString("session_name");
                                    System.out.println("sname: " + sname);

                                    System.out.println("sdatum  : " + stim + "  " + etim);
                                    String sloc = job.getString("session_location");
                                    String sdes = job.getString("session_description");

                                    //fun to add value to calendar
                                    addValueTocontentResolver(sessiondate, updateCount, stim, etim, sname, sloc, sdes);
                                }

                                // Once the matching day has been written, the scan stops.
                                break;
                            }
                        }
                    }


                }
            }
        } catch (Exception ex) {
            System.out.println("ex2: " + ex.getMessage());
        }

    }

    /**
     * Inserts one session into the device calendar and records the returned URI with the date and
     * update count, so a later count change can find and delete it. Start and end are read as
     * "yyyy-MM-dd HH:mm:ss" in the default time zone, the same zone stored with the event. Any
     * failure while parsing, inserting or recording is printed, and only this session is skipped.
     */
    public void addValueTocontentResolver(String SessionDate, String updateCount, String session_start_time,
                                          String session_end_time, String session_name, String session_location, String session_description) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ContentResolver cr = getApplication().getContentResolver();
            ContentValues values = new ContentValues();
            values.clear();
            values.put(CalendarContract.Events.DTSTART, sdf.parse(SessionDate + " " + session_start_time).getTime());
            values.put(CalendarContract.Events.DTEND, sdf.parse(SessionDate + " " + session_end_time).getTime());
            values.put(CalendarContract.Events.TITLE, session_name);
            values.put(CalendarContract.Events.DESCRIPTION, session_description);
            values.put(CalendarContract.Events.EVENT_LOCATION, session_location);
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            //to store the returned uri value for deleting it afterwards
            eventCalObj.insertRecord(SessionDate, updateCount, uri.toString());
            // Any successful insert switches the button to the tick icon.
            AddEventBtn.setImageResource(R.drawable.caltick);

            System.out.println("uri: " + uri);
        } catch (Exception ex) {
            System.out.println("ex1: " + ex.getMessage());
        }
    }

    // To remove the existing event of the calendar as values have been updated
    public void deleteEvent(String uri) {
        // The URI is one this activity got back from an earlier insert. Deleting it with no
        // selection targets that one event row.
        Uri eventsUri = Uri.parse(uri);
        getApplication().getContentResolver().delete(eventsUri, null, null);
    }

    /**
     * One page per session day. The page count is read from mSessionModel on each call.
     */
    class CustomViewPagerAdapter extends FragmentStatePagerAdapter {
        public CustomViewPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            // Creating the adapter closes the loading dialog, so dialog must already exist when
            // this runs. onCreate creates it before sending the load request.
            dialog.dismiss();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The page index is passed as "position", and it matches the index of the day in
            // mSessionModel.
            bundle.putInt("position", position);

            Fragment fragment = new SessionFragment();
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public int getCount() {
            return mSessionModel.size();
        }

    }
}

/*
 * Shows an event's address, date range and about text, fetched with one Volley POST request when
 * the screen is created. onCreate colours the bars and texts from StaticData, sets up the drawer
 * and header buttons, and then either shows a progress dialog and queues the request or, when
 * offline, only shows a toast. The success listener reads the first object of the response's data
 * array into the three text views, and the error listener shows a toast. Both listeners close the
 * dialog that onCreate opened. onResume and onPause report the screen's lifecycle to OneSignal.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are looked up once in onCreate and later filled in from the network callbacks, which
 * Volley delivers on the main thread.
 */
public class AboutActivity extends Activity {
    /**
     * Holds this activity so the listeners and anonymous callbacks can show toasts and read
     * preferences.
     */
    private Context context;
    TextView txtEventAddress,txtAbout,headingTv,txtEventDate;
    RelativeLayout topBarLy;
    ProgressBar pBar;
    /**
     * Created only on the online path; the listeners dismiss it, and they run only after a request
     * has been queued, so the field is set by then.
     */
    Dialog dialog;
    LinearLayout Bottom_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        context = this;
        System.out.println("This is about activity.");

        topBarLy = (RelativeLayout) findViewById(R.id.topBar);
        
        Bottom_bar=(LinearLayout)findViewById(R.id.bottom_bar);
        // Color.parseColor throws IllegalArgumentException if header_color is not a colour string
        // it accepts, which would stop onCreate.
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
        
        // Runs before the header buttons are wired; the drawer setup receives both the context and
        // this activity.
        StaticData.SetUpDrawer(context, this);
        // ********** ImageView Buttons
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new BackButtonListener(context));
        ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
        mainMenu.setOnClickListener(new MainMenuClickListener(context));
        ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
        eventLogo.setOnClickListener(new EventMenuClickListener(context));

        txtAbout = (TextView) findViewById(R.id.txtAbout);
        txtEventDate = (TextView) findViewById(R.id.txtEventDate);
        txtEventAddress=(TextView)findViewById(R.id.txtEventAddress);
        headingTv=(TextView)findViewById(R.id.textView1);
        

        txtAbout.setTextColor(Color.parseColor(StaticData.text_color));
        txtEventDate.setTextColor(Color.parseColor(StaticData.text_color));
        txtEventAddress.setTextColor(Color.parseColor(StaticData.text_color));
        headingTv.setTextColor(Color.parseColor(StaticData.text_color));
    
        // Heading comes from the menu entry at index StaticData.pos. An index out of range throws,
        // and a null entry shows as the text "null".
        headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
     
        // When offline, no dialog is created and no request is sent, so the texts keep their
        // layout defaults.
        if (NetworkCheck.getConnectivityStatusString(context)) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
            dialog.show();
            // Reuses the app-wide queue held by MyApp instead of creating a new queue per screen.
            RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
            Map<String, String> params = new HashMap<String, String>();
            // Both ids are read from shared preferences and sent as POST parameters.
            params.put("eventid",
                    StaticData.readUsingSharedPreference(context, "eventid"));
            params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
            System.out.println("Userid " + StaticData.readUsingSharedPreference(context, "userid"));
            // Each request gets its own newly built success and error listeners.
            CustomRequest jsCustomRequest = new CustomRequest(Method.POST,
                    URLS.Site + URLS.aboutevent, params,
                    createMyReqSuccessListener(), createMyReqErrorListener());
            System.out.println("About URL " + jsCustomRequest);
            queue.add(jsCustomRequest);
        } else {
            Toast.makeText(
                    context,
                    "Please check your Internet Connection and try again   ",
                    Toast.LENGTH_SHORT).show();
        }

    }

    private Response.Listener<JSONObject> createMyReqSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("about data: " + response.toString());
                try {
                    // Any value of success other than the string "true" leaves the views
                    // untouched, but the dialog is still dismissed below. A missing key throws a
                    // JSONException, which the catch handles.
                    if (response.getString("success").equals("true")) {

                      // Only the first element of data is used; an empty array throws and no field
                      // is filled.
                      txtEventAddress.setText(response.getJSONArray("data").getJSONObject(0)
                    		  .getString("event_address"));
                    	
                        
                        
                        // Keeps the last 10 characters, so a 19-character value gives substring(9,
                        // 19). A value shorter than 10 throws StringIndexOutOfBoundsException,
                        // which the catch below reports.
                        String startDate = response.getJSONArray("data")
                                .getJSONObject(0).getString("event_date")
                                .substring(
                                        response.getJSONArray("data")
                                                .getJSONObject(0)
                                                .getString("event_date")
                                                .length() - 10,
                                        response.getJSONArray("data")
                                                .getJSONObject(0)
                                                .getString("event_date")
                                                .length());
                       
                        // Applies the same last-ten-characters rule to event_enddate, so both
                        // dates share that length limit.
                        String endDate=response.getJSONArray("data")
                        .getJSONObject(0)
                        .getString("event_enddate")
                        .substring(
                                response.getJSONArray("data")
                                        .getJSONObject(0)
                                        .getString("event_enddate")
                                        .length() - 10,
                                response.getJSONArray("data")
                                        .getJSONObject(0)
                                        .getString("event_enddate")
                                        .length());
                        
                        System.out.println("1: " + startDate + ":" + endDate);
                        
                        // Sets a plain "start - end" text first. This text stays visible only when
                        // the formatting below throws before replacing it.
                        txtEventDate
                                .setText(response
                                        .getJSONArray("data")
                                        .getJSONObject(0)
                                        .getString("event_date")
                                        .substring(
                                                response.getJSONArray("data")
                                                        .getJSONObject(0)
                                                        .getString("event_date")
                                                        .length() - 10,
                                                response.getJSONArray("data")
                                                        .getJSONObject(0)
                                                        .getString("event_date")
                                                        .length()) + " - " +
                                        
                                        response
                                                .getJSONArray("data")
                                                .getJSONObject(0)
                                                .getString("event_enddate")
                                                .substring(
                                                        response.getJSONArray("data")
                                                                .getJSONObject(0)
                                                                .getString("event_enddate")
                                                                .length() - 10,
                                                        response.getJSONArray("data")
                                                                .getJSONObject(0)
                                                                .getString("event_enddate")
                                                                .length()));
                        
                        
                        // The about text is set before the date formatting, so it is still shown
                        // even if that formatting throws.
                        String String_About=response.getJSONArray("data")
                                .getJSONObject(0)
                                .getString("about");
                        txtAbout.setText(""+String_About);

                        // When both ten-character tails match, the event is treated as one day and
                        // only the end date is formatted.
                        if (startDate.equalsIgnoreCase(endDate)) {

                            txtEventDate
                                    .setText(Html
                                            .fromHtml(StaticData
                                                    .getDateByDayNumberSuffix(StaticData
                                                            .parseDateToddMMyyyy(endDate))));

                        } else {
                            // Keeps the first 30 characters of the formatted start date and then
                            // appends " -" and the full formatted end date. If the formatted start
                            // is shorter than 30 characters, substring throws, the catch shows a
                            // toast and the raw text remains. Html.fromHtml renders any markup in
                            // the result instead of showing it literally.
                            txtEventDate
                                    .setText(Html.fromHtml(StaticData
                                            .getDateByDayNumberSuffix(
                                                    StaticData.parseDateToddMMyyyy(startDate))
                                            .substring(0, 30)
                                            + " -"
                                            + StaticData
                                            .getDateByDayNumberSuffix(
                                                    StaticData
                                                            .parseDateToddMMyyyy(endDate))));
                        }

                    }
                } catch (Exception e) {
                    // One catch covers JSON errors, out-of-range substrings and date-parsing
                    // failures alike, so each of them ends in the same retry toast.
                    e.printStackTrace();
                    Toast.makeText(context, "Please try again   ", Toast.LENGTH_SHORT).show();
                }
                // Sits outside the try block, so the dialog closes whether parsing succeeded or
                // failed.
                dialog.dismiss();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including timeouts and server error codes, shows the same
                // connection message.
                Toast.makeText(context,
                        "Please check your Internet Connection and try again     ", Toast.LENGTH_SHORT)
                        .show();
                dialog.dismiss();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPaused below, so the notification library sees when this screen enters and
        // leaves the foreground.
        OneSignal.onResumed();
        // Runs on every resume, including the first one straight after onCreate.
        StaticData.NotificationRefresh(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OneSignal.onPaused();
    }

}

/*
 * Lists the current user's notes for the current event. In onCreate it themes the header and the
 * bottom bar, wires the shared navigation buttons and fetches the notes with one POST. The reply
 * fills rowItems, the list the NotesAdapter was built with. Tapping a row shows that note's text
 * in a popup. Tapping the new-note label finishes this screen and opens NotesAddActivity, which
 * starts a fresh NotesActivity after a save, so the list is fetched again. A progress dialog
 * covers the request and is closed by whichever listener answers.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.NotesAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.NotesModel;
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

public class NotesActivity extends Activity {
    LinearLayout Bottom_bar;
    TextView newNotes;
    TextView headingTv;
    RelativeLayout topBarLy;
    ListView listNotes;
    Context context;
    /**
     * Static reference to the most recently created instance, assigned in onCreate and kept until
     * another instance replaces it.
     */
    public static Activity activity;
    NotesAdapter adapter;
    /**
     * Shared with the adapter: the success listener appends to it and then calls
     * notifyDataSetChanged.
     */
    ArrayList<NotesModel> rowItems;
    ProgressBar pBar;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_activity);

        context = this;
        activity=this;
        System.out.println("NotesActivity");
        //-----------------------------------drawer set-----------------------------------------
        StaticData.SetUpDrawer(context, this);
        //-----------------------------------drawer set-----------------------------------------


        topBarLy= (RelativeLayout) findViewById(R.id.topBar);
        Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));

        //back button click-------------------------------------------------------------
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new BackButtonListener(context));
        //back button click-------------------------------------------------------------

        headingTv = (TextView) findViewById(R.id.textView1);
        headingTv.setTextColor(Color.parseColor(StaticData.text_color));
        // The heading is the menuArrList entry at StaticData.pos; an out-of-range pos throws.
        headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));

        //main Menu button click-------------------------------------------------------------
        ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
        mainMenu.setOnClickListener(new MainMenuClickListener(context));
        //main Menu button click-------------------------------------------------------------

        //event menu click-------------------------------------------------------------
        ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
        eventLogo.setOnClickListener(new EventMenuClickListener(context));
        //event Menu button click-------------------------------------------------------------

        newNotes = (TextView) findViewById(R.id.txtNewNotes);
        listNotes = (ListView) findViewById(R.id.listNotes);
        rowItems = new ArrayList<>();
        adapter = new NotesAdapter(context, rowItems);
        listNotes.setAdapter(adapter);
        newNotes.setTextColor(Color.parseColor(StaticData.text_color));


        //on item click listener

        listNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes rowItems directly because the adapter shows that same list; the
                // popup is titled "Note" with an OK button.
                StaticData.showPopUp(context, "Note", rowItems.get(position).getNotes_content(), "OK");
            }
        });
        newNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes before the add screen opens, so no stale list stays behind;
                // after a save the add screen starts a new instance that refetches.
                finish();
                startActivity(new Intent(context, NotesAddActivity.class));
            }
        });

        // When offline only a toast appears; no dialog is made and no request is sent, so the
        // listeners never run and the list stays empty.
        if (NetworkCheck.getConnectivityStatusString(context))
        {

            //progress dialog show
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
            dialog.show();
            final RequestQueue queue = MyApp.volleySingleton.getRequestQueue();

            Map<String, String> params = new HashMap<String, String>();
            params.put("eventid", StaticData.readUsingSharedPreference(context,"eventid"));
            params.put("userid", StaticData.readUsingSharedPreference(context,"userid"));

            // POST to URLS.Site + URLS.GetNote with eventid and userid read from shared
            // preferences.
            CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site+URLS.GetNote, params, createMyReqSuccessListener(), createMyReqErrorListener());

            System.out.println("Get Note URL " + jsCustomRequest);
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
                try
                {

                    // Rows are added only when "sucess" equals the string "true"; any other value
                    // leaves the list empty, and a missing key throws JSONException, which is
                    // caught below.
                    if(response.getString("sucess").equals("true"))
                    {
                        JSONArray jArray = response.getJSONArray("data");
                        for(int i=0;i<jArray.length();i++)
                        {
                            JSONObject temp=jArray.getJSONObject(i);
                            if(temp!=null)
                            {
                                // Each row needs all five keys; a missing one throws and ends the
                                // loop with earlier rows kept, e.g. if the third of five lacks
                                // "datetime", two rows show.
                                rowItems.add(new NotesModel(temp.getString("notes_id"),temp.getString("notes_event_id"),temp.getString("notes_user_id"),temp.getString("notes_content"),temp.getString("datetime")));

                            }
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }
                // Runs after success and after any parse failure, so the list is always redrawn
                // and the dialog always closed.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // At this point the request did not succeed.

                Toast.makeText(context, "Please check your Internet Connection and try again    ", Toast.LENGTH_SHORT).show();
                // The dialog was shown before the request was queued, so it exists here.
                dialog.dismiss();

            }

        };
    }

    @Override
    protected void onResume() {

        super.onResume();
        OneSignal.onResumed();
        // Paired with OneSignal.onPaused in onPause; NotificationRefresh runs on every return to
        // the foreground.
        StaticData.NotificationRefresh(NotesActivity.this);

    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }

    @Override
    protected void onPause() {

        super.onPause();
        OneSignal.onPaused();

    }
}

/*
 * A form for writing one note for the current event. Each tap on save is checked in order: empty
 * text gives a toast, missing connectivity gives another, and otherwise the event id, user id and
 * text are posted. A progress dialog is shown while the post runs. When the reply's "success"
 * field is "true", this screen finishes and opens NotesActivity, which fetches the list again and
 * so shows the new note. Colors and backgrounds come from StaticData, and the shared listeners
 * handle navigation.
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
import android.widget.Button;
import android.widget.EditText;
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
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotesAddActivity extends Activity {
    RelativeLayout topBarLy;
    TextView headingTv;
    Button btnSave;
    EditText edtNotes;
    Context context;
    /**
     * A new dialog is made for each save that sends a request; the listeners dismiss whichever one
     * was made last.
     */
    Dialog dialog;
    ProgressBar pBar;
    LinearLayout Bottom_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_add_activity);

        context = this;
        topBarLy= (RelativeLayout) findViewById(R.id.topBar);
        Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));


        edtNotes = (EditText) findViewById(R.id.edtNotes);
        btnSave = (Button) findViewById(R.id.btnSaveNotes);
        headingTv = (TextView) findViewById(R.id.textView1);

        System.out.println("NotesAdd");

        headingTv.setTextColor(Color.parseColor(StaticData.text_color));
        headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
        // Button and field colors and backgrounds come from StaticData, so those values must be
        // set before this screen opens.
        btnSave.setTextColor(Color.parseColor(StaticData.button_textcolor));
        edtNotes.setTextColor(Color.parseColor(StaticData.text_color));

        edtNotes.setBackgroundDrawable(StaticData.returnSuareBackground());
        btnSave.setBackgroundDrawable(StaticData.returnButtonBack());

        //-----------------------------------drawer set-----------------------------------------
        StaticData.SetUpDrawer(context, this);
        //-----------------------------------drawer set-----------------------------------------

        //back button click-------------------------------------------------------------
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new BackButtonListener(context));
        //back button click-------------------------------------------------------------

        //main Menu button click-------------------------------------------------------------
        ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
        mainMenu.setOnClickListener(new MainMenuClickListener(context));
        //main Menu button click-------------------------------------------------------------

        //event menu click-------------------------------------------------------------
        ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
        eventLogo.setOnClickListener(new EventMenuClickListener(context));
        //event Menu button click-------------------------------------------------------------

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused; text of just spaces, such as "   ",
                // passes and is sent.
                if(edtNotes.getText().toString().equals("")){
                    Toast.makeText(context, "Note cannot be blank  ", Toast.LENGTH_SHORT).show();
                }

                else if (NetworkCheck.getConnectivityStatusString(context))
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
                    // The text is read again at send time, so it is exactly what the field holds
                    // when the request is built.
                    params.put("note", edtNotes.getText().toString());

                    // POST to URLS.Site + URLS.addNote; the reply goes to the two listeners below.
                    CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site+URLS.addNote, params, createMyReqSuccessListener(), createMyReqErrorListener());

                    System.out.println("Get Note URL " + jsCustomRequest);
                    queue.add(jsCustomRequest);


                }
                else {
                    Toast.makeText(context, "Please check your Internet Connection   ", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private Response.Listener<JSONObject> createMyReqSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println(response.toString());
                try
                {

                    // This checks the key "success", while the list screen checks "sucess"; any
                    // other value leaves this screen open with the text kept and no message.
                    if(response.getString("success").equals("true")) {
                        System.out.println("response " + response);
                        Intent intent = new Intent(context, NotesActivity.class);
                        // finish only marks this screen to close; startActivity still works
                        // afterwards, and the new list replaces it on screen.
                        finish();
                        startActivity(intent);
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }
                // Dismissed on every path, after finish too, since the dialog's window belongs to
                // this activity.
                dialog.dismiss();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back closes the form and discards the text; when the form was opened from NotesActivity,
        // that list was already finished, so it is not underneath.
        finish();
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // At this point the request did not succeed.
                Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
                // On failure the dialog closes and the typed note stays in the field, ready for
                // another try.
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
        StaticData.NotificationRefresh(NotesAddActivity.this);

    }

    @Override
    protected void onPause() {

        super.onPause();
        OneSignal.onPaused();

    }
}

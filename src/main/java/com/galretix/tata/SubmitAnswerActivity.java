/*
 * Lets the user answer one poll question. The question and its options arrive as a PollsModel in
 * the intent, and each option becomes a radio button whose view id is the option's numeric id. The
 * checked id is posted along with the stored event and user ids. The success listener copies the
 * returned vote data into the model, hands the model and its list position back as result code
 * 100, opens PollResultActivity with it, and closes. Failures show a toast and re-enable the
 * button so the user can retry.
 */
package com.galretix.tata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galretix.models.Options;
import com.galretix.models.PollsModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitAnswerActivity extends Activity {
    Button submit;
    RadioGroup group;
    PollsModel singlemodel;
    TextView headingTv;
    TextView question;
    /**
     * Holds the view id of the checked radio button, which initalizeOptions sets to the option's
     * id; -1 means nothing is checked yet and blocks submitting.
     */
    int optionselected = -1;
    LinearLayout Bottom_bar;

    Context context;
    RelativeLayout topBarLy;
    /**
     * Index of this question in the caller's list, returned unchanged with the result so the
     * caller knows which entry the model belongs to.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polloptions);
        context=this;
        topBarLy = (RelativeLayout) findViewById(R.id.topBar);
        Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));
        submit = (Button) findViewById(R.id.submit);
        group = (RadioGroup) findViewById(R.id.radiogroup);
        question = (TextView) findViewById(R.id.question);

        // The model must be in the intent under "object"; the question text, the options and the
        // question id all come from it.
        singlemodel = (PollsModel) getIntent().getSerializableExtra("object");
        position = getIntent().getIntExtra("position", 0);
        headingTv = (TextView) findViewById(R.id.headtv);
        question.setText(singlemodel.getSq_question());
        System.out.println("SubmitAnswer");

        submit.setTextColor(Color.parseColor(StaticData.button_textcolor));
        submit.setBackgroundDrawable(StaticData.returnButtonBack());
        question.setTextColor(Color.parseColor(StaticData.text_color));
        headingTv.setTextColor(Color.parseColor(StaticData.text_color));
        // The heading is the menu entry at StaticData.pos, turned into a string by the empty
        // concatenation.
        headingTv.setText(StaticData.menuArrList.get(StaticData.pos) + "");

        StaticData.SetUpDrawer(context, SubmitAnswerActivity.this);

        ImageView back = (ImageView) findViewById(R.id.imageBack);
        back.setOnClickListener(new BackButtonListener(context));

        ImageView optionTop = (ImageView) findViewById(R.id.imageTopbarLogo);
        optionTop.setOnClickListener(new MainMenuClickListener(context));

        ImageView logo = (ImageView) findViewById(R.id.imageLogo);
        logo.setOnClickListener(new EventMenuClickListener(context));
        // Builds the option buttons once, from the model's option list in order.
        initalizeOptions();

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The button stays disabled until the reply or the error comes, so one vote is sent
                // at a time.
                if (optionselected != -1) {
                    submit.setEnabled(false);
                    RequestQueue q = MyApp.volleySingleton.getRequestQueue();
                    Map<String, String> param = new HashMap<String, String>();
                    param.clear();
                    // Event and user ids come from shared preferences. The option id is the
                    // checked button's view id, so picking an option with id "17" sends optionid
                    // "17".
                    param.put("eventid", StaticData.readUsingSharedPreference(SubmitAnswerActivity.this, "eventid"));
                    param.put("userid", StaticData.readUsingSharedPreference(SubmitAnswerActivity.this, "userid"));
                    param.put("questionid", singlemodel.getSq_id());
                    param.put("optionid", optionselected + "");

                    System.out.println(param);

                    // Both listeners re-enable the button, and type 2 is the only value the
                    // success listener acts on.
                    CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, URLS.Site + URLS.Servey_Poll,
                            param, createMyReqSuccessListener(2), createMyReqErrorListener());

                    q.add(jsObjRequest);

                }

            }

        });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int radioid) {
                optionselected = radioid;

            }
        });
    }

    /**
     * Builds the reply handler; myProgress_Type picks the branch, and only 2 is handled, so any
     * other value just re-enables the button.
     */
    private Response.Listener<JSONObject> createMyReqSuccessListener(final int myProgress_Type) {
        return new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                System.out.println("myres: " + response.toString());
                submit.setEnabled(true);
                if (myProgress_Type == 2) {

                    try {

                        JSONArray jArray1 = response.getJSONArray("data");

                        // A message on the first data row is shown to the user whether or not the
                        // vote succeeded.
                        if (jArray1.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(),
                                    jArray1.getJSONObject(0).getString("message") + "  ", Toast.LENGTH_LONG).show();
                        }

                        // The code reads the key "sucess"; a reply without it makes getString
                        // throw, which ends in the catch toast.
                        if (response.getString("sucess").equals("true")) {
                            System.out.println("myresp: " + response);

                            //--------set the result of qestion
                            submit.setVisibility(View.INVISIBLE);
                            JSONArray jArray = response.getJSONArray("data");
                            // Rows are matched to options by index, so the reply's order must
                            // equal the model's option order; more rows than options throw and end
                            // in the catch.
                            for (int i = 0; i < jArray.length(); i++) {

                                JSONObject temp = jArray.getJSONObject(i);
                                singlemodel.getOptions().get(i).setSqo_polls(temp.getString("sqo_votes"));
                                singlemodel.getOptions().get(i).setSqo_options(temp.getString("sqo_options"));
                                singlemodel.getOptions().get(i).setSqo_id(temp.getString("sqo_id"));
                                singlemodel.getOptions().get(i).setSq_status(temp.getString("sqo_status"));
                                singlemodel.getOptions().get(i).setSqResponeces(temp.getString("sq_responses"));

                                // These model-wide flags are set on every row, so a single row is
                                // enough to mark the question answered.
                                singlemodel.setChecked(true);
                                singlemodel.setPoll_status("Yes");
                                singlemodel.setsq_responses(temp.getString("sq_responses"));

                            }

                        }

                        // The result is set before finish so the calling screen gets code 100 with
                        // the updated model and its position; this also runs when the reply is not
                        // "true".
                        Intent intent = new Intent();
                        intent.putExtra("result", singlemodel);
                        intent.putExtra("position", position);
                        setResult(100, intent);

                        Intent intent1 = new Intent(SubmitAnswerActivity.this, PollResultActivity.class);
                        intent1.putExtra("object", singlemodel);
                        startActivity(intent1);
                        finish();

                    } catch (Exception e) {
                        Toast.makeText(SubmitAnswerActivity.this, "Please try again   ", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with OneSignal.onPaused in onPause, so each visible stretch of this screen is
        // bracketed by the two calls.
        OneSignal.onResumed();
        StaticData.NotificationRefresh(SubmitAnswerActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OneSignal.onPaused();
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(SubmitAnswerActivity.this,
                        "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
                // optionselected is kept, so re-enabling lets the user send the same choice again.
                submit.setEnabled(true);

            }
        };
    }

    @SuppressLint("ResourceAsColor")
    private void initalizeOptions() {
        RadioButton rButton;
        // One button per option, in list order; each option id must parse as an int, or
        // NumberFormatException stops onCreate.
        for (int i = 0; i < singlemodel.getOptions().size(); i++) {
            rButton = new RadioButton(this);
            rButton.setTextColor(Color.parseColor(StaticData.text_color));
            rButton.setTextSize(14);
            rButton.setText(singlemodel.getOptions().get(i).getSqo_options());
            rButton.setTextColor(Color.parseColor(StaticData.text_color));
            // Using the option id as the view id lets the group listener pass that id straight to
            // the request.
            rButton.setId(Integer.parseInt(singlemodel.getOptions().get(i).getSqo_id()));
            group.addView(rButton);
        }
    }

}

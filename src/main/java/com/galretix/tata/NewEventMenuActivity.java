/*
 * Fetches the current event's menu from the server and shows it as a grid. One POST carries the
 * event and user ids stored in shared preferences. The success listener turns each entry of the
 * reply's "menu" array into a SpeakerModel. Each entry is appended to the list the GridAdapter was
 * built with, and the grid is then refreshed. A progress dialog covers the request and is
 * dismissed by whichever listener answers.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galretix.adapters.GridAdapter;
import com.galretix.models.SpeakerModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewEventMenuActivity extends Activity
{

    GridView gridview;
    Context context;
    Dialog dialog;
    /**
     * Public and static, but replaced with a new list on every onCreate; the adapter and the
     * success listener both use the instance assigned there.
     */
    public static ArrayList<SpeakerModel> mSpeakerModel = new ArrayList<>();
    ProgressBar pBar;
    GridAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_event_menu);
        context = this;

        gridview = (GridView) findViewById(R.id.grid_view);
        // Empties the static list held by SpeakerGridview before this grid is built, so shared
        // state from that screen does not carry over.
        SpeakerGridview.mSpeakerModel.clear();
        mSpeakerModel = new ArrayList<>();
        adapter = new GridAdapter(this, mSpeakerModel);
        gridview.setAdapter(adapter);

        // When offline only a toast appears: no dialog is made, no request is sent, and the grid
        // stays empty.
        if (NetworkCheck.getConnectivityStatusString(context)) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog);
            pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
            dialog.show();
            final RequestQueue queue = MyApp.volleySingleton.getRequestQueue();
            Map<String, String> params = new HashMap<String, String>();
            params.put("eventid", StaticData.readUsingSharedPreference(context, "eventid"));
            params.put("userid", StaticData.readUsingSharedPreference(context, "userid"));
            System.out.println("parm: " + params.toString());

            // POST to URLS.Site + URLS.GetEventSummary with eventid and userid; the reply goes to
            // the two listeners built below.
            CustomRequest jsCustomRequest = new CustomRequest(Request.Method.POST, URLS.Site + URLS.GetEventSummary, params, createMyReqSuccessListener(), createMyReqErrorListener());
            System.out.println("datappc: " + jsCustomRequest);
            queue.add(jsCustomRequest);

        } else {
            Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
        }

    }

    private Response.Listener<JSONObject> createMyReqSuccessListener()
    {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {

                // This empty array is replaced by the reply's "menu" array; if that key is
                // missing, getJSONArray throws and nothing is added.
                JSONArray dataArray=new JSONArray();


                try
                {
                    dataArray = response.getJSONArray("menu");
                    for(int i=0;i<dataArray.length();i++)
                    {
                        JSONObject menuObject=dataArray.getJSONObject(i);
                        // Only the id, the name and the image link are filled, the other fields
                        // are empty strings; the link is StaticData.image_path plus mm_menu_image,
                        // e.g. "img/" + "a.png" gives "img/a.png".
                        mSpeakerModel.add(new SpeakerModel(menuObject.getString("mm_id"),menuObject.getString("mm_name"),"","","",StaticData.image_path+menuObject.getString("mm_menu_image"),"","","","","","",""));
                    }

                }catch (Exception e){

                    // Entries parsed before a malformed one stay in the list; the grid is still
                    // refreshed and the dialog closed.
                    e.printStackTrace();

                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Any request failure shows the same message as being offline and closes the
                // dialog opened before the request.
                Toast.makeText(context, "Please check your Internet Connection and try again   ", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

        };
    }




}

/*
 * Fetches status.php for one user and event on a background thread while a progress dialog is
 * shown, then picks out the entry whose mm_id matches the given menu id. onPreExecute shows the
 * dialog, and doInBackground fills the string fields and sets flag when the reply's "sucess" is
 * "true". onPostExecute dismisses the dialog and calls the callback only when flag is set.
 * Following AsyncTask rules, execution must be started from the UI thread, with a context that can
 * host a dialog.
 */
package com.galretix.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ProgressBar;

import com.galretix.tata.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckStatus extends AsyncTask<Void, Void, Void> {
	JSONParser jsonParser = new JSONParser();
	JSONObject jsonObject = null;
	Context context;
	public boolean flag = false;
	/**
	 * These fields start as empty strings, so when no entry matches the menu id the callback
	 * receives empty values.
	 */
	String eventid,
	userid,status="",message="",rating="",hit_status="",thankyoualertualert="",menu_id;
	callback callback;
	Dialog dialog;
	ProgressBar pBar;

	public CheckStatus(Context context, String event_id, String user_id,
			callback callback,String menuid) {

		this.callback = callback;
		this.context = context;
		eventid = event_id;
		userid = user_id;
		this.menu_id = menuid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		dialog.show();

	}

	@Override
	protected Void doInBackground(Void... params) {


		try {
			jsonObject = jsonParser.getJSONFromUrl(URLS.Site
					+ "status.php?userid=" + userid + "&eventid=" + eventid);
			System.out.println("pc json: " + jsonObject);
			if (jsonObject.getString("sucess").equals("true")) {

				JSONArray jArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject temp = jArray.getJSONObject(i);
					// Only the first matching entry is used; hit_status and thankyoualertualert
					// are optional and stay "" when absent.
					if (menu_id.equals(temp.getString("mm_id"))) {
						status = temp.getString("mm_status");
						rating = temp.getString("rating");
						message = temp.getString("message");
						if (temp.has("hit_status")) {
							hit_status = temp.getString("hit_status");
						}
						if (temp.has("thankyoualertualert")) {
							thankyoualertualert = temp.getString("thankyoualertualert");
						}
						break;
					}
				}
				// flag becomes true on any "true" reply, even when no entry matched menu_id.
				flag = true;
			}
		} catch (Exception e) {
			// An exception leaves flag false, so the callback is skipped and only the dialog is
			// closed.
			e.printStackTrace();

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		dialog.dismiss();
		if (flag)
			callback.onCallback(status, message, rating, hit_status,thankyoualertualert);

	}
}

/*
 * Runs in three steps across the AsyncTask threads. onPreExecute shows the progress dialog on the
 * main thread, and doInBackground sends a GET to logout.php with the userid. onPostExecute closes
 * the dialog, stores "" as the userid, which LoginActivity reads as signed out, and starts the
 * sign-in screen.
 */
package com.galretix.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.ProgressBar;

import com.galretix.setget.StaticData;
import com.galretix.tata.LoginActivity;
import com.galretix.tata.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Signs the user out behind a progress dialog: tells the server, forgets the stored userid and
 * opens the sign-in screen on a cleared back stack. The local sign-out happens whatever the
 * server answers.
 */
public class Logout extends AsyncTask<Void, Void, Void> {
	Context context;
	String userid;
	JSONObject jsonObject = null;
	Dialog dialog;
	ProgressBar pBar;

	/**
	 * context must be able to show a Dialog, which in practice means an Activity. execute must be
	 * called on the main thread.
	 */
	public Logout(Context context, String userid) {
		this.context = context;
		this.userid = userid;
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
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		try {
			jsonObject = new JSONParserNew().makeHttpRequest(URLS.Site
					+ "logout.php", "GET", nameValuePairs);
			System.out.println("Logout  " + jsonObject.toString());
		} catch (Exception e) {
			// Failures, including a reply that is not JSON, are only printed. jsonObject then
			// stays null, and onPostExecute does not read it.
			System.out.println(e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		dialog.dismiss();
		StaticData.storeUsingSharedPreference(context, "userid", "");
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK allows a non-activity context to start the screen. CLEAR_TASK, which requires
		// NEW_TASK, removes every screen of the task, so Back cannot return to the signed-in
		// screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}

/*
 * Decides at launch whether the user is already signed in, and otherwise signs in against the
 * server. onCreate reads the stored "userid" and, when it holds a value, goes straight to
 * EventMainActivity. Otherwise it sets up the button, which starts LoginAsynch only when a network
 * is connected. LoginAsynch shows a progress dialog and calls ServerAPI.Login off the main thread.
 * It records flag, userid and message, and onPostExecute acts on them: store the id and go on,
 * show the server's message, or show the connection toast.
 */
package com.galretix.tata;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galretix.setget.StaticData;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.ServerAPI;

import org.json.JSONObject;

/**
 * Sign-in screen and launcher. A good email and password store the user id that every other
 * screen reads and open the events list; a stored user id skips this screen.
 */
public class LoginActivity extends Activity {

	Context context;
	EditText editTextEmail, editTextPassword;
	Button btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		System.out.println("Login");

		// A user id never stored reads "0"; Logout stores "".
		String userid = StaticData.readUsingSharedPreference(context, "userid");
		if (!userid.equals("") && !userid.equals("0")) {
			startActivity(new Intent(context, EventMainActivity.class));
			finish();
			// The return is needed because finish does not end onCreate. Without it, the layout
			// and the button listener would still be set up on an activity that is finishing.
			return;
		}

		setContentView(R.layout.login_activity);

		editTextEmail = (EditText) findViewById(R.id.editTextEmail);
		editTextPassword = (EditText) findViewById(R.id.editTextPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);

		btnLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetworkCheck.getConnectivityStatusString(context)) {
					// A new task each tap, since an AsyncTask can be executed only once.
					new LoginAsynch().execute();
				} else {
					Toast.makeText(context,
							"Please check your Internet Connection and try again   ",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	class LoginAsynch extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		ProgressBar pBar;
		/**
		 * Field initialisers run when the task is built in onClick on the main thread. The form
		 * text is therefore read there, before doInBackground runs on a worker thread.
		 */
		String email = editTextEmail.getText().toString();
		String password = editTextPassword.getText().toString();
		String userid, message;
		boolean flag = false;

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
		protected Void doInBackground(Void... arg0) {

			ServerAPI api = new ServerAPI(context);
			JSONObject jsonObject = api.Login(email, password);

			try {
				if (jsonObject != null) {
					// "success" is read as a string and must equal "true" exactly. The id is the
					// "userid" field of the first object in the "data" array.
					if (jsonObject.getString("success").equals("true")) {
						flag = true;
						userid = jsonObject.getJSONArray("data").getJSONObject(0).getString("userid");
					} else {
						message = jsonObject.getString("message");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Runs on the main thread after doInBackground. message stays null when no reply came
			// or parsing threw, and that case falls to the connection toast.
			if (flag) {
				StaticData.storeUsingSharedPreference(context, "userid", userid);
				startActivity(new Intent(context, EventMainActivity.class));
				// Finishing after starting the events list keeps Back from returning to the
				// sign-in form.
				finish();
			} else if (message != null) {
				Toast.makeText(context, message + "  ", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context,
						"Please check your Internet Connection and try again   ",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}

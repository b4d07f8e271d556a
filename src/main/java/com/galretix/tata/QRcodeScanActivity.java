/*
 * Scans a QR code and opens it in a browser. onCreate immediately launches the scanner activity
 * with request code 0, and its result comes back to onActivityResult. If online, onActivityResult
 * reports a "qrcode_scan" event to the gamification endpoint, then opens the scanned text only if
 * it parses as a URL. The report's reply is shown as a toast of its "message" field. onRestart
 * finishes the activity, so it does not stay open once stopped and brought back.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.CustomRequest;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QRcodeScanActivity extends Activity {
	TextView headingTv;
	Button btnScan;
	RelativeLayout topBarLy ;
	LinearLayout  Bottom_bar  ;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcodescan_activity);
		context = this;
		StaticData.SetUpDrawer(context,this);
		topBarLy = (RelativeLayout)findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout)findViewById(R.id.bottom_bar);
		headingTv = (TextView)findViewById(R.id.textView1);
		headingTv.setTextColor(android.graphics.Color.parseColor(StaticData.text_color));
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
topBarLy.setBackgroundColor(android.graphics.Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(android.graphics.Color.parseColor(StaticData.header_color));
		
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));
		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));
		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		
		
		btnScan = (Button)findViewById(R.id.btnScan);
		
		System.out.println("qrcode");
		
		// setClassName(Context, String) points the intent at the capture activity inside this
		// app's own package, in QR-only mode. Request code 0 is not checked when the result
		// arrives.
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.setClassName(context, "com.google.zxing.client.android.CaptureActivity");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		startActivityForResult(intent, 0);
	}

	/**
	 * Handles the result returned by the scanner.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that carries an Intent is handled. With null data nothing happens.
		if (data != null) {
			String res = data.getStringExtra("SCAN_RESULT").toString();

			System.out.println("res: " + res);
			//Reporting the QR code scan.
			try {

				// The scan is reported before the URL check, so any scanned text counts, URL or
				// not. When offline the report is skipped, but a valid URL is still opened.
				if(NetworkCheck.getConnectivityStatusString(context))
				{
					RequestQueue queue=MyApp.volleySingleton.getRequestQueue();
					Map<String,String> params = new HashMap<String,String>();
					params.put("eventid",StaticData.readUsingSharedPreference(context,"eventid"));
					params.put("type", "qrcode_scan");
					params.put("userid",StaticData.readUsingSharedPreference(context,"userid"));
					System.out.println("Userid " + StaticData.readUsingSharedPreference(context,"userid"));
					CustomRequest jsCustomRequest = new CustomRequest(Method.POST, URLS.Site + URLS.Gamification, params, createMyReqSuccessListener(2), 
							createMyReqErrorListener());
					System.out.println("About URL " + jsCustomRequest);
					queue.add(jsCustomRequest);
				}
				
				 //Checking that the scanned text is a URL.
				new URL(res);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(res));
				// finish() only marks this activity to close, so the browser intent on the next
				// line is still started.
				finish();
				startActivity(browserIntent);

			} catch (MalformedURLException e) {
				StaticData.showPopUp(context,"Please Note" ,"No url found", "OK");
			} 
		}
	}

	/**
	 * val is not read. A reply without a "message" string is dropped silently by the empty catch.
	 */
	private Listener<JSONObject> createMyReqSuccessListener(final int val) {
		return new Listener<JSONObject>() { 
			public void onResponse(JSONObject response) {
				try {
					Toast.makeText(QRcodeScanActivity.this.getApplicationContext(), response.getString("message")+"  ", Toast.LENGTH_LONG).show();
}catch(Exception e){
        
}
}
};
}
	/**
	 * Errors from the scan report are ignored, and the user sees nothing.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				
			}
		};
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
	
}
	@Override
	protected void onResume() {
		super.onResume();
		OneSignal.onResumed();
		StaticData.NotificationRefresh(QRcodeScanActivity.this);
	
}
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	
}
}

/*
 * Runs once per process before any activity and fills process-wide statics the screens use. It
 * creates the Volley holder that activities reach through MyApp.volleySingleton, and an Analytics
 * tracker keyed by StaticData.ANALYTICS_KEY. It also picks DeviceImageUrl, the image folder
 * segment, from the screen size class.
 */
package com.galretix.tata;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.galretix.setget.StaticData;
import com.galretix.utility.VolleySingleton;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class MyApp extends Application {

	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	/**
	 * Null until onCreate runs; activities call getRequestQueue on it to send their requests.
	 */
	public static VolleySingleton volleySingleton;
	public static ArrayList<String> sessionID= new ArrayList<String>();
	
	/**
	 * Stays null when the screen size class is undefined.
	 */
	public static String DeviceImageUrl;
	 public String drawer_color, header_color, button_color, button_textcolor,
	 text_color, drawer_textcolor;

	@Override
	public void onCreate() {
		System.out.println("MyApp");

		volleySingleton = VolleySingleton.getInstance(getApplicationContext());
		
		analytics = GoogleAnalytics.getInstance(this);
		// Hits are batched locally and sent every 1800 seconds.
		analytics.setLocalDispatchPeriod(1800);

		tracker = analytics.newTracker(StaticData.ANALYTICS_KEY);
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
		// The return value is ignored; the call is made for setting DeviceImageUrl.
		getScreenSizeNumber(getApplicationContext());

	}

	// Picks the image folder for the screen size; always returns 0
	public static int getScreenSizeNumber(Context context) {
		int sizeNo = 0;
		// An undefined size leaves DeviceImageUrl unchanged, and large and xlarge share one folder.
		int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			DeviceImageUrl = "/MDPI/";
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			DeviceImageUrl = "/HDPI/";
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			DeviceImageUrl = "/XHDPI/";
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			DeviceImageUrl = "/XHDPI/";
		}
		return sizeNo;
	}
}

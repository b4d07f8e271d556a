package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the Google Analytics service: it records its settings and sends nothing.
 */
public class GoogleAnalytics {

	static GoogleAnalytics instance;
	public int localDispatchPeriod;

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
		localDispatchPeriod = dispatchPeriodInSeconds;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}

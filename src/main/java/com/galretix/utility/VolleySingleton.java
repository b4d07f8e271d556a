/*
 * Builds one RequestQueue on the first getInstance call and returns the same holder after that.
 * getInstance is synchronized, so two threads cannot build two queues.
 */
package com.galretix.utility;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app-wide Volley queue, made once on the application context.
 */
public class VolleySingleton {

	private static VolleySingleton mInstance;
	private RequestQueue mRequestQueue;

	private VolleySingleton(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static synchronized VolleySingleton getInstance(Context context) {
		if (mInstance == null) {
			// The application context outlives any activity, so the queue holds no finished
			// screen. Contexts passed to later calls are ignored.
			mInstance = new VolleySingleton(context.getApplicationContext());
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}

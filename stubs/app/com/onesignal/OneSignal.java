package com.onesignal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push service. It keeps the handler given to init and whether the app is
 * in front (onResumed / onPaused); deliver plays the service's part of bringing a notification in.
 */
public class OneSignal {

	/** The action of the background data broadcast, which the manifest registers the receiver for. */
	public static final String BACKGROUND_ACTION = "com.onesignal.BackgroundBroadcast.RECEIVE";

	public interface NotificationOpenedHandler {
		void notificationOpened(String message, JSONObject additionalData, boolean inApp);
	}

	static NotificationOpenedHandler handler;
	static boolean resumed;

	public static void init(Activity context, String googleProjectNumber, String oneSignalAppId,
			NotificationOpenedHandler notificationOpenedHandler) {
		handler = notificationOpenedHandler;
	}

	public static void onResumed() {
		resumed = true;
	}

	public static void onPaused() {
		resumed = false;
	}

	/**
	 * Delivers a notification: opened in the app through the kept handler when the app is in front,
	 * otherwise sent as the background broadcast whose "data" bundle holds "custom" = {"a": additionalData}.
	 */
	public static void deliver(Context context, String message, JSONObject additionalData) {
		if (resumed && handler != null) {
			handler.notificationOpened(message, additionalData, true);
			return;
		}
		try {
			JSONObject custom = new JSONObject();
			custom.put("a", additionalData);
			Bundle data = new Bundle();
			data.putString("alert", message);
			data.putString("custom", custom.toString());
			Intent intent = new Intent(BACKGROUND_ACTION);
			intent.setPackage(context.getPackageName());
			intent.putExtra("data", data);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

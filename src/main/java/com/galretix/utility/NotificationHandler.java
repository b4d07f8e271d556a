/*
 * Initialises OneSignal push notifications when constructed. For a notification opened while the
 * app is in the foreground that carries an eventid, it increments a counter stored in shared
 * preferences under that id, then calls StaticData.NotificationRefresh.
 */
package com.galretix.utility;

import android.app.Activity;

import com.galretix.setget.StaticData;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationHandler {

	Activity context;

	public NotificationHandler(Activity context) {
		this.context = context;
		OneSignal.init(context, "YOUR_GOOGLE_PROJECT_NUMBER", "YOUR_ONESIGNAL_APP_ID", new ExampleNotificationOpenedHandler());
	}

	private class ExampleNotificationOpenedHandler implements
			OneSignal.NotificationOpenedHandler {

		@Override
		public void notificationOpened(String message, JSONObject additionalData,
				boolean inApp) {
			if (inApp && additionalData != null) {
				try {
					if (additionalData.has("eventid")) {
						String id = additionalData.getString("eventid");
						// Adds one to the stored count for the event, e.g. a stored "2" becomes
						// "3"; a non-numeric value throws NumberFormatException, which the empty
						// catch swallows, so nothing is stored.
						int cnt = Integer.parseInt(StaticData.readUsingSharedPreference(
								context, id)) + 1;
						System.out.println(cnt);
						StaticData.storeUsingSharedPreference(context, id,
								cnt + "");
						System.out.println(StaticData.readUsingSharedPreference(
								context, id));

						StaticData.NotificationRefresh(context);
					}

					System.out.println(additionalData.toString());

				} catch (Exception e) {

				}

			}
		}
	}
}

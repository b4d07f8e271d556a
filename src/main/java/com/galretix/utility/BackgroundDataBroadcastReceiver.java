/*
 * Handles a notification broadcast by parsing the "custom" string from the "data" bundle and
 * taking its "a" object. If that object carries an eventid, it becomes the stored current event,
 * and a counter stored under the event id itself is incremented. In either case EventMainActivity
 * is then started with direction 1000.
 */
package com.galretix.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galretix.setget.StaticData;
import com.galretix.tata.EventMainActivity;

import org.json.JSONObject;

public class BackgroundDataBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getBundleExtra("data");
		JSONObject json;
		try {
			json = new JSONObject(bundle.getString("custom"));
			json = json.getJSONObject("a");
			if (json.has("eventid")) {
				String eventid = json.getString("eventid");
				StaticData.storeUsingSharedPreference(context, "eventid",
						eventid);
				// The counter is stored as a string, so "4" becomes "5"; if the stored value does
				// not parse as an int, the exception is caught and the activity is not started.
				int cnt = Integer.parseInt(StaticData.readUsingSharedPreference(
						context, eventid)) + 1;
				System.out.println(cnt);
				StaticData.storeUsingSharedPreference(context, eventid, cnt
						+ "");
				System.out.println(StaticData.readUsingSharedPreference(
						context, eventid));
			}
			Intent mainBackGroundActivity = new Intent(context,
					EventMainActivity.class);

			// NEW_TASK is needed because the activity is started from a receiver's context rather
			// than from an activity.
			mainBackGroundActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainBackGroundActivity.putExtra("direction", 1000);
			context.startActivity(mainBackGroundActivity);

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}

/*
 * Opens the notification screen, then stores "0" under a key equal to the current event id and
 * hides the given text view.
 */
package com.galretix.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galretix.setget.StaticData;
import com.galretix.tata.NotificationActivity;

public class NotificationListener implements View.OnClickListener{
	Context context;
	TextView tview ;
	
	public NotificationListener(Context context,TextView tview){
		this.context=context;	
		this.tview=tview;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(context, NotificationActivity.class);
		context.startActivity(intent);
		// The key is the event id itself, so each event keeps its own stored value.
		StaticData.storeUsingSharedPreference(context, StaticData.readUsingSharedPreference(context,"eventid"), "0");
		tview.setVisibility(View.INVISIBLE);
	}
}

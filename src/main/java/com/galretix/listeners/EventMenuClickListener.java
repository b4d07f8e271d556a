package com.galretix.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galretix.tata.MenuActivity;

public class EventMenuClickListener implements View.OnClickListener{
	Context context;
	
	public EventMenuClickListener(Context context){
		this.context=context;	
	}

	@Override
	public void onClick(View v) {
		// Back to this event's menu; CLEAR_TOP removes the screens above it. MenuActivity builds
		// its grid again from EventSummaryActivity.jSonMenu.
		Intent intent = new Intent(context, MenuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}

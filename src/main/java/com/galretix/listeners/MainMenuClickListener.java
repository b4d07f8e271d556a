package com.galretix.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galretix.tata.EventMainActivity;

public class MainMenuClickListener implements View.OnClickListener{
	Context context;
	
	public MainMenuClickListener(Context context){
		this.context=context;	
	}

	@Override
	public void onClick(View v) {
		// Back to the events list; CLEAR_TOP removes the event's screens above it.
		Intent intent = new Intent(context, EventMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}

package com.galretix.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class BackButtonListener implements View.OnClickListener{
	Context context;
	
	public BackButtonListener(Context context){
		this.context=context;	
	}

	@Override
	public void onClick(View v) {
		// Goes through onBackPressed so the screens' own back handling (result intents, reset
		// flags) runs as it does for the device back key.
		((Activity) context).onBackPressed();
	}
}

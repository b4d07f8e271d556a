/*
 * On click, stores "0" under the id given at construction and hides the clicked view itself rather
 * than a separate one.
 */
package com.galretix.listeners;

import android.content.Context;
import android.view.View;

import com.galretix.setget.StaticData;

public class NotificationListener1 implements View.OnClickListener{
	Context context;
	String id;
	
	public NotificationListener1(Context context,String arrow_id){
		this.context=context;	
		this.id=arrow_id;
	}

	@Override
	public void onClick(View v) {
		StaticData.storeUsingSharedPreference(context, id, "0");
		v.setVisibility(View.INVISIBLE);
	}
}

/*
 * Handles clicks on bottom-drawer options. The option is fixed by the id passed to the
 * constructor, not read from the clicked view. It opens the venue map, opens contacts, or starts a
 * logout for the stored user id when the network check passes. Every click then closes the drawer.
 */
package com.galretix.listeners;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galretix.setget.StaticData;
import com.galretix.tata.ContactActivity;
import com.galretix.tata.MapActivity;
import com.galretix.tata.R;
import com.galretix.utility.Logout;
import com.galretix.utility.NetworkCheck;

public class BottomDrawerClickListener implements View.OnClickListener{
	 private Context context;
	 private int view_id;
	 DrawerLayout mDrawerLayout;
	 LinearLayout Option_Layout;
	public BottomDrawerClickListener(Context con,int vid,LinearLayout linear,DrawerLayout drawerLayout){
		this.context=con;
		this.Option_Layout=linear;
		this.view_id=vid;
		this.mDrawerLayout=drawerLayout;
	}
	
	@Override
	public void onClick(View v) {
		if(view_id==R.id.linearVenue){
			 Intent intent = new Intent(context, MapActivity.class);
		     context.startActivity(intent);
		}
		
		if(view_id==R.id.linearContacts){
			 Intent intent = new Intent(context, ContactActivity.class);
		     context.startActivity(intent);
		}
		
		if(view_id==R.id.linearLogout){
			if(NetworkCheck.getConnectivityStatusString(context)){
				new Logout(context,StaticData.readUsingSharedPreference(context, "userid")).execute();
			}else{
				Toast.makeText(context, "Please check your Internet Connection and try again", Toast.LENGTH_SHORT).show();
			}
			
		}
		// Runs after every branch, including an id that matches none of them, so the drawer always
		// closes.
		mDrawerLayout.closeDrawer(Option_Layout);
	}

}

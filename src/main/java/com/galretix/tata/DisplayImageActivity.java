/*
 * Full-screen viewer for one image. onCreate gives the screen the shared drawer, the event's
 * header colour and the back, events-list and event-menu buttons, then hands the "url" extra to an
 * ImageLoader for imageViewFull. onResume and onPause report the screen's state to OneSignal, and
 * onResume also refreshes the unread badge.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.ImageLoader;
import com.onesignal.OneSignal;

/**
 * Shows the feed image given in the "url" extra at full size.
 */
public class DisplayImageActivity extends Activity {

	Context context;
	ImageView imageViewFull;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image_activity);
		context = this;
		System.out.println("DisplayImage");
		// This must follow setContentView, since SetUpDrawer looks up the drawer's views in this
		// layout.
		StaticData.SetUpDrawer(context, this);

		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));

		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		imageViewFull = (ImageView) findViewById(R.id.imageViewFull);
		System.out.println("Image URL " + getIntent().getStringExtra("url"));
		// A fresh ImageLoader is made for this single image.
		new ImageLoader(context).DisplayImage(getIntent().getStringExtra("url"), imageViewFull);
	}

	@Override
	protected void onResume() {
		super.onResume();
		OneSignal.onResumed();
		// Refreshing on every resume shows counts that arrived while another screen was in front.
		StaticData.NotificationRefresh(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with OneSignal.onResumed in onResume.
		OneSignal.onPaused();
	}

}

/*
 * Registration screen: it shows the current menu entry's title as the heading, applies the event
 * colours and shared drawer, and wires the back, events-list and event-menu buttons. It then loads
 * a backend page into a WebView. The page address carries the event id and user id stored in
 * shared preferences. Resume and pause are reported to OneSignal, and each resume refreshes the
 * unread badge.
 */
package com.galretix.tata;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

/**
 * Registration screen: shows the event's registration page, served by the backend for the stored
 * event id and user id, in a WebView.
 */
public class EkitArunLink extends Activity {

	Context context;
	WebView webViewRegistration;
	TextView headingTv;
	RelativeLayout topBarLy;
	LinearLayout Bottom_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ekit_arun_link);
		context = this;

		System.out.println("Registration");
		StaticData.SetUpDrawer(context, this);

		headingTv = (TextView) findViewById(R.id.textView1);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		// The heading is the menu title at StaticData.pos; the empty-string prefix turns it into
		// text.
		headingTv.setText("" + StaticData.menuArrList.get(StaticData.pos));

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

		webViewRegistration = (WebView) findViewById(R.id.webViewRegistration);
		// Links of the page open in this WebView, not in the browser.
		webViewRegistration.setWebViewClient(new WebViewClient());

		// For example, eventid 12 and userid 7 give URLS.Site followed by
		// "registration.php?eventid=12&userid=7". A key that was never stored gives "0".
		String url = URLS.Site + "registration.php?eventid="
				+ StaticData.readUsingSharedPreference(context, "eventid")
				+ "&userid="
				+ StaticData.readUsingSharedPreference(context, "userid");
		System.out.println("Registration URL " + url);
		// The client is set before this load, so redirects of the first request also stay in the
		// WebView.
		webViewRegistration.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		OneSignal.onResumed();
		// The badge is refreshed on each resume, so it reflects notifications that came in while
		// this screen was hidden.
		StaticData.NotificationRefresh(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}

}

/*
 * Draws the results of one poll, passed in as a serialized PollsModel under the intent key
 * "object". onCreate colours the bars, reads the display width and calls init. init inflates one
 * horizontal bar row per option, sized by that option's percentage. It then appends a
 * total-responses line and a "Back to Polls" button that finishes the activity. Any option whose
 * status is "YES" gets an asterisk on its label and turns on the already-participated notice.
 */
package com.galretix.tata;

import android.app.ActionBar.LayoutParams;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.models.PollsModel;
import com.galretix.setget.StaticData;
import com.onesignal.OneSignal;

public class PollResultActivity extends Activity {
	LinearLayout ResultLayout, Bottom_bar;
	PollsModel singlemodel;
	int i;
	int screenwidth;
	View barview, Line;
	Context context;
	TextView question, headingTv;
	RelativeLayout topBarLy;
	LinearLayout layout;
	/**
	 * Set true by init when any option is marked YES and never reset, so once set the notice and
	 * divider stay shown.
	 */
	boolean partStatus = false;
	TextView PartTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poll_result);
		context = this;
		StaticData.SetUpDrawer(context, PollResultActivity.this);
		System.out.println("PollResult");
		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color
				.parseColor(StaticData.header_color));

		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		PartTv = (TextView) findViewById(R.id.partTv);
		Line = findViewById(R.id.line);

		Line.setVisibility(View.INVISIBLE);
		headingTv = ((TextView) findViewById(R.id.headingtv));
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		headingTv.setText("" + StaticData.menuArrList.get(StaticData.pos));
		PartTv.setTextColor(Color.parseColor(StaticData.text_color));

		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));

		ResultLayout = (LinearLayout) findViewById(R.id.result_layout);

		question = (TextView) findViewById(R.id.question);
		question.setTextColor(Color.parseColor(StaticData.text_color));
		// The caller must put a PollsModel under "object". Without one, getSerializableExtra
		// returns null and the next line fails.
		singlemodel = (PollsModel) getIntent().getSerializableExtra("object");
		question.setText(singlemodel.getSq_question());
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		screenwidth = display.getWidth();
		// Takes 100 px off the display width, and init takes 50 more, so a 720 px wide display
		// gives bars of at most 570 px.
		screenwidth = screenwidth - 100;

		init();

	}

	@Override
	protected void onResume() {
		super.onResume();

		OneSignal.onResumed();
		StaticData.NotificationRefresh(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();

	}

	public void init() {
		// Clearing first makes a repeated call rebuild the rows rather than add a second set.
		ResultLayout.removeAllViews();

		// The loop counter is the field i, so after init returns i holds the option count.
		for (i = 0; i < singlemodel.getOptions().size(); i++) {
			System.out.println("singlemodel  "
					+ singlemodel.getOptions().get(i).getSqo_options());
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.horizontalbar, null);
			TextView textview = (TextView) view.findViewById(R.id.options);
			textview.setTextColor(R.color.toolbarbackground);
			textview.setTextColor(Color.parseColor(StaticData.text_color));
			textview.setText(singlemodel.getOptions().get(i).getSqo_options());
			System.out.println("hi poll result : "
					+ singlemodel.getOptions().get(i).getSq_status());
			// Case is ignored, so "yes" also matches, and each match appends " *" to that option's
			// label.
			if (singlemodel.getOptions().get(i).getSq_status()
					.equalsIgnoreCase("YES")) {
				textview.setText(textview.getText().toString() + " *");
				partStatus = true;

			}
			TextView textviewPercentage = (TextView) view
					.findViewById(R.id.perc);
			textviewPercentage.setText(singlemodel.getOptions().get(i)
					.getSqo_polls()
					+ "%");
			textviewPercentage.setTextColor(R.color.toolbarbackground);
			textviewPercentage.setTextColor(Color
					.parseColor(StaticData.text_color));
			textviewPercentage.getMeasuredHeight();
			textviewPercentage.getMeasuredWidth();
			barview = view.findViewById(R.id.bar);
			// The row index picks the bar colour. The first five options get their own colours,
			// and a sixth or later option reuses the first option's blue.
			switch (i) {
			case 0:
				barview.setBackgroundColor(Color.BLUE);
				break;
			case 1:
				barview.setBackgroundColor(Color.parseColor("#2E2E2E"));
				break;
			case 2:
				barview.setBackgroundColor(Color.parseColor("#FF8000"));
				break;
			case 3:
				barview.setBackgroundColor(Color.parseColor("#520001"));
				break;
			case 4:
				barview.setBackgroundColor(Color.parseColor("#FF00BF"));
				break;
			default:
				barview.setBackgroundColor(Color.BLUE);
				break;
			}
			int maxBarWidth = screenwidth - 50;

			// sqo_polls must parse as an integer. With a 570 px maximum and "40", integer division
			// gives 570*40/100 = 228, and the next line adds 5, so even 0% leaves a 5 px bar.
			int actual_width = (maxBarWidth * Integer.parseInt(singlemodel.getOptions()
					.get(i).getSqo_polls())) / 100;
			barview.getLayoutParams().width = actual_width + 5;
			ResultLayout.addView(view);
		}

		if (partStatus) {
			PartTv.setText("You have already participated in this poll.Thank you.");
			Line.setVisibility(View.VISIBLE);
		}

		// total responses==============================start
		final TextView tv1 = new TextView(getApplicationContext());
		LayoutParams lprams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv1.setLayoutParams(lprams);
		tv1.setPadding(2, 2, 2, 2);
		// A reported count of "0" is shown as 1; any other value is shown as given.
		if (singlemodel.getsq_responses().equalsIgnoreCase("0")) {
			tv1.setText("* your response " + "\n" + "total Responses: " + "1");
		} else {
			tv1.setText("* your response \n" + "total Responses: "
					+ singlemodel.getsq_responses() + "");
		}
		tv1.setTextColor(Color.parseColor(StaticData.text_color));
		RelativeLayout Ly = new RelativeLayout(getApplicationContext());
		LayoutParams relLy = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		Ly.setLayoutParams(relLy);
		try {
			System.out.println("p5");
			ResultLayout.addView(tv1);
			// str[1] is out of range, so the catch block below always adds the back button
			String[] str = new String[1];
			str[0] = "0";
			System.out.println("pp:" + str[1]);

		} catch (Exception e) {
			final TextView tv2 = new TextView(getApplicationContext());
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;

			LinearLayout linLy = new LinearLayout(getApplicationContext());
			LayoutParams linLylay = new LayoutParams(width,
					LayoutParams.WRAP_CONTENT);
			linLy.setLayoutParams(linLylay);
			System.out.println("wid" + width);
			// Pads the row from the middle of the screen less 75 px: on a 1080 px wide display the
			// left padding is 540 - 75 = 465.
			int leftPadding = (width / 2) - 75;
			System.out.println("m: " + leftPadding);
			linLy.setPadding(leftPadding, 10, 0, 0);
			LayoutParams lay = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lay.setMargins(2, 2, 2, 2);
			tv2.setLayoutParams(lay);
			tv2.setPadding(5, 5, 5, 5);
			tv2.setText("Back to Polls");
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setGravity(Gravity.CENTER);
			tv2.setId(5001);
			tv2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.post_button_background));
			tv2.setTextColor(Color.WHITE);
			// finish() closes this screen without setting a result, so the poll list's model is
			// not changed from here.
			tv2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			// The button sits in a LinearLayout inside a RelativeLayout, added after the totals
			// text so that it ends the result list.
			linLy.addView(tv2);
			Ly.addView(linLy);
			ResultLayout.addView(Ly);

		}
		// total responses==============================end

	}

}

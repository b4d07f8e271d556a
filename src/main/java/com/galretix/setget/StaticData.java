package com.galretix.setget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galretix.drawer.DrawerListAdapter;
import com.galretix.drawer.DrawerListener;
import com.galretix.drawer.DrowerToggle;
import com.galretix.listeners.BottomDrawerClickListener;
import com.galretix.listeners.DraweListItemClickListener;
import com.galretix.listeners.NotificationListener;
import com.galretix.models.MenuGridModel;
import com.galretix.models.PollsModel;
import com.galretix.tata.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State shared by all screens (the event's colour scheme, image paths, the menu and the drawer)
 * and the helpers they have in common.
 */
public class StaticData {

	public static final String ANALYTICS_KEY = "YOUR_ANALYTICS_KEY";

	private static final String PREF_NAME = "galretix_pref";

	// EventSummaryActivity sets these from the event's colour scheme; until then the same values
	// it falls back to are used.
	public static String header_color = "#002D63";
	public static String text_color = "#002D63";
	public static String button_color = "#002D63";
	public static String button_textcolor = "#FFFFFF";
	public static String drawer_color = "#002D63";
	public static String drawer_textcolor = "#FFFFFF";

	// Left null until the event is loaded: Picasso accepts a null path but not an empty one.
	public static String image_path;
	public static String eventLogoURL;
	public static String topBarimage_path;
	public static String bg_image_URL;

	public static boolean CountScrFlag;
	public static boolean slide;

	public static int pos;
	public static int agendaClickStatus;
	public static int Width;
	public static int Height;

	// Menu titles and rows in grid order, filled by MenuActivity.
	public static ArrayList<String> menuArrList = new ArrayList<String>();
	public static ArrayList<MenuGridModel> rows = new ArrayList<MenuGridModel>();

	public static DrawerListAdapter adapterLeft;

	/**
	 * Called by a poll page after a vote has been accepted.
	 */
	public interface ResponseCallback {
		public void onCallback(int pos, PollsModel model);
	}

	public static void storeUsingSharedPreference(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A key that was never stored reads as "0", so an unread counter starts at zero.
	 */
	public static String readUsingSharedPreference(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "0");
	}

	public static void showPopUp(Context context, String title, String message, String buttonText) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_all);
		dialog.setCancelable(false);

		TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

		Button btnPopup = (Button) dialog.findViewById(R.id.buttonPopup);

		txtTitle.setText(title);
		txtMessage.setText(message);
		btnPopup.setText(buttonText);

		txtTitle.setTextColor(Color.parseColor(text_color));
		txtMessage.setTextColor(Color.parseColor(text_color));
		btnPopup.setTextColor(Color.parseColor(button_textcolor));
		btnPopup.setBackgroundColor(Color.parseColor(button_color));

		btnPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Wires the side drawer of the screen: the menu list, the Venue / Contacts / Logout rows, the
	 * toggle in the bottom bar and the sliding of the content.
	 */
	public static void SetUpDrawer(Context context, Activity activity) {
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		LinearLayout Option_Layout = (LinearLayout) activity.findViewById(R.id.Option_Layout);
		ListView drawerList = (ListView) activity.findViewById(R.id.drawerList);

		Option_Layout.setBackgroundColor(Color.parseColor(drawer_color));

		adapterLeft = new DrawerListAdapter(context, rows);
		drawerList.setAdapter(adapterLeft);
		drawerList.setOnItemClickListener(new DraweListItemClickListener(context, rows, Option_Layout, drawerLayout));

		activity.findViewById(R.id.linearVenue).setOnClickListener(new BottomDrawerClickListener(context, R.id.linearVenue, Option_Layout, drawerLayout));
		activity.findViewById(R.id.linearContacts).setOnClickListener(new BottomDrawerClickListener(context, R.id.linearContacts, Option_Layout, drawerLayout));
		activity.findViewById(R.id.linearLogout).setOnClickListener(new BottomDrawerClickListener(context, R.id.linearLogout, Option_Layout, drawerLayout));

		// The drawer opens from the left, so the content follows it to the right.
		ImageView imageDrawer = (ImageView) activity.findViewById(R.id.imageDrawer);
		imageDrawer.setOnClickListener(new DrawerListener(Option_Layout, drawerLayout, true));

		drawerLayout.setDrawerListener(new DrowerToggle(activity, drawerLayout, drawerLayout.getChildAt(0),
				R.drawable.drawer, R.string.drawer_open, R.string.drawer_close));
	}

	// The last screen whose badge was found, refreshed when a caller's screen has no badge.
	private static Activity badgeScreen;

	/**
	 * Shows the unread count of the current event on the badge of the bottom bar. It may be called
	 * from the push service's thread, so the views are touched on the UI thread.
	 */
	public static void NotificationRefresh(final Context context) {
		final Activity given = (Activity) context;
		given.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = given.findViewById(R.id.imageNotification) == null && badgeScreen != null ? badgeScreen : given;
				ImageView imageNotification = (ImageView) activity.findViewById(R.id.imageNotification);
				TextView txtNotificationCount = (TextView) activity.findViewById(R.id.txtNotificationCount);
				if (imageNotification == null || txtNotificationCount == null) {
					return;
				}
				badgeScreen = activity;
				String count = readUsingSharedPreference(context, readUsingSharedPreference(context, "eventid"));
				System.out.println("notification count: " + count);
				if (Integer.parseInt(count) > 0) {
					txtNotificationCount.setText(count);
					txtNotificationCount.setVisibility(View.VISIBLE);
				} else {
					txtNotificationCount.setVisibility(View.INVISIBLE);
				}
				NotificationListener listener = new NotificationListener(activity, txtNotificationCount);
				imageNotification.setOnClickListener(listener);
				txtNotificationCount.setOnClickListener(listener);
			}
		});
	}

	public static Drawable returnButtonBack() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(10);
		drawable.setColor(Color.parseColor(button_color));
		return drawable;
	}

	public static Drawable returnSuareBackground() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(Color.WHITE);
		drawable.setStroke(2, Color.parseColor(text_color));
		return drawable;
	}

	public static Drawable returnSearchEtBackground() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(20);
		drawable.setColor(Color.WHITE);
		drawable.setStroke(2, Color.parseColor(header_color));
		return drawable;
	}

	public static Drawable returnCirBack() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(Color.WHITE);
		drawable.setStroke(3, Color.parseColor(text_color));
		return drawable;
	}

	/**
	 * The same colour at half opacity, e.g. "#002D63" gives "#80002D63".
	 */
	public static String returnOpticityColor(String color) {
		int rgb = Color.parseColor(color) & 0x00FFFFFF;
		return String.format(Locale.ENGLISH, "#80%06X", rgb);
	}

	/**
	 * yyyy-MM-dd (a leading space is allowed) to dd-MM-yyyy.
	 */
	public static String parseDateToddMMyyyy(String date) {
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
		try {
			return outputFormat.format(inputFormat.parse(date.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * dd-MM-yyyy to dd-MM-yyyy, with day and month padded to two digits.
	 */
	public static String parseDateToddMMyyyy2(String date) {
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
		try {
			return format.format(format.parse(date.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * A note's "yyyy-MM-dd HH:mm:ss" to "dd-MM-yyyy HH:mm".
	 */
	public static String parseDateToddMMyyyyNotes(String datetime) {
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
		try {
			return outputFormat.format(inputFormat.parse(datetime.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
			return datetime;
		}
	}

	/**
	 * dd-MM-yyyy to HTML such as "12<sup><small>th</small></sup> May 2017". The day with its
	 * suffix takes the first 30 characters (29 and a space for days 1 to 9), which is what the
	 * screens keep of a range's start date.
	 */
	public static String getDateByDayNumberSuffix(String date) {
		Date d;
		try {
			d = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date.trim());
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String suffix;
		if (day >= 11 && day <= 13) {
			suffix = "th";
		} else if (day % 10 == 1) {
			suffix = "st";
		} else if (day % 10 == 2) {
			suffix = "nd";
		} else if (day % 10 == 3) {
			suffix = "rd";
		} else {
			suffix = "th";
		}
		return day + "<sup><small>" + suffix + "</small></sup> " + new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(d);
	}

	/**
	 * Wraps every web address in the text as an HTML link; a closing punctuation mark stays
	 * outside the link, and a link the text already has stays as it is.
	 */
	public static String makeStringHyperLink(String text) {
		Matcher matcher = Pattern.compile("(?is:<a\\s.*?</a>)|(https?://|www\\.)[^\\s<>\"]*[^\\s<>\".,;:!?)]").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			if (matcher.group(1) == null) {
				continue;
			}
			String url = matcher.group();
			String href = url.startsWith("www.") ? "http://" + url : url;
			matcher.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + href + "\">" + url + "</a>"));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Loads the image at url into an ImageView, or as the background of any other view.
	 */
	public static void initialzeImageView(final View view, String url) {
		if (view instanceof ImageView) {
			Picasso.with(view.getContext()).load(url).into((ImageView) view);
		} else {
			Target target = new Target() {

				@Override
				public void onBitmapFailed(Drawable errorDrawable) {
				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
					view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
				}

				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
				}
			};
			// Picasso keeps only a weak reference to a Target; the view holds it until loaded.
			view.setTag(target);
			Picasso.with(view.getContext()).load(url).into(target);
		}
	}
}

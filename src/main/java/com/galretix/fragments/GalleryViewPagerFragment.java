/*
 * One page of a gallery pager that shows either a countdown to the event's start or a gallery
 * image. The argument bundle supplies the start, end and countdown-start times as "yyyy-MM-dd
 * HH:mm:ss" strings, along with a VAL page marker, a launch title and an image url. The countdown
 * layout is used only when the countdown window has opened but the event has not started, the page
 * is "First", and StaticData.CountScrFlag is set. Every other case inflates the image layout and
 * loads the url through ImageLoader.
 */
package com.galretix.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.setget.StaticData;
import com.galretix.tata.R;
import com.galretix.utility.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GalleryViewPagerFragment extends Fragment {

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment must be given an arguments bundle holding these keys; getArguments returns
		// null otherwise and the next line throws.
		Bundle galleryinfo = getArguments();
		String startdatetime = galleryinfo.getString("StartDate");
		String enddatetime = galleryinfo.getString("EndDate");
		String CntScreenDownStartTime = galleryinfo.getString("CntDownStartTime");
		String val = galleryinfo.getString("VAL");
		String launchTitle = galleryinfo.getString("LaunchTitle");

		View rootView =null;
		// The format parses in the device's default time zone, so the strings are read as local
		// time.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date startDate = null;
		Date endDate = null;
		Date CntScreenDownDate= null;
		// If one parse fails, the stack trace is printed and that date and the ones after it stay
		// null, so the getTime calls below throw NullPointerException.
		try {
			startDate = simpleDateFormat.parse(startdatetime);
			endDate = simpleDateFormat.parse(enddatetime);
			CntScreenDownDate= simpleDateFormat.parse(CntScreenDownStartTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date currentDate = new Date();

		System.out.println("startDate : " + startDate);
		System.out.println("endDate : " + endDate);
		System.out.println("cdate: " + CntScreenDownDate);

		// different is positive while the start is still ahead; ds is positive once the countdown
		// start time has passed.
		long different = startDate.getTime() - currentDate.getTime();
		long ds=currentDate.getTime()-CntScreenDownDate.getTime();

		System.out.println("dq: " + different);
		System.out.println("st: " + startDate.getTime());
		System.out.println("st: " + endDate.getTime());


		System.out.println("diof: " + different+":"+ds);

		//count down screen display
 		if(different>0 && ds>0	&& val.equalsIgnoreCase("First") &&	StaticData.CountScrFlag){
			// Reached only when both differences are positive, meaning now lies between the
			// countdown start and the event start, the page marker is "First" in any case, and
			// CountScrFlag is on.
			rootView = inflater.inflate(R.layout.event_countdown, container, false);
			TextView txtDays = (TextView) rootView.findViewById(R.id.txtDays);
			TextView txtHRS = (TextView) rootView.findViewById(R.id.txtHRs);
			TextView txtMin = (TextView) rootView.findViewById(R.id.txtMIN);
			TextView LaunchHead=(TextView) rootView.findViewById(R.id.launchinghead);

			// Recomputes the same milliseconds-until-start value as different.
			long sd =startDate.getTime()-currentDate.getTime();

			System.out.println("startDate : " + startDate);
			System.out.println("endDate : " + endDate);
			System.out.println("different : " + sd);


			long secondsInMilli = 1000;
			long minutesInMilli = secondsInMilli * 60;
			long hoursInMilli = minutesInMilli * 60;
			long daysInMilli = hoursInMilli * 24;


			// Splits the remaining time by repeated division and remainder. For example,
			// 90,061,000 ms gives 1 day with 3,661,000 left, then 1 hour with 61,000 left, then 1
			// minute with 1,000 left.
			long elapsedDays = sd / daysInMilli;
			sd = sd % daysInMilli;
			long elapsedHours = sd / hoursInMilli;
			sd = sd % hoursInMilli;
			long elapsedMinutes = sd / minutesInMilli;
			sd = sd % minutesInMilli;
			long elapsedSeconds = sd / secondsInMilli;


			// Concatenating with "" turns each count into a CharSequence; passing a bare int to
			// setText would be read as a string resource id.
			txtDays.setText(elapsedDays+"");
			txtHRS.setText(elapsedHours+"");
			txtMin.setText(elapsedMinutes+"");
			LaunchHead.setText(launchTitle);
		}
		// Event screen display
		else
		{
			// This branch covers an event that has already started, a countdown window that has
			// not opened, any page other than "First", or a cleared CountScrFlag.
			rootView = inflater.inflate(R.layout.event_gallery_row, container, false);
			ImageView imageGalleryRow = (ImageView) rootView.findViewById(R.id.imageGalleryRow);
			// Each call creates a new ImageLoader, which loads the bundle's "url" into the page's
			// image view.
			ImageLoader imageLoader=new ImageLoader(getActivity());
			System.out.println("url1: "+galleryinfo.getString("url"));
			imageLoader.DisplayImage(galleryinfo.getString("url"),imageGalleryRow);
		}
		return rootView;
	}
}

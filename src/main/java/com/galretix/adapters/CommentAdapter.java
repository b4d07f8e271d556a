/*
 * Binds CommentModel items, name and comment text, to comment_dialog_row views, reusing rows
 * through a ViewHolder. The text color is a fixed color literal when the shared preference eventid
 * is "3" and StaticData.text_color otherwise. convertTime, which getView does not call, turns a
 * "year-month-day hour:minute" timestamp into a relative phrase such as "2 hour ago", comparing it
 * field by field against the device clock.
 */
package com.galretix.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.models.CommentModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;
import java.util.Date;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentModel> rowItems;

	public CommentAdapter(Context context, ArrayList<CommentModel> items) {
		this.context = context;
		this.rowItems = items;
	}

	/* private view holder class */
	private static class ViewHolder {
		TextView txtCommentName;
		TextView txtCommentText;
		TextView txtCommentTime;
		ImageView imageComment;
	}

	@Override
	public int getCount() {
		return rowItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return rowItems.indexOf(getItem(position));
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// With a null parent the root's layout_ attributes get no parent to apply to, and the
			// InflateParams suppression covers that lint warning.
			convertView = inflater.inflate(R.layout.comment_dialog_row, null);
			holder = new ViewHolder();
			holder.txtCommentName = (TextView) convertView.findViewById(R.id.txtCommentName);
			holder.txtCommentText = (TextView) convertView.findViewById(R.id.txtCommentText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommentModel model = (CommentModel) getItem(position);
		
		
		holder.txtCommentName.setText(model.getName());
		
		// An empty comment leaves the text view as it is instead of setting blank text.
		if(! model.getComment().equals(""))
			holder.txtCommentText.setText(model.getComment());
		
		// The preference is read on every bind, so a change to eventid shows on the next rows
		// drawn.
		if(StaticData.readUsingSharedPreference(context, "eventid").equals("3")){
			holder.txtCommentName.setTextColor(Color.parseColor("#002d63"));
			holder.txtCommentText.setTextColor(Color.parseColor("#002d63"));
		} else {
			holder.txtCommentName.setTextColor(Color
					.parseColor(StaticData.text_color));
			holder.txtCommentText.setTextColor(Color
					.parseColor(StaticData.text_color));
		}
		
		return convertView;
	}
	//Convert Today, Yesterday, X days ago format		
	public String convertTime(String datetime){
		// Date's deprecated getters below read fields in the device's default time zone.
		Date today = new Date();
		// Dashes become slashes and the string is split on spaces, so index 0 is the date and
		// index 1 the time, which must be present or the next lines throw.
		String s = datetime.replace("-", "/");

		String[] strDateTime = s.split(" ");
		String[] strDate = strDateTime[0].split("/");
		String[] strTime= strDateTime[1].split(":");

		int differnce_minute=0;
		int differnce_hour=0;
		int differnce_day=0;
		int differnce_month=0;
		int differnce_year=0;

		// Each field is subtracted on its own without borrowing, so 10:05 against 09:55 gives 1
		// hour and 50 minutes.
		differnce_minute = Math.abs( today.getMinutes()-Integer.parseInt(strTime[1]));
		differnce_hour = Math.abs(today.getHours()-Integer.parseInt(strTime[0]));


		differnce_day = Math.abs(today.getDate()- Integer.parseInt(strDate[2]));
		// When today's day is below the stored day, the month is assumed to have wrapped: today
		// day 3 against day 28 gives 25, then 30 - 25 = 5 when the current month number is odd, or
		// 31 - 25 = 6 when even.
		if(today.getDate()<Integer.parseInt(strDate[2])){
			if((today.getMonth()+1)%2==0){
				differnce_day= 31-differnce_day;
			}else{
				differnce_day= 30-differnce_day;

			}
		}

		// Month wraps the same way: current month 1 against stored 12 gives 11, then 12 - 11 = 1.
		differnce_month = Math.abs(today.getMonth()+1- Integer.parseInt(strDate[1]));
		if(today.getMonth()+1 <  Integer.parseInt(strDate[1]) ){
			differnce_month=12-differnce_month;
		}

		// getYear counts from 1900, so 1900 is added before comparing with the four-digit year.
		differnce_year = Math.abs( (today.getYear()+1900) -Integer.parseInt(strDate[0]));

		String convertTime = "";
		// Checks run from year down to minute and the first nonzero one wins. A month difference
		// of exactly 1 falls through to the day count unless a whole month has passed.
		if(differnce_year>0){
			convertTime = "at "+s;
		}else if(differnce_month>1 || (differnce_month==1 && today.getDate()>=Integer.parseInt(strDate[2]))){
			convertTime = differnce_month + " month ago";
		}else if(differnce_day>0){
			if(differnce_day==1){
				// A one-day gap shows the raw time part, such as " Yesterday at 14:30".
				convertTime = " Yesterday at "+strDateTime[1];
			}else{
				convertTime = differnce_day + " day ago";
			}
		}else if(differnce_hour>0){
			convertTime = differnce_hour + " hour ago";
		}else if(differnce_minute>0){

			convertTime = differnce_minute + " minute ago";
		}else{
			// Reached only when every difference is 0.
			convertTime = "Just Now";
		}

		return convertTime;		
	}

}

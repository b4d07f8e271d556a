/*
 * Binds a list of AttendeeModel rows to attendee_row views, reusing each row through a ViewHolder
 * kept in the view's tag. getView hides the designation and email lines when their text is empty,
 * colors all three text views from StaticData.text_color and underlines the email. Tapping the
 * email opens an email app chooser addressed to that attendee. The list is held by reference and
 * read on every call, so edits to it appear once the host refreshes the list view.
 */
package com.galretix.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.AttendeeModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class AttendeeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AttendeeModel> rowItems;

	public AttendeeAdapter(Context context, ArrayList<AttendeeModel> items) {
		this.context = context;
		this.rowItems = items;
	}


	@Override
	public int getCount() {
		// An empty list gives 0 rows, so the list view shows nothing.
		if(rowItems.size() > 0)
			return rowItems.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {

		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to the one at position, so with distinct items
		// the id equals the position, while items that are equal share the lower index.
		return rowItems.indexOf(rowItems.get(position));
	}
	/* view holder class */
	static class ViewHolder {
		/**
		 * Holds the row's three text views so a reused row skips findViewById.
		 */
		TextView txtAttendeeName;
		TextView txtAttendeeDesignation;
		TextView txtAttendeeEmail;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		
		// A null convertView means no row is available for reuse, so one is inflated, its views
		// looked up once, and the holder stored in the tag; otherwise that stored holder is read
		// back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.attendee_row, parent,
					false);
			holder = new ViewHolder();
			holder.txtAttendeeDesignation = (TextView) convertView.findViewById(R.id.txtAttendeeDesignation);
			holder.txtAttendeeEmail = (TextView) convertView.findViewById(R.id.txtAttendeeEmail);
			holder.txtAttendeeName = (TextView) convertView.findViewById(R.id.txtAttendeeName);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// OR-ing in the underline bit keeps the other paint flags, and repeating it on a reused
		// row changes nothing because the bit is already set.
		holder.txtAttendeeEmail.setPaintFlags(holder.txtAttendeeEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		// Both branches set visibility because a reused row may still be GONE from an earlier
		// item.
		if(rowItems.get(position).getAttendeeDesignation().equals("")){
			holder.txtAttendeeDesignation.setVisibility(View.GONE);

		}else{
			holder.txtAttendeeDesignation.setVisibility(View.VISIBLE);
		}
		
		if(rowItems.get(position).getAttendeeEmail().equals("")){
			holder.txtAttendeeEmail.setVisibility(View.GONE);

		}else{
			holder.txtAttendeeEmail.setVisibility(View.VISIBLE);
		}

		holder.txtAttendeeDesignation.setText(rowItems.get(position).getAttendeeDesignation());
		holder.txtAttendeeEmail.setText(rowItems.get(position).getAttendeeEmail());
		holder.txtAttendeeName.setText(rowItems.get(position).getAttendeeName());
		// parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException for text
		// it cannot read.
		holder.txtAttendeeName.setTextColor(Color.parseColor(StaticData.text_color));
		holder.txtAttendeeEmail.setTextColor(Color.parseColor(StaticData.text_color));
		holder.txtAttendeeDesignation.setTextColor(Color.parseColor(StaticData.text_color));
		
		// A new listener replaces the old one on each bind, and it reads the email from the list
		// when tapped, using the position bound last.
		holder.txtAttendeeEmail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String emailtxt= rowItems.get(position).getAttendeeEmail();
				// ACTION_SEND with type message/rfc822 targets apps that handle email messages,
				// and EXTRA_EMAIL carries the recipient as a one-element array.
				Intent Email = new Intent(Intent.ACTION_SEND);
				Email.putExtra(Intent.EXTRA_EMAIL, new String[]{ emailtxt});
				Email.setType("message/rfc822");
				context.startActivity(Intent.createChooser(Email, "Choose an Email client :"));
			
				
			}
		});
		
				
		return convertView;
		
	}

}

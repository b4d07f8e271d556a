/*
 * Renders each ContactModel as a contact_row with its details, an underlined email and a phone
 * number. A fresh row is inflated on every call instead of reusing convertView. Tapping the email
 * opens a chooser for sending mail to it, and tapping the number starts a call intent to it.
 */
package com.galretix.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.ContactModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ContactModel> rowItems;

	public ContactAdapter(Context context, ArrayList<ContactModel> Items) {
		this.context = context;
		this.rowItems = Items;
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so each bind inflates the layout and looks up its views again,
		// which is why the ViewHolder lint warning is suppressed.
		View rowView = inflater.inflate(R.layout.contact_row, null);

		TextView txtAbout = (TextView) rowView.findViewById(R.id.txtAbout);

		
		final TextView txtContactEmail = (TextView) rowView
				.findViewById(R.id.txtContactEmail);
		final TextView txtContactPhno = (TextView) rowView
				.findViewById(R.id.txtContactPhno);
		
		
		txtAbout.setText(rowItems.get(position).getContact_detail());
		// Html.fromHtml turns the <u> tags into an underline span, and the listener's
		// getText().toString() later yields the plain address without the tags.
		txtContactEmail.setText(Html.fromHtml("<u>"+rowItems.get(position).getContact_email()+"</u>"));
		txtContactPhno.setText(rowItems.get(position).getContact_mobile());
		txtContactEmail.setTextColor(Color.BLUE);
		txtContactPhno.setTextColor(Color.BLUE);		
		txtAbout.setTextColor(Color.parseColor(StaticData.text_color));
		
		
		
		// The listener captures the final TextView and reads its text when tapped, so it uses
		// whatever the view shows at that moment.
		txtContactEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setData(Uri.parse("mailto:"));
				// Intent.setType clears any data set before it, so the sent intent carries the
				// text/plain type and the EXTRA_EMAIL recipient but no mailto URI.
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { txtContactEmail.getText()
								.toString() });

				context.startActivity(Intent.createChooser(emailIntent,
						"Send mail..."));
			}
		});

		txtContactPhno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call without opening the dialer and requires the
				// CALL_PHONE permission; the number is the text of the view.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ txtContactPhno.getText().toString()));
				context.startActivity(intent);

			}

		});

		return rowView;
	}

}

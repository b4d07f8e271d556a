/*
 * Shows one text row per notification and reuses row views through a ViewHolder kept in the tag.
 * Both the new-view and the recycled-view paths set the text and the StaticData text color, so
 * each row is fully refreshed on every bind.
 */
package com.galretix.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.NotificationModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NotificationModel> rowItems;

	public NotificationAdapter(Context context, ArrayList<NotificationModel> rowItems) {
		this.context = context;
		this.rowItems = rowItems;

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
		// This is the first equal model's index, which is the position unless equal notifications
		// appear earlier.
		return rowItems.indexOf(rowItems.get(position));
	}

	private static class ViewHolder {
		TextView txtNotificationText;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			// With a null parent, the layout root's own layout params are not applied. This is the
			// reason for the InflateParams suppression.
			convertView = mInflater.inflate(R.layout.notification_row, null);

			final ViewHolder holder = new ViewHolder();

			holder.txtNotificationText = (TextView) convertView.findViewById(R.id.txtNotification);

			convertView.setTag(holder);

			holder.txtNotificationText.setText(rowItems.get(position).getNotificationText());
			
			holder.txtNotificationText.setTextColor(Color.parseColor(StaticData.text_color));

		} else {
			// The recycled view must carry the holder set at inflation, since the cast relies on
			// that tag.
			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.txtNotificationText.setText(rowItems.get(position).getNotificationText());
			// The color is set again because the row may have been inflated when
			// StaticData.text_color held a different value.
			holder.txtNotificationText.setTextColor(Color.parseColor(StaticData.text_color));
		}

		return convertView;
	}
}

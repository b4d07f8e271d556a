/*
 * Lists award category titles, one per awards_row, from a list of AwrdsModel items. Rows are
 * reused through a ViewHolder, and each bind sets the title and colors it from
 * StaticData.text_color.
 */
package com.galretix.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.AwrdsModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class AwardsAdapter extends BaseAdapter {

	/**
	 * Package-private fields, so other classes in this package can read or replace the context and
	 * list directly.
	 */
	Context context;
	ArrayList<AwrdsModel> rowItems;

	public AwardsAdapter(Context context, ArrayList<AwrdsModel> items) {
		this.context = context;
		this.rowItems = items;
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

	/* view holder class */
	static class ViewHolder {

		TextView txtAwardsCategory;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.awards_row, parent, false);
			holder = new ViewHolder();

			// The title goes into the view with id txtNotification in awards_row.
			holder.txtAwardsCategory = (TextView) convertView
					.findViewById(R.id.txtNotification);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtAwardsCategory.setText(rowItems.get(position)
				.getAward_category_title());
		// Color is set on every bind, so a reused row always takes the current value of
		// text_color.
		holder.txtAwardsCategory.setTextColor(Color
				.parseColor(StaticData.text_color));

		return convertView;
	}

}

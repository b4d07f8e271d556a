/*
 * Shows one award winner name per award_winner_row from a list of AwardWinnerModel, reusing rows
 * through a ViewHolder. Each bind sets the name and colors it from StaticData.text_color.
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
import android.widget.TextView;

import com.galretix.models.AwardWinnerModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class AwardWinnerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AwardWinnerModel> rowItems;

	public AwardWinnerAdapter(Context context, ArrayList<AwardWinnerModel> items) {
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
		// The id is the index of the first element equal to this item, which is the position when
		// the items are distinct.
		return rowItems.indexOf(getItem(position));
	}

	/* view holder class */
	static class ViewHolder {
		TextView txtAwardWinner;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// A row is inflated and its text view cached only when nothing is offered for reuse;
		// otherwise the holder comes from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.award_winner_row, parent,
					false);
			holder = new ViewHolder();
			holder.txtAwardWinner = (TextView) convertView
					.findViewById(R.id.txtWinnerName);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Prints to standard output on every bind, and a bind runs each time a row scrolls into
		// view.
		System.out.print("Convert View "+rowItems.get(position).getAward_winner_name());

		holder.txtAwardWinner.setText(rowItems.get(position).getAward_winner_name());
		// parseColor throws IllegalArgumentException if text_color is not a color string it
		// accepts.
		holder.txtAwardWinner.setTextColor(Color
				.parseColor(StaticData.text_color));

		return convertView;
	}

}

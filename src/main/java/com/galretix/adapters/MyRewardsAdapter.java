/*
 * Builds one row per reward entry, with the score shown in a circular badge and a sentence made
 * from the score and the action. The backgrounds and text color come from StaticData on every
 * bind, and a new layout is inflated each time, so convertView is not reused.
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

import com.galretix.models.MyRewardsModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class MyRewardsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyRewardsModel> rowItems;

	public MyRewardsAdapter(Context context, ArrayList<MyRewardsModel> rowItems) {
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
		// This equals the position unless an equal model appears earlier in the list.
		return rowItems.indexOf(rowItems.get(position));
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		convertView = mInflater.inflate(R.layout.my_rewards_row, parent, false);
		TextView txtPoints = (TextView) convertView.findViewById(R.id.txtPoints);
		TextView txtText = (TextView) convertView.findViewById(R.id.txtText);

		// Each row gets the drawable returned by this StaticData call as its background.
		convertView.setBackgroundDrawable(StaticData.returnSearchEtBackground());

		txtPoints.setBackgroundDrawable(StaticData.returnCirBack());
		
		txtPoints.setText(rowItems.get(position).getGs_score());
		// For example, a score of "10" and an action of "Check-in" give "You have earned 10 points
		// for Check-in".
		txtText.setText("You have earned " + rowItems.get(position).getGs_score() + " points for " + rowItems.get(position).getGs_action());

		// Both text colors are parsed from StaticData.text_color, which must be a color string
		// that Color.parseColor accepts.
		txtPoints.setTextColor(Color.parseColor(StaticData.text_color));
		txtText.setTextColor(Color.parseColor(StaticData.text_color));
		return convertView;
	}

}

/*
 * Feeds a spinner with speaker names from a list of SpinnerModel rows. getView fills a recycled or
 * newly inflated row through a ViewHolder that caches its views. The same getView also builds the
 * dropdown rows, so the selected item and the popup look alike. Text and background colours come
 * from the StaticData drawer colours.
 */
package com.galretix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretix.models.SpinnerModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<SpinnerModel> {

	Context context;
	ArrayList<SpinnerModel> rowItems;

	public SpinnerAdapter(Context context, int resourceId, int textViewResourceId, ArrayList<SpinnerModel> rowsub) {

		super(context, resourceId, textViewResourceId, rowsub);
		this.context = context;
		this.rowItems = rowsub;

	}

	@Override
	public int getCount() {
		return rowItems.size();
	}

	@Override
	public SpinnerModel getItem(int position) {
		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to this one, so rows that compare equal share
		// the id of the earliest match.
		return rowItems.indexOf(rowItems.get(position));
	}

	static class ViewHolder
	{
		TextView txtSpeakerName;
		LinearLayout linLy;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Views are looked up only when a row is first inflated; the holder is stored as the tag
		// so recycled rows skip findViewById.
		if (v == null) {
			v = inflater.inflate(R.layout.spinner_row, parent, false);
			holder = new ViewHolder();

			holder.txtSpeakerName = (TextView) v.findViewById(R.id.txtSpeakerName);
			holder.linLy=(LinearLayout)v.findViewById(R.id.laySpinner);
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}



		holder.txtSpeakerName.setText(rowItems.get(position).getSpeaker_name());
		holder.txtSpeakerName.setTextColor(Color.parseColor(StaticData.drawer_textcolor));

		// The row background is set on every bind, so a recycled row always picks up the current
		// drawer_color.
		holder.linLy.setBackgroundColor(Color.parseColor(StaticData.drawer_color));
		
		return v;
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
			// The dropdown delegates to getView, so popup rows use the same spinner_row layout and
			// colours.
			return getView(position, convertView, parent); 
	}

}

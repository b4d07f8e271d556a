/*
 * Fills a speaker grid whose cells each show one speaker's picture and name. The adapter holds the
 * caller's list of SpeakerModel, so counts, items and ids are read from it on every call. getView
 * inflates a cell only when the grid has none to recycle. Each cell's views are cached in a
 * ViewHolder stored as the cell's tag.
 */
package com.galretix.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.models.SpeakerModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;
import com.galretix.utility.ImageLoader;

import java.util.ArrayList;

/**
 * Shows one speaker per grid cell: the picture from speaker_image_url and the name. The list is
 * kept by reference, so items the caller appends show after notifyDataSetChanged.
 */
public class GridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SpeakerModel> rowItems;
	public ImageLoader imageLoader;

	public GridAdapter(Context context, ArrayList<SpeakerModel> items) {
		this.context = context;
		this.rowItems = items;
		imageLoader = new ImageLoader(context);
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
		// The id is the first index whose item equals the one at position, so it matches position
		// unless an equal item comes earlier.
		return rowItems.indexOf(getItem(position));
	}

	/* view holder class */
	static class ViewHolder {
		ImageView imageSpeaker;
		TextView txtSpeakerName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// The inflater is only used when a new cell has to be built.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// A null convertView means there is no cell to recycle. Otherwise the holder saved in the
		// recycled cell's tag saves the findViewById lookups.
		if (convertView == null) {
			// attachToRoot is false because the grid adds the returned cell itself.
			convertView = inflater.inflate(R.layout.speaker_grid_row, parent,
					false);
			holder = new ViewHolder();
			holder.imageSpeaker = (ImageView) convertView.findViewById(R.id.imageSpeaker);
			holder.txtSpeakerName = (TextView) convertView.findViewById(R.id.txtSpeakerName);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtSpeakerName.setText(rowItems.get(position).getSpeaker_name());
		// The colour is read on every bind, so cells follow the event's scheme once it is loaded;
		// a malformed colour string makes parseColor throw.
		holder.txtSpeakerName.setTextColor(Color
				.parseColor(StaticData.text_color));

		// Both branches set the image, so a recycled cell never keeps the previous speaker's
		// picture.
		if (!rowItems.get(position).getSpeaker_image_url().equals("")) {
			imageLoader.DisplayImage(rowItems.get(position)
							.getSpeaker_image_url(), holder.imageSpeaker);
		} else {
			// An empty URL shows the launcher icon.
			holder.imageSpeaker.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;

	}
}

/*
 * Feeds event images to a grid, one ImageView per event_grid_row, reusing rows through a
 * ViewHolder. Each non-empty image URL goes to an ImageLoader created with the adapter, and an
 * empty URL shows the launcher icon instead.
 */
package com.galretix.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galretix.models.EventGridViewModel;
import com.galretix.tata.R;
import com.galretix.utility.ImageLoader;

import java.util.ArrayList;

public class EventGridViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EventGridViewModel> rowItems;
	/**
	 * Public, so callers can reach the same loader the rows use.
	 */
	public ImageLoader imageLoader;

	public EventGridViewAdapter(Context context,ArrayList<EventGridViewModel> items) {
		this.context = context;
		this.rowItems = items;
		
		imageLoader = new ImageLoader(context);
		// clearCache runs once per adapter, at construction and before any row is bound.
		imageLoader.clearCache();
	}

	@Override
	public int getCount() {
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
		return rowItems.indexOf(getItem(position));
	}
	/* view holder class */
	static class ViewHolder {
		 ImageView imageEvent;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.event_grid_row, parent,
					false);
			holder = new ViewHolder();
			holder.imageEvent = (ImageView) convertView.findViewById(R.id.imageViewEvent);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		
		// The empty-URL branch sets the icon so a reused row does not keep an earlier event's
		// image.
		if (!rowItems.get(position).getEvent_image_url().equals("")) {
			imageLoader.DisplayImage(rowItems.get(position)
							.getEvent_image_url(), holder.imageEvent);
			
		} else {
			holder.imageEvent.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;

	}
}

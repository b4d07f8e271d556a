/*
 * Shows one row per kit document with its name and an image loaded from the document's URL. A
 * layout and an ImageLoader are created fresh on every bind, so no view is reused.
 */
package com.galretix.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.models.MyKitModel;
import com.galretix.tata.R;
import com.galretix.utility.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class MyKitAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyKitModel> rowItems;

	public MyKitAdapter(Context context, ArrayList<MyKitModel> rowItems) {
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
		// Returns the first index whose element equals this model, which is the position unless
		// equal models appear earlier.
		return rowItems.indexOf(rowItems.get(position));
	}

	private static class ViewHolder {
		TextView txtDocumentName;
		ImageView imageDocument;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the layout root's own layout params are not applied.
		// convertView is ignored, so rows are always new.
		convertView = mInflater.inflate(R.layout.mykit_row, null);

		final ViewHolder holder = new ViewHolder();
		holder.txtDocumentName = (TextView) convertView.findViewById(R.id.txtDocumentName);
		holder.imageDocument = (ImageView) convertView.findViewById(R.id.imageDocument);

		// The tag is stored but never read back, since rows are not reused here.
		convertView.setTag(holder);

		holder.txtDocumentName.setText(rowItems.get(position).getDocument_name());
		
		// Each bind gets its own loader rather than sharing one across rows.
		ImageLoader loader = new ImageLoader(context);
		loader.DisplayImage(rowItems.get(position).getDocument_image_url(), holder.imageDocument);

		return convertView;
	}
}

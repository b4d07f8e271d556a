/*
 * Lists notes with their date and text, reusing row views through a ViewHolder stored as the tag.
 * Each bind reformats the date with StaticData.parseDateToddMMyyyyNotes and reapplies the shared
 * text color.
 */
package com.galretix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.NotesModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class NotesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NotesModel> rowItems;

	public NotesAdapter(Context context, ArrayList<NotesModel> rowItems) {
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
		// This gives the first equal model's index, which is the position unless equal notes
		// appear earlier.
		return rowItems.indexOf(rowItems.get(position));
	}

	static class ViewHolder {
		TextView txtDate;
		TextView txtNotesText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when there is no view to recycle. Otherwise the holder saved
		// in its tag gives the child views without a lookup.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.notes_row, parent, false);

			holder = new ViewHolder();

			holder.txtDate = (TextView) convertView.findViewById(R.id.txtNotesDate);
			holder.txtNotesText = (TextView) convertView.findViewById(R.id.txtNotesText);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are overwritten on every bind, so a recycled row never shows the previous
		// note.
		holder.txtDate.setText(StaticData.parseDateToddMMyyyyNotes(rowItems.get(position).getDatetime()));
		holder.txtNotesText.setText(rowItems.get(position).getNotes_content());
		

		// The color is reapplied each time because StaticData.text_color is read live, not stored
		// by the adapter.
		holder.txtDate.setTextColor(Color.parseColor(StaticData.text_color));
		holder.txtNotesText.setTextColor(Color.parseColor(StaticData.text_color));
		
		return convertView;
	}

}

/*
 * Lists poll questions, showing a check image when the poll status is "Yes" in any letter case and
 * an uncheck image otherwise. Row views are reused through a ViewHolder stored as the tag. getItem
 * returns null and every id is 0, so callers must index the list by position to get a question.
 */
package com.galretix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.models.PollsModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;

import java.util.ArrayList;

public class PollQuestionsAdapter extends BaseAdapter {
	/**
	 * Held by reference, so the count and the bound rows follow changes to the caller's list.
	 */
	ArrayList<PollsModel>	model;
	Context					context;

	public PollQuestionsAdapter(Context context, ArrayList<PollsModel> model){
		this.model = model;
		this.context = context;
	}

	/**
	 * @return count, integer number of poll questions
	 */
	@Override
	public int getCount() {
		return model.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so code that calls getItemAtPosition on the hosting view gets no model
		// back.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class ViewHolder {
		TextView	questiontext;
		ImageView	tickImage;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if (convertview == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertview = inflater.inflate(R.layout.singlequestion, parent, false);

			holder.questiontext = (TextView) convertview.findViewById(R.id.questiontext);
			holder.tickImage = (ImageView) convertview.findViewById(R.id.check);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// Both branches set an image, so a recycled row never keeps the tick from the question it
		// showed before.
		if (model.get(position).getPoll_status().equalsIgnoreCase("Yes")) {
			holder.tickImage.setImageResource(R.drawable.check);
		} else {
			holder.tickImage.setImageResource(R.drawable.uncheck);
		}
		holder.questiontext.setText(model.get(position).getSq_question());
		
		holder.questiontext.setTextColor(Color.parseColor(StaticData.text_color));
		
		return convertview;
	}
}

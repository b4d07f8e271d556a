/*
 * Builds one list row per feedback question and shows radio buttons, a checkbox group, a comment
 * box, or a mix of these, chosen by the question's type code. Radio buttons and checkboxes are
 * created from the question's option list, and each view id is set to the parsed option id. The
 * radio listener uses that id to find the matching option and writes the checked flags back into
 * the shared model list. For checkbox questions the question model is handed to CheckBoxGroup
 * through setmodel. Rows are rebuilt from the models on every getView call, so the option flags
 * are the state that lasts through scrolling.
 */
package com.galretix.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galretix.models.QuestionModel;
import com.galretix.tata.R;
import com.galretix.utility.CheckBoxGroup;

import java.util.ArrayList;

public class FeedBackAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is kept by reference, so checked flags written by the radio listener show
	 * up in the caller's models.
	 */
	private ArrayList<QuestionModel> rowItems;
	static final int VALUE = 10000;

	public FeedBackAdapter(Context context, ArrayList<QuestionModel> rowItems) {
		this.context = context;
		this.rowItems = rowItems;
	}

	/*
	 * private view holder class
	 */
	private static class ViewHolder {
		TextView question;
		TextView question_details;
		RadioGroup group;
		CheckBoxGroup checkgroup;
		EditText comment;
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
		// The row id is simply the position.
		return position;

	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RadioButton radio;
		CheckBox checkBox = null;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new layout is inflated on every call and convertView is ignored. Buttons added for one
		// question therefore never carry over into another row, at the cost of one inflation per
		// bind.
		convertView = mInflater.inflate(R.layout.feeback_question_option, null);

		final ViewHolder holder = new ViewHolder();

		holder.question = (TextView) convertView.findViewById(R.id.question);
		holder.question_details = (TextView) convertView.findViewById(R.id.question_details);
		holder.group = (RadioGroup) convertView.findViewById(R.id.optionsGroup);
		holder.checkgroup = (CheckBoxGroup) convertView.findViewById(R.id.checkBoxGroup1);
		holder.comment = (EditText) convertView.findViewById(R.id.comment);
		holder.question.setTextColor(Color.parseColor("#055ca7"));
		holder.question.setText(rowItems.get(position).getSq_question());
		holder.question_details.setTextColor(Color.parseColor("#055ca7"));
		holder.question_details.setText(rowItems.get(position).getSq_question_detail());
		// Type "1" shows radios only, "2" checkboxes only, "3" the comment only, "4" radios plus
		// comment, and "5" checkboxes plus comment. Any other value leaves the layout's default
		// visibility and adds no options.
		switch (rowItems.get(position).getQuestion_type()) {
		case "1":
			holder.group.setVisibility(View.VISIBLE);
			holder.checkgroup.setVisibility(View.GONE);
			holder.comment.setVisibility(View.GONE);
			for (int j = 0; j < rowItems.get(position).getOptions().size(); j++) {
				radio = new RadioButton(context);
				if (rowItems.get(position).getOptions().get(j).isChecked())
					radio.setChecked(true);
				else
					radio.setChecked(false);
				// The option id must be a decimal integer string, or parseInt throws
				// NumberFormatException. For example, sqo_id "17" becomes view id 17, and the
				// listener later matches checkedId 17 against "17".
				radio.setId(Integer.parseInt(rowItems.get(position).getOptions().get(j).getSqo_id()));
				radio.setText(rowItems.get(position).getOptions().get(j).getSqo_options());
				radio.setTextColor(Color.parseColor("#3ea9ef"));
				holder.group.addView(radio);
			}
			break;

		case "2":
			holder.group.setVisibility(View.GONE);
			holder.checkgroup.setVisibility(View.VISIBLE);
			holder.comment.setVisibility(View.GONE);
			for (int i = 0; i < rowItems.get(position).getOptions().size(); i++) {
				checkBox = new CheckBox(context);
				if (rowItems.get(position).getOptions().get(i).isChecked())
					checkBox.setChecked(true);
				else
					checkBox.setChecked(false);
				checkBox.setText(rowItems.get(position).getOptions().get(i).getSqo_options());
				checkBox.setId(Integer.parseInt(rowItems.get(position).getOptions().get(i).getSqo_id()));
				// The loop index is passed along with the box, so boxes are placed in option
				// order.
				holder.checkgroup.addCheckBox(checkBox, i);
			}
			// Called only after every box has been added, so the group receives the model once its
			// boxes are complete.
			holder.checkgroup.setmodel(rowItems.get(position));

			break;
		case "3":
			holder.group.setVisibility(View.GONE);
			holder.checkgroup.setVisibility(View.GONE);
			holder.comment.setVisibility(View.VISIBLE);
			break;
		case "4":
			holder.group.setVisibility(View.VISIBLE);
			holder.checkgroup.setVisibility(View.GONE);
			holder.comment.setVisibility(View.VISIBLE);
			for (int j = 0; j < rowItems.get(position).getOptions().size(); j++) {
				radio = new RadioButton(context);
				if (rowItems.get(position).getOptions().get(j).isChecked())
					radio.setChecked(true);
				else
					radio.setChecked(false);
				radio.setId(Integer.parseInt(rowItems.get(position).getOptions().get(j).getSqo_id()));
				radio.setText(rowItems.get(position).getOptions().get(j).getSqo_options());
				radio.setTextColor(Color.parseColor("#3ea9ef"));
				holder.group.addView(radio);
			}
			break;
		case "5":
			holder.group.setVisibility(View.GONE);
			holder.checkgroup.setVisibility(View.VISIBLE);
			holder.comment.setVisibility(View.VISIBLE);
			for (int j = 0; j < rowItems.get(position).getOptions().size(); j++) {
				checkBox = new CheckBox(context);
				if (rowItems.get(position).getOptions().get(j).isChecked())
					checkBox.setChecked(true);
				else
					checkBox.setChecked(false);
				checkBox.setText(rowItems.get(position).getOptions().get(j).getSqo_options());
				checkBox.setId(Integer.parseInt(rowItems.get(position).getOptions().get(j).getSqo_id()));
				holder.checkgroup.addCheckBox(checkBox, j);
			}
			holder.checkgroup.setmodel(rowItems.get(position));
			break;
		default:
			break;
		}
		// The listener is attached after the pre-checked radios are added, so their initial
		// checked state does not reach it. It is set for every type, but the group only holds
		// buttons for types "1" and "4".
		holder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every option is rewritten, so at most one ends up flagged. With options "3" and
				// "7" and checkedId 7, "3" becomes false and "7" true. A checkedId that matches no
				// option clears them all.
				for (int j = 0; j < rowItems.get(position).getOptions().size(); j++) {
					if (rowItems.get(position).getOptions().get(j).getSqo_id()
							.equals(String.valueOf(checkedId))) {
						rowItems.get(position).getOptions().get(j).setChecked(true);
					} else {
						rowItems.get(position).getOptions().get(j).setChecked(false);
					}
				}
			}
		});
		return convertView;
	}

	interface onCheckChanged extends CompoundButton.OnCheckedChangeListener {
		void OnCheckedChangeListener();
	}
}

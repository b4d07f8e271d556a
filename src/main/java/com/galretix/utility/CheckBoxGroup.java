/*
 * Each check box is tagged with its option index when it is added, and its change listener uses
 * that tag to update the matching option of the model given to setmodel. setmodel must therefore
 * be called before any box is toggled. getCheckedItems reports the boxes' current states in the
 * order they were added.
 */
package com.galretix.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galretix.models.QuestionModel;
import com.galretix.setget.StaticData;

import java.util.ArrayList;

/**
 * Vertical group of check boxes whose checked state is written back to the
 * options of the question model.
 */
public class CheckBoxGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	QuestionModel single;
	/**
	 * The boxes are kept in insertion order, which is the order getCheckedItems reports.
	 */
	ArrayList<CheckBox> checkbox;
	Context context;
	public void setmodel(QuestionModel single) {
		this.single = single;
	}

	public CheckBoxGroup(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CheckBoxGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public CheckBoxGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public CheckBoxGroup(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		checkbox = new ArrayList<CheckBox>();
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	/**
	 * The tag must be a valid index into single.getOptions(); Color.parseColor throws if
	 * StaticData.text_color is not a parseable color string such as "#RRGGBB".
	 */
	public void addCheckBox(CheckBox cb, int tag) {
		cb.setTag(tag);
		cb.setTextColor(Color.parseColor(StaticData.text_color));
		cb.setOnCheckedChangeListener(this);
		checkbox.add(cb);
		addView(cb);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The Integer cast works because addCheckBox stores an autoboxed int tag; toggling the box
		// tagged 2 on sets options.get(2) to checked.
		single.getOptions().get((Integer) buttonView.getTag()).setChecked(isChecked);		
	}

	public ArrayList<Boolean> getCheckedItems() {
		ArrayList<Boolean> chacked = new ArrayList<Boolean>();
		for (CheckBox checkBox : checkbox) {
			chacked.add(checkBox.isChecked());
		}
		return chacked;
	}

}

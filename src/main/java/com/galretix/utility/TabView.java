package com.galretix.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tab of a two-tab bar. The screens mark the tab that is not chosen with INVISIBLE and give it
 * a paler colour: it stays on screen so that it can be tapped.
 */
public class TabView extends TextView {

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == INVISIBLE) {
			visibility = VISIBLE;
		}
		super.setVisibility(visibility);
	}
}

package com.galretix.utility;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * The vertical layout manager of a list whose first item is a parallax header.
 */
public class HeaderLayoutManagerFixed extends LinearLayoutManager {

	public HeaderLayoutManagerFixed(Context context) {
		super(context);
	}

	public void setHeaderIncrementFixer(View header) {
		// The header is the adapter's item 0 and is laid out like any row, so the scroll offsets
		// already count its height: nothing to correct.
	}
}

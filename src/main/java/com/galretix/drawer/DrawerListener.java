/*
 * Click handler that toggles a drawer panel. Before opening or closing, it records its slide flag
 * in StaticData.slide, which DrowerToggle reads to choose which way to shift the screen.
 */
package com.galretix.drawer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.galretix.setget.StaticData;

public class DrawerListener implements View.OnClickListener{
	boolean val;
	View Option_Layout;
	DrawerLayout DrawerLayout;

	public DrawerListener(View Option_Layout,DrawerLayout DrawerLayout,boolean VAL_SLIDE) {
		this.Option_Layout=Option_Layout;
		this.DrawerLayout=DrawerLayout;
		val=VAL_SLIDE;
	}

	@Override
	public void onClick(View arg0) {
		// The constructor's flag is stored first and is kept only when the drawer is about to
		// open.
		StaticData.slide=val;
		if (DrawerLayout.isDrawerOpen(Option_Layout)) {
			// Closing always resets the flag to false, whatever value this listener carries.
			StaticData.slide=false;
			DrawerLayout.closeDrawer(Option_Layout);

		} else {
			DrawerLayout.openDrawer(Option_Layout);
		}
	}
}

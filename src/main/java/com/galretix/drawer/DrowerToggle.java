/*
 * Drawer toggle that moves the main screen view along with the drawer. When the drawer finishes
 * opening or closing, it refreshes StaticData.adapterLeft. The direction of the shift comes from
 * StaticData.slide, which DrawerListener sets before it opens the drawer.
 */
package com.galretix.drawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.galretix.setget.StaticData;

public class DrowerToggle extends ActionBarDrawerToggle {
	View screen;
	/**
	 * Static, so every instance shares it; it holds the pixel offset from the latest slide event.
	 */
	static float moveFactor;
	private float lastTranslate = 0.0f;

	public DrowerToggle(Activity activity, DrawerLayout drawerLayout,
			View screenView,int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.screen=screenView;
	}

	@Override
	public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		StaticData.adapterLeft.notifyDataSetChanged();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		StaticData.adapterLeft.notifyDataSetChanged();


	}

	@SuppressLint("NewApi")
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);

		// The offset is the drawer width times the slide fraction; a 300 px drawer at 0.5 gives
		// 150 px.
		moveFactor = drawerView.getWidth() * slideOffset;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// With slide true the screen moves right by the offset; with false it moves left by
			// the same amount.
			if (StaticData.slide) {
				screen.setTranslationX(moveFactor);
			} else {
				screen.setTranslationX(-moveFactor);
			}
		} else {
			// Before Honeycomb setTranslationX is unavailable, so a zero-length TranslateAnimation
			// with fillAfter jumps from the last offset to the new one. This branch always moves
			// right, whatever StaticData.slide holds. lastTranslate keeps the start point for the
			// next slide event.
			TranslateAnimation anim = new TranslateAnimation(lastTranslate,
					moveFactor, 0.0f, 0.0f);
			anim.setDuration(0);
			anim.setFillAfter(true);
			screen.startAnimation(anim);
			lastTranslate = moveFactor;
		}
	}


}

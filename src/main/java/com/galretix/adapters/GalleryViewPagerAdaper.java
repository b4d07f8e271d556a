/*
 * Supplies one GalleryViewPagerFragment per gallery item and passes the image URL, start, end and
 * countdown dates through the fragment's argument bundle.
 */
package com.galretix.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galretix.fragments.GalleryViewPagerFragment;
import com.galretix.models.GalleryViewPagerModel;

import java.util.ArrayList;

public class GalleryViewPagerAdaper extends FragmentStatePagerAdapter {
	private Context context;
	/**
	 * Held by reference, so getCount reflects the list's current size.
	 */
	ArrayList<GalleryViewPagerModel> rowItems;

	public GalleryViewPagerAdaper(FragmentManager fm, Context context, ArrayList<GalleryViewPagerModel> rowItems) {
		super(fm);
		this.context = context;
		this.rowItems = rowItems;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment viewPagerFragment = new GalleryViewPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", rowItems.get(position).getImageUrl());
		bundle.putString("StartDate", rowItems.get(position).getStartdate());
		bundle.putString("EndDate", rowItems.get(position).getEndDate());
		bundle.putString("CntDownStartTime", rowItems.get(position).getCntstartDate());

		// Only the first page is marked "First" and receives the launch title. Every later page
		// gets "Second" and no title.
		if (position == 0) {
			bundle.putString("VAL", "First");
			bundle.putString("LaunchTitle", rowItems.get(position).getLaunchTitle());
		} else
			bundle.putString("VAL", "Second");

		viewPagerFragment.setArguments(bundle);

		return viewPagerFragment;
	}

	@Override
	public int getCount() {

		return rowItems.size();
	}
}

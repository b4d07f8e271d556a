package com.galretix.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galretix.fragments.PollFragment;
import com.galretix.models.PollsModel;
import com.galretix.setget.StaticData;

import java.util.ArrayList;

/**
 * One PollFragment page per poll. The callback is handed to each fragment's constructor rather
 * than through its arguments, and to a page the framework restores in instantiateItem.
 */
public class PollInfoAdapter extends FragmentStatePagerAdapter {

	ArrayList<PollsModel>	model;
	StaticData.ResponseCallback	callback;

	/**
	 * Constructor of <code>PollInfoAdapter</code>
	 */

	public PollInfoAdapter(FragmentManager fm, ArrayList<PollsModel> model, StaticData.ResponseCallback callback){
		super(fm);
		this.model = model;
		this.callback = callback;
	}

	/**
	 * @return PollFragment, fragment for pages
	 */
	@Override
	public Fragment getItem(int position) {

		Fragment page_fragment = new PollFragment(callback);
		Bundle data = new Bundle();
		// For example, position 2 gives "speaker2".
		data.putString("speaker_id", "speaker" + position);
		// PollsModel is passed as a Serializable in the arguments.
		data.putSerializable("object", model.get(position));
		data.putInt("position", position);
		page_fragment.setArguments(data);
		return page_fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PollFragment page_fragment = (PollFragment) super.instantiateItem(container, position);
		page_fragment.callback = callback;
		return page_fragment;
	}

	/**
	 * @return count, integer number of pages
	 */
	@Override
	public int getCount() {
		return model.size();
	}
}

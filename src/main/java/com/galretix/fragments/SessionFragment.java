package com.galretix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galretix.adapters.SessionListAdapter;
import com.galretix.tata.AgendaActivity;
import com.galretix.tata.AgendaDetailsActivityNew;
import com.galretix.tata.R;

/**
 * One agenda page: the sessions of the date at "position" in AgendaActivity.mSessionModel.
 */
public class SessionFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sessionfragment, container, false);
		// The page index is also the index of this date in AgendaActivity.mSessionModel.
		final int position = getArguments().getInt("position");

		ListView sessionList = (ListView) rootView.findViewById(R.id.sessionList);
		sessionList.setAdapter(new SessionListAdapter(getActivity(), position,
				AgendaActivity.mSessionModel.get(position).getSession()));

		sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int number, long id) {
				// The details screen reads the date's SessionModel under "object" and the row
				// index inside its session list under "position".
				Intent intent = new Intent(getActivity(), AgendaDetailsActivityNew.class);
				intent.putExtra("object", AgendaActivity.mSessionModel.get(position));
				intent.putExtra("position", number);
				startActivity(intent);
			}
		});

		return rootView;
	}
}

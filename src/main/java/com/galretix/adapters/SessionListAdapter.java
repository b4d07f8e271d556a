/*
 * Lists the sessions of one agenda group, picked by the position given to the constructor. Both
 * the row count and each row's text come from the shared AgendaActivity.mSessionModel entry at
 * that index. Each row shows the session name, start time and speaker names, coloured with
 * StaticData.text_color.
 */
package com.galretix.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.SessionModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.AgendaActivity;
import com.galretix.tata.R;

import java.util.ArrayList;

public class SessionListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Index into AgendaActivity.mSessionModel that selects which group's sessions this adapter
	 * shows; getView's own row index is the separate parameter number.
	 */
	int position;
	ArrayList<SessionModel.Session> session;

	public SessionListAdapter(Context context, int position,
							  ArrayList<SessionModel.Session> session) {
		this.context = context;
		this.position = position;
		this.session = session;
	}

	@Override
	public int getCount() {

		// The count is read from the static model each time, so that model must hold at least
		// position + 1 entries while the list lays out.
		return AgendaActivity.mSessionModel.get(position).getSession().size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int number, View recycledView, ViewGroup parent)
	{
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and recycledView is not reused; the SuppressLint
		// on this method silences the lint check for that.
		View convertView = mInflater.inflate(R.layout.session_single_layout, null);
		TextView session_name=(TextView)convertView.findViewById(R.id.txtAgendaName);
		TextView session_date=(TextView)convertView.findViewById(R.id.txtAgendaTime);
		TextView session_speaker=(TextView)convertView.findViewById(R.id.txtAgendaSpeaker);


		session_name.setText(AgendaActivity.mSessionModel.get(position).getSession().get(number).getSession_name());
		session_date.setText(AgendaActivity.mSessionModel.get(position).getSession().get(number).getSession_start_time());
		// The regex strips a single trailing comma from the speaker list, so "Ann, Bob," becomes
		// "Ann, Bob".
		session_speaker.setText(AgendaActivity.mSessionModel.get(position).getSession().get(number).getSession_speaker_name().replaceAll(",$", ""));



		// Color.parseColor throws IllegalArgumentException unless text_color is a colour string it
		// accepts, such as "#RRGGBB".
		session_name.setTextColor(Color.parseColor(StaticData.text_color));
		session_date.setTextColor(Color.parseColor(StaticData.text_color));
		session_speaker.setTextColor(Color.parseColor(StaticData.text_color));

		return convertView;
	}
	
}

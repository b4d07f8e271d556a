/*
 * Holds one date string together with the list of sessions for it, where each Session is a flat
 * record of eleven String fields with a getter and setter apiece. Both classes implement
 * Serializable so a SessionModel and its list can go through Java serialization together.
 * ArrayList serializes only when its elements do, which is why the nested Session type carries the
 * marker too. No field is checked or parsed: dates, times and ratings stay exactly the strings
 * they were built with.
 */
package com.galretix.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionModel implements Serializable{
	/**
	 * Package-private, so other classes in com.galretix.models can read or change it without going
	 * through the setter.
	 */
	String sessiondate;
	/**
	 * Starts null and is replaced by whatever list the constructor or setSession receives, so it
	 * stays null only when null is passed in.
	 */
	ArrayList<Session> sessions = null;

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show up here.
	 */
	public SessionModel(String sessiondate, ArrayList<Session> session) {
		super();
		this.sessiondate = sessiondate;
		this.sessions = session;
	}

	public String getSessiondate() {
		return sessiondate;
	}

	public void setSessiondate(String sessiondate) {
		this.sessiondate = sessiondate;
	}

	/**
	 * Returns the same list object that is held, not a copy, so adding or removing through the
	 * result changes this model.
	 */
	public ArrayList<Session> getSession() {
		return sessions;
	}

	public void setSession(ArrayList<Session> session) {
		this.sessions = session;
	}

	/**
	 * Static, so a Session can be built on its own without an enclosing SessionModel instance.
	 */
	public static class Session implements Serializable{
		String session_id;
		String session_name;
		String session_speaker_name;
		String session_date;
		String session_day;
		String session_start_time;
		String session_end_time;
		String session_location;
		String session_description;
		String session_rate_status;
		String session_rateing;
		
		
		/**
		 * All eleven parameters are Strings, so arguments passed in the wrong order still compile
		 * and land in the wrong fields. Rate status comes before rating at the very end.
		 */
		public Session(String session_id, String session_name,
				String session_speaker_name, String session_date,
				String session_day, String session_start_time,
				String session_end_time, String session_location,
				String session_description, String session_rate_status,String session_rateing) {
			super();
			this.session_id = session_id;
			this.session_name = session_name;
			this.session_speaker_name = session_speaker_name;
			this.session_date = session_date;
			this.session_day = session_day;
			this.session_start_time = session_start_time;
			this.session_end_time = session_end_time;
			this.session_location = session_location;
			this.session_description = session_description;
			this.session_rate_status = session_rate_status;
			this.session_rateing = session_rateing;
		}
		
		
		/**
		 * Rating is kept apart from rate status and read back unchanged, as a String.
		 */
		public String getSession_rateing() {
			return session_rateing;
		}


		public void setSession_rateing(String session_rateing) {
			this.session_rateing = session_rateing;
		}


		public String getSession_id() {
			return session_id;
		}
		public void setSession_id(String session_id) {
			this.session_id = session_id;
		}
		public String getSession_name() {
			return session_name;
		}
		public void setSession_name(String session_name) {
			this.session_name = session_name;
		}
		public String getSession_speaker_name() {
			return session_speaker_name;
		}
		public void setSession_speaker_name(String session_speaker_name) {
			this.session_speaker_name = session_speaker_name;
		}
		public String getSession_date() {
			return session_date;
		}
		public void setSession_date(String session_date) {
			this.session_date = session_date;
		}
		public String getSession_day() {
			return session_day;
		}
		public void setSession_day(String session_day) {
			this.session_day = session_day;
		}
		public String getSession_start_time() {
			return session_start_time;
		}
		public void setSession_start_time(String session_start_time) {
			this.session_start_time = session_start_time;
		}
		public String getSession_end_time() {
			return session_end_time;
		}
		public void setSession_end_time(String session_end_time) {
			this.session_end_time = session_end_time;
		}
		public String getSession_location() {
			return session_location;
		}
		public void setSession_location(String session_location) {
			this.session_location = session_location;
		}
		public String getSession_description() {
			return session_description;
		}
		public void setSession_description(String session_description) {
			this.session_description = session_description;
		}
		public String getSession_rate_status() {
			return session_rate_status;
		}
		public void setSession_rate_status(String session_rate_status) {
			this.session_rate_status = session_rate_status;
		}
		
		
		
	}
		
	
}

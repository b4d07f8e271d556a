/*
 * Carries one attendee's name, email and designation as unchecked strings, filled by the
 * constructor and read or replaced through getters and setters.
 */
package com.galretix.models;

public class AttendeeModel {
	private String attendeeDesignation;
	private String attendeeEmail;
	private String attendeeName;
	
	
	/**
	 * Takes name, email and designation in that order; all three are String, so swapped arguments
	 * still compile.
	 */
	public AttendeeModel(String attName, String attemail, String attDesignation) {
		super();
		this.attendeeDesignation = attDesignation;
		this.attendeeEmail = attemail;
		this.attendeeName = attName;

	}
	public String getAttendeeDesignation() {
		return attendeeDesignation;
	}
	public String getAttendeeEmail() {
		return attendeeEmail;
	}
	public String getAttendeeName() {
		return attendeeName;
	}
	public void setAttendeeDesignation(String attendeeDesignation) {
		this.attendeeDesignation = attendeeDesignation;
	}
	public void setAttendeeEmail(String attendeeEmail) {
		this.attendeeEmail = attendeeEmail;
	}
	public void setAttendeeName(String attendeeName) {
		this.attendeeName = attendeeName;
	}

}

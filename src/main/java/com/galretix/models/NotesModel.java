/*
 * Stores one note: its id, the event and user it belongs to, its text and a date-time string,
 * filled by the constructor and read or replaced through accessors.
 */
package com.galretix.models;

public class NotesModel {

	/**
	 * Kept as an unparsed string; its format is whatever the constructor or setDatetime received.
	 */
	private String datetime;
	private String notes_content;
	private String notes_event_id;
	private String notes_id;
	private String notes_user_id;
	
	
	/**
	 * Order is note id, event id, user id, content, date-time; the three ids are all Strings, so
	 * passing them out of order still compiles.
	 */
	public NotesModel(String notesId, String notesEventId,
			String notesUserId, String notesContent, String notesDateTime) {
		super();
		this.datetime = notesDateTime;
		this.notes_content = notesContent;
		this.notes_event_id = notesEventId;
		this.notes_id = notesId;
		this.notes_user_id = notesUserId;
		
	}
	public String getDatetime() {
		return datetime;
	}
	public String getNotes_content() {
		return notes_content;
	}
	public String getNotes_event_id() {
		return notes_event_id;
	}
	public String getNotes_id() {
		return notes_id;
	}
	public String getNotes_user_id() {
		return notes_user_id;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public void setNotes_content(String notes_content) {
		this.notes_content = notes_content;
	}
	public void setNotes_event_id(String notes_event_id) {
		this.notes_event_id = notes_event_id;
	}
	public void setNotes_id(String notes_id) {
		this.notes_id = notes_id;
	}
	public void setNotes_user_id(String notes_user_id) {
		this.notes_user_id = notes_user_id;
	}
	
	
	
	
	
}

/*
 * Bundles the values needed to show one event: id, name, date, location, address, coordinates,
 * image URL and description, all kept as strings. The constructor sets all nine fields at once,
 * the getters hand them back unchanged, and setters replace single values afterwards. Nothing is
 * parsed, so a malformed date or coordinate is only noticed by whatever code reads it.
 */
package com.galretix.models;

public class EventGridViewModel {
	
	private String event_address;
	private String event_date;
	private String event_description;
	private String event_id;
	private String event_image_url;
	/**
	 * Latitude is kept as text, so a caller wanting a number must parse it, e.g.
	 * Double.parseDouble(getEvent_lat()), and handle a NumberFormatException or a null value
	 * itself.
	 */
	private String event_lat;
	private String event_location;
	private String event_long;
	private String event_name;
	
	
	
	/**
	 * Arguments run id, name, date, location, address, lat, long, image URL, description; with
	 * nine String parameters, a swapped pair compiles.
	 */
	public EventGridViewModel( String eventId,
			String eventName, String eventDate, String eventLocation,
			String eventAddress, String eventLat, String eventLong,
			String eventImageUrl, String eventDescription) {
		super();
		this.event_address = eventAddress;
		this.event_date = eventDate;
		this.event_description = eventDescription;
		this.event_id = eventId;
		this.event_image_url = eventImageUrl;
		this.event_lat = eventLat;
		this.event_location = eventLocation;
		this.event_long = eventLong;
		this.event_name = eventName;
		
	}
	public void setEvent_address(String event_address) {
		this.event_address = event_address;
	}
	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}
	public void setEvent_description(String event_description) {
		this.event_description = event_description;
	}
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}
	public void setEvent_image_url(String event_image_url) {
		this.event_image_url = event_image_url;
	}
	public void setEvent_lat(String event_lat) {
		this.event_lat = event_lat;
	}
	public void setEvent_location(String event_location) {
		this.event_location = event_location;
	}
	public void setEvent_long(String event_long) {
		this.event_long = event_long;
	}
	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}
	public String getEvent_address() {
		return event_address;
	}
	public String getEvent_date() {
		return event_date;
	}
	public String getEvent_description() {
		return event_description;
	}
	public String getEvent_id() {
		return event_id;
	}
	public String getEvent_image_url() {
		return event_image_url;
	}
	public String getEvent_lat() {
		return event_lat;
	}
	public String getEvent_location() {
		return event_location;
	}
	public String getEvent_long() {
		return event_long;
	}
	public String getEvent_name() {
		return event_name;
	}
	
	
	
	
	
	

}

/*
 * Carries one speaker's details as thirteen String fields, all set at once by the constructor and
 * each readable and writable through its own getter and setter. Nothing is checked or converted,
 * so empty or null values pass straight through to whatever reads them. The class implements
 * Serializable so whole instances can go through Java serialization, and every field is a String,
 * which is itself serializable.
 */
package com.galretix.models;

import java.io.Serializable;

public class SpeakerModel implements Serializable{
	/**
	 * Fields are package-private, so code in com.galretix.models can read or change them directly,
	 * bypassing the setters.
	 */
	String speaker_id;
	String speaker_name;
	String speaker_designation;
	String speaker_email;
	String speaker_address;
	String speaker_image_url;
	String speaker_description;
	String speaker_facebook;
	String speaker_twitter;
	String speaker_linkedin;
	String speaker_googleplus;
	String speaker_rate_status;
	String speaker_rateing;
	
	
	/**
	 * Takes its thirteen Strings in the order the fields are declared. Because they share one
	 * type, a swapped pair such as email and address still compiles and silently stores each value
	 * in the other's field.
	 */
	public SpeakerModel(String speaker_id, String speaker_name,
			String speaker_designation, String speaker_email,
			String speaker_address, String speaker_image_url,
			String speaker_description, String speaker_facebook,
			String speaker_twitter, String speaker_linkedin,
			String speaker_googleplus, String speaker_rate_status,String speaker_rateing) {
		super();
		this.speaker_id = speaker_id;
		this.speaker_name = speaker_name;
		this.speaker_designation = speaker_designation;
		this.speaker_email = speaker_email;
		this.speaker_address = speaker_address;
		this.speaker_image_url = speaker_image_url;
		this.speaker_description = speaker_description;
		this.speaker_facebook = speaker_facebook;
		this.speaker_twitter = speaker_twitter;
		this.speaker_linkedin = speaker_linkedin;
		this.speaker_googleplus = speaker_googleplus;
		// Rate status is the second-to-last argument and rating the last; both stay separate
		// strings.
		this.speaker_rate_status = speaker_rate_status;
		this.speaker_rateing = speaker_rateing;
	}
	
	
	
	/**
	 * Returns the rating exactly as it was stored, with no numeric parsing, so callers must
	 * convert it themselves.
	 */
	public String getSpeaker_rateing() {
		return speaker_rateing;
	}



	public void setSpeaker_rateing(String speaker_rateing) {
		this.speaker_rateing = speaker_rateing;
	}



	public String getSpeaker_rate_status() {
		return speaker_rate_status;
	}
	public void setSpeaker_rate_status(String speaker_rate_status) {
		this.speaker_rate_status = speaker_rate_status;
	}
	public String getSpeaker_id() {
		return speaker_id;
	}
	public void setSpeaker_id(String speaker_id) {
		this.speaker_id = speaker_id;
	}
	public String getSpeaker_name() {
		return speaker_name;
	}
	public void setSpeaker_name(String speaker_name) {
		this.speaker_name = speaker_name;
	}
	public String getSpeaker_designation() {
		return speaker_designation;
	}
	public void setSpeaker_designation(String speaker_designation) {
		this.speaker_designation = speaker_designation;
	}
	public String getSpeaker_email() {
		return speaker_email;
	}
	public void setSpeaker_email(String speaker_email) {
		this.speaker_email = speaker_email;
	}
	public String getSpeaker_address() {
		return speaker_address;
	}
	public void setSpeaker_address(String speaker_address) {
		this.speaker_address = speaker_address;
	}
	/**
	 * The image location is kept as a plain string; nothing here loads or checks it.
	 */
	public String getSpeaker_image_url() {
		return speaker_image_url;
	}
	public void setSpeaker_image_url(String speaker_image_url) {
		this.speaker_image_url = speaker_image_url;
	}
	public String getSpeaker_description() {
		return speaker_description;
	}
	public void setSpeaker_description(String speaker_description) {
		this.speaker_description = speaker_description;
	}
	public String getSpeaker_facebook() {
		return speaker_facebook;
	}
	public void setSpeaker_facebook(String speaker_facebook) {
		this.speaker_facebook = speaker_facebook;
	}
	public String getSpeaker_twitter() {
		return speaker_twitter;
	}
	public void setSpeaker_twitter(String speaker_twitter) {
		this.speaker_twitter = speaker_twitter;
	}
	public String getSpeaker_linkedin() {
		return speaker_linkedin;
	}
	public void setSpeaker_linkedin(String speaker_linkedin) {
		this.speaker_linkedin = speaker_linkedin;
	}
	public String getSpeaker_googleplus() {
		return speaker_googleplus;
	}
	public void setSpeaker_googleplus(String speaker_googleplus) {
		this.speaker_googleplus = speaker_googleplus;
	}
	
	
}

/*
 * Stores one contact entry's id, detail text, name, email and mobile number as strings; the
 * constructor fills all five, the getters return them unchanged, and the setters let a single
 * value be replaced later.
 */
package com.galretix.models;

public class ContactModel {
	/**
	 * These fields have package access, so other classes in com.galretix.models can read or change
	 * them without the setters.
	 */
	String contact_detail;
	String contact_email;
	String contact_id;
	String contact_mobile;
	String contact_name;
	
	/**
	 * Only the first two parameters share their field names; name, email and mobile arrive as the
	 * last three in that order, and no value is checked for null or format.
	 */
	public ContactModel(String contact_id, String contact_detail, String conName,String conEmail,String conMob) {
		super();
		this.contact_detail = contact_detail;
		this.contact_email = conEmail;
		this.contact_id = contact_id;
		this.contact_mobile = conMob;
		this.contact_name = conName;
	}

	
	public void setContact_detail(String contact_detail) {
		this.contact_detail = contact_detail;
	}


	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}


	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}


	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}


	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}


	public String getContact_detail() {
		return contact_detail;
	}
	public String getContact_email() {
		return contact_email;
	}
	public String getContact_id() {
		return contact_id;
	}
	public String getContact_mobile() {
		return contact_mobile;
	}
	public String getContact_name() {
		return contact_name;
	}
	
	
	
}

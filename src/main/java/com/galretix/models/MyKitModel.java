/*
 * Holds one document entry: id, name, document URL, image URL and a session id, as strings with
 * package access, so classes in com.galretix.models can change them without the setters.
 */
package com.galretix.models;

public class MyKitModel {

	String document_id;
	String document_image_url;
	String document_name;
	/**
	 * Links the document to a session by id; nothing here checks that the id exists.
	 */
	String session_id;
	String document_url;

	/**
	 * The third argument is the document URL and the fourth the image URL; both are Strings, so
	 * mixing them up compiles.
	 */
	public MyKitModel(String doc_id, String docName, String docUrl,
			String image_url, String sessionId) {
		super();
		this.document_id = doc_id;
		this.document_image_url = image_url;
		this.document_name = docName;
		this.session_id = sessionId;
		this.document_url = docUrl;
	}

	public String getDocument_id() {
		return document_id;
	}

	public String getDocument_image_url() {
		return document_image_url;
	}

	public String getDocument_name() {
		return document_name;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getDocument_url() {
		return document_url;
	}

	public void setDocument_id(String document_id) {
		this.document_id = document_id;
	}

	public void setDocument_image_url(String document_image_url) {
		this.document_image_url = document_image_url;
	}

	public void setDocument_name(String document_name) {
		this.document_name = document_name;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setDocument_url(String document_url) {
		this.document_url = document_url;
	}

}

/*
 * Holds one notification as an id, a title and a body text, set by the constructor and exposed
 * through getters and setters without validation.
 */
package com.galretix.models;

public class NotificationModel {

	private String notificationId;
	private String notificationText;
	private String notificationTitle;
	
	
	/**
	 * The title comes before the text in the parameters, while the fields store the text first.
	 */
	public NotificationModel( String notificationId,
			String notificationTitle, String notificationText) {
		super();
		this.notificationId = notificationId;
		this.notificationText = notificationText;
		this.notificationTitle = notificationTitle;
	}


	public String getNotificationId() {
		return notificationId;
	}


	public String getNotificationText() {
		return notificationText;
	}


	public String getNotificationTitle() {
		return notificationTitle;
	}


	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}


	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}


	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}
	
	
	
	
	
	
	
}

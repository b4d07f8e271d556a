package com.galretix.utility;

public interface callback {
	public void onCallback(String message, String type, String questionid, String quetype, String ratingtext);
}

/*
 * Passes five string values back to an implementor through one method.
 */
package com.galretix.utility;

public interface callback {
	public void onCallback(String status, String message, String rating, String hit_status, String thankyoualert);
}

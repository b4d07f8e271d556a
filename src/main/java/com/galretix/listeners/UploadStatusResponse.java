/*
 * Callback contract that delivers an upload's status as one string.
 */
package com.galretix.listeners;

public interface UploadStatusResponse {

	public void onResponse(String rStatus);
}

/*
 * Pairs one speaker's id with the name to display; both are set once in the constructor and only
 * read afterwards.
 */
package com.galretix.models;

public class SpinnerModel {
	String speaker_id;
	String speaker_name;
	
	public SpinnerModel(String speaker_id, String speaker_name) {
		super();
		this.speaker_id = speaker_id;
		this.speaker_name = speaker_name;
	}

	public String getSpeaker_id() {
		return speaker_id;
	}

	public String getSpeaker_name() {
		return speaker_name;
	}
	
}

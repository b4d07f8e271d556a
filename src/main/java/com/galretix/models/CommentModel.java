package com.galretix.models;

public class CommentModel {
	String id;
	String image_url;
	String name;
	String comment;
	String time;
	String user_id;
	
	/**
	 * Arguments go id, image url, name, comment, time, user id. A like row passes "" for the
	 * comment and time and the liker's user id last.
	 */
	public CommentModel(String id, String image_url, String name,
			String comment, String time, String user_id) {
		super();
		this.id = id;
		this.image_url = image_url;
		this.name = name;
		this.comment = comment;
		this.time = time;
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}
	
}

/*
 * Carries one news feed post: its id, status text, author name, company and image, an attached
 * image URL, comment and like counts, post time, author id and a like-status string. All values
 * are strings, and counts and times are not parsed here. The constructor sets every field except
 * videoURL.
 */
package com.galretix.models;

public class NewsFeedModel {

	private String feed_id;
	private String feed_status;
	private String userName;
	/**
	 * Spelled usercomapny, and its getter and setter keep that spelling, so renaming it means
	 * changing both accessors and every caller.
	 */
	private String usercomapny;
	private String userImage;
	private String imageURL;
	/**
	 * Not a constructor parameter, so getVideoURL returns null for any instance whose setter was
	 * not called.
	 */
	private String videoURL;
	private String commentCount;
	private String likeCount;
	private String feedTime;
	private String feed_userid;
	private String feed_mylike_status;
	
	
	/**
	 * Eleven String parameters: id, status, user name, company, user image, image URL, comment
	 * count, like count, time, user id, like status; a swap between any two compiles unnoticed.
	 */
	public NewsFeedModel(String feedID, String feedStatus, String userName,String usercomp,
			String userImage, String imageURL,
			String commentCount, String likeCount, String feedTime, String feed_userid,String feed_mylike_status) {
		super();
		this.feed_id = feedID;
		this.feed_userid = feed_userid;
		this.feed_status = feedStatus;
		this.imageURL = imageURL;
		this.usercomapny = usercomp;
		this.feedTime = feedTime;
		this.feed_mylike_status = feed_mylike_status;
		this.commentCount = commentCount;
		this.likeCount = likeCount;
		this.userImage = userImage;
		this.userName = userName;
	}
	public String getUsercomapny() {
		return usercomapny;
	}
	public void setUsercomapny(String usercomapny) {
		this.usercomapny = usercomapny;
	}
	public String getFeed_mylike_status() {
		return feed_mylike_status;
	}
	public String getFeed_userid() {
		return feed_userid;
	}
	public String getFeedTime() {
		return feedTime;
	}
	
	public String getCommentCount() {
		return commentCount;
	}
	public String getImageURL() {
		return imageURL;
	}
	/**
	 * Returns the count as text; to increment it, a caller must parse, add and store back through
	 * setLikeCount, e.g. "4" becomes "5".
	 */
	public String getLikeCount() {
		return likeCount;
	}
	public String getUserImage() {
		return userImage;
	}
	public String getUserName() {
		return userName;
	}
	public String getVideoURL() {
		return videoURL;
	}
	public String getFeed_id() {
		return feed_id;
	}
	public String getFeed_status() {
		return feed_status;
	}
	public void setFeed_mylike_status(String feed_mylike_status) {
		this.feed_mylike_status = feed_mylike_status;
	}
	public void setFeed_userid(String feed_userid) {
		this.feed_userid = feed_userid;
	}
	public void setFeedTime(String feedTime) {
		this.feedTime = feedTime;
	}
	
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}
	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}
	public void setFeed_status(String feed_status) {
		this.feed_status = feed_status;
	}
	
	
	
	
	
	
	
}

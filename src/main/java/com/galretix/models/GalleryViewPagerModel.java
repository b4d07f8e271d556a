/*
 * Describes one gallery page: an int image id, a title, an image URL, start, end and
 * countdown-start dates, and a launch title, all but the id kept as unparsed strings. Two fields
 * are reached through accessors whose names differ from the field names, so trace those values by
 * accessor name.
 */
package com.galretix.models;

public class GalleryViewPagerModel {
	private int imageId;
	private String imageTitle;
	private String imageUrl;
	private String startdate;
	private String endDate;
	private String launchTit;
	private String countDownStartDate;
	/**
	 * The countdown start date is the sixth argument and the launch title the seventh, both after
	 * the end date.
	 */
	public GalleryViewPagerModel(int image_id, String image_title,
			String image_url,String startdate,String endDate,String cntDownStartDate,String LauchTit) {
		super();
		this.imageId = image_id;
		this.imageUrl = image_url;
		this.imageTitle = image_title;
		this.startdate = startdate;
		this.endDate = endDate;
		this.launchTit = LauchTit;
		this.countDownStartDate = cntDownStartDate;
	}
	public void setLaunchTitle(String tit){
		this.launchTit = tit;
	}
	public String getLaunchTitle(){
		return this.launchTit;
	}
	
	/**
	 * Reads countDownStartDate; the matching setter is setCntDate, not a name built from the
	 * field.
	 */
	public String getCntstartDate() {
		return countDownStartDate;
	}
	public void setCntDate(String cntStartDate) {
		this.countDownStartDate = cntStartDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getStartdate() {
		return startdate;
	}
	public String getImageTitle() {
		return imageTitle;
	}
	public int getImageId() {
		return imageId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	
	
	
}

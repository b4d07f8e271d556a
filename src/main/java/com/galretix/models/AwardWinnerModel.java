/*
 * Holds one award winner's id, name, image reference and descriptive text as strings, all set by
 * the constructor and exposed through matching getters and setters with no validation.
 */
package com.galretix.models;

public class AwardWinnerModel {

	private String award_winner_id;
	private String award_winner_image;
	private String award_winner_info;
	private String award_winner_name;
	
	
	/**
	 * Parameter order is id, name, image, info, which differs from the field order; every
	 * parameter is a String, so a misordered call compiles and silently stores values in the wrong
	 * fields.
	 */
	public AwardWinnerModel(String wine_id, String awname, String image,
			String winnerinfo) {
		super();
		this.award_winner_id = wine_id;
		this.award_winner_image = image;
		this.award_winner_info = winnerinfo;
		this.award_winner_name = awname;
		
	}


	public String getAward_winner_id() {
		return award_winner_id;
	}


	public String getAward_winner_image() {
		return award_winner_image;
	}


	public String getAward_winner_info() {
		return award_winner_info;
	}


	public String getAward_winner_name() {
		return award_winner_name;
	}


	public void setAward_winner_id(String award_winner_id) {
		this.award_winner_id = award_winner_id;
	}


	public void setAward_winner_image(String award_winner_image) {
		this.award_winner_image = award_winner_image;
	}


	public void setAward_winner_info(String award_winner_info) {
		this.award_winner_info = award_winner_info;
	}


	public void setAward_winner_name(String award_winner_name) {
		this.award_winner_name = award_winner_name;
	}
	
	
	
	
}

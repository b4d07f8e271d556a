/*
 * Pairs an action name with its score, both kept as strings, so a caller summing scores must parse
 * gs_score itself, e.g. Integer.parseInt("10") gives 10.
 */
package com.galretix.models;

public class MyRewardsModel {
	private String gs_action;
	private String gs_score;
	
	
	public MyRewardsModel(String action, String score) {
		super();
		this.gs_action = action;
		this.gs_score = score;
	}


	public String getGs_action() {
		return gs_action;
	}


	public String getGs_score() {
		return gs_score;
	}


	public void setGs_action(String gs_action) {
		this.gs_action = gs_action;
	}


	public void setGs_score(String gs_score) {
		this.gs_score = gs_score;
	}
	
	
	
}

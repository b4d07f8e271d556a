/*
 * Represents one answer option with its id, status, option text, poll value, a responses string
 * and a checked flag. Being Serializable lets the PollsModel and QuestionModel lists that hold it
 * be serialized.
 */
package com.galretix.models;

import java.io.Serializable;

public class Options implements Serializable{

	/**
	 * Not set by the constructor; stays null until setSqResponeces is called.
	 */
	String responces;
	/**
	 * Selection state starts false and changes through setChecked or package code.
	 */
	boolean	checked = false;
	String		sqo_id;
	String		sqo_options;
	String		sqo_polls;
	String     sq_status;
	/**
	 * The second argument is the status, the third the option text and the fourth the polls value.
	 */
	public Options(String sqoId,String SqStatus, String sqoOptions, String sqoPolls) {
		super();
		this.sqo_id = sqoId;
		this.sqo_options = sqoOptions;
		this.sqo_polls = sqoPolls;
		this.sq_status = SqStatus;
	}
	public String getSqo_id() {
		return sqo_id;
	}
	
	public String getSq_status() {
		return sq_status;
	}
	public void setSq_status(String SqStatus) {
		this.sq_status = SqStatus;
	}
	
	
	public String getSqResponeces() {
		return responces;
	}
	public void setSqResponeces(String resp) {
		this.responces = resp;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setSqo_id(String sqo_id) {
		this.sqo_id = sqo_id;
	}
	public String getSqo_options() {
		return sqo_options;
	}
	public void setSqo_options(String sqo_options) {
		this.sqo_options = sqo_options;
	}
	public String getSqo_polls() {
		return sqo_polls;
	}
	public void setSqo_polls(String sqo_polls) {
		this.sqo_polls = sqo_polls;
	}
}

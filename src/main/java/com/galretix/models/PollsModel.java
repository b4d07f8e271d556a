/*
 * Models one poll question with its id, text, status, response count text and Options list, plus
 * selection state (checked flag, chosen option id, question number) that starts at defaults and
 * changes through setters. Its options list holds Serializable Options, so the whole poll can be
 * serialized.
 */
package com.galretix.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PollsModel implements Serializable{
	
	String sq_id;
	String sq_question;
	String sq_responses = "0";
	String poll_status;
	/**
	 * The initial empty list is replaced by whatever the constructor receives, so passing null
	 * leaves getOptions returning null.
	 */
	ArrayList<Options> options = new ArrayList<>();
	boolean checked=false;
	String checkedid = "";
	String questionNo;

	public PollsModel(String sqId, String sqQuestion,String poll_status,String sqresponses ,ArrayList<Options> options) {
		super();
		this.sq_id = sqId;
		this.sq_question = sqQuestion;
		this.poll_status = poll_status;
		// Stores the caller's list itself, so later changes to that list show up in this poll and
		// the reverse.
		this.options    = options;
		// Replaces the "0" initializer; since this is the only constructor, that default is never
		// observed.
		this.sq_responses = sqresponses;
	}
	public ArrayList<Options> getOptions()
	{
		return options;
	}
	public void setOptions(ArrayList<Options> options) {
		this.options = options;
	}
	public String getSq_id() {
		return sq_id;
	}
	public void setSq_id(String sq_id) {
		this.sq_id = sq_id;
	}
	public String getSq_question() {
		return sq_question;
	}
	public String getsq_responses() {
		return sq_responses;
	}
	public void setsq_responses(String resp) {
		this.sq_responses = resp;
	}
	public void setSq_question(String sq_question) {
		this.sq_question = sq_question;
	}
	public String getPoll_status() {
		return poll_status;
	}

	public void setPoll_status(String poll_status) {
		this.poll_status = poll_status;
	}
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getCheckedid() {
		return checkedid;
	}

	public void setCheckedid(String checkedid) {
		this.checkedid = checkedid;
	}



	public String getQuestionNo() {
		return questionNo;
	}


	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}


}

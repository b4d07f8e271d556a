/*
 * Models one survey question: id, question text, detail text, a type string and its Options list,
 * plus answer state (checked flag, chosen option id, free-text comment, question number) changed
 * through setters. It is Serializable, and so are its Options elements.
 */
package com.galretix.models;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionModel implements Serializable{
	
	String sq_id;
	String sq_question;
	String sq_question_detail;
	/**
	 * Replaced in the constructor by the argument, so a null argument makes getOptions return
	 * null.
	 */
	ArrayList<Options> options = new ArrayList<>();
	boolean checked=false;
	String checkedid = "";
	String comment = "";
	/**
	 * Has no initializer and no constructor parameter, so it stays null until setQuestionNo runs.
	 */
	String questionNo;
	String question_type;

	public String getSq_question() {
		return sq_question;
	}
	public void setSq_question(String sq_question) {
		this.sq_question = sq_question;
	}
	public String getSq_question_detail() {
		return sq_question_detail;
	}
	public void setSq_question_detail(String sq_question_detail) {
		this.sq_question_detail = sq_question_detail;
	}
	/**
	 * Takes id, question, detail, type and options; the stored list is the caller's own, so edits
	 * made through either reference are shared.
	 */
	public QuestionModel(String sqId, String sq_question, String sq_question_detail,String question_type, ArrayList<Options> options) {
		super();
		this.sq_id = sqId;
		this.sq_question = sq_question;
		this.sq_question_detail = sq_question_detail;
		this.options    = options;
		this.question_type = question_type;
	}
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getQuestion_type() {
		return question_type;
	}
	public void setQuestion_type(String question_type) {
		this.question_type = question_type;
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

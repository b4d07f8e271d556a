/*
 * Holds one FAQ entry, an id with its question and answer text, set by the constructor and
 * accessible through getters and setters.
 */
package com.galretix.models;

public class FAQModel {

	private String faq_answer;
	private String faq_id;
	private String faq_question;
	
	/**
	 * Takes id, question and answer in that order, although the fields declare the answer first.
	 */
	public FAQModel( String faqId, String faqQuestion,
			String faqAnswer) {
		super();
		this.faq_answer = faqAnswer;
		this.faq_id = faqId;
		this.faq_question = faqQuestion;
	
	}

	public String getFaq_answer() {
		return faq_answer;
	}

	public String getFaq_id() {
		return faq_id;
	}

	public String getFaq_question() {
		return faq_question;
	}

	public void setFaq_answer(String faq_answer) {
		this.faq_answer = faq_answer;
	}

	public void setFaq_id(String faq_id) {
		this.faq_id = faq_id;
	}

	public void setFaq_question(String faq_question) {
		this.faq_question = faq_question;
	}
	
	
	
	
}

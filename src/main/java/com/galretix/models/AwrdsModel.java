/*
 * Represents one award category as an id, a title and an info text, set by the constructor and
 * changeable through setters.
 */
package com.galretix.models;

public class AwrdsModel {
		private String award_category_id;
		private String award_category_info;
		private String award_category_title;
		/**
		 * The second argument becomes the title and the third the info, so callers pass the name
		 * before the info even though the fields list info first.
		 */
		public AwrdsModel(String catid, String name, String info) {
			super();
			this.award_category_id = catid;
			this.award_category_info = info;
			this.award_category_title = name;
		}
		public String getAward_category_id() {
			return award_category_id;
		}
		public String getAward_category_info() {
			return award_category_info;
		}
		public String getAward_category_title() {
			return award_category_title;
		}
		public void setAward_category_id(String award_category_id) {
			this.award_category_id = award_category_id;
		}
		public void setAward_category_info(String award_category_info) {
			this.award_category_info = award_category_info;
		}
		public void setAward_category_title(String award_category_title) {
			this.award_category_title = award_category_title;
		}
}

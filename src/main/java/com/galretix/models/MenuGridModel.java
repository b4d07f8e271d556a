/*
 * Models one menu entry with an id, a name, a menu image and a drawer image reference, and a
 * status string, all filled by the constructor and exposed through getters and setters.
 */
package com.galretix.models;

public class MenuGridModel {
		private String menu_drawer_image;
		private String menu_id;
		private String menu_image;
		private String menu_name;
		/**
		 * The status is an uninterpreted String; any meaning given to its values is decided by the
		 * code that reads it.
		 */
		private String menu_status;
		
	/**
	 * Takes id, name, menu image, drawer image and status in that order.
	 */
	public MenuGridModel(String menuId,String menuName,String menuImage,String drawerImage,String menuStatus) {
		super();
		this.menu_drawer_image = drawerImage;
		this.menu_id = menuId;
		this.menu_image = menuImage;
		this.menu_name = menuName;
		this.menu_status = menuStatus;
	}
	public String getMenu_drawer_image() {
		return menu_drawer_image;
	}
	public String getMenu_id() {
		return menu_id;
	}
	public String getMenu_image() {
		return menu_image;
	}
	public String getMenu_name() {
		return menu_name;
	}
	public String getMenu_status() {
		return menu_status;
	}
	public void setMenu_drawer_image(String menu_drawer_image) {
		this.menu_drawer_image = menu_drawer_image;
	}
	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}
	public void setMenu_image(String menu_image) {
		this.menu_image = menu_image;
	}
	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}
	public void setMenu_status(String menu_status) {
		this.menu_status = menu_status;
	}
	
	
}

/*
 * Plain holder that pairs a bitmap id string with an int action, read and written through getters
 * and setters.
 */
package com.telravik.shop.bean;

public class AnimBean {
	private String bitmap_id;
	private int action;
	public String getBitmap_id() {
		return bitmap_id;
	}
	public void setBitmap_id(String bitmap_id) {
		this.bitmap_id = bitmap_id;
	}
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}

}

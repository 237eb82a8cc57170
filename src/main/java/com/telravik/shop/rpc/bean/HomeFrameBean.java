/*
 * Holds one home page section header: a title and img to show, and a type string that picks the
 * layout.
 */
package com.telravik.shop.rpc.bean;

/**
 * 首页版块：type 决定版块样式（lgzb、llqtj、jdstj...）
 */
public class HomeFrameBean {

	private String title;
	private String img;
	/**
	 * Type is free text with no enum, so an unfamiliar value still parses into this field.
	 */
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

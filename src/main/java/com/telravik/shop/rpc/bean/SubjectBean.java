/*
 * Holds one topic as a banner image string and a title, with plain getters and setters.
 */
package com.telravik.shop.rpc.bean;

/**
 * 专题
 */
public class SubjectBean {

	private String banner;
	private String title;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

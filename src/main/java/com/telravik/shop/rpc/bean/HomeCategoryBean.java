/*
 * Holds one home category icon. Title and img are what gets drawn, while type, data and url
 * describe where a tap leads.
 */
package com.telravik.shop.rpc.bean;

/**
 * 首页分类图标：type 为跳转类型，data/url 为跳转参数
 */
public class HomeCategoryBean {

	private String title;
	private String img;
	private String type;
	private String data;
	/**
	 * Data and url are independent strings, and nothing in this class ties either one to a
	 * particular type value.
	 */
	private String url;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

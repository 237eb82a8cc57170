/*
 * Holds one home notice as three strings, title, type and data, with plain getters and setters and
 * no defaults.
 */
package com.telravik.shop.rpc.bean.item;

/**
 * 首页公告
 */
public class HomeNoticeItemBean {

	private String title;
	private String type;
	private String data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
}

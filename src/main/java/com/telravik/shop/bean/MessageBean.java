/*
 * Read-only message list item. Every field is a String, and date is kept unparsed exactly as
 * given.
 */
package com.telravik.shop.bean;

/**
 * 消息列表项
 */
public class MessageBean {

	private String src;
	private String title;
	private String message;
	private String date;

	public String getSrc() {
		return src;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}
}

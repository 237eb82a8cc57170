/*
 * Single read-only field: the suggestion text for a search.
 */
package com.telravik.shop.bean;

/**
 * 搜索提示词
 */
public class HintSearchBean {

	private String text;

	public String getText() {
		return text;
	}
}

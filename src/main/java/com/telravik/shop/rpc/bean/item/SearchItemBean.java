/*
 * Wraps one suggested search word, settable through the constructor or the setter.
 */
package com.telravik.shop.rpc.bean.item;

/**
 * 推荐搜索词
 */
public class SearchItemBean {

	private String field;

	public SearchItemBean() {
	}

	public SearchItemBean(String field) {
		this.field = field;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
}

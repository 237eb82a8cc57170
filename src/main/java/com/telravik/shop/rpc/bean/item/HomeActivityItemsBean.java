/*
 * Carries one home activity entry: a show flag, two background fields, a title, and a type and
 * data pair, with plain getters and setters and no validation.
 */
package com.telravik.shop.rpc.bean.item;

/**
 * 首页活动（h618）：show 为 1 时显示
 */
public class HomeActivityItemsBean {

	/**
	 * An int defaults to 0 when never set, so an entry with no value reads as hidden under the
	 * show-is-1 rule.
	 */
	private int show;
	private String bg1;
	private String bg2;
	private String title;
	private String type;
	private String data;

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public String getBg1() {
		return bg1;
	}

	public void setBg1(String bg1) {
		this.bg1 = bg1;
	}

	public String getBg2() {
		return bg2;
	}

	public void setBg2(String bg2) {
		this.bg2 = bg2;
	}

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

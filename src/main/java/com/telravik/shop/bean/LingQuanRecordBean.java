/*
 * One coupon record row. money and addtime arrive as Strings, so any number or time formatting is
 * left to the caller.
 */
package com.telravik.shop.bean;

/**
 * 灵券记录
 */
public class LingQuanRecordBean {

	private String id;
	private String type;
	private String money;
	private String addtime;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getAddtime() {
		return addtime;
	}
}

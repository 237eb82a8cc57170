/*
 * Holds one Jds entry for the home page as id, name and headimgurl strings, each with a plain
 * getter and setter.
 */
package com.telravik.shop.rpc.bean.item;

/**
 * 首页鉴定师
 */
public class HomeJdsItemBean {

	private String id;
	private String name;
	private String headimgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
}

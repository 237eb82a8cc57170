/*
 * Holds one assayer row for the list. It has the same six string fields as JdsBean but no is_fav,
 * so a list row carries no follow state.
 */
package com.telravik.shop.rpc.bean;

/**
 * 鉴定师列表项
 */
public class JdsListBean {

	private String id;
	private String uid;
	private String name;
	private String headimgurl;
	private String descr;
	/**
	 * Num is a string like the other fields, so it is kept as received and never parsed here.
	 */
	private String num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}

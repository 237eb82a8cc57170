/*
 * Holds one assayer's profile for the detail page: id, uid, name, headimgurl, descr and num as
 * strings, plus is_fav as an int.
 */
package com.telravik.shop.rpc.bean;

/**
 * 鉴定师详情：is_fav 为 1 表示已关注
 */
public class JdsBean {

	private String id;
	private String uid;
	private String name;
	private String headimgurl;
	private String descr;
	private String num;
	/**
	 * Is_fav is a primitive int, so it is 0 until set rather than null. The class comment gives a
	 * meaning only to 1.
	 */
	private int is_fav;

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

	public int getIs_fav() {
		return is_fav;
	}

	public void setIs_fav(int is_fav) {
		this.is_fav = is_fav;
	}
}

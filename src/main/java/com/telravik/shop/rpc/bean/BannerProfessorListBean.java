/*
 * Plain getter and setter holder for one banner slide: an image, a jump type and its data.
 */
package com.telravik.shop.rpc.bean;

/**
 * 鉴定师首页轮播：type 为 goods 时 data 为商品 id
 */
public class BannerProfessorListBean {

	private String imagea;
	private String type;
	/**
	 * Data is a string whatever the type is, so a goods id arrives as text.
	 */
	private String data;

	public String getImagea() {
		return imagea;
	}

	public void setImagea(String imagea) {
		this.imagea = imagea;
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

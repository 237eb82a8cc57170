/*
 * Plain holder for one brand tag, with its id, title and imagea each exposed as a string through a
 * getter and a setter.
 */
package com.telravik.shop.rpc.bean;

/**
 * 品牌（标签）
 */
public class BrandIndexBrandListBean {

	private String id;
	private String title;
	private String imagea;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImagea() {
		return imagea;
	}

	public void setImagea(String imagea) {
		this.imagea = imagea;
	}
}

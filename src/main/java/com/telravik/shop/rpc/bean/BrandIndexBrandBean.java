/*
 * Holds the two header images of the brand section, imagea and imageb, as plain strings with
 * getters and setters.
 */
package com.telravik.shop.rpc.bean;

/**
 * 品牌专区头图
 */
public class BrandIndexBrandBean {

	private String imagea;
	private String imageb;

	public String getImagea() {
		return imagea;
	}

	public void setImagea(String imagea) {
		this.imagea = imagea;
	}

	public String getImageb() {
		return imageb;
	}

	public void setImageb(String imageb) {
		this.imageb = imageb;
	}
}

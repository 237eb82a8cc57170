/*
 * Holds one guide image entry as an img string and a type string.
 */
package com.telravik.shop.rpc.bean.item.entity;

/**
 * 活动引导图
 */
public class HomeGuideItemContentBean {

	private String img;
	private String type;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

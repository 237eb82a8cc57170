/*
 * Holds the image list for the large-image viewer. setImgs stores the caller's list itself, not a
 * copy.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * 查看大图的参数：图片地址列表
 */
public class ParamBean {

	private List<String> imgs;

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
}

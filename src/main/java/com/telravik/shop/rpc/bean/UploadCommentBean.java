/*
 * Holds the img_id returned for one uploaded review picture.
 */
package com.telravik.shop.rpc.bean;

/**
 * 上传评价图片的结果
 */
public class UploadCommentBean {

	private String img_id;

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}
}

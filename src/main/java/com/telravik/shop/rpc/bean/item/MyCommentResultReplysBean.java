/*
 * Holds one follow-up comment: its star value as a String, its body text, and a list of
 * MyCommentImgsBean images that stays null until set.
 */
package com.telravik.shop.rpc.bean.item;

import java.util.List;

/**
 * 追评
 */
public class MyCommentResultReplysBean {

	private String star;
	private String body;
	private List<MyCommentImgsBean> imgs;

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public List<MyCommentImgsBean> getImgs() {
		return imgs;
	}

	public void setImgs(List<MyCommentImgsBean> imgs) {
		this.imgs = imgs;
	}
}

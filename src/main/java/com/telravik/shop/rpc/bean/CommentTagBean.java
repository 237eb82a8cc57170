/*
 * Holds one review tag as an id and its tags text, both strings.
 */
package com.telravik.shop.rpc.bean;

/**
 * 评价标签
 */
public class CommentTagBean {

	private String id;
	private String tags;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}

/*
 * Mutable holder for one category row. Each of its six String fields has a getter and a setter, so
 * code can fill it field by field. No field is checked or defaulted, so any of them may be null.
 */
package com.telravik.shop.bean;

/**
 * 商品分类（本地 category 表）
 */
public class CategoryChildBean {

	private String id;
	private String name;
	private String cat_id;
	private String p_id;
	private String img;
	private String img_b;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg_b() {
		return img_b;
	}

	public void setImg_b(String img_b) {
		this.img_b = img_b;
	}
}

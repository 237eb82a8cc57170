/*
 * Holds one second-level category as four strings: name, img, p_id and cat_id. These match four of
 * the text columns of the category table that DBHelper creates.
 */
package com.telravik.shop.rpc.bean.item;

/**
 * 二级分类
 */
public class HomeIndexCategoryItemsBean {

	private String name;
	private String img;
	private String p_id;
	private String cat_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
}

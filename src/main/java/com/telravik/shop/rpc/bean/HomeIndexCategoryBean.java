/*
 * Holds one top category of the home page: its name, p_id and cat_id strings, and a nested list of
 * HomeIndexCategoryItemsBean entries.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;

import java.util.List;

/**
 * 首页顶部分类（category 接口 list 的一项）
 */
public class HomeIndexCategoryBean {

	private String name;
	private String p_id;
	private String cat_id;
	/**
	 * The list has no initializer, so it is null until set. The setter keeps the caller's list
	 * reference as is and makes no copy.
	 */
	private List<HomeIndexCategoryItemsBean> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public List<HomeIndexCategoryItemsBean> getList() {
		return list;
	}

	public void setList(List<HomeIndexCategoryItemsBean> list) {
		this.list = list;
	}
}

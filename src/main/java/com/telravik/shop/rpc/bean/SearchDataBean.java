/*
 * Holds one search suggestion as a single goods_name string.
 */
package com.telravik.shop.rpc.bean;

/**
 * 搜索联想词
 */
public class SearchDataBean {

	private String goods_name;

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
}

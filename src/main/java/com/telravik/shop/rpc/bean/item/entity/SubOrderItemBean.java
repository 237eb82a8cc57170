/*
 * Holds one ordered good inside a store: id, image, name, quantity and total money, all as strings
 * with plain getters and setters.
 */
package com.telravik.shop.rpc.bean.item.entity;

/**
 * 店铺中的商品
 */
public class SubOrderItemBean {

	private String good_id;
	private String good_img;
	private String good_name;
	/**
	 * Quantity and total money are Strings rather than numbers, so any arithmetic or comparison on
	 * them needs parsing first, and an unset value reads null.
	 */
	private String good_quantity;
	private String good_total_money;

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getGood_img() {
		return good_img;
	}

	public void setGood_img(String good_img) {
		this.good_img = good_img;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getGood_quantity() {
		return good_quantity;
	}

	public void setGood_quantity(String good_quantity) {
		this.good_quantity = good_quantity;
	}

	public String getGood_total_money() {
		return good_total_money;
	}

	public void setGood_total_money(String good_total_money) {
		this.good_total_money = good_total_money;
	}
}

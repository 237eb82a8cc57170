/*
 * Holds one goods card of a seller: goods_id, default_image and price, all strings with plain
 * getters and setters.
 */
package com.telravik.shop.rpc.bean;

/**
 * 商家商品
 */
public class ProfessorDetailGoodsBean {

	private String goods_id;
	private String default_image;
	/**
	 * Price is text, so it is shown as sent, decimals included.
	 */
	private String price;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}

/*
 * Read-only snapshot of an unpaid order: receiver and address, goods name, spec and image, the
 * amounts, the source and the time. All 17 fields are Strings, so amounts and quantities need
 * parsing before any arithmetic.
 */
package com.telravik.shop.bean;

import java.io.Serializable;

/**
 * 待付款订单详情（以 Serializable 列表放入 Intent 传给 OrderDeatailActivity）
 */
public class ReadyToPayInfo implements Serializable {

	/**
	 * Every field must stay Serializable (Strings are), because instances travel inside an Intent.
	 * No serialVersionUID is declared, so Java computes one from the class structure.
	 */
	private String order_sn;
	private String shipname;
	private String telphone;
	private String province;
	private String city;
	private String area;
	private String address;
	private String img;
	private String goods_name;
	private String spec_des;
	/**
	 * price and quantity are text, so multiplying them (for example "12.50" by "2") needs parsing
	 * first. money is its own field and is not computed from them here.
	 */
	private String price;
	private String quantity;
	private String wlprice;
	private String money;
	private String from;
	private String addtime;
	private String aftersale_qq;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getShipname() {
		return shipname;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getImg() {
		return img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getSpec_des() {
		return spec_des;
	}

	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getWlprice() {
		return wlprice;
	}

	public String getMoney() {
		return money;
	}

	public String getFrom() {
		return from;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getAftersale_qq() {
		return aftersale_qq;
	}
}

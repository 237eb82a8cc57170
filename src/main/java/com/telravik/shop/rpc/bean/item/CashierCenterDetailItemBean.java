/*
 * Holds one cashier detail row as five strings (type, mobile, time, money and points), each with a
 * plain getter and setter.
 */
package com.telravik.shop.rpc.bean.item;

/**
 * 收银明细
 */
public class CashierCenterDetailItemBean {

	private String orderDetailType;
	private String mobile;
	private String time;
	/**
	 * Money and points are Strings, so sums or comparisons need parsing first; an unset field
	 * reads null.
	 */
	private String money;
	private String points;

	public String getOrderDetailType() {
		return orderDetailType;
	}

	public void setOrderDetailType(String orderDetailType) {
		this.orderDetailType = orderDetailType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}
}

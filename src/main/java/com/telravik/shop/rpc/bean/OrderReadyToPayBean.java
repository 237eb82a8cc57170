/*
 * Holds an unpaid parent order: the parent sn, consignee name and address, add time, pay method
 * and totals, plus the list of SubOrdersBean entries it splits into.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.SubOrdersBean;

import java.util.List;

/**
 * 待付款订单（按店铺拆分）
 */
public class OrderReadyToPayBean {

	private String parent_order_sn;
	private String ship_name;
	private String ship_address;
	private String orderAddTime;
	private String payMethod;
	/**
	 * Parent_total_count and parent_total_money come with the response as strings and are not
	 * summed from sub_orders here, so nothing keeps the two in step.
	 */
	private String parent_total_count;
	private String parent_total_money;
	/**
	 * Sub_orders is null until set, and the setter keeps the caller's list rather than a copy.
	 */
	private List<SubOrdersBean> sub_orders;

	public String getParent_order_sn() {
		return parent_order_sn;
	}

	public void setParent_order_sn(String parent_order_sn) {
		this.parent_order_sn = parent_order_sn;
	}

	public String getShip_name() {
		return ship_name;
	}

	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}

	public String getShip_address() {
		return ship_address;
	}

	public void setShip_address(String ship_address) {
		this.ship_address = ship_address;
	}

	public String getOrderAddTime() {
		return orderAddTime;
	}

	public void setOrderAddTime(String orderAddTime) {
		this.orderAddTime = orderAddTime;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getParent_total_count() {
		return parent_total_count;
	}

	public void setParent_total_count(String parent_total_count) {
		this.parent_total_count = parent_total_count;
	}

	public String getParent_total_money() {
		return parent_total_money;
	}

	public void setParent_total_money(String parent_total_money) {
		this.parent_total_money = parent_total_money;
	}

	public List<SubOrdersBean> getSub_orders() {
		return sub_orders;
	}

	public void setSub_orders(List<SubOrdersBean> sub_orders) {
		this.sub_orders = sub_orders;
	}
}

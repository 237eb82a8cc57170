/*
 * Carries the recharge order's orderSn as a single string with a getter and a setter.
 */
package com.telravik.shop.rpc.bean;

/**
 * 充值订单
 */
public class CashierCenterRechargeCreateOrderBean {

	private String orderSn;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
}

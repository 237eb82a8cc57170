/*
 * Wraps the logistics response as one list of OrderWLDataBean entries. The class itself neither
 * sorts nor filters that list.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.OrderWLDataBean;

import java.util.List;

/**
 * 物流信息，data 按时间倒序
 */
public class OrderWLBean {

	private List<OrderWLDataBean> data;

	public List<OrderWLDataBean> getData() {
		return data;
	}

	public void setData(List<OrderWLDataBean> data) {
		this.data = data;
	}
}

/*
 * Groups one store's name with the list of SubOrderItemBean goods ordered from it. The list is
 * null until set, so callers must check it before iterating.
 */
package com.telravik.shop.rpc.bean.item;

import com.telravik.shop.rpc.bean.item.entity.SubOrderItemBean;

import java.util.List;

/**
 * 待付款订单中的一个店铺
 */
public class SubOrdersBean {

	private String store_name;
	private List<SubOrderItemBean> sub_order_item;

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public List<SubOrderItemBean> getSub_order_item() {
		return sub_order_item;
	}

	public void setSub_order_item(List<SubOrderItemBean> sub_order_item) {
		this.sub_order_item = sub_order_item;
	}
}

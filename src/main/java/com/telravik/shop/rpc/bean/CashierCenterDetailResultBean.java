/*
 * Holds the list of cashier-center detail items as a plain value object with a single field.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.CashierCenterDetailItemBean;

import java.util.List;

public class CashierCenterDetailResultBean {

	private List<CashierCenterDetailItemBean> results;

	public List<CashierCenterDetailItemBean> getResults() {
		return results;
	}

	/**
	 * Keeps the caller's list reference, not a copy, and results stays null until this is called.
	 */
	public void setResults(List<CashierCenterDetailItemBean> results) {
		this.results = results;
	}

}

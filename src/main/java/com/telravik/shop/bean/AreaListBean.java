/*
 * Wraps a list of ProvinceListBean entries in one object with get and set access.
 */
package com.telravik.shop.bean;

import java.util.List;

public class AreaListBean {
	private List<ProvinceListBean> list;

	public List<ProvinceListBean> getList() {
		return list;
	}

	public void setList(List<ProvinceListBean> list) {
		this.list = list;
	}


}

/*
 * One province and its cities. Together with CityListBean it forms a province, city and
 * district-name tree, and the setters store list references as given.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * 省（arealist 接口 list 的一项）
 */
public class ProvinceListBean {

	private String name;
	private List<CityListBean> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityListBean> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityListBean> cityList) {
		this.cityList = cityList;
	}
}

/*
 * One city and its district names. setAreaList stores the given list reference itself, so later
 * changes to that list show here.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * 市及其下属区县
 */
public class CityListBean {

	private String name;
	private List<String> areaList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<String> areaList) {
		this.areaList = areaList;
	}
}

/*
 * Recursive region node: each Cityinfo's children are the next level down, so a province holds
 * cities and a city holds districts. id has a setter but no getter.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * 省市区（assets/area.json）：children 为下一级
 */
public class Cityinfo {

	private String id;
	private String city_name;
	private List<Cityinfo> children;

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public List<Cityinfo> getChildren() {
		return children;
	}

	/**
	 * 选择器中显示的文字
	 */
	@Override
	public String toString() {
		return city_name;
	}
}

/*
 * Tab descriptor. type can be set, but param has only a getter, so nothing in this class ever
 * assigns it.
 */
package com.telravik.shop.bean;

import android.os.Bundle;

/**
 * 分页标签：type 决定页面，param 为页面参数
 */
public class PageIndicatorTitle {

	private int type;
	private Bundle param;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bundle getParam() {
		return param;
	}
}

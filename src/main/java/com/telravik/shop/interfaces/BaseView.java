package com.telravik.shop.interfaces;

/**
 * MVP视图层
 */

public interface BaseView
{
	/**
	 * 初始化标识
	 */
	void initType(String type);
	
}

/*
 * Builds a log string from an object: its simple class name followed by its Gson JSON, or "null".
 */
package com.telravik.shop.http;

import com.google.gson.Gson;

/**
 * 网络返回对象的日志输出
 */
public class Utils {

	/**
	 * 以 JSON 形式输出对象的字段
	 */
	public static String logObject(Object object) {
		return object == null ? "null" : object.getClass().getSimpleName() + new Gson().toJson(object);
	}
}

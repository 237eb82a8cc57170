/*
 * Holds one logistics record as two strings, the record text in context and its time.
 */
package com.telravik.shop.rpc.bean.item;

/**
 * 一条物流记录
 */
public class OrderWLDataBean {

	private String context;
	private String time;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}

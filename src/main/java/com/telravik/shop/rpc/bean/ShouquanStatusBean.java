/*
 * Holds a single status int, which is 0 until set.
 */
package com.telravik.shop.rpc.bean;

/**
 * 授权状态：1 为已授权
 */
public class ShouquanStatusBean {

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

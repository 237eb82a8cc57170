/*
 * Carries a points value and a nested ShouquanStatusBean for the cashier-center index.
 */
package com.telravik.shop.rpc.bean;

public class CashierCenterIndexBean {

	/**
	 * Points are kept as text, so callers must parse the value before doing any arithmetic.
	 */
	private String points;//积分
	private ShouquanStatusBean shouquanStatus;

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public ShouquanStatusBean getShouquanStatus() {
		return shouquanStatus;
	}

	public void setShouquanStatus(ShouquanStatusBean shouquanStatus) {
		this.shouquanStatus = shouquanStatus;
	}

}

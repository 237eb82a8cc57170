/*
 * Holds three long totals, total_user, total_jifen and total_quan, each 0 until set.
 */
package com.telravik.shop.rpc.bean;

public class LiveStopBean {

	/**
	 * Primitive longs have no null state, so a missing value cannot be told apart from a real
	 * zero.
	 */
	private long total_user;//在线人数
	private long total_jifen;//获得积分数
	private long total_quan;//新获代金券数

	public long getTotal_user() {
		return total_user;
	}

	public void setTotal_user(long total_user) {
		this.total_user = total_user;
	}

	public long getTotal_jifen() {
		return total_jifen;
	}

	public void setTotal_jifen(long total_jifen) {
		this.total_jifen = total_jifen;
	}

	public long getTotal_quan() {
		return total_quan;
	}

	public void setTotal_quan(long total_quan) {
		this.total_quan = total_quan;
	}

}

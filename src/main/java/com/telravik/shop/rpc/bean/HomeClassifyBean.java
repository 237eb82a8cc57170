/*
 * Holds one flash-sale category: an int id plus long start and end times.
 */
package com.telravik.shop.rpc.bean;

/**
 * 限时抢购分类：起止时间为秒
 */
public class HomeClassifyBean {

	private int id;
	/**
	 * Both times are seconds, so Java millisecond APIs need them multiplied by 1000; for example,
	 * 90 becomes 90000.
	 */
	private long starttime;
	private long endtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
}

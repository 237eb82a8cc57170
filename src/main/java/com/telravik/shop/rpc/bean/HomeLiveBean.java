/*
 * Holds one live entry for the home page: title, subtitle, img and area to show, an int status,
 * and data.
 */
package com.telravik.shop.rpc.bean;

/**
 * 首页直播：status 为 2 时显示回放，data 为直播 id
 */
public class HomeLiveBean {

	private String title;
	private String subtitle;
	private String img;
	private String area;
	/**
	 * Status is a primitive int, so it is 0 until set. The class comment names only the value 2,
	 * and this class treats no other value differently.
	 */
	private int status;
	private String data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

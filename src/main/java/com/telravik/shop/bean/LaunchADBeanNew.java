/*
 * Decodes the launch-advert response. parse turns JSON into an instance, isSuccess checks the
 * status code, and getList returns the adverts.
 */
package com.telravik.shop.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 启动广告接口的返回：code 为 1 表示成功，list 为广告（只显示第一条）
 */
public class LaunchADBeanNew {

	private int code;
	private String msg;
	private List<item> list;

	/**
	 * 解析失败返回 null
	 */
	public static LaunchADBeanNew parse(String json) {
		// A fresh Gson is made on each call. Any exception, such as from malformed JSON, is
		// printed and swallowed instead of being rethrown.
		try {
			return new Gson().fromJson(json, LaunchADBeanNew.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only code 1 counts as success. Any other value fails, including the default 0 left when the
	 * response has no code.
	 */
	public boolean isSuccess() {
		return code == 1;
	}

	public List<item> getList() {
		return list;
	}

	/**
	 * 一条广告：imagea 为图片，type 为点击后的跳转类型（subject、goods、article、url），data 为跳转参数
	 */
	public static class item {

		private String imagea;
		private String data;
		private String type;
		private String title;

		public String getImagea() {
			return imagea;
		}

		public String getData() {
			return data;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}
	}
}

/*
 * Message-count response: code and msg give the status, and data holds the counts. The counts are
 * Strings, so a caller must parse them before doing arithmetic.
 */
package com.telravik.shop.bean;

/**
 * 消息数量（getNewsNum）
 */
public class MesNumBean {

	private int code;
	private String msg;
	private Data data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public static class Data {

		private String all;
		private String sys;
		private String yh;
		private String yhtitle;

		public String getAll() {
			return all;
		}

		public String getSys() {
			return sys;
		}

		public String getYh() {
			return yh;
		}

		public String getYhtitle() {
			return yhtitle;
		}
	}
}

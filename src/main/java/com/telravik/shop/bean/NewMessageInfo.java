/*
 * Read-only push-settings response. data holds usermsg and sysmsg as int flags, each left at 0
 * when the response omits it.
 */
package com.telravik.shop.bean;

/**
 * 推送设置（pushOptionInfo）：data 中 usermsg、sysmsg 为 1 表示接收
 */
public class NewMessageInfo {

	private int code;
	private String msg;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {

		private int usermsg;
		private int sysmsg;

		public int getUsermsg() {
			return usermsg;
		}

		public int getSysmsg() {
			return sysmsg;
		}
	}
}

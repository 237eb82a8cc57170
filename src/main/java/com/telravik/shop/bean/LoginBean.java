/*
 * Read-only login result: code and msg give the outcome, ticket comes alongside, and the nested
 * User carries id, nickname, avatar, token and two int flags.
 */
package com.telravik.shop.bean;

/**
 * 登录接口的返回：ticket 与用户信息
 */
public class LoginBean {

	private int code;
	private String msg;
	private String ticket;
	/**
	 * Null unless the decoded response contained a user object, so check it before calling getUid
	 * or getToken.
	 */
	private User user;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getTicket() {
		return ticket;
	}

	public User getUser() {
		return user;
	}

	public static class User {

		private String uid;
		private String nickname;
		private String img_s;
		private String token;
		private int is_mb;
		private int is_pwd;

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getImg_s() {
			return img_s;
		}

		public String getToken() {
			return token;
		}

		public int getIs_mb() {
			return is_mb;
		}

		public int getIs_pwd() {
			return is_pwd;
		}
	}
}

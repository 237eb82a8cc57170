/*
 * Holds a user's profile, balances, order counts and account flags as one flat record of String
 * fields, with a getter and setter for each. Nothing here converts, validates or links fields.
 * Every setter stores its argument as is and every getter returns it, so any field never set is
 * null. Callers handle all parsing, such as turning counts into numbers or flags into booleans.
 */
package com.telravik.shop.rpc.bean;

public class HomeUserBean {

	/**
	 * id is a String, so compare ids with equals, not ==, because two equal ids read separately
	 * may be different String objects.
	 */
	private String id;
	private String img_b;
	private String nickname;
	private String name;
	private String sex;
	private String birthday;
	/**
	 * Flags such as is_signed and is_seller are text, not booleans, so each test is a string
	 * comparison against whatever values the payload uses; this class defines none of those
	 * values.
	 */
	private String is_signed;
	/**
	 * sign_msg sits beside is_signed, but nothing here keeps the two consistent.
	 */
	private String sign_msg;
	private String subscribe;
	private String membership;
	private String level_name;
	private String level_name_2;
	/**
	 * Fields such as addtime, birthday and ylh_last_update are raw text with no format enforced,
	 * so parsing must match whatever the server sends.
	 */
	private String addtime;
	/**
	 * user_money, user_jifen, user_lgq and user_quan are Strings as well. Parse them before
	 * arithmetic or comparison, because string order differs from numeric order: "9" sorts after
	 * "10".
	 */
	private String user_money;
	private String user_jifen;
	private String user_lgq;
	private String user_quan;
	private String ylh_member;
	private String tel;
	/**
	 * order_num, nopay_num, noship_num, norecv_num and nocomment_num are independent Strings, and
	 * no relation between them is checked or computed here.
	 */
	private String order_num;
	private String nopay_num;
	private String noship_num;
	private String norecv_num;
	private String nocomment_num;
	/**
	 * The ylh_ fields form their own group, from ylh_uid through ylh_rcmd plus ylh_member declared
	 * above. They are stored and returned like the rest, with no link to similar unprefixed fields
	 * such as tel or user_jifen.
	 */
	private String ylh_uid;
	private String ylh_mobile;
	private String ylh_token;
	private String ylh_last_update;
	private String ylh_login;
	private String ylh_point;
	private String ylh_wpoint;
	private String ylh_rpoint;
	private String ylh_rcmd;
	private String is_seller;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_b() {
		return img_b;
	}

	public void setImg_b(String img_b) {
		this.img_b = img_b;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(String subscribe) {
		this.subscribe = subscribe;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getMembership() {
		return membership;
	}

	public void setMembership(String membership) {
		this.membership = membership;
	}

	public String getUser_money() {
		return user_money;
	}

	public void setUser_money(String user_money) {
		this.user_money = user_money;
	}

	public String getUser_jifen() {
		return user_jifen;
	}

	public void setUser_jifen(String user_jifen) {
		this.user_jifen = user_jifen;
	}

	public String getUser_quan() {
		return user_quan;
	}

	public void setUser_quan(String user_quan) {
		this.user_quan = user_quan;
	}

	public String getUser_lgq() {
		return user_lgq;
	}

	public void setUser_lgq(String user_lgq) {
		this.user_lgq = user_lgq;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIs_signed() {
		return is_signed;
	}

	public void setIs_signed(String is_signed) {
		this.is_signed = is_signed;
	}

	public String getSign_msg() {
		return sign_msg;
	}

	public void setSign_msg(String sign_msg) {
		this.sign_msg = sign_msg;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getLevel_name_2() {
		return level_name_2;
	}

	public void setLevel_name_2(String level_name_2) {
		this.level_name_2 = level_name_2;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getNopay_num() {
		return nopay_num;
	}

	public void setNopay_num(String nopay_num) {
		this.nopay_num = nopay_num;
	}

	public String getNoship_num() {
		return noship_num;
	}

	public void setNoship_num(String noship_num) {
		this.noship_num = noship_num;
	}

	public String getNorecv_num() {
		return norecv_num;
	}

	public void setNorecv_num(String norecv_num) {
		this.norecv_num = norecv_num;
	}

	public String getNocomment_num() {
		return nocomment_num;
	}

	public void setNocomment_num(String nocomment_num) {
		this.nocomment_num = nocomment_num;
	}

	public String getYlh_uid() {
		return ylh_uid;
	}

	public void setYlh_uid(String ylh_uid) {
		this.ylh_uid = ylh_uid;
	}

	public String getYlh_mobile() {
		return ylh_mobile;
	}

	public void setYlh_mobile(String ylh_mobile) {
		this.ylh_mobile = ylh_mobile;
	}

	public String getYlh_token() {
		return ylh_token;
	}

	public void setYlh_token(String ylh_token) {
		this.ylh_token = ylh_token;
	}

	public String getYlh_last_update() {
		return ylh_last_update;
	}

	public void setYlh_last_update(String ylh_last_update) {
		this.ylh_last_update = ylh_last_update;
	}

	public String getYlh_login() {
		return ylh_login;
	}

	public void setYlh_login(String ylh_login) {
		this.ylh_login = ylh_login;
	}

	public String getYlh_point() {
		return ylh_point;
	}

	public void setYlh_point(String ylh_point) {
		this.ylh_point = ylh_point;
	}

	public String getYlh_wpoint() {
		return ylh_wpoint;
	}

	public void setYlh_wpoint(String ylh_wpoint) {
		this.ylh_wpoint = ylh_wpoint;
	}

	public String getYlh_rpoint() {
		return ylh_rpoint;
	}

	public void setYlh_rpoint(String ylh_rpoint) {
		this.ylh_rpoint = ylh_rpoint;
	}

	public String getYlh_member() {
		return ylh_member;
	}

	public void setYlh_member(String ylh_member) {
		this.ylh_member = ylh_member;
	}

	public String getYlh_rcmd() {
		return ylh_rcmd;
	}

	public void setYlh_rcmd(String ylh_rcmd) {
		this.ylh_rcmd = ylh_rcmd;
	}

	public String getIs_seller() {
		return is_seller;
	}

	public void setIs_seller(String is_seller) {
		this.is_seller = is_seller;
	}

}

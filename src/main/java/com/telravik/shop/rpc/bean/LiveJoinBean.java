/*
 * Carries the data shown on joining a live session: host details, titles, counters, preset
 * messages, stream addresses, timing values and the latest users. It implements Serializable, so
 * the whole object, including the latest_user list, can be written out as one unit.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.LiveJoinUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and older serialized copies then fail to load with
 * InvalidClassException.
 */
public class LiveJoinBean implements Serializable {

	private String master_avatar;//主播头像
	private String master_name;//主播名称
	/**
	 * This is an int here, while HomeUserBean keeps user_jifen as a String; an unset value reads
	 * as 0, not null.
	 */
	private int user_jifen;//当前用户积分
	private String live_title;//直播标题
	private String share_title;
	/**
	 * live_time is a long while create_time and serve_time are Strings, so these times need
	 * different handling and cannot be compared directly.
	 */
	private long live_time;
	private String create_time;
	private int online_total;//人气值
	private String latest_msg;//最新消息
	private String common_msg;//常用语
	private String common_msg2;//常用语
	private String url;//在线视频地址
	private String push_url;//推流地址
	/**
	 * is_huifang is an int flag with no named values. Int fields such as this, online_total and
	 * left_minutes read 0 when unset, which looks the same as an explicit zero.
	 */
	private int is_huifang;
	private String serve_time;
	private int left_minutes;
	/**
	 * Serializing this object also serializes this list and its elements, so both the list and
	 * LiveJoinUserBean must be serializable or writing throws NotSerializableException.
	 */
	private List<LiveJoinUserBean> latest_user;//最新用户

	public String getMaster_avatar() {
		return master_avatar;
	}

	public void setMaster_avatar(String master_avatar) {
		this.master_avatar = master_avatar;
	}

	public String getMaster_name() {
		return master_name;
	}

	public void setMaster_name(String master_name) {
		this.master_name = master_name;
	}

	public int getUser_jifen() {
		return user_jifen;
	}

	public void setUser_jifen(int user_jifen) {
		this.user_jifen = user_jifen;
	}

	public String getLive_title() {
		return live_title;
	}

	public void setLive_title(String live_title) {
		this.live_title = live_title;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public long getLive_time() {
		return live_time;
	}

	public void setLive_time(long live_time) {
		this.live_time = live_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getOnline_total() {
		return online_total;
	}

	public void setOnline_total(int online_total) {
		this.online_total = online_total;
	}

	public String getLatest_msg() {
		return latest_msg;
	}

	public void setLatest_msg(String latest_msg) {
		this.latest_msg = latest_msg;
	}

	public String getCommon_msg() {
		return common_msg;
	}

	public void setCommon_msg(String common_msg) {
		this.common_msg = common_msg;
	}

	public String getCommon_msg2() {
		return common_msg2;
	}

	public void setCommon_msg2(String common_msg2) {
		this.common_msg2 = common_msg2;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPush_url() {
		return push_url;
	}

	public void setPush_url(String push_url) {
		this.push_url = push_url;
	}

	public int getIs_huifang() {
		return is_huifang;
	}

	public void setIs_huifang(int is_huifang) {
		this.is_huifang = is_huifang;
	}

	public String getServe_time() {
		return serve_time;
	}

	public void setServe_time(String serve_time) {
		this.serve_time = serve_time;
	}

	public int getLeft_minutes() {
		return left_minutes;
	}

	public void setLeft_minutes(int left_minutes) {
		this.left_minutes = left_minutes;
	}

	public List<LiveJoinUserBean> getLatest_user() {
		return latest_user;
	}

	public void setLatest_user(List<LiveJoinUserBean> latest_user) {
		this.latest_user = latest_user;
	}

}

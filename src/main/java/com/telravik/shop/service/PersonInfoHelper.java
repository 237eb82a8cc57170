/*
 * Keeps the signed-in user's profile and app flags as string pairs in a private preferences file
 * named "user", through the write helper main and the read helper main_get. Identity values are
 * read from GlobalConfig.user instead: id, name, nickname, phone, avatar, token, ticket and the
 * is_mb/is_pwd flags. Those getters return empty text when no user is loaded, while the other
 * getters read preferences. setNickname, setTel and setIs_pwd also change GlobalConfig.user and
 * update its UserLoginBean_ row through ActiveAndroid. clean logs the user out by unbinding the
 * push account, deleting the user row and blanking the stored keys.
 */
package com.telravik.shop.service;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.activeandroid.query.Update;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.rpc.bean.UserLoginBean_;

public class PersonInfoHelper {
	public static String DeviceID;// 设备号
	public static String user_lgq;// 乐豆
	public static String user_quan;
	public static String push_user;
	public static String push_ally;
	public static String push_shark;
	public static String push_system;
	public static String is_signed;
	public static String msg_signed;
	public static String code;
	public static String id;
	public static String idname;// 用户名
	public static String nickname;// 昵称
	public static String img_s;// 头像
	public static String subscribe;
	public static String msg;
	public static String tel;// 电话
	public static String is_mb;
	public static String is_pwd;
	public static String token;
	public static String ticket;// 拥有乐豆是的登陆凭据
	public static String level;
	public static String place;
	public static String rank_mark;
	public static String jifen; // 积分
	public static String allMessage;
	public static String sysMessage;
	public static String yhMessage;
	public static String yhTitle;
	public static String is_shake;// 是否开启摇一摇
	/**
	 * Reassigned on every main and main_get call, so it only holds the handle fetched last.
	 */
	private static SharedPreferences preferences = null;

	/**
	 * Stores one key/value pair in the "user" file. commit writes synchronously, so a main_get
	 * right after it sees the new value.
	 */
	public static void main(String key, String value) {
		preferences = AppUtils.getApplication().getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor et = preferences.edit();
		et.putString(key, value);
		et.commit();

	}

	/**
	 * Returns the stored string, or "" when the key was never written, so callers cannot tell an
	 * absent value from a blank one.
	 */
	public static String main_get(String key) {
		preferences = AppUtils.getApplication().getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	/**
	 * Reports login state from GlobalConfig.user alone: "1" when a user is loaded, "0" otherwise.
	 * The "code" key that setCode writes is not read here.
	 */
	public static String getCode() {
		return GlobalConfig.user == null ? "0" : "1";
	}

	public static void setCode(String code) {
		main("code", code);
	}

	public static String getRank_mark() {
		return main_get("rank_mark");
	}

	public static void setRank_mark(String rank_mark) {
		main("rank_mark", rank_mark);
	}

	public static String getMsg() {
		return main_get("msg");
	}

	public static void setMsg(String msg) {
		main("msg", msg);
	}

	public static String getId() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getUid().toString();
	}

	public static void setId(String id) {
		main("id", id);
	}

	public static String getIdName() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getName();
	}

	public static void setIdName(String idname) {
		main("idname", idname);
	}

	public static String getNickname() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getNickname();
	}

	/**
	 * Only acts while a user is loaded: it updates the in-memory nickname and the row with the
	 * same id. Nothing goes to preferences, so with no user loaded the call has no effect.
	 */
	public static void setNickname(String nickname) {
		if (GlobalConfig.user != null) {
			GlobalConfig.user.setNickname(nickname);
			new Update(UserLoginBean_.class).set("nickname=?", nickname).where("id=?", GlobalConfig.user.getId()).execute();
		}
	}

	public static String getTel() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getTel();
	}

	/**
	 * Also updates the loaded user and its saved row, which getTel reads.
	 */
	public static void setTel(String tel) {
		main("tel", tel);
		// The preference is written first, whether or not a user is loaded; the object and its row
		// are updated only when one is.
		if (GlobalConfig.user != null) {
			GlobalConfig.user.setTel(tel);
			new Update(UserLoginBean_.class).set("tel=?", tel).where("id=?", GlobalConfig.user.getId()).execute();
		}
	}

	public static String getImg_s() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getImgB();
	}

	public static void setImg_s(String img_s) {
		main("img_s", img_s);
	}

	public static String getToken() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getToken();
	}

	public static void setToken(String token) {
		main("token", token);
	}

	public static String getDeviceID() {
		return main_get("DeviceID");
	}

	public static void setDeviceID(String DeviceID) {
		main("DeviceID", DeviceID);
	}

	public static String getTicket() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getTicket();
	}

	public static void setTicket(String ticket) {
		main("ticket", ticket);
	}

	public static String getIs_mb() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getIsMb() + "";
	}

	public static void setIs_mb(String is_mb) {
		main("is_mb", is_mb);
	}

	public static String getIs_pwd() {
		return GlobalConfig.user == null ? "" : GlobalConfig.user.getIsPwd() + "";
	}

	/**
	 * Also updates the loaded user and its saved row, which getIs_pwd reads.
	 */
	public static void setIs_pwd(String is_pwd) {
		main("is_pwd", is_pwd);
		// Empty input skips the user update. A non-empty value must parse as an integer, or
		// NumberFormatException is thrown after the preference is already written. For example "1"
		// sets IsPwd to 1 and the row's is_pwd to "1".
		if (GlobalConfig.user != null && !TextUtils.isEmpty(is_pwd)) {
			GlobalConfig.user.setIsPwd(Integer.parseInt(is_pwd));
			new Update(UserLoginBean_.class).set("is_pwd=?", is_pwd).where("id=?", GlobalConfig.user.getId()).execute();
		}
	}

	public static String getJifen() {
		return main_get("jifen");
	}

	public static void setJifen(String jifen) {
		main("jifen", jifen);
	}

	public static String getLgQuan() {
		// Stored under "user_lgq", separate from the key used by getYhQuan and setYhQuan.
		return main_get("user_lgq");
	}

	public static void setLgQuan(String user_quan) {
		main("user_lgq", user_quan);
	}

	public static String getYhQuan() {
		// Reads the key spelled "uesr_quan", which differs from "user_lgq" used by getLgQuan, so
		// the two values never overwrite each other.
		return main_get("uesr_quan");
	}

	public static void setYhQuan(String uesr_quan) {
		main("uesr_quan", uesr_quan);
	}

	public static String getIs_signed() {
		return main_get("is_signed");
	}

	public static void setIs_signed(String is_signed) {
		main("is_signed", is_signed);
	}

	public static String getMsg_signed() {
		return main_get("msg_signed");
	}

	public static void setMsg_signed(String msg_signed) {
		main("msg_signed", msg_signed);
	}

	public static String getSubscribe() {
		return main_get("subscribe");
	}

	public static void setSubscribe(String subscribe) {
		main("subscribe", subscribe);
	}

	public static String getLevel() {
		return main_get("level");
	}

	public static void setLevel(String level) {
		main("level", level);
	}

	public static String getPush_user() {
		return main_get("push_user");
	}

	public static void setPush_user(String push_user) {
		main("push_user", push_user);
	}

	public static String getPush_ally() {
		return main_get("push_ally");
	}

	public static void setPush_ally(String push_ally) {
		main("push_ally", push_ally);
	}

	public static String getPush_shark() {
		return main_get("push_shark");
	}

	public static void setPush_shark(String push_shark) {
		main("push_shark", push_shark);
	}

	public static String getPush_system() {
		return main_get("push_system");
	}

	public static void setPush_system(String push_system) {
		main("push_system", push_system);
	}

	public static String getLogin_type() {
		return main_get("login_type");
	}

	public static void setLogin_type(String login_type) {
		main("login_type", login_type);
	}

	public static String getIs_shake() {
		// A missing or empty value defaults to "true": after clean stores "", shake reads as
		// enabled until set again.
		return TextUtils.isEmpty(main_get("is_shake")) ? "true" : main_get("is_shake");
	}

	public static void setIs_shake(String is_shake) {
		main("is_shake", is_shake);
	}

	/**
	 * Logs out locally. unbindAccount runs asynchronously and both callbacks are empty, so the
	 * rest of clean neither waits for nor depends on the unbind result.
	 */
	public static void clean() {
		if (GlobalConfig.user != null) {
			CloudPushService pushService = PushServiceFactory.getCloudPushService();
			pushService.unbindAccount(new CommonCallback() {
				@Override
				public void onSuccess(String response) {

				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {

				}
			});
			// Removes the user's saved row while the reference is still available.
			GlobalConfig.user.delete();
		}
		// Nulling the user before the setters means setTel and setIs_pwd then write preferences
		// only, and setNickname writes nothing. Every getter backed by GlobalConfig.user now
		// returns "".
		GlobalConfig.user = null;
		setCode("");
		setId("");
		setDeviceID("");
		setImg_s("");
		setIs_mb("");
		setIs_pwd("");
		setLevel("");
		setMsg("");
		setNickname("");
		setSubscribe("");
		setTel("");
		setTicket("");
		setPlace("");
		setToken("");
		setAllMessage("");
		setSysMessage("");
		setYhMessage("");
		setYhTitle("");
		setJifen("");
		setLgQuan("");
		setYhQuan("");
		setIs_shake("");
		setPush_shark("");
		setIdName("");
		// This entry is written through PreferencesUtils rather than main, so it is cleared
		// separately.
		PreferencesUtils.putString(OGGWApplication_.getInstance(), "authuser", "");
	}

	public static String getPlace() {
		return main_get("place");
	}

	public static void setPlace(String place) {
		main("place", place);
	}

	public static void setAllMessage(String allMessage) {
		main("allMessage", allMessage);
	}

	public static String getAllMessage() {
		return main_get("allMessage");
	}

	public static void setSysMessage(String sysMessage) {
		main("sysMessage", sysMessage);
	}

	public static String getSysMessage() {
		return main_get("sysMessage");
	}

	public static void setYhMessage(String yhMessage) {
		main("yhMessage", yhMessage);
	}

	public static String getYhMessage() {
		return main_get("yhMessage");
	}

	public static void setYhTitle(String yhTitle) {
		main("yhTitle", yhTitle);
	}

	public static String getYhTitle() {
		return main_get("yhTitle");
	}
}

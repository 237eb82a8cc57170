/*
 * Serves both as a row of the local ActiveAndroid address table and as a model that reads the save
 * response. The @Column fields are persisted, while code and msg have no @Column, so they are
 * never stored and only carry the response outcome. Outside this package, town and updatetime have
 * neither accessor, ticket, uid, addtime and email are write-only, and is_far is read-only.
 */
package com.telravik.shop.rpc.bean.item;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.UseModel;

/**
 * 收货地址：本地表保存地址列表（code、msg 为保存接口的返回），sid 为服务端地址 id，is_on 为 1 表示默认地址，is_far 为 1 表示偏远地区
 */
@LocalDBModel
@UseModel
public class AddressListItemBean extends Model {

	@Column() String zip;
	@Column() String area;
	@Column() String address;
	@Column() String town;
	@Column() String ticket;
	@Column() String city;
	@Column() String is_on;
	@Column() String is_far;
	@Column() String sid;
	@Column() String uid;
	@Column() String province;
	@Column() String addtime;
	@Column() String name;
	@Column() String tel;
	@Column() String updatetime;
	@Column() String email;
	/**
	 * Code is a primitive int, so it stays 0 when never set, while msg stays null.
	 */
	int code;
	String msg;

	/**
	 * ActiveAndroid rebuilds rows through this no-argument constructor.
	 */
	public AddressListItemBean() {
		super();
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIs_on() {
		return is_on;
	}

	public void setIs_on(String is_on) {
		this.is_on = is_on;
	}

	public String getIs_far() {
		return is_far;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}

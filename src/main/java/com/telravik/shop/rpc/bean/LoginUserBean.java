/*
 * Maps the logged-in user to a local ActiveAndroid table, in which each @Column String field is
 * stored as a column.
 */
package com.telravik.shop.rpc.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;

/**
 * 登录用户（本地表）
 */
@LocalDBModel
public class LoginUserBean extends Model {

	@Column() String uid;
	@Column() String ticket;
	@Column() String is_pwd;
	@Column() String is_mb;
	@Column() String nickname;
	@Column() String name;
	@Column() String tel;
	@Column() String img_b;
	@Column() String token;

	/**
	 * ActiveAndroid needs this no-argument constructor to rebuild the rows it loads.
	 */
	public LoginUserBean() {
		super();
	}
}

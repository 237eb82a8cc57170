/*
 * Maps a user record onto an ActiveAndroid Model, where each field marked @Column is stored as a
 * column of the model's table. The class-level LocalDBModel annotation marks it as a LocalDBModel
 * for the DeClex local-database rules. No accessors are defined here.
 */
package com.telravik.shop.rpc.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.google.gson.annotations.SerializedName;

@LocalDBModel
public class UserLoginBean extends Model {
	   /**
	    * ActiveAndroid needs a public no-argument constructor to build instances from query rows.
	    * Calling super() lets Model set up its own state first.
	    */
	   public UserLoginBean() {
	        super();
	    }
	    /**
	     * Fields have package access, so code in this package reads and writes them directly
	     * rather than through getters.
	     */
	    @Column()      String openid;
	    @Column()     String nickname;
	    @Column() int sex;
	    @Column()   String language;
	    @Column()  String city;
	    @Column() String province;
	    @Column() String country;
	    @Column() String headimgurl;
	    @Column() double subscribe;
	    @Column() String email;
	    @Column() String pwd;
	    @Column() String tel;
	    @Column() String info;
	    @Column() String token;
	    @Column() String expiretime;
	    @Column() int level;
	    @Column() double membership;
	    @Column() int lock_type;
	    @Column() String pwd_bak;
	    @Column() double affiliate;
	    @Column() int send;
	    @Column() String img;
	    @Column() String img_s;
	    @Column() String img_m;
	    @Column() String img_b;
	    @Column() double user_money;
	    @Column() double user_jifen;
	    @Column() double user_score;
	    @Column() double user_duobao;
	    @Column() double user_quan;
	    @Column() double user_lgq;
	    @SerializedName("limit") double user_limit;
	    @Column() double all_money;
	    @Column() String uid;
	    @Column() String type;
	    @Column() String name;
	    @Column() int is_on;
	    @Column() int is_mb;
	    @Column() int is_pwd;
	    @Column() String qcode;
	    @Column() String qcode_ticket;
	    @Column() String qcode_url;
	    @Column() String ip;
	    @Column() double addtime;
	    @Column() double updatetime;
	    @Column() String newheadimgurl;
	    @Column() String ticket;
	    @Column() String unionid;
	    @Column() String birthday;
	    @Column() String ylh_rcmd;
	    @Column() String ylh_mobile;
	    @Column() String ylh_email;
	    @Column() String ylh_uid;
	    @Column() String ylh_mid;
	    @Column() String ylh_token;
	    @Column() String ylh_last_update;

}

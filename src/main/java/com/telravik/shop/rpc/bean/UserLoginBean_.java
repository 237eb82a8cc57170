/*
 * Persists and restores one user record as a row of the userloginbeans table. Getters and setters
 * expose the inherited fields, and custom writeObject/readObject methods stream those fields in a
 * fixed order. Static factories build instances either blank or from local database queries:
 * getModel_ and getModelList_ choose based on which model annotations the caller passes, while
 * putModel_ saves or deletes the current instance. Filter strings also act as commands: a leading
 * "select " runs raw SQL, a leading "delete " removes rows, and "@name(...)" markers are unwrapped
 * or stripped first. Rows loaded through the query builder are rebound to the caller's Context.
 */
package com.telravik.shop.rpc.bean;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.UseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Table(name = "userloginbeans")
public final class UserLoginBean_ extends UserLoginBean implements Serializable {

	/**
	 * Fixes the stream identity so streams written by writeObject stay readable; changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Set only by the private constructor or rebind, and passed on by putLocalDBModel when it runs
	 * a delete filter; it stays null on instances made with the public constructor that were never
	 * rebound.
	 */
	private Context context_;

	/**
	 * Raised only around the rebind call on freshly loaded rows and lowered right after, so it
	 * reads true only while that rebind runs.
	 */
	public boolean _fullInit = false;

	/**
	 * Defaults to true and is cleared only by the Context constructor, so instances from
	 * getInstance_ or from the blank fallbacks in getModel_ report exists() as false.
	 */
	boolean _exists = true;

	public UserLoginBean_() {
		super();
	}

	private UserLoginBean_(Context context) {
		super();
		context_ = context;
		init_();
		
		this._exists = false;
	}

	public static UserLoginBean_ getInstance_(Context context) {
		UserLoginBean_ instance = new UserLoginBean_(context);
	
		return instance;
	}

	private void init_() {

	}

	/**
	 * Swaps in a new Context and reruns init_; the query helpers call this on every row built by
	 * the query builder, because those rows arrive without the caller's Context.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}

	public int getIsPwd() {
		return is_pwd;
	}
	public void setIsPwd(int is_pwd) {
		this.is_pwd = is_pwd;
	}

	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}

	public String getImgM() {
		return img_m;
	}
	public void setImgM(String img_m) {
		this.img_m = img_m;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getImgS() {
		return img_s;
	}
	public void setImgS(String img_s) {
		this.img_s = img_s;
	}

	public String getQcodeTicket() {
		return qcode_ticket;
	}
	public void setQcodeTicket(String qcode_ticket) {
		this.qcode_ticket = qcode_ticket;
	}

	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}

	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getImgB() {
		return img_b;
	}
	public void setImgB(String img_b) {
		this.img_b = img_b;
	}

	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

	public String getExpiretime() {
		return expiretime;
	}
	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public String getYlhRcmd() {
		return ylh_rcmd;
	}
	public void setYlhRcmd(String ylh_rcmd) {
		this.ylh_rcmd = ylh_rcmd;
	}

	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}

	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getYlhMobile() {
		return ylh_mobile;
	}
	public void setYlhMobile(String ylh_mobile) {
		this.ylh_mobile = ylh_mobile;
	}

	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getYlhEmail() {
		return ylh_email;
	}
	public void setYlhEmail(String ylh_email) {
		this.ylh_email = ylh_email;
	}

	public double getUserLimit() {
		return user_limit;
	}
	public void setUserLimit(double user_limit) {
		this.user_limit = user_limit;
	}

	public double getUserMoney() {
		return user_money;
	}
	public void setUserMoney(double user_money) {
		this.user_money = user_money;
	}

	public double getUserJifen() {
		return user_jifen;
	}
	public void setUserJifen(double user_jifen) {
		this.user_jifen = user_jifen;
	}

	public int getIsMb() {
		return is_mb;
	}
	public void setIsMb(int is_mb) {
		this.is_mb = is_mb;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getQcode() {
		return qcode;
	}
	public void setQcode(String qcode) {
		this.qcode = qcode;
	}

	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getYlhMid() {
		return ylh_mid;
	}
	public void setYlhMid(String ylh_mid) {
		this.ylh_mid = ylh_mid;
	}

	public int getSend() {
		return send;
	}
	public void setSend(int send) {
		this.send = send;
	}

	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public double getUserLgq() {
		return user_lgq;
	}
	public void setUserLgq(double user_lgq) {
		this.user_lgq = user_lgq;
	}

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}

	public String getUnionid() {
		return unionid;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public double getUserDuobao() {
		return user_duobao;
	}
	public void setUserDuobao(double user_duobao) {
		this.user_duobao = user_duobao;
	}

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}

	public String getYlhUid() {
		return ylh_uid;
	}
	public void setYlhUid(String ylh_uid) {
		this.ylh_uid = ylh_uid;
	}

	public double getMembership() {
		return membership;
	}
	public void setMembership(double membership) {
		this.membership = membership;
	}

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public double getUserScore() {
		return user_score;
	}
	public void setUserScore(double user_score) {
		this.user_score = user_score;
	}

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public int getLockType() {
		return lock_type;
	}
	public void setLockType(int lock_type) {
		this.lock_type = lock_type;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public double getSubscribe() {
		return subscribe;
	}
	public void setSubscribe(double subscribe) {
		this.subscribe = subscribe;
	}

	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getIsOn() {
		return is_on;
	}
	public void setIsOn(int is_on) {
		this.is_on = is_on;
	}

	public String getNewheadimgurl() {
		return newheadimgurl;
	}
	public void setNewheadimgurl(String newheadimgurl) {
		this.newheadimgurl = newheadimgurl;
	}

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	public String getPwdBak() {
		return pwd_bak;
	}
	public void setPwdBak(String pwd_bak) {
		this.pwd_bak = pwd_bak;
	}

	public String getQcodeUrl() {
		return qcode_url;
	}
	public void setQcodeUrl(String qcode_url) {
		this.qcode_url = qcode_url;
	}

	public double getAddtime() {
		return addtime;
	}
	public void setAddtime(double addtime) {
		this.addtime = addtime;
	}

	public String getYlhLastUpdate() {
		return ylh_last_update;
	}
	public void setYlhLastUpdate(String ylh_last_update) {
		this.ylh_last_update = ylh_last_update;
	}

	public double getAllMoney() {
		return all_money;
	}
	public void setAllMoney(double all_money) {
		this.all_money = all_money;
	}

	public double getAffiliate() {
		return affiliate;
	}
	public void setAffiliate(double affiliate) {
		this.affiliate = affiliate;
	}

	public double getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(double updatetime) {
		this.updatetime = updatetime;
	}

	public String getYlhToken() {
		return ylh_token;
	}
	public void setYlhToken(String ylh_token) {
		this.ylh_token = ylh_token;
	}

	public double getUserQuan() {
		return user_quan;
	}
	public void setUserQuan(double user_quan) {
		this.user_quan = user_quan;
	}

	/**
	 * Writes primitives with writeInt/writeDouble and strings with writeObject, in a fixed order
	 * ending with the boxed row id. readObject must read the same types in the same order, so
	 * adding, removing or reordering a field means editing both methods together, or older streams
	 * will be misread.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeObject(country);
		oos.writeInt(is_pwd);
		oos.writeObject(language);
		oos.writeObject(img_m);
		oos.writeObject(type);
		oos.writeObject(img_s);
		oos.writeObject(qcode_ticket);
		oos.writeObject(province);
		oos.writeObject(tel);
		oos.writeObject(img_b);
		oos.writeObject(info);
		oos.writeObject(expiretime);
		oos.writeObject(ylh_rcmd);
		oos.writeInt(level);
		oos.writeObject(openid);
		oos.writeObject(ylh_mobile);
		oos.writeObject(ip);
		oos.writeObject(ylh_email);
		oos.writeDouble(user_limit);
		oos.writeDouble(user_money);
		oos.writeDouble(user_jifen);
		oos.writeInt(is_mb);
		oos.writeObject(name);
		oos.writeObject(qcode);
		oos.writeObject(pwd);
		oos.writeObject(ylh_mid);
		oos.writeInt(send);
		oos.writeObject(birthday);
		oos.writeDouble(user_lgq);
		oos.writeObject(img);
		oos.writeObject(unionid);
		oos.writeDouble(user_duobao);
		oos.writeObject(city);
		oos.writeObject(ylh_uid);
		oos.writeDouble(membership);
		oos.writeObject(uid);
		oos.writeDouble(user_score);
		oos.writeObject(nickname);
		oos.writeObject(headimgurl);
		oos.writeInt(lock_type);
		oos.writeObject(email);
		oos.writeObject(ticket);
		oos.writeDouble(subscribe);
		oos.writeInt(sex);
		oos.writeInt(is_on);
		oos.writeObject(newheadimgurl);
		oos.writeObject(token);
		oos.writeObject(pwd_bak);
		oos.writeObject(qcode_url);
		oos.writeDouble(addtime);
		oos.writeObject(ylh_last_update);
		oos.writeDouble(all_money);
		oos.writeDouble(affiliate);
		oos.writeDouble(updatetime);
		oos.writeObject(ylh_token);
		oos.writeDouble(user_quan);
		// Written as an object so that a null id, from a row never saved, survives the round trip.
		oos.writeObject(getId());
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		country = (String) ois.readObject();
		is_pwd = ois.readInt();
		language = (String) ois.readObject();
		img_m = (String) ois.readObject();
		type = (String) ois.readObject();
		img_s = (String) ois.readObject();
		qcode_ticket = (String) ois.readObject();
		province = (String) ois.readObject();
		tel = (String) ois.readObject();
		img_b = (String) ois.readObject();
		info = (String) ois.readObject();
		expiretime = (String) ois.readObject();
		ylh_rcmd = (String) ois.readObject();
		level = ois.readInt();
		openid = (String) ois.readObject();
		ylh_mobile = (String) ois.readObject();
		ip = (String) ois.readObject();
		ylh_email = (String) ois.readObject();
		user_limit = ois.readDouble();
		user_money = ois.readDouble();
		user_jifen = ois.readDouble();
		is_mb = ois.readInt();
		name = (String) ois.readObject();
		qcode = (String) ois.readObject();
		pwd = (String) ois.readObject();
		ylh_mid = (String) ois.readObject();
		send = ois.readInt();
		birthday = (String) ois.readObject();
		user_lgq = ois.readDouble();
		img = (String) ois.readObject();
		unionid = (String) ois.readObject();
		user_duobao = ois.readDouble();
		city = (String) ois.readObject();
		ylh_uid = (String) ois.readObject();
		membership = ois.readDouble();
		uid = (String) ois.readObject();
		user_score = ois.readDouble();
		nickname = (String) ois.readObject();
		headimgurl = (String) ois.readObject();
		lock_type = ois.readInt();
		email = (String) ois.readObject();
		ticket = (String) ois.readObject();
		subscribe = ois.readDouble();
		sex = ois.readInt();
		is_on = ois.readInt();
		newheadimgurl = (String) ois.readObject();
		token = (String) ois.readObject();
		pwd_bak = (String) ois.readObject();
		qcode_url = (String) ois.readObject();
		addtime = ois.readDouble();
		ylh_last_update = (String) ois.readObject();
		all_money = ois.readDouble();
		affiliate = ois.readDouble();
		updatetime = ois.readDouble();
		ylh_token = (String) ois.readObject();
		user_quan = ois.readDouble();
		// Reads the id back as a possibly null Long and restores it through setId, so a
		// deserialized copy still maps to its original row.
		setId((Long) ois.readObject());
	}

	public boolean exists() {
		return _exists;
	}

	private void ensureImports() {
	}

	// Method that is in charge to return a new instance of this class instantiating it
	public static UserLoginBean_ getModel_(Context context, String filterStr, String orderBy, String joins, List<Class<? extends Annotation>> useModels){
		// UseModel always yields a blank instance without touching the database. Every other case,
		// LocalDBModel or neither, tries getLocalDBModel first and falls back to a blank instance,
		// so the result is never null.
		UserLoginBean_ model_ = null;
		if (useModels.contains(UseModel.class)) {
			model_ = new UserLoginBean_(context);
		
		} else if (useModels.contains(LocalDBModel.class)) {
			model_ = getLocalDBModel(context, filterStr, orderBy);
			if (model_ == null) {
				model_ = new UserLoginBean_(context);
			}
			
		} else {
			model_ = getLocalDBModel(context, filterStr, orderBy);
			if (model_ == null) {
				model_ = new UserLoginBean_(context);
			}

		}
				
		return model_;
	}

	public static List<UserLoginBean_> getModelList_(Context context, String filterStr, String orderBy, String joins, List<Class<? extends Annotation>> useModels) {
		List<UserLoginBean_> listModels_ = null;
		// With UseModel, the filter is read as '$'-separated key=value pairs, and only the count
		// key has an effect. For example, "count=3$x=1" yields three blank instances, and an empty
		// filter yields an empty list. Each pair must contain '=' or substring throws, and a
		// non-numeric count throws NumberFormatException.
		if (useModels.contains(UseModel.class)) {
			listModels_ = new ArrayList<UserLoginBean_>();
			if (!filterStr.equals("")) {
				String[] splittedFilter = filterStr.split("\\$");
				for (String splittedItem : splittedFilter) {
					String key = splittedItem.substring(0,splittedItem.indexOf("="));
					String value = splittedItem.substring(splittedItem.indexOf("=") + 1);
					
					if (key.equals("count")) {
						for(int i = 0 ; i < Integer.valueOf(value) ; i++) {
							listModels_.add(new UserLoginBean_(context));
						}
					}
				}
			}
		
		} else if (useModels.contains(LocalDBModel.class)) {
			// The LocalDBModel result is returned exactly as the query gives it, while the
			// fallback branch below replaces a null or empty result with a new empty list.
			listModels_ = getLocalDBModels(context, filterStr, orderBy);
			
		} else {
			listModels_ = getLocalDBModels(context, filterStr, orderBy);
			if (listModels_ == null || listModels_.isEmpty()) {
				listModels_ = new ArrayList<UserLoginBean_>();
			}

		}
		
		return listModels_;
	}

	/**
	 * Delegates to putLocalDBModel, which returns this same instance, so callers get the model
	 * back whether it was saved, deleted or left alone.
	 */
	public Object putModel_(String filterStr, String orderBy, String joins) {
		Object model_ = new Object();
		if (model_ != null) {
			model_ = putLocalDBModel(filterStr, orderBy);
		}

		return model_;
	}

	//-----------------------------------------------------------------------------------
	// LocaDB Methods
	
	private static UserLoginBean_ getLocalDBModel(Context context, String filterStr, String orderBy) {
		UserLoginBean_ model_ = null;
		
		Pattern p;
		Matcher m;
		
		// Lets process the filterStr and getting all the variables needed //
		p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		// Unwraps @db(...) markers into their contents and drops every other @name(...) marker.
		// For example, "@db(uid = '5') @ui(x)" becomes "uid = '5' ". String.replace removes every
		// copy of a matched marker, and marker contents cannot contain ')' because the pattern
		// stops at the first one.
		m = p.matcher(filterStr);
		while (m.find()) {
			if (m.group(1).equals("db")) {
				filterStr = filterStr.replace(m.group(0), m.group(2));
			} else {
				filterStr = filterStr.replace(m.group(0), "");
			}
		}
		
		// Lets process the orderBy and getting all the variables needed //
		p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		m = p.matcher(orderBy);
		// Only the first marker in orderBy is handled here, since this is an if and not a loop;
		// any later markers stay in the ORDER BY text.
		if (m.find()) {
			if (m.group(1).equals("db")) {			
				orderBy = orderBy.replace(m.group(0), m.group(2));
			} else {
				orderBy = orderBy.replace(m.group(0), "");			
			}
		}
		
		// A filter starting with "select " (any case, after trimming) runs as raw SQL and only the
		// first row is kept; other filters go through ActiveAndroid's query builder.
		if (filterStr.toLowerCase().trim().startsWith("select ")) {
			List<UserLoginBean_> listModel_ = SQLiteUtils.rawQuery(UserLoginBean_.class, filterStr, null);
			if (listModel_.size() > 0) {
				model_ = listModel_.get(0);
			}
		} else {
			boolean delete = false;
			From query_ = null;

			// Cuts off the leading "delete " and uses the remainder as the WHERE clause. The
			// deletion runs immediately and the method then returns null, which getModel_ turns
			// into a blank instance.
			if (filterStr.toLowerCase().trim().startsWith("delete ")) {
				delete = true;
				query_ = new Delete().from(UserLoginBean_.class);
				filterStr = filterStr.substring("delete ".length());
			} else {
				query_ = new Select().from(UserLoginBean_.class);
			}

			// An empty filter leaves the query without a WHERE clause, so a Select returns the
			// table's first row and a Delete removes every row.
			if (filterStr != null && !filterStr.equals("")) {
				query_ = query_.where(filterStr);
			}
			
			if (orderBy != null && !orderBy.equals("")) {
				query_ = query_.orderBy(orderBy);
			}
			
			if (delete) {
				query_.execute();
				
			} else {
				model_ = (UserLoginBean_) query_.executeSingle();
				
				// executeSingle yields null when no row matches. A found row is rebound to the
				// caller's Context with _fullInit raised during the call, while rows from the raw
				// select branch above skip this step.
				if (model_ != null) {
					model_._fullInit = true;
					model_.rebind(context);
					model_._fullInit = false;
				}
			}
		}
		
		return model_;
	}

	private UserLoginBean_ putLocalDBModel(String filterStr, String orderBy) {
		// "db-ignore" is a reserved word to indicate don't save the object on localDB
		if (!filterStr.equals("db-ignore")) {
			// delete is a reserved word
			if (filterStr.toLowerCase().trim().equals("delete")) {
				// A bare "delete" removes this instance's own row by its id.
				delete(UserLoginBean_.class, this.getId());
				
			} else if (filterStr.toLowerCase().trim().startsWith("delete ")) {
				// A "delete <where>" filter removes every matching row through the same path
				// getLocalDBModel uses, rather than this instance's row, and the returned value is
				// ignored.
				getLocalDBModel(context_, filterStr, orderBy);
			} else {
				try {
					// Any other filter, including an empty one, inserts or updates this row;
					// failures are rethrown unchecked so callers need no throws clause.
					this.save();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		// Returns this in every branch, including db-ignore, where nothing is written.
		return this;
	}

	private static List<UserLoginBean_> getLocalDBModels(Context context, String filterStr, String orderBy) {
		List<UserLoginBean_> listModel_ = null;

		if (filterStr.toLowerCase().trim().startsWith("select ")) {
			listModel_ = SQLiteUtils.rawQuery(UserLoginBean_.class, filterStr, null);
		} else {
			From query_ = null;

			if (filterStr.toLowerCase().trim().startsWith("delete ")) {
				query_ = new Delete().from(UserLoginBean_.class);
				filterStr = filterStr.substring("delete ".length());
			} else {
				query_ = new Select().from(UserLoginBean_.class);
			}

			if (filterStr != null && !filterStr.equals("")) {
				query_ = query_.where(filterStr);
			}
			if (orderBy != null && !orderBy.equals("")) {
				query_ = query_.orderBy(orderBy);
			}
			listModel_ = query_.execute();
			
			// Rebinds each loaded row to the caller's Context, as getLocalDBModel does for a
			// single row; the null check skips this when execute yields no list.
			if (listModel_ != null) for (UserLoginBean_ thisModel : listModel_) {
				thisModel._fullInit = true;
				thisModel.rebind(context);
				thisModel._fullInit = false;
			}
		}
		return listModel_;
	}
}

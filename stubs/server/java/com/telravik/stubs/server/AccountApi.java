// Stand-in for the shop server's account side (no real server can be reached): SMS codes, login
// by code / password / WeChat, tickets, profile, messages, wallet, pay password, bank cards,
// cashier points, allies and red packets. Answers are computed from the request and Store.
package com.telravik.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static com.telravik.stubs.server.StubServer.ApiError;
import static com.telravik.stubs.server.StubServer.Req;
import static com.telravik.stubs.server.StubServer.fail;
import static com.telravik.stubs.server.StubServer.on;
import static com.telravik.stubs.server.Store.*;

/**
 * Each route registered with StubServer.on reads request parameters through Req and reads or
 * changes the JSON records in Store, so what one call writes (SMS codes, tickets, passwords,
 * balances, cards, red packets) is what later calls see. Most refusals go through fail or
 * ApiError, though a few routes return an error body of their own. The helpers are shared by
 * several routes: checkSms passes only a code that sendSms stored for the same number. Changes to
 * user_money go through addMoney together with addFlow, so the balance and the flow list move
 * together.
 */
final class AccountApi {
  private static final Random RANDOM = new Random();

  private AccountApi() {
  }

  // ---- helpers -----------------------------------------------------------------------------

  static String sendSms(Store st, String tel) {
    fail(!tel.matches("^1\\d{10}$"), "手机号格式不正确");
    // %04d keeps leading zeros, so a draw of 7 gives "0007"; a newer code for the same number
    // replaces the older one in smsCodes.
    String code = String.format("%04d", RANDOM.nextInt(10000));
    st.smsCodes.put(tel, code);
    return code;
  }

  static void checkSms(Store st, String tel, String code) {
    String sent = st.smsCodes.get(tel);
    // A matching code is not removed, so it keeps passing until sendSms stores a new one for that
    // number.
    fail(code.isEmpty() || sent == null || !sent.equals(code), "验证码错误");
  }

  static JsonObject newUser(Store st, String tel) {
    // The uid starts at 1000 plus the user count plus 1 and steps up past ids already taken: with
    // 3 users it tries 1004, then 1005 if 1004 exists.
    String uid = String.valueOf(1000 + st.arr("users").size() + 1);
    while (st.user(uid) != null) {
      uid = String.valueOf(Integer.parseInt(uid) + 1);
    }
    // The nickname hides digits 4 to 7 of the number, so 12345678901 gives 123****8901; bindAuth
    // looks for that **** before it lets a WeChat nickname replace it.
    JsonObject u = o("uid", uid, "tel", tel, "nickname", tel.isEmpty() ? "用户" + uid : tel.substring(0, 3) + "****" + tel.substring(7),
        "name", "mg" + uid, "sex", 0, "province", "", "city", "", "img_b", "https://api.shop.example/img/u" + uid + ".png",
        "birthday", "", "subscribe", 0, "level_name", "普通会员", "addtime", now(), "is_seller", 0, "ylh_login", "0",
        "is_signed", "0", "user_money", "0.00", "user_jifen", 0, "user_lgq", "0.00", "user_quan", "0.00", "points", "0",
        "_password", "", "_referrer", "", "_is_zb", 0, "_shakes", 1, "_cart", new JsonArray(), "_addresses", new JsonArray(),
        "_bank_cards", new JsonArray(), "ticket", st.newTicket(uid));
    st.arr("users").add(u);
    return u;
  }

  /** The user as the app stores it after login (UserLoginBean: numbers where it has numbers). */
  static JsonObject loginUser(JsonObject u) {
    String img = s(u, "img_b");
    return o("uid", s(u, "uid"), "ticket", s(u, "ticket"), "token", "rc-token-" + s(u, "uid"), "name", s(u, "name"),
        "nickname", s(u, "nickname"), "tel", s(u, "tel"), "img", img, "img_s", img, "img_m", img, "img_b", img,
        "headimgurl", img, "sex", i(u, "sex"), "province", s(u, "province"), "city", s(u, "city"), "country", "CN",
        "subscribe", d(u, "subscribe"), "is_mb", s(u, "tel").isEmpty() ? 0 : 1, "is_pwd", u.has("_paypwd") ? 1 : 0,
        "user_money", d(u, "user_money"), "user_jifen", d(u, "user_jifen"), "user_quan", d(u, "user_quan"),
        "user_lgq", d(u, "user_lgq"), "openid", s(u, "_openid"), "unionid", s(u, "_unionid"), "birthday", s(u, "birthday"),
        "addtime", parse(s(u, "addtime")).getTime() / 1000, "type", "1", "is_on", 1,
        "ylh_mobile", s(u, "ylh_mobile"), "ylh_uid", s(u, "ylh_uid"), "ylh_rcmd", s(u, "ylh_rcmd"));
  }

  /** A new ticket (the old one now answers 40006) and the login answer's data. */
  static JsonObject login(Store st, JsonObject u) {
    u.addProperty("ticket", st.newTicket(s(u, "uid")));
    u.addProperty("_authuser", md5("authuser" + s(u, "ticket")));
    u.addProperty("_logined", 1);
    return o("user", loginUser(u), "authuser", s(u, "_authuser"));
  }

  /** The old-style login answer: ticket and user at the top level (the ticket is not changed). */
  static JsonObject legacyLogin(JsonObject u) {
    return ok("msg", "登录成功", "ticket", s(u, "ticket"), "user", loginUser(u));
  }

  static boolean passwordMatches(JsonObject u, String given) {
    String pw = s(u, "_password");
    // An empty stored password never matches; the given value may be the plain password or its
    // md5, and either form is accepted.
    return !pw.isEmpty() && (pw.equals(given) || md5(pw).equals(given));
  }

  static JsonObject wechatAccount(Store st, String openid) {
    return st.find("wechat", "openid", openid);
  }

  static JsonObject byAuth(Store st, JsonObject auth) {
    JsonObject u = st.find("users", "_unionid", s(auth, "unionid"));
    return u != null ? u : st.find("users", "_openid", s(auth, "openid"));
  }

  static JsonObject authData(Req r) {
    try {
      return JsonParser.parseString(r.p("auth_data")).getAsJsonObject();
    } catch (Exception e) {
      throw new ApiError(0, "授权信息无效");
    }
  }

  static void bindAuth(JsonObject u, JsonObject auth) {
    u.addProperty("_openid", s(auth, "openid"));
    u.addProperty("_unionid", s(auth, "unionid"));
    if (s(u, "nickname").contains("****") && !s(auth, "nickname").isEmpty()) {
      u.addProperty("nickname", s(auth, "nickname"));
    }
    if (!s(auth, "headimgurl").isEmpty()) {
      u.addProperty("img_b", s(auth, "headimgurl"));
    }
  }

  static void addMoney(JsonObject u, String field, double delta) {
    u.addProperty(field, money(d(u, field) + delta));
  }

  static void addFlow(Store st, JsonObject u, String type, double amount) {
    st.arr("flow").add(o("id", st.nextId(""), "uid", s(u, "uid"), "type", type,
        "money", (amount >= 0 ? "+" : "-") + money(Math.abs(amount)), "addtime", now()));
  }

  static void checkPayPassword(JsonObject u, String md5pwd) {
    fail(!u.has("_paypwd"), "您还没有设置支付密码");
    fail(!s(u, "_paypwd").equals(md5pwd), "支付密码错误");
  }

  /** Pays money from the balance (a real debit of the shop's own wallet). */
  static void debit(Store st, JsonObject u, double amount, String what) {
    // The 1e-9 slack stops double rounding from refusing exact amounts: a balance of 0.30 can pay
    // 0.1 + 0.2, which is 0.30000000000000004 as a double.
    fail(d(u, "user_money") + 1e-9 < amount, 41002, "余额不足");
    addMoney(u, "user_money", -amount);
    addFlow(st, u, what, -amount);
  }

  static int countOrders(Store st, JsonObject u, String filter) {
    return ShopApi.orders(st, s(u, "uid"), filter).size();
  }

  /** The "myself" user (HomeUserBean / PersonInfoBean: all strings). */
  static JsonObject homeUser(Store st, JsonObject u) {
    return o("id", s(u, "uid"), "img_b", s(u, "img_b"), "nickname", s(u, "nickname"), "name", s(u, "name"),
        "sex", s(u, "sex"), "birthday", s(u, "birthday"), "is_signed", s(u, "is_signed"), "sign_msg", "",
        "subscribe", s(u, "subscribe"), "membership", "0", "level_name", s(u, "level_name"), "level_name_2", "",
        "addtime", s(u, "addtime"), "user_money", s(u, "user_money"), "user_jifen", s(u, "user_jifen"),
        "user_lgq", s(u, "user_lgq"), "user_quan", s(u, "user_quan"), "tel", s(u, "tel"), "is_pwd", u.has("_paypwd") ? "1" : "0",
        "order_num", String.valueOf(countOrders(st, u, "all")), "nopay_num", String.valueOf(countOrders(st, u, "nopay")),
        "noship_num", String.valueOf(countOrders(st, u, "noship")), "norecv_num", String.valueOf(countOrders(st, u, "noreceive")),
        "nocomment_num", String.valueOf(countOrders(st, u, "rcvandnotcmt")), "is_seller", s(u, "is_seller"),
        "ylh_login", s(u, "ylh_login"), "ylh_member", s(u, "ylh_member"), "ylh_mobile", s(u, "ylh_mobile"),
        "ylh_uid", s(u, "ylh_uid"), "ylh_token", "", "ylh_last_update", "", "ylh_point", s(u, "ylh_point"),
        "ylh_wpoint", "", "ylh_rpoint", "", "ylh_rcmd", s(u, "ylh_rcmd"));
  }

  static List<JsonObject> referees(Store st, List<JsonObject> of) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject p : of) {
      r.addAll(filter(st.objs("users"), x -> s(x, "_referrer").equals(s(p, "uid"))));
    }
    return r;
  }

  /** Allies of level 1..3 (level 1: users I referred). */
  static List<JsonObject> allies(Store st, JsonObject u, int level) {
    // Each pass replaces the list with the users referred by anyone in it, so level 2 is the
    // referees of level 1, and level 0 returns the user alone.
    List<JsonObject> cur = Collections.singletonList(u);
    for (int k = 0; k < level; k++) {
      cur = referees(st, cur);
    }
    return cur;
  }

  static JsonObject person(JsonObject p) {
    return o("id", s(p, "uid"), "nickname", s(p, "nickname"), "name", s(p, "name"), "img_s", s(p, "img_b"),
        "addtime", s(p, "addtime"), "province", s(p, "province"), "city", s(p, "city"), "subscribe", s(p, "subscribe"),
        "sex", s(p, "sex"), "is_active", s(p, "_logined").isEmpty() ? 0 : 1, "latest_login", s(p, "addtime"));
  }

  static JsonObject charge(Store st, String orderNo, double amount, String channel, String subject) {
    // Amounts are sent in fen: 12.34 becomes Math.round(1234.0) = 1234. This object is only built
    // here with paid false and is never paid.
    return o("id", "ch_" + st.nextId(""), "object", "charge", "created", millis() / 1000, "livemode", false,
        "paid", false, "refunded", false, "app", "app_stub", "channel", channel, "order_no", orderNo, "client_ip", "127.0.0.1",
        "amount", Math.round(amount * 100), "amount_settle", Math.round(amount * 100), "currency", "cny", "subject", subject,
        "body", subject, "extra", new JsonObject(), "time_paid", null, "time_expire", millis() / 1000 + 86400,
        "transaction_no", null, "amount_refunded", 0, "failure_code", null, "failure_msg", null,
        "credential", o("object", "credential", channel, o("orderInfo", "stub-unpaid-" + orderNo)), "description", null);
  }

  // ---- routes ------------------------------------------------------------------------------

  static void register() {
    // SMS codes: kept in Store.smsCodes (StubServer.smsCode(tel)), never sent anywhere
    on("verify/smsCode", r -> {
      sendSms(r.st, r.p("mobile"));
      return ok("msg", "验证码已发送");
    });
    on("getsms", r -> {
      String tel = r.p("mobile").isEmpty() ? r.p("tel") : r.p("mobile");
      String type = r.p("smstype");
      JsonObject owner = r.st.userByTel(tel);
      fail(("login".equals(type) || "find".equals(type)) && owner == null, "该手机号未注册");
      fail("register".equals(type) && owner != null, "该手机号已注册");
      sendSms(r.st, tel);
      return ok("msg", "验证码已发送");
    });
    on("chkauthcode", r -> {
      String tel = r.p("mobile");
      if (tel.isEmpty()) {
        tel = s(r.user(), "tel");
      }
      checkSms(r.st, tel, r.p("authcode").isEmpty() ? r.p("code") : r.p("authcode"));
      return ok("msg", "验证成功");
    });

    // new-style login (account/*): data.user + data.authuser, a new ticket each time
    on("account/login", r -> {
      String tel = r.p("tel");
      checkSms(r.st, tel, r.p("code"));
      JsonObject u = r.st.userByTel(tel);
      if (u == null) {
        u = newUser(r.st, tel);
      }
      return ok("msg", "登录成功", "data", login(r.st, u));
    });
    on("account/signin", r -> {
      JsonObject u = r.st.userByTel(r.p("tel"));
      fail(u == null, "该手机号未注册");
      fail(!passwordMatches(u, r.p("password")), "账号或密码错误");
      return ok("msg", "登录成功", "data", login(r.st, u));
    });
    on("account/resetPassword", r -> {
      JsonObject u = r.st.userByTel(r.p("tel"));
      checkSms(r.st, r.p("tel"), r.p("code"));
      fail(u == null, "该手机号未注册");
      fail(r.p("password").length() < 6 || r.p("password").length() > 16, "密码为6-16位");
      u.addProperty("_password", r.p("password"));
      return ok("msg", "密码重置成功，请重新登录");
    });
    on("account/checkMobile", r -> {
      // 1 free; registered: 2 with a WeChat account bound, 3 without (the login and register screens read these)
      JsonObject u = r.st.userByTel(r.p("tel"));
      fail(u != null, u == null || s(u, "_openid").isEmpty() ? 3 : 2, "该手机号已注册");
      return ok("msg", "该手机号可以注册");
    });
    StubServer.Handler signup = r -> {
      String tel = r.p("tel");
      checkSms(r.st, tel, r.p("code"));
      fail(r.st.userByTel(tel) != null, "该手机号已注册");
      JsonObject u = newUser(r.st, tel);
      u.addProperty("_password", r.p("password"));
      if (r.has("auth_data")) {
        bindAuth(u, authData(r));
      }
      return ok("msg", "注册成功", "data", login(r.st, u));
    };
    on("account/signup", signup);
    on("signUp", signup);
    on("account/oauthLogin", r -> {
      JsonObject auth = authData(r);
      fail(s(auth, "openid").isEmpty() || wechatAccount(r.st, s(auth, "openid")) == null, "微信授权失败");
      JsonObject u = byAuth(r.st, auth);
      if (u == null) {
        return o("code", 2, "msg", "请绑定手机号");
      }
      return ok("msg", "登录成功", "data", login(r.st, u));
    });
    StubServer.Handler bind = r -> {
      JsonObject auth = authData(r);
      String tel = r.p("tel");
      // Only account/bindAccount may skip the SMS check, and only when no code is sent; the other
      // two bind keys always check it.
      if (!r.p("code").isEmpty() || !r.key.equals("account/bindAccount")) {
        checkSms(r.st, tel, r.p("code"));
      }
      JsonObject u = r.st.userByTel(tel);
      if (u == null) {
        u = newUser(r.st, tel);
        u.addProperty("_password", r.p("password"));
      } else if (r.has("password") && !passwordMatches(u, r.p("password"))) {
        throw new ApiError(0, "账号或密码错误");
      }
      JsonObject other = byAuth(r.st, auth);
      // The WeChat identity may stay with the same account, but an identity already bound to
      // another user gives code 3.
      fail(other != null && other != u, 3, "该微信已绑定其他账号");
      bindAuth(u, auth);
      return ok("msg", "绑定成功", "data", login(r.st, u));
    };
    on("account/bind", bind);
    on("account/bindMobile", bind);
    on("account/bindAccount", bind);

    // old-style login answers (ticket and user at the top level)
    on("login", r -> {
      String name = r.p("username").isEmpty() ? r.p("tel") : r.p("username");
      // A username starting with wx is read as wx plus a uid (wx1004 finds uid 1004); anything
      // else is looked up as a phone number.
      JsonObject u = name.startsWith("wx") ? r.st.user(name.substring(2)) : r.st.userByTel(name);
      fail(u == null || !passwordMatches(u, r.p("password")), "账号或密码错误");
      return legacyLogin(u);
    });
    on("loginsms", r -> {
      checkSms(r.st, r.p("mobile"), r.p("code"));
      JsonObject u = r.st.userByTel(r.p("mobile"));
      fail(u == null, "该手机号未注册");
      return legacyLogin(u);
    });
    on("loginTel", r -> {
      JsonObject u = r.st.userByTel(r.p("tel"));
      fail(u == null || !passwordMatches(u, r.p("password")), "账号或密码错误");
      JsonObject data = login(r.st, u);
      return ok("msg", "登录成功", "user", data.get("user"), "authuser", data.get("authuser"));
    });
    on("resetPwd", r -> {
      checkSms(r.st, r.p("tel"), r.p("code"));
      JsonObject u = r.st.userByTel(r.p("tel"));
      fail(u == null, "该手机号未注册");
      u.addProperty("_password", r.p("password"));
      return ok("msg", "密码重置成功");
    });
    on("checkParam", r -> {
      JsonObject u = r.st.userByTel(r.p("tel"));
      fail(u == null, "该手机号未注册");
      return ok("uid", s(u, "uid"));
    });
    on("android_wx", r -> {
      JsonObject acc = wechatAccount(r.st, r.p("openid"));
      JsonObject u = acc == null ? null : byAuth(r.st, acc);
      fail(u == null, 2, "请绑定手机号");
      JsonObject data = login(r.st, u);
      return ok("user", data.get("user"), "authuser", data.get("authuser"), "couponNums", "0", "isFirstLogin", "0");
    });
    on("login_out", r -> {
      JsonObject u = r.authed();
      u.addProperty("ticket", r.st.newTicket(s(u, "uid")));
      return ok("msg", "已退出登录");
    });

    // WeChat OAuth (api.weixin.qq.com): codes come from the seed's "wechat" accounts
    on("sns/oauth2/access_token", r -> {
      JsonObject acc = r.st.find("wechat", "code", r.p("code"));
      if (acc == null) {
        return o("errcode", 40029, "errmsg", "invalid code");
      }
      String token = "wxat-" + r.st.nextId("");
      r.st.wxTokens.put(token, s(acc, "openid"));
      return o("access_token", token, "expires_in", 7200, "refresh_token", "wxrt-" + token, "openid", s(acc, "openid"),
          "scope", "snsapi_userinfo", "unionid", s(acc, "unionid"));
    });
    on("sns/userinfo", r -> {
      String openid = r.st.wxTokens.get(r.p("access_token"));
      if (openid == null || !openid.equals(r.p("openid"))) {
        return o("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
      }
      JsonObject acc = wechatAccount(r.st, openid);
      return o("openid", openid, "nickname", s(acc, "nickname"), "sex", i(acc, "sex"), "province", s(acc, "province"),
          "city", s(acc, "city"), "country", s(acc, "country"), "headimgurl", s(acc, "headimgurl"),
          "privilege", new JsonArray(), "unionid", s(acc, "unionid"));
    });

    // profile
    on("myself", r -> ok("user", homeUser(r.st, r.authed())));
    on("upUsrNickName", r -> {
      JsonObject u = r.authed();
      fail(r.p("nickname").isEmpty() || r.p("nickname").length() > 20, "昵称为1-20个字");
      u.addProperty("nickname", r.p("nickname"));
      return ok("msg", "修改成功");
    });
    on("bindMobileNo", r -> {
      JsonObject u = r.user();
      String tel = r.has("tel") ? r.p("tel") : r.p("mobile");
      checkSms(r.st, tel, r.p("code"));
      JsonObject other = r.st.userByTel(tel);
      fail(other != null && other != u, "该手机号已被其他账号绑定");
      u.addProperty("tel", tel);
      return ok("msg", "绑定成功");
    });
    on("ylhOut", r -> {
      JsonObject u = r.user();
      u.addProperty("ylh_login", "0");
      return ok("msg", "已解除绑定");
    });
    on("pushOptionInfo", r -> {
      JsonObject u = r.authed();
      JsonObject push = u.has("_push") ? u.getAsJsonObject("_push") : o("usermsg", "1", "sysmsg", "1", "push_shark", "1");
      return ok("data", push.deepCopy());
    });
    on("pushOption", r -> {
      JsonObject u = r.authed();
      JsonObject push = u.has("_push") ? u.getAsJsonObject("_push") : o("usermsg", "1", "sysmsg", "1", "push_shark", "1");
      // Type 4 sets push_shark, type 1 usermsg and any other value sysmsg; state 1 turns it on and
      // any other value off.
      String field = "4".equals(r.p("type")) ? "push_shark" : "1".equals(r.p("type")) ? "usermsg" : "sysmsg";
      push.addProperty(field, "1".equals(r.p("state")) ? "1" : "0");
      u.add("_push", push);
      return ok("msg", "设置成功");
    });
    on("feedback_img", r -> {
      r.authed();
      String id = r.st.nextId("fb");
      r.st.files.put(id, ShopApi.base64(r.p("imgdata")));
      return ok("msg", "上传成功", "data", o("id", id));
    });
    on("feedback", r -> {
      JsonObject u = r.authed();
      fail(r.p("context").isEmpty(), "请填写反馈内容");
      r.st.arr("feedback").add(o("uid", s(u, "uid"), "context", r.p("context"), "imgid", r.p("imgid"), "addtime", now()));
      return ok("msg", "感谢您的反馈");
    });

    // messages
    on("getNewsNum", r -> {
      JsonObject u = r.userOpt();
      List<JsonObject> mine = filter(r.st.objs("messages"), m -> u != null && s(m, "uid").equals(s(u, "uid")) && i(m, "read") == 0);
      List<JsonObject> yh = filter(mine, m -> "yh".equals(s(m, "type")));
      return ok("data", o("sys", String.valueOf(mine.size() - yh.size()), "all", String.valueOf(mine.size()),
          "yh", String.valueOf(yh.size()), "yhtitle", yh.isEmpty() ? "" : s(yh.get(yh.size() - 1), "msg")));
    });
    on("getNewsLists", r -> {
      JsonObject u = r.authed();
      int last = r.pi("last_id", Integer.MAX_VALUE);
      List<JsonObject> mine = filter(r.st.objs("messages"), m -> s(m, "uid").equals(s(u, "uid")) && i(m, "id") < last);
      Collections.reverse(mine);
      List<JsonObject> page = mine.subList(0, Math.min(mine.size(), r.pi("num", 10)));
      JsonArray list = new JsonArray();
      for (JsonObject m : page) {
        // Only the messages on the returned page get read set to 1, which getNewsNum then stops
        // counting.
        m.addProperty("read", 1);
        list.add(view(m));
      }
      return ok("list", list);
    });
    on("getSaleNews", r -> {
      int last = r.pi("last_id", Integer.MAX_VALUE);
      JsonArray list = new JsonArray();
      for (JsonObject n : filter(r.st.objs("sale_news"), n -> i(n, "conteId") < last)) {
        list.add(view(n));
      }
      return ok("list", list);
    });

    // promotion QR code
    on("createSpreadAppByQrcode", r -> ok("codeUrl", "https://api.shop.example/interface?action=downQrcode&uid=" + s(r.user(), "uid")));
    StubServer.Handler qrcode = r -> ShopApi.png("qr-" + s(r.user(), "uid"));
    on("userQrcode", qrcode);
    on("downQrcode", qrcode);

    // wallet
    on("formalities", r -> {
      JsonObject u = r.user();
      return ok("list", o("amount", s(u, "user_money"), "poundage", "2.00", "captions", "提现1-3个工作日到账，每笔手续费2元"));
    });
    on("recharge_account", r -> {
      JsonObject u = r.authed();
      double money = num(r.p("money"));
      fail(money <= 0, "请输入充值金额");
      String sn = r.st.nextId("R" + s(u, "uid") + "-");
      r.st.arr("recharges").add(o("order_no", sn, "uid", s(u, "uid"), "money", money(money), "from", r.p("from"), "status", 0, "addtime", now()));
      if ("99bill".equals(r.p("from")) || "jdpay_wap".equals(r.p("from"))) {
        return o("code", 33333, "msg", "请在网页完成支付", "url", "https://www.shop.example/pay/web?order_no=" + sn);
      }
      return ok("charge", charge(r.st, sn, money, "wx".equals(r.p("from")) ? "wx" : "alipay", "余额充值").toString());
    });
    on("flow", r -> {
      JsonObject u = r.authed();
      int last = r.pi("select_id", Integer.MAX_VALUE);
      // A Returnsdetailed of month looks back 30 days and any other non-empty value 7; an empty
      // one turns the date filter off.
      long days = "month".equals(r.p("Returnsdetailed")) ? 30 : 7;
      long since = millis() - days * 86400000L;
      List<JsonObject> mine = filter(r.st.objs("flow"), f -> s(f, "uid").equals(s(u, "uid")) && i(f, "id") < last
          && (r.p("Returnsdetailed").isEmpty() || parse(s(f, "addtime")).getTime() >= since));
      Collections.reverse(mine);
      JsonArray list = new JsonArray();
      for (JsonObject f : mine.subList(0, Math.min(mine.size(), r.pi("view_num", 15)))) {
        list.add(view(f));
      }
      return ok("list", list);
    });
    on("lgqlog", r -> {
      JsonObject u = r.authed();
      int last = r.pi("select_id", Integer.MAX_VALUE);
      long since = millis() - ("month".equals(r.p("Returnsdetailed")) ? 30 : 7) * 86400000L;
      List<JsonObject> mine = filter(r.st.objs("lgq_log"), f -> s(f, "uid").equals(s(u, "uid")) && i(f, "id") < last
          && (!r.has("exchange") || s(f, "exchange").equals(r.p("exchange")))
          && (r.p("Returnsdetailed").isEmpty() || parse(s(f, "addtime")).getTime() >= since));
      Collections.reverse(mine);
      JsonArray list = new JsonArray();
      for (JsonObject f : mine.subList(0, Math.min(mine.size(), r.pi("view_num", 15)))) {
        list.add(put(view(f), "amount", s(f, "money")));
      }
      return ok("list", list, "user_lgq", s(u, "user_lgq"));
    });
    on("lgqexchange", r -> {
      JsonObject u = r.authed();
      double amount = num(r.p("amount"));
      fail(amount <= 0 || amount > d(u, "user_lgq") + 1e-9, "灵券余额不足");
      addMoney(u, "user_lgq", -amount);
      addMoney(u, "user_money", amount);
      addFlow(r.st, u, "灵券兑换", amount);
      r.st.arr("lgq_log").add(o("id", r.st.nextId(""), "uid", s(u, "uid"), "type", "兑换余额", "money", "-" + money(amount),
          "exchange", "1", "addtime", now()));
      return ok("msg", "兑换成功", "user_lgq", s(u, "user_lgq"));
    });

    // pay password (md5 from the app); type 1 pay password, 2 security answer, 3 both set
    on("pay_verify", r -> {
      JsonObject u = r.authed();
      if ("2".equals(r.p("type"))) {
        fail(!s(u, "_mbpwd").equals(r.p("mbpwd")), "密保答案错误");
      } else {
        checkPayPassword(u, r.p("password"));
      }
      return ok("msg", "验证成功");
    });
    on("pay_mbpay", r -> {
      JsonObject u = r.authed();
      fail(r.p("password").isEmpty(), "请输入支付密码");
      if ("3".equals(r.p("type"))) {
        fail(r.p("mbpwd").isEmpty(), "请填写密保答案");
        u.addProperty("_mbpwd", r.p("mbpwd"));
      }
      u.addProperty("_paypwd", r.p("password"));
      return ok("msg", "支付密码设置成功");
    });
    on("is_mm", r -> {
      JsonObject u = r.authed();
      List<String> change = r.all("is_change");
      if (!change.isEmpty()) { // the 免密 switch posts here (1 on, 2 off), its earlier posts' values first
        List<String> money = r.all("money");
        u.addProperty("_is_mm", "1".equals(change.get(change.size() - 1)) ? "1" : "0");
        u.addProperty("_mm_money", money.isEmpty() ? "" : money.get(money.size() - 1));
      }
      return ok("data", o("is_mm", s(u, "_is_mm").isEmpty() ? "0" : s(u, "_is_mm"), "mm_money", s(u, "_mm_money")));
    });
    on("change_mm", r -> {
      JsonObject u = r.authed();
      u.addProperty("_is_mm", "1".equals(r.p("is_change")) ? "1" : "0");
      u.addProperty("_mm_money", r.p("money"));
      return ok("msg", "设置成功");
    });

    // bank cards and withdrawal
    on("bankcard_list", r -> {
      JsonArray list = new JsonArray();
      for (JsonObject c : objs(arr(r.authed(), "_bank_cards"))) {
        list.add(view(c));
      }
      return ok("list", list);
    });
    on("bankcard_delete", r -> {
      JsonObject u = r.authed();
      JsonObject c = find(arr(u, "_bank_cards"), "bankcard_no", r.p("bank_card"));
      fail(c == null, "银行卡不存在");
      remove(arr(u, "_bank_cards"), c);
      return ok("msg", "解绑成功");
    });
    on("increase_bankcard", r -> {
      JsonObject u = r.authed();
      JsonArray cards = arr(u, "_bank_cards");
      fail(cards.size() >= 3, "最多绑定3张银行卡");
      fail(!r.p("bank_card").matches("\\d{12,19}"), "银行卡号不正确");
      fail(find(cards, "bankcard_no", r.p("bank_card")) != null, "该银行卡已绑定");
      if (r.has("authcode")) {
        checkSms(r.st, r.p("user_phoneno").isEmpty() ? s(u, "tel") : r.p("user_phoneno"), r.p("authcode"));
      }
      cards.add(o("bank_name", r.p("bank_cardname"), "bankcard_no", r.p("bank_card"), "user_name", r.p("user_name"),
          "bankcard_type", r.p("bankcard_type"), "user_idcard", r.p("user_idcard"), "user_phoneno", r.p("user_phoneno"),
          "bank_addr", r.p("bank_addr"), "city", r.p("city")));
      return ok("msg", "添加成功");
    });
    on("applycash", r -> {
      JsonObject u = r.authed();
      checkPayPassword(u, r.p("paypwd"));
      fail(find(arr(u, "_bank_cards"), "bankcard_no", r.p("bank_no")) == null, "请选择银行卡");
      double amount = num(r.p("amount"));
      fail(amount <= 0, "请输入提现金额");
      // The fixed 2.00 fee is taken with the amount: withdrawing 10 needs at least 12 in the
      // balance and debits 12.
      fail(amount + 2 > d(u, "user_money") + 1e-9, "余额不足（含手续费2元）");
      debit(r.st, u, amount + 2, "提现");
      r.st.arr("withdrawals").add(o("uid", s(u, "uid"), "amount", money(amount), "bank_no", r.p("bank_no"), "addtime", now()));
      return ok("msg", "提现申请已提交", "date", "预计3个工作日内到账");
    });

    // cashier centre (云联惠 points)
    on("ylmgpoints/GetUserPointsInfo", r -> {
      JsonObject u = r.user();
      return ok("data", o("points", s(u, "points"), "shouquanStatus", o("status", i(u, "_ylh_auth"))));
    });
    on("ylhApi/yLhSellerLogin", r -> ok("data", o("shouquanUrl", "https://api.shop.example/ylhApi/sellerAuth?uid=" + s(r.user(), "uid"))));
    on("ylhApi/sellerAuth", r -> {
      JsonObject u = r.user();
      u.addProperty("_ylh_auth", 1);
      return "<html><head><meta charset=\"utf-8\"><title>授权成功</title></head><body>" + s(u, "nickname") + " 已授权</body></html>";
    });
    on("ylmgpoints/destroyToken", r -> {
      JsonObject u = r.user();
      fail(i(u, "_ylh_auth") == 0, "尚未授权");
      u.addProperty("_ylh_auth", 0);
      return ok("msg", "已注销授权");
    });
    on("ylmgpoints/collectMoney", r -> {
      JsonObject u = r.user();
      fail(num(r.p("money")) <= 0, "请输入金额");
      fail(!r.p("mobile").matches("^1\\d{10}$"), "手机号格式不正确");
      String sn = r.st.nextId("C");
      r.st.arr("cashier_orders").add(o("orderSn", sn, "uid", s(u, "uid"), "orderDetailType", "收款", "mobile", r.p("mobile"),
          "time", now(), "money", money(num(r.p("money"))), "points", "0", "remark", r.p("remark"), "collectType", r.p("collectType"), "status", 0));
      return ok("data", o("shouquanUrl", "https://api.shop.example/ylmgpoints/collectPage?orderSn=" + sn));
    });
    on("ylmgpoints/createChargeOrder", r -> {
      JsonObject u = r.user();
      double money = num(r.p("money"));
      fail(money <= 0, "请输入充值金额");
      String sn = r.st.nextId("C");
      r.st.arr("cashier_orders").add(o("orderSn", sn, "uid", s(u, "uid"), "orderDetailType", "充值", "mobile", s(u, "tel"),
          "time", now(), "money", money(money), "points", String.valueOf((int) (money * 10)), "payType", r.p("payType"), "status", 0));
      return ok("data", o("orderSn", sn));
    });
    on("ylmgpoints/charge", r -> {
      JsonObject c = r.st.find("cashier_orders", "orderSn", r.p("orderSn"));
      fail(c == null, "订单不存在");
      return ok("data", charge(r.st, s(c, "orderSn"), d(c, "money"), s(c, "payType").matches("2|wx") ? "wx" : "alipay", "积分充值"));
    });
    on("ylmgpoints/getChargesOrders", r -> {
      JsonObject u = r.user();
      List<JsonObject> mine = filter(r.st.objs("cashier_orders"), c -> s(c, "uid").equals(s(u, "uid")));
      Collections.reverse(mine);
      // the app sends back the page count it was given (0 at first): pages are always 10 rows
      Page pg = new Page(mine, r.pi("page", 1), 10);
      JsonArray results = new JsonArray();
      for (JsonObject c : pg.items) {
        results.add(put(view(c), "status", i(c, "status") == 1 ? "已支付" : "未支付"));
      }
      return ok("currentPage", pg.page, "pageCount", pg.count, "data", o("results", results));
    });

    // allies
    on("ally", r -> {
      JsonObject u = r.user();
      int l1 = allies(r.st, u, 1).size();
      int l2 = allies(r.st, u, 2).size();
      int l3 = allies(r.st, u, 3).size();
      JsonObject ref = r.st.user(s(u, "_referrer"));
      return ok("my_ally", String.valueOf(l1 + l2 + l3), "my_affiliate_name", ref == null ? "null" : s(ref, "nickname"),
          "my_frist", String.valueOf(l1), "my_second", String.valueOf(l2), "my_thrid", String.valueOf(l3));
    });
    on("myFriends", r -> {
      JsonObject u = r.user();
      String sub = r.params.containsKey("subscribe") ? r.p("subscribe") : r.has("key") ? "" : "1";
      List<JsonObject> l = filter(allies(r.st, u, Math.max(1, Math.min(3, r.pi("act", 1)))),
          p -> (sub.isEmpty() || s(p, "subscribe").equals(sub)) && (r.p("key").isEmpty()
              || s(p, "nickname").contains(r.p("key")) || ("wx" + s(p, "uid")).contains(r.p("key"))));
      Page pg = new Page(l, r.pi("page", 1), r.pi("page_count_num", 10));
      JsonArray list = new JsonArray();
      for (JsonObject p : pg.items) {
        list.add(person(p));
      }
      return ok("currentPage", pg.page, "pageCount", pg.count, "list", list);
    });
    on("ally_list", r -> {
      JsonObject u = r.authed();
      JsonObject res = ok("myself", person(u));
      String[] names = {"frist", "second", "thrid"};
      JsonObject cur = u;
      for (String n : names) {
        // This walks up the referrer chain, so frist is whoever referred this user; once a level
        // has no referrer, every later level stays empty too.
        cur = cur == null ? null : r.st.user(s(cur, "_referrer"));
        res.add(n, cur == null ? new JsonObject() : person(cur)); // no referrer at this level: an empty object
      }
      return res;
    });
    on("userinfo", r -> {
      JsonObject p = r.st.user(r.p("uid"));
      fail(p == null, "用户不存在");
      JsonObject ref = r.st.user(s(p, "_referrer"));
      return ok("nickname", s(p, "nickname"), "img_s", s(p, "img_b"), "addtime", s(p, "addtime"),
          "sex", i(p, "sex") == 2 ? "女生" : "男生", "province", s(p, "province"), "city", s(p, "city"),
          "subscribe", s(p, "subscribe"), "app_logined", !s(p, "_logined").isEmpty(), "birthday", s(p, "birthday"),
          "affiliate_name", ref == null ? "" : s(ref, "nickname"), "updatetime", s(p, "addtime"),
          "app_down_url", "http://www.shop.example/app/download?from=" + r.p("tg_id"));
    });

    // red packets (private chat): the amount leaves the sender's balance at once
    on("createRedPacket", r -> {
      JsonObject u = r.authed();
      double amount = num(r.p("amount"));
      fail(amount <= 0 || amount > 200, "红包金额为0.01-200元");
      if (amount > 50) {
        checkPayPassword(u, r.p("password"));
      }
      fail(r.st.user(r.p("recieve_id")) == null, "收红包的用户不存在");
      debit(r.st, u, amount, "发红包");
      long ts = millis() / 1000;
      JsonObject p = o("id", r.st.nextId(""), "type", r.p("type"), "send_id", s(u, "uid"), "recieve_id", r.p("recieve_id"),
          "recieve_type", r.p("recieve_type"), "subject", r.p("subject").isEmpty() ? "恭喜发财，大吉大利" : r.p("subject"),
          "total_amount", money(amount), "total_number", "1", "left_amount", money(amount), "left_number", "1",
          "update_ts", ts, "status", 0, "create_ts", ts);
      r.st.arr("red_packets").add(p);
      return ok("msg", "红包已发出", "data", p.deepCopy());
    });
    on("getRedPacket", r -> {
      r.authed();
      JsonObject p = r.st.find("red_packets", "id", r.p("id"));
      fail(p == null, "红包不存在");
      // A packet still at status 0 becomes -1 once more than 86400 seconds have passed since
      // create_ts, and only when it is looked up here.
      if (i(p, "status") == 0 && millis() / 1000 - i(p, "create_ts") > 86400) {
        p.addProperty("status", -1);
      }
      return ok("data", o("id", s(p, "id"), "subject", s(p, "subject"), "total_amount", s(p, "total_amount"), "status", s(p, "status")));
    });
    on("openRedPacket", r -> {
      JsonObject u = r.authed();
      JsonObject p = r.st.find("red_packets", "id", r.p("id"));
      fail(p == null || !s(p, "recieve_id").equals(s(u, "uid")), "这不是给你的红包");
      fail(i(p, "status") != 0, "红包已领取或已过期");
      p.addProperty("status", 2);
      p.addProperty("left_amount", "0.00");
      p.addProperty("left_number", "0");
      addMoney(u, "user_money", d(p, "total_amount"));
      addFlow(r.st, u, "领红包", d(p, "total_amount"));
      return ok("msg", "领取成功");
    });
  }
}

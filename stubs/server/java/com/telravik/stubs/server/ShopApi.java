// Stand-in for the shop server's catalogue and order side (no real server can be reached): home,
// categories, goods lists, search, appraisers, cart, orders and their statuses, addresses,
// comments, payment (channels answer unpaid; the balance is debited for real), share points, shake,
// topics, launch ad, update check, plus the web pages and pictures the app loads.
package com.telravik.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.telravik.stubs.server.StubServer.ApiError;
import static com.telravik.stubs.server.StubServer.Req;
import static com.telravik.stubs.server.StubServer.fail;
import static com.telravik.stubs.server.StubServer.on;
import static com.telravik.stubs.server.Store.*;

final class ShopApi {
  private ShopApi() {
  }

  // ---- goods -------------------------------------------------------------------------------

  /** A goods row as the lists read it (HomeGoodsItemsBean, also usable as a banner item). */
  static JsonObject item(Store st, JsonObject g) {
    JsonObject v = view(g);
    JsonObject jds = null;
    for (JsonObject x : st.objs("jds")) {
      if (strings(x, "_sellers").contains(s(g, "seller_id"))) {
        jds = x;
      }
    }
    return put(v, "goods_title", s(g, "goods_name"), "is_act", 0, "type", "goods", "jdsInfo", o("jdsName", jds == null ? "" : s(jds, "name")),
        "title", s(g, "goods_name"), "image", s(g, "default_image"), "data", s(g, "goods_id"), "url", detailUrl(s(g, "goods_id")));
  }

  static String detailUrl(String id) {
    return "http://www.shop.example/appactivitynew/goodsDetail?id=" + id;
  }

  static JsonArray items(Store st, List<JsonObject> goods) {
    JsonArray a = new JsonArray();
    for (JsonObject g : goods) {
      a.add(item(st, g));
    }
    return a;
  }

  static List<JsonObject> byType(Store st, String type) {
    return type.isEmpty() || "all".equals(type) ? st.objs("goods") : filter(st.objs("goods"), g -> strings(g, "_types").contains(type));
  }

  /** The goods of the category asked for (id, else pid; "0" or none: all): a sub-category's, or a top one's with its subs'. */
  static List<JsonObject> byCat(Store st, String pid, String id) {
    String cat = id.isEmpty() ? pid : id;
    JsonObject top = st.find("categories", "cat_id", cat);
    List<String> subs = new ArrayList<>();
    for (JsonObject c : objs(arr(top == null ? new JsonObject() : top, "children"))) {
      subs.add(s(c, "cat_id"));
    }
    return cat.isEmpty() || "0".equals(cat) ? st.objs("goods") : filter(st.objs("goods"), g -> subs.contains(s(g, "_cat")) || s(g, "_cat").equals(cat));
  }

  /** zh / xl|sale / jg|price|price_a / view, with asc or desc. */
  static List<JsonObject> sort(List<JsonObject> l, String key, String dir) {
    List<JsonObject> r = new ArrayList<>(l);
    String field = key.startsWith("xl") || key.startsWith("sale") ? "sale" : key.startsWith("jg") || key.startsWith("price") ? "Price"
        : key.startsWith("view") ? "view" : "goods_id";
    boolean desc = "desc".equals(dir) || (dir.isEmpty() && ("price".equals(key) || "sale".equals(key) || "view".equals(key)));
    r.sort(Comparator.comparingDouble(g -> d(g, field)));
    if (desc) {
      Collections.reverse(r);
    }
    return r;
  }

  static JsonObject paged(Store st, List<JsonObject> goods, Req r, int size) {
    Page pg = new Page(goods, r.pi("page", 1), size);
    return ok("currentPage", pg.page, "pageCount", pg.count, "currentRows", pg.items.size(), "totalpage", pg.count,
        "pageofst", (pg.page - 1) * size, "list", items(st, pg.items));
  }

  static JsonObject spec(JsonObject g, String specId) {
    for (JsonObject sp : objs(arr(g, "_specs"))) {
      if (s(sp, "spec_id").equals(specId)) {
        return sp;
      }
    }
    JsonArray specs = arr(g, "_specs");
    return specs.size() > 0 && specId.isEmpty() ? specs.get(0).getAsJsonObject()
        : o("spec_id", s(g, "spec_id"), "spec1", "", "spec2", "", "price", s(g, "Price"));
  }

  static JsonObject goodsOf(Store st, String gId, String specId) {
    JsonObject g = st.goods(gId);
    if (g == null) {
      for (JsonObject x : st.objs("goods")) {
        if (s(x, "spec_id").equals(specId) || find(arr(x, "_specs"), "spec_id", specId) != null) {
          g = x;
        }
      }
    }
    fail(g == null, "商品不存在");
    return g;
  }

  // ---- addresses ---------------------------------------------------------------------------

  static JsonObject address(JsonObject u, String sid) {
    JsonArray a = arr(u, "_addresses");
    JsonObject ad = find(a, "sid", sid);
    if (ad == null) {
      ad = find(a, "is_on", "1");
    }
    if (ad == null && a.size() > 0) {
      ad = a.get(0).getAsJsonObject();
    }
    return ad;
  }

  static String isFar(Store st, String province) {
    for (JsonElement e : st.arr("far_provinces")) {
      if (province.startsWith(e.getAsString())) {
        return "1";
      }
    }
    return "0";
  }

  // ---- orders ------------------------------------------------------------------------------

  static List<JsonObject> orders(Store st, String uid, String filter) {
    return filter(st.objs("orders"), o -> s(o, "uid").equals(uid) && !"gift".equals(s(o, "_kind")) && matches(o, filter));
  }

  static boolean matches(JsonObject o, String filter) {
    int pay = i(o, "pay_status");
    int goods = i(o, "goods_status");
    switch (filter) {
      case "nopay":
        return pay == 0;
      case "noship":
        return pay == 1 && (goods == 0 || goods == 3);
      case "noreceive":
        return pay == 1 && goods == 1;
      case "rcvandnotcmt":
        return pay == 1 && goods == 2 && s(o, "comment_id").isEmpty();
      case "refund":
        return pay == 3;
      default:
        return true;
    }
  }

  /** The full order row; the list answers "" for "no comment" and the detail "0"; "status" 1 marks an
   * order in dispute (the 待发货 list shows it as 订单异常), 0 any other. */
  static JsonObject orderRow(Store st, JsonObject o, boolean detail) {
    JsonObject g = st.goods(s(o, "g_id"));
    JsonObject sp = g == null ? new JsonObject() : spec(g, s(o, "goods_id"));
    JsonObject seller = st.find("sellers", "seller_id", g == null ? "" : s(g, "seller_id"));
    JsonObject u = st.user(s(o, "uid"));
    JsonObject ad = u == null ? null : find(arr(u, "_addresses"), "sid", s(o, "_sid"));
    double price = o.has("price") ? d(o, "price") : d(sp, "price");
    int qty = i(o, "quantity");
    double wl = o.has("wlprice") ? d(o, "wlprice") : g == null ? 0 : d(g, "wlPrice");
    double far = ad != null && "1".equals(isFar(st, s(ad, "province"))) ? 10 : 0;
    double total = price * qty + wl + far;
    String none = detail ? "0" : "";
    JsonObject v = view(o);
    put(v, "goods_name", g == null ? "" : s(g, "goods_name"), "img", g == null ? "" : s(g, "default_image"),
        "spec_id", s(sp, "spec_id"), "spec_des", (s(sp, "spec1") + " " + s(sp, "spec2")).trim(), "price", money(price),
        "quantity", String.valueOf(qty), "wlprice", money(wl), "pywlPrice", far, "yhqPrice", 0.0, "yhq_money", "0.00",
        "money", money(total), "total_money", money(total), "seller_id", s(seller, "seller_id"), "telphone", s(seller, "telphone"),
        "aftersale_qq", s(seller, "aftersale_qq"), "from", s(o, "payment"), "order_type", s(o, "order_type").isEmpty() ? "0" : s(o, "order_type"),
        "status", s(o, "status").isEmpty() ? "0" : s(o, "status"), "remind", s(o, "remind").isEmpty() ? "0" : s(o, "remind"),
        "comment_id", s(o, "comment_id").isEmpty() ? none : s(o, "comment_id"),
        "reply_comment_id", s(o, "reply_comment_id").isEmpty() ? none : s(o, "reply_comment_id"),
        "event_id", s(o, "event_id"), "deliver_no", s(o, "deliver_no"), "deliver_name", s(o, "deliver_name"),
        "paytime", s(o, "paytime"), "shipname", ad == null ? "" : s(ad, "name"), "name", ad == null ? "" : s(ad, "name"),
        "tel", ad == null ? "" : s(ad, "tel"), "province", ad == null ? "" : s(ad, "province"), "city", ad == null ? "" : s(ad, "city"),
        "area", ad == null ? "" : s(ad, "area"), "address", ad == null ? "" : s(ad, "address"), "zip", ad == null ? "" : s(ad, "zip"),
        "sid", s(o, "_sid"), "goods_url", detailUrl(s(o, "g_id")));
    if (detail) {
      put(v, "order_type", i(v, "order_type"), "pay_status", i(o, "pay_status"), "goods_status", i(o, "goods_status"));
    }
    return v;
  }

  static double orderMoney(Store st, JsonObject o) {
    return d(orderRow(st, o, false), "money");
  }

  static JsonObject userOrder(Req r, JsonObject u, String sn) {
    JsonObject o = r.st.find("orders", "order_sn", sn);
    fail(o == null || !s(o, "uid").equals(s(u, "uid")), "订单不存在");
    return o;
  }

  static List<JsonObject> byParentOrSn(Store st, String sn) {
    return filter(st.objs("orders"), o -> s(o, "parent_order_sn").equals(sn) || s(o, "order_sn").equals(sn));
  }

  /** Places unpaid orders for the lines [goods, spec, qty]; answers by payment channel. */
  static JsonObject place(Req r, JsonObject u, List<String[]> lines, String sid, String remark, String payment, String kind) {
    JsonObject ad = address(u, sid);
    fail(ad == null && !"yymg".equals(kind), "请选择收货地址");
    fail(lines.isEmpty(), "请选择商品");
    String parent = r.st.nextId("P" + s(u, "uid") + "-");
    double total = 0;
    List<JsonObject> made = new ArrayList<>();
    for (String[] line : lines) {
      JsonObject g = goodsOf(r.st, line[0], line[1]);
      int qty = Math.max(1, (int) num(line[2]));
      fail(i(g, "goodsNowStock") < qty, 11011, "库存不足，请重新选择商品数量！");
      if (i(g, "_trial") == 1 && !filter(r.st.objs("orders"), o -> s(o, "uid").equals(s(u, "uid"))
          && s(o, "g_id").equals(s(g, "goods_id")) && i(o, "pay_status") != 0).isEmpty()) {
        throw new ApiError(21001, "抱歉，体验商品数量有限，同一账号不能重复领取!");
      }
      JsonObject sp = spec(g, line[1]);
      JsonObject o = o("order_sn", r.st.nextId("S" + s(u, "uid") + "-"), "parent_order_sn", parent, "uid", s(u, "uid"),
          "g_id", s(g, "goods_id"), "goods_id", s(sp, "spec_id"), "quantity", String.valueOf(qty), "price", s(sp, "price"),
          "pay_status", 0, "goods_status", 0, "payment", payment, "addtime", now(), "paytime", "", "user_remark", remark,
          "order_type", "yymg".equals(kind) ? "2" : "0", "_sid", ad == null ? "" : s(ad, "sid"), "_kind", kind);
      r.st.arr("orders").add(o);
      made.add(o);
      g.addProperty("goodsNowStock", i(g, "goodsNowStock") - qty);
      total += orderMoney(r.st, o);
    }
    JsonObject res = payAnswer(r, u, parent, total, payment);
    put(res, "order_sn", made.size() == 1 ? s(made.get(0), "order_sn") : parent, "order_money", money(total), "parent_order_sn", parent);
    return res;
  }

  static JsonObject payAnswer(Req r, JsonObject u, String sn, double total, String payment) {
    if ("0gow".equals(payment) || "account".equals(payment)) {
      boolean noPwd = "1".equals(s(u, "_is_mm")) && total <= num(s(u, "_mm_money"));
      for (JsonObject o : byParentOrSn(r.st, sn)) {
        o.addProperty("_nopwd", noPwd ? 1 : 0);
      }
      return o("code", noPwd ? 22222 : 11111, "msg", "请确认支付", "order_id", sn);
    }
    if ("jdpay_wap".equals(payment) || "99bill".equals(payment)) {
      return o("code", 33333, "msg", "请在网页完成支付", "url", "https://www.shop.example/pay/web?order_no=" + sn);
    }
    String channel = payment.contains("wx") ? "wx" : "upacp".equals(payment) ? "upacp" : "alipay";
    return ok("charge", AccountApi.charge(r.st, sn, total, channel, "订单支付").toString());
  }

  /** Pays the orders of sn (a parent or an order) from the balance. */
  static void payWithBalance(Req r, JsonObject u, String sn) {
    List<JsonObject> l = filter(byParentOrSn(r.st, sn), o -> s(o, "uid").equals(s(u, "uid")));
    fail(l.isEmpty(), "订单不存在");
    double total = 0;
    for (JsonObject o : l) {
      fail(i(o, "pay_status") != 0, "订单已支付");
      total += "gift".equals(s(o, "_kind")) ? d(o, "money") : orderMoney(r.st, o);
    }
    AccountApi.debit(r.st, u, total, "购物");
    for (JsonObject o : l) {
      o.addProperty("pay_status", 1);
      o.addProperty("payment", "0gow");
      o.addProperty("paytime", now());
      if ("gift".equals(s(o, "_kind"))) {
        u.addProperty("user_jifen", i(u, "user_jifen") + i(o, "jifen"));
      }
    }
  }

  /** Ships an order (what the seller does; tests call it through StubServer.ship). */
  static void ship(Store st, JsonObject o, String company) {
    o.addProperty("goods_status", 1);
    o.addProperty("deliver_name", company);
    o.addProperty("deliver_no", String.valueOf(3100000000000L + st.arr("orders").size() * 7L + st.arr("orders").size()));
    o.addProperty("delivertime", now());
  }

  static List<String[]> lines(Store st, JsonObject u, JsonObject info) {
    List<String[]> lines = new ArrayList<>();
    String data = s(info, "goodsdata").isEmpty() ? s(info, "cart_ids") : s(info, "goodsdata");
    if (!data.isEmpty()) {
      if (data.trim().startsWith("[")) {
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
          JsonObject x = e.getAsJsonObject();
          lines.add(new String[]{s(x, "g_id").isEmpty() ? s(x, "goods_id") : s(x, "g_id"), s(x, "spec_id"),
              s(x, "quantity").isEmpty() ? s(x, "num") : s(x, "quantity")});
        }
      } else {
        for (String id : data.split("[,;\\s]+")) {
          JsonObject c = find(arr(u, "_cart"), "cart_id", id);
          if (c != null) {
            lines.add(new String[]{s(c, "goods_id"), s(c, "spec_id"), s(c, "num")});
            remove(arr(u, "_cart"), c);
          }
        }
      }
    } else {
      lines.add(new String[]{s(info, "g_id"), s(info, "goods_id").isEmpty() ? s(info, "spec_id") : s(info, "goods_id"), s(info, "quantity")});
    }
    return lines;
  }

  static JsonObject createOrder(Req r) {
    JsonObject info;
    try {
      info = JsonParser.parseString(new String(base64(r.p("data")), StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (Exception e) {
      throw new ApiError(0, "订单数据无效");
    }
    JsonObject u = r.st.user(s(info, "uid").isEmpty() ? r.p("uid") : s(info, "uid"));
    fail(u == null || !s(info, "ticket").isEmpty() && !s(info, "ticket").equals(s(u, "ticket")), 40006, "账户已在其他地方登录，请重新登录");
    return place(r, u, lines(r.st, u, info), s(info, "sid"), s(info, "user_remark"), s(info, "payment"), "normal");
  }

  // ---- comments, pictures, points ----------------------------------------------------------

  static byte[] base64(String v) {
    String b = v.replaceAll("^data:[^,]*,", "").replaceAll("\\s", "");
    try {
      return Base64.getDecoder().decode(b);
    } catch (IllegalArgumentException e) {
      return Base64.getUrlDecoder().decode(b);
    }
  }

  static JsonArray imgs(List<String> ids) {
    JsonArray a = new JsonArray();
    for (String id : ids) {
      if (!id.isEmpty() && !"null".equals(id)) {
        String url = "https://api.shop.example/files/" + id;
        a.add(o("thumbnail_s", url, "thumbnail_m", url, "thumbnail_b", url));
      }
    }
    return a;
  }

  /** Share points: once a day per kind. */
  static JsonObject sharePoints(Req r, String kind, int score) {
    JsonObject u = r.user();
    String key = kind + "@" + now().substring(0, 10);
    if (strings(u, "_shared").contains(key)) {
      return o("code", 0, "msg", "今日分享积分已领取", "score", "0");
    }
    arr(u, "_shared").add(key);
    u.addProperty("user_jifen", i(u, "user_jifen") + score);
    return ok("msg", "分享成功", "score", String.valueOf(score));
  }

  static byte[] png(String name) {
    try {
      BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
      int c = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          img.setRGB(x, y, (x + y) % 4 == 0 ? 0xffffff : c);
        }
      }
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ImageIO.write(img, "png", bo);
      return bo.toByteArray();
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  static JsonObject shakeData(Store st, JsonObject u, JsonObject prize) {
    JsonObject cfg = st.obj("shake");
    JsonObject info = o("shake_description", cfg.get("description"), "shake_background", cfg.get("background"),
        "shake_prize_list", o("shake_prize_redpacket", o("title", "分享红包", "description", s(cfg, "share_txt"),
            "share_txt", s(cfg, "share_txt"), "share_url", s(cfg, "share_url"), "img", ""), "shake_prize_ms", new JsonArray(),
            "shake_prize_halfoff", new JsonArray()));
    return o("total_num", "3", "left_num", String.valueOf(i(u, "_shakes")), "left_txt", "今天还有" + i(u, "_shakes") + "次机会",
        "iswin", prize != null && !"0".equals(s(prize, "iswin_type")), "iswin_img", "",
        "iswin_txt", prize == null ? "" : s(prize, "iswin_txt"), "is_shared", i(u, "_shake_shared") == 1,
        "iswin_type", prize == null ? "" : s(prize, "iswin_type"), "iswin_total", String.valueOf(i(u, "_wins")),
        "share_txt", s(cfg, "share_txt"), "share_url", s(cfg, "share_url"), "duobao_url", "http://www.shop.example/duobao",
        "shake_info", info, "data_ext", prize == null ? o("data_type", "", "data_json", new JsonObject())
            : o("data_type", s(prize, "data_type"), "data_json", prize.get("data_json")));
  }

  // ---- web pages ---------------------------------------------------------------------------

  /** Pages the WebViews load (computed from state); any other GET path gets a plain page. */
  static Object webPage(Req r) {
    if (!"GET".equals(r.method)) {
      return null;
    }
    StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
    if (r.key.endsWith("goodsDetail")) {
      JsonObject g = r.st.goods(r.p("id"));
      if (g == null) {
        return b.append("商品不存在</title></head><body>商品不存在</body></html>").toString();
      }
      return b.append(s(g, "goods_name")).append("</title></head><body><img src=\"").append(s(g, "default_image"))
          .append("\"><h1>").append(s(g, "goods_name")).append("</h1><p>").append(s(g, "goods_des")).append("</p><p>¥")
          .append(s(g, "Price")).append(" <s>¥").append(s(g, "scPrice")).append("</s></p><p>库存 ")
          .append(s(g, "goodsNowStock")).append("</p></body></html>").toString();
    }
    if (r.key.endsWith("order/preCreate")) {
      JsonObject u = null;
      try {
        u = r.userOpt();
      } catch (ApiError ignored) {
        // page shown logged out
      }
      b.append("确认订单</title></head><body>");
      double total = 0;
      for (String id : r.all("cart_ids")) {
        JsonObject c = u == null ? null : find(arr(u, "_cart"), "cart_id", id);
        JsonObject g = c == null ? r.st.goods(id) : r.st.goods(s(c, "goods_id"));
        if (g != null) {
          int n = c == null ? 1 : i(c, "num");
          total += d(g, "Price") * n;
          b.append("<p>").append(s(g, "goods_name")).append(" x").append(n).append("</p>");
        }
      }
      return b.append("<p>合计 ¥").append(money(total)).append("</p></body></html>").toString();
    }
    return b.append(r.key).append("</title></head><body>").append(r.host).append('/').append(r.key).append("</body></html>").toString();
  }

  // ---- routes ------------------------------------------------------------------------------

  static void register() {
    on("img/", r -> png(r.key));
    on("files/", r -> {
      byte[] f = r.st.files.get(r.key.substring("files/".length()).replaceAll("\\.\\w+$", ""));
      return f != null ? f : png(r.key);
    });

    // home
    StubServer.Handler category = r -> {
      JsonArray list = new JsonArray();
      for (JsonObject c : r.st.objs("categories")) {
        JsonArray subs = new JsonArray();
        for (JsonObject x : objs(arr(c, "children"))) {
          subs.add(put(view(x), "p_id", s(c, "cat_id"), "id", s(x, "cat_id")));
        }
        JsonObject v = put(view(c), "id", s(c, "cat_id"), "banner", new JsonArray(), "list", subs);
        v.remove("children");
        list.add(v);
      }
      return ok("list", list);
    };
    on("category", category);
    on("zerocategory", category);
    on("tab", r -> r.has("pid") ? paged(r.st, sort(byCat(r.st, r.p("pid"), r.p("id")), r.p("order"), ""), r, 10) : category.handle(r));
    StubServer.Handler home = r -> {
      JsonObject h = r.st.obj("home");
      JsonArray jds = new JsonArray();
      for (JsonObject x : r.st.objs("jds")) {
        jds.add(o("id", s(x, "id"), "name", s(x, "name"), "headimgurl", s(x, "headimgurl")));
      }
      return ok("home", o("banner", o("ad_id", "1", "items", h.get("banner")), "icon", h.get("icon"), "jds", jds,
          "frame", h.get("frame"), "notice", h.get("notice"), "h618", h.get("h618"), "guide", h.get("guide"), "jdstj", new JsonObject()));
    };
    on("home", home);
    on("newhome", home);
    on("home_bktj", r -> paged(r.st, byType(r.st, "bktj"), r, 10));
    on("homerecommend", r -> paged(r.st, r.st.objs("goods"), r, 10));
    StubServer.Handler catList = r -> paged(r.st, sort(byCat(r.st, r.p("pid"), r.p("id")), r.p("order"), ""), r, 10);
    on("n_goodslist", catList);
    on("zerogoodlist", catList);
    on("classify", r -> put(paged(r.st, sort(byType(r.st, r.p("type")), r.p("sort_name"), r.p("sort_type")), r, 10),
        "bannerImg", s(r.st.obj("type_banners"), r.p("type").isEmpty() ? "all" : r.p("type"))));
    on("good_list", r -> put(paged(r.st, sort(r.st.objs("goods"), r.p("sort_name"), r.p("sort_type")), r, 10),
        "bannerImg", s(r.st.obj("type_banners"), "all")));
    on("jdstj", r -> put(paged(r.st, sort(byType(r.st, "jdstj"), r.p("sort_name"), r.p("sort_type")), r, 10),
        "bannerImg", s(r.st.obj("type_banners"), "jdstj")));
    StubServer.Handler section = r -> {
      String type = r.key.startsWith("home_") ? r.key.substring(5) : r.p("type");
      List<JsonObject> l = byType(r.st, type);
      return ok("banner", s(r.st.obj("type_banners"), type), "count", l.size(), "list", items(r.st, l));
    };
    on("site/indexlike", section);
    on("home_sbjf", section);
    on("home_yymg", section);
    on("home_llqtj", section);
    on("xsqg_home", r -> {
      Calendar c = Calendar.getInstance();
      c.set(Calendar.HOUR_OF_DAY, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      long day = c.getTimeInMillis() / 1000;
      return ok("time", millis() / 1000, "classify", o("id", 1, "starttime", day + 10 * 3600, "endtime", day + 22 * 3600),
          "list", items(r.st, byType(r.st, "xsqg")));
    });
    on("tag", r -> {
      JsonObject t = r.st.find("tags", "id", r.p("tid"));
      fail(t == null, "专场不存在");
      List<JsonObject> l = filter(r.st.objs("goods"), g -> strings(g, "_tags").contains(r.p("tid")));
      return put(paged(r.st, sort(l, r.p("sort_name"), r.p("sort_type")), r, 10), "tagInfo", view(t));
    });
    on("nsubject", r -> {
      JsonObject sub = r.st.find("subjects", "id", r.p("sid"));
      fail(sub == null, "专题不存在");
      List<JsonObject> l = new ArrayList<>();
      for (String id : strings(sub, "_goods")) {
        if (r.st.goods(id) != null) {
          l.add(r.st.goods(id));
        }
      }
      return ok("subject", o("banner", s(sub, "banner"), "title", s(sub, "title")), "list", items(r.st, l));
    });
    on("brandindex", r -> {
      JsonArray brands = new JsonArray();
      List<JsonObject> rec = new ArrayList<>();
      for (JsonObject b : r.st.objs("brands")) {
        brands.add(o("id", s(b, "_tag"), "title", s(b, "title"), "imagea", s(b, "imagea")));
        rec.addAll(filter(r.st.objs("goods"), g -> s(g, "_brand").equals(s(b, "id"))));
      }
      return ok("brand", r.st.obj("brand_banner"), "brandList", brands, "recommendList", items(r.st, rec));
    });

    // search
    on("search", r -> {
      String key = r.p("key");
      List<JsonObject> l = filter(r.st.objs("goods"), g -> !key.isEmpty() && (s(g, "goods_name").contains(key) || s(g, "goods_des").contains(key)));
      return paged(r.st, sort(l, r.p("order"), ""), r, 10);
    });
    on("search_before", r -> {
      String key = r.p("key");
      if (!"2".equals(r.p("type"))) { // 1 or none: recommendations; 2: completions of key
        JsonArray rec = new JsonArray();
        for (JsonElement e : r.st.arr("search_recommend")) {
          rec.add(o("field", e.getAsString(), "goods_id", ""));
        }
        return ok("data", o("search_recommend", rec, "goods_recommend", o("list", items(r.st, byType(r.st, "bktj")))));
      }
      JsonArray data = new JsonArray();
      for (JsonObject g : r.st.objs("goods")) {
        if (!key.isEmpty() && s(g, "goods_name").contains(key)) {
          data.add(o("goods_name", s(g, "goods_name"), "goods_id", s(g, "goods_id")));
        }
      }
      return ok("data", data);
    });

    // appraisers (jds)
    on("jds/index", r -> {
      JsonArray banners = new JsonArray();
      JsonArray list = new JsonArray();
      for (JsonObject x : r.st.objs("jds")) {
        banners.add(o("imagea", s(x, "headimgurl"), "type", "jds", "data", s(x, "id")));
        list.add(view(x));
      }
      return ok("data", o("num", String.valueOf(list.size()), "banner_list", banners, "jds_list", list,
          "goods_list", items(r.st, byType(r.st, "jdstj"))));
    });
    StubServer.Handler jdsList = r -> {
      String kw = r.p("keyword");
      List<JsonObject> l = filter(r.st.objs("jds"), x -> kw.isEmpty() || s(x, "name").contains(kw) || s(x, "descr").contains(kw));
      Page pg = new Page(l, r.pi("page", 1), 10);
      JsonArray list = new JsonArray();
      for (JsonObject x : pg.items) {
        list.add(put(view(x), "num", String.valueOf(fans(r.st, x))));
      }
      return ok("data", o("page", pg.page, "totalPage", pg.count, "list", list));
    };
    on("jds/list", jdsList);
    on("jds/all", jdsList);
    on("jds/info", r -> {
      JsonObject x = r.st.find("jds", "id", r.p("jdsid"));
      fail(x == null, "鉴定师不存在");
      JsonObject u = r.st.user(r.p("uid"));
      JsonArray sellers = new JsonArray();
      for (String sid : strings(x, "_sellers")) {
        JsonObject sl = r.st.find("sellers", "seller_id", sid);
        JsonArray goods = new JsonArray();
        for (JsonObject g : filter(r.st.objs("goods"), g -> s(g, "seller_id").equals(sid))) {
          goods.add(o("goods_id", s(g, "goods_id"), "default_image", s(g, "default_image"), "price", s(g, "Price")));
        }
        sellers.add(o("seller_id", i(sl, "seller_id"), "store_name", s(sl, "store_name"), "headimgurl", s(sl, "headimgurl"),
            "about", s(sl, "about"), "goods", goods));
      }
      return ok("data", o("jds", put(view(x), "num", String.valueOf(fans(r.st, x)), "is_fav",
          u != null && strings(u, "_fav_jds").contains(s(x, "id")) ? 1 : 0), "sellers", sellers));
    });
    on("jds/favjds", r -> {
      JsonObject u = r.authed();
      JsonObject x = r.st.find("jds", "id", r.p("jdsid"));
      fail(x == null, "鉴定师不存在");
      JsonArray favs = arr(u, "_fav_jds");
      boolean has = strings(u, "_fav_jds").contains(s(x, "id"));
      if ("1".equals(r.p("flag"))) {
        if (!has) {
          favs.add(s(x, "id"));
        }
        return ok("msg", "关注成功");
      }
      for (int k = favs.size() - 1; k >= 0; k--) {
        if (favs.get(k).getAsString().equals(s(x, "id"))) {
          favs.remove(k);
        }
      }
      return ok("msg", "已取消关注");
    });
    on("jds/is", r -> {
      JsonObject u = r.st.user(r.p("uid"));
      boolean is = u != null && (r.st.find("jds", "uid", s(u, "uid")) != null || i(u, "is_seller") == 1);
      return ok("data", is ? "1" : "0");
    });

    // cart
    on("cartnums", r -> {
      JsonObject u = r.userOpt();
      int n = 0;
      for (JsonObject c : objs(arr(u == null ? new JsonObject() : u, "_cart"))) {
        n += i(c, "num");
      }
      return ok("cart_nums", String.valueOf(n));
    });
    on("cartList", r -> {
      JsonArray list = new JsonArray();
      for (JsonObject c : objs(arr(r.authed(), "_cart"))) {
        JsonObject g = r.st.goods(s(c, "goods_id"));
        if (g != null) {
          list.add(put(item(r.st, g), "cart_id", s(c, "cart_id"), "num", i(c, "num"), "spec_id", s(c, "spec_id")));
        }
      }
      return ok("list", list);
    });
    on("addCart", r -> {
      JsonObject u = r.authed();
      JsonObject g = goodsOf(r.st, r.p("goods_id"), r.p("spec_id"));
      int num = Math.max(1, r.pi("num", 1));
      JsonObject c = null;
      for (JsonObject x : objs(arr(u, "_cart"))) {
        if (s(x, "goods_id").equals(s(g, "goods_id")) && s(x, "spec_id").equals(r.p("spec_id"))) {
          c = x;
        }
      }
      if (c == null) {
        c = o("cart_id", r.st.nextId(""), "goods_id", i(g, "goods_id"), "num", 0, "spec_id", r.p("spec_id"));
        arr(u, "_cart").add(c);
      }
      fail(i(c, "num") + num > i(g, "goodsNowStock"), 11011, "库存不足");
      c.addProperty("num", i(c, "num") + num);
      return ok("msg", "已加入购物车", "cart_id", s(c, "cart_id"));
    });
    on("delCart", r -> {
      JsonObject u = r.authed();
      for (String id : r.all("cart_id")) {
        for (String one : id.split(",")) {
          JsonObject c = find(arr(u, "_cart"), "cart_id", one.trim());
          if (c != null) {
            remove(arr(u, "_cart"), c);
          }
        }
      }
      return ok("msg", "已删除");
    });

    // orders
    on("userOrderList", r -> {
      JsonObject u = r.authed();
      List<JsonObject> l = orders(r.st, s(u, "uid"), r.p("filter").isEmpty() ? "all" : r.p("filter"));
      Collections.reverse(l);
      Page pg = new Page(l, r.pi("page", 1), r.pi("pageSize", 10));
      JsonArray result = new JsonArray();
      for (JsonObject o : pg.items) {
        result.add(orderRow(r.st, o, false));
      }
      return ok("currentPage", pg.page, "pageCount", pg.count, "currentRows", pg.items.size(), "totalRows", pg.total, "result", result);
    });
    on("noPayOrder", r -> {
      JsonObject u = r.authed();
      List<JsonObject> l = orders(r.st, s(u, "uid"), "nopay");
      Collections.reverse(l);
      Map<String, List<JsonObject>> parents = new LinkedHashMap<>();
      for (JsonObject o : l) {
        parents.computeIfAbsent(s(o, "parent_order_sn"), k -> new ArrayList<>()).add(o);
      }
      List<JsonObject> groups = new ArrayList<>();
      for (Map.Entry<String, List<JsonObject>> e : parents.entrySet()) {
        Map<String, JsonArray> stores = new LinkedHashMap<>();
        double total = 0;
        int count = 0;
        JsonObject first = orderRow(r.st, e.getValue().get(0), false);
        for (JsonObject o : e.getValue()) {
          JsonObject row = orderRow(r.st, o, false);
          JsonObject sl = r.st.find("sellers", "seller_id", s(row, "seller_id"));
          stores.computeIfAbsent(s(sl, "store_name"), k -> new JsonArray()).add(o("good_id", s(o, "g_id"), "good_img", s(row, "img"),
              "good_name", s(row, "goods_name"), "good_quantity", s(row, "quantity"), "good_total_money", s(row, "money"),
              "order_sn", s(o, "order_sn")));
          total += d(row, "money");
          count += i(row, "quantity");
        }
        JsonArray subs = new JsonArray();
        for (Map.Entry<String, JsonArray> st : stores.entrySet()) {
          subs.add(o("store_name", st.getKey(), "sub_order_item", st.getValue()));
        }
        groups.add(o("parent_order_sn", e.getKey(), "ship_name", s(first, "shipname"), "ship_address",
            s(first, "province") + s(first, "city") + s(first, "area") + s(first, "address"), "orderAddTime", s(first, "addtime"),
            "payMethod", s(first, "payment"), "parent_total_count", String.valueOf(count), "parent_total_money", money(total),
            "sub_orders", subs));
      }
      Page pg = new Page(groups, r.pi("page", 1), r.pi("pageSize", 10));
      return ok("currentPage", pg.page, "pageCount", pg.count, "result", j(pg.items));
    });
    on("orderDetail", r -> ok("data", orderRow(r.st, userOrder(r, r.authed(), r.p("order_sn")), true)));
    on("orderRemind", r -> {
      JsonObject o = userOrder(r, r.authed(), r.p("order_sn"));
      fail(i(o, "pay_status") != 1 || i(o, "goods_status") == 1 || i(o, "goods_status") == 2, "该订单不能提醒发货");
      fail("1".equals(s(o, "remind")), "已提醒过卖家，请耐心等待");
      o.addProperty("remind", "1");
      return ok("msg", "已提醒卖家尽快发货");
    });
    on("orderReceipt", r -> {
      JsonObject o = userOrder(r, r.authed(), r.p("order_sn"));
      fail(i(o, "pay_status") != 1 || i(o, "goods_status") != 1, "该订单不能确认收货");
      o.addProperty("goods_status", 2);
      o.addProperty("receivetime", now());
      return ok("msg", "确认收货成功");
    });
    on("orderdel", r -> {
      JsonObject o = userOrder(r, r.authed(), r.p("order_sn"));
      fail(i(o, "pay_status") != 0 && i(o, "goods_status") != 2, "该订单不能删除");
      remove(r.st.arr("orders"), o);
      return ok("msg", "订单已删除");
    });
    on("wlExpress", r -> {
      JsonObject u = r.authed();
      JsonObject o = null;
      for (JsonObject x : orders(r.st, s(u, "uid"), "all")) {
        if (!r.p("deliver_no").isEmpty() && s(x, "deliver_no").equals(r.p("deliver_no"))) {
          o = x;
        }
      }
      fail(o == null, "暂无物流信息");
      JsonObject ex = r.st.obj("express").getAsJsonObject(s(o, "deliver_name"));
      List<JsonObject> track = new ArrayList<>();
      long t0 = parse(s(o, "delivertime")).getTime();
      track.add(o("context", "卖家已发货，快件已揽收", "time", s(o, "delivertime")));
      if (millis() > t0 + 3600000L) {
        track.add(o("context", "快件运输中", "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t0 + 3600000L))));
      }
      if (i(o, "goods_status") == 2) {
        track.add(o("context", "已签收，签收人：" + s(orderRow(r.st, o, true), "shipname"), "time", s(o, "receivetime").isEmpty() ? s(o, "delivertime") : s(o, "receivetime")));
      }
      Collections.reverse(track);
      return ok("data", o("ico", "https://api.shop.example/img/ex-" + s(o, "deliver_name") + ".png", "exname", ex == null ? s(o, "deliver_name") : s(ex, "exname"),
          "nu", s(o, "deliver_no"), "phone", ex == null ? "" : s(ex, "phone"), "data", j(track)));
    });
    on("iscartOrder", r -> {
      JsonObject o = r.st.find("orders", "order_sn", r.p("order_sn"));
      fail(o == null, "订单不存在");
      return ok("iscart", byParentOrSn(r.st, s(o, "parent_order_sn")).size() > 1 ? "1" : "0");
    });
    on("orderRefound", r -> {
      JsonObject o = userOrder(r, r.authed(), r.p("order_sn"));
      fail(i(o, "pay_status") != 1 || i(o, "goods_status") == 2, "该订单不能申请退款");
      fail(r.p("need_msg").isEmpty(), "请选择退款原因");
      String event = r.st.nextId("E");
      for (JsonObject x : byParentOrSn(r.st, s(o, "parent_order_sn"))) {
        if (i(x, "pay_status") == 1) {
          put(x, "pay_status", 3, "event_id", event, "need_msg", r.p("need_msg"), "need_des", r.p("need_des"));
        }
      }
      return ok("msg", "退款申请已提交");
    });
    on("orderinfo", r -> {
      JsonObject u = r.authed();
      JsonObject g = goodsOf(r.st, r.p("g_id"), r.p("goods_id"));
      JsonObject sp = spec(g, r.p("goods_id"));
      JsonObject ad = address(u, "");
      return ok("list", o("type", arr(g, "_specs").size() > 0 ? "zuhe" : "base", "spec_id", s(sp, "spec_id"), "s_state", "1",
          "name", s(ad, "name"), "tel", s(ad, "tel"), "province", s(ad, "province"), "city", s(ad, "city"), "area", s(ad, "area"),
          "address", s(ad, "address"), "sid", s(ad, "sid"), "zip", s(ad, "zip"), "is_far", isFar(r.st, s(ad, "province")),
          "default_image", s(g, "default_image"), "goods_name", s(g, "goods_name"), "spec1", s(sp, "spec1"), "spec2", s(sp, "spec2"),
          "price", s(sp, "price"), "wlprice", money(d(g, "wlPrice")), "user_account", s(u, "user_money"), "goodsNowStock", s(g, "goodsNowStock")));
    });
    on("paymentList", r -> ok("data", j(java.util.Arrays.asList("alipay", "sppay_wx", "jdpay_wap", "account"))));
    on("createOrder", ShopApi::createOrder);
    on("cartNewOrder", ShopApi::createOrder);
    on("cartcreateOrder", ShopApi::createOrder);
    on("account", r -> {
      JsonObject u = r.authed();
      String sn = r.p("order_id");
      if ("22222".equals(r.p("mm"))) {
        for (JsonObject o : byParentOrSn(r.st, sn)) {
          fail(i(o, "_nopwd") != 1, "请输入支付密码");
        }
      } else {
        AccountApi.checkPayPassword(u, r.p("paypwd"));
      }
      payWithBalance(r, u, sn);
      return ok("msg", "支付成功");
    });
    // Ping++ charges: the order stays unpaid (payment channels answer unpaid)
    on("orderPay", r -> {
      List<JsonObject> l = byParentOrSn(r.st, r.p("order_sn"));
      fail(l.isEmpty(), "订单不存在");
      double total = 0;
      for (JsonObject o : l) {
        fail(i(o, "pay_status") != 0, "订单已支付");
        total += orderMoney(r.st, o);
      }
      String channel = "ping_wx".equals(r.p("payment_type")) ? "wx" : "alipay";
      return ok("data", AccountApi.charge(r.st, r.p("order_sn"), total, channel, "订单支付"));
    });
    on("yymg/create", r -> {
      JsonObject u = r.user();
      JsonObject g = r.st.goods(r.p("goods_id"));
      fail(g == null || !strings(g, "_types").contains("yymg"), "该商品不是一元美购商品");
      fail(r.p("ylhid").isEmpty(), "请先绑定云联惠账号");
      List<String[]> lines = new ArrayList<>();
      lines.add(new String[]{s(g, "goods_id"), "", String.valueOf(Math.max(1, r.pi("quantity", 1)))});
      JsonObject res = place(r, u, lines, "", "", "alipay", "yymg");
      return ok("msg", "下单成功", "data", o("order_sn", s(res, "order_sn"), "pay_amount", num(s(res, "order_money"))));
    });
    on("yymg/charge", r -> {
      JsonObject o = r.st.find("orders", "order_sn", r.p("order_sn"));
      fail(o == null || !"yymg".equals(s(o, "_kind")), "订单不存在");
      fail(i(o, "pay_status") != 0, "订单已支付");
      return ok("data", AccountApi.charge(r.st, s(o, "order_sn"), orderMoney(r.st, o), "wx".equals(r.p("channel")) ? "wx" : "alipay", "一元美购"));
    });
    on("jforder", r -> {
      List<JsonObject> l = byParentOrSn(r.st, r.p("order_sn"));
      fail(l.isEmpty() || i(l.get(0), "pay_status") != 1, "订单未支付");
      fail(i(l.get(0), "_jf") == 1, "积分已发放");
      int score = 0;
      for (JsonObject o : l) {
        o.addProperty("_jf", 1);
        score += (int) orderMoney(r.st, o);
      }
      JsonObject u = r.st.user(s(l.get(0), "uid"));
      u.addProperty("user_jifen", i(u, "user_jifen") + score);
      return ok("msg", "获得" + score + "积分", "score", String.valueOf(score));
    });
    on("shake_buytips", r -> {
      JsonObject u = r.authed();
      List<JsonObject> l = byParentOrSn(r.st, r.p("order_no"));
      if (l.isEmpty() || i(l.get(0), "pay_status") != 1 || i(l.get(0), "_tip") == 1) {
        return ok("msg", "暂无摇一摇奖励", "data", o("alert_tips", false)); // the pay result page reads data first
      }
      l.get(0).addProperty("_tip", 1);
      u.addProperty("_shakes", i(u, "_shakes") + 1);
      return ok("msg", "恭喜你，获得摇一摇次数+1", "data", o("alert_tips", true));
    });
    on("purchaserecommend", r -> {
      JsonObject o = byParentOrSn(r.st, r.p("goods_id")).stream().findFirst().orElse(null); // the pay result sends the order number it paid
      List<JsonObject> l = o == null ? byType(r.st, "bktj") : filter(byCat(r.st, "", s(r.st.goods(s(o, "g_id")), "_cat")),
          g -> !s(g, "goods_id").equals(s(o, "g_id")));
      return ok("recommend", items(r.st, l), "data", items(r.st, l));
    });

    // addresses
    on("address", r -> {
      JsonArray list = new JsonArray();
      JsonObject u = r.authed();
      for (JsonObject a : objs(arr(u, "_addresses"))) {
        // the older address screens read the address id as "id", the newer ones as "sid"
        list.add(put(view(a), "id", s(a, "sid"), "uid", s(u, "uid"), "is_far", isFar(r.st, s(a, "province")), "town", "", "addtime", "",
            "updatetime", ""));
      }
      return ok("list", list);
    });
    on("add_address", r -> {
      JsonObject u = r.authed();
      for (String f : new String[]{"name", "tel", "province", "city", "address"}) {
        fail(r.p(f).isEmpty(), "请填写完整的收货信息");
      }
      fail(!r.p("tel").matches("^1\\d{10}$"), "手机号格式不正确");
      JsonArray list = arr(u, "_addresses");
      JsonObject a = find(list, "sid", r.p("sid"));
      if (a == null) {
        a = o("sid", r.st.nextId(""));
        list.add(a);
      }
      boolean def = "1".equals(r.p("is_on")) || list.size() == 1;
      if (def) {
        for (JsonObject x : objs(list)) {
          x.addProperty("is_on", "0");
        }
      }
      put(a, "name", r.p("name"), "tel", r.p("tel"), "province", r.p("province"), "city", r.p("city"), "area", r.p("area"),
          "address", r.p("address"), "zip", r.p("zip"), "email", r.p("email"), "is_on", def ? "1" : "0");
      return ok("msg", "保存成功", "sid", s(a, "sid"));
    });
    on("del_address", r -> {
      JsonObject u = r.authed();
      JsonObject a = find(arr(u, "_addresses"), "sid", r.p("sid"));
      fail(a == null, "地址不存在");
      remove(arr(u, "_addresses"), a);
      return ok("msg", "删除成功");
    });
    on("arealist", r -> {
      JsonArray list = new JsonArray();
      for (JsonObject p : r.st.objs("regions")) {
        JsonArray cities = new JsonArray();
        for (JsonObject c : objs(arr(p, "cities"))) {
          cities.add(o("name", s(c, "name"), "areaList", c.get("areas")));
        }
        list.add(o("name", s(p, "name"), "cityList", cities));
      }
      return ok("list", list);
    });

    // comments
    on("goodComment", r -> ok("data", r.st.arr("comment_tags").deepCopy()));
    on("uploadCommentPic", r -> {
      r.user();
      fail(r.p("imgdata").isEmpty(), "请选择图片");
      String id = r.st.nextId("c");
      r.st.files.put(id, base64(r.p("imgdata")));
      return ok("msg", "上传成功", "data", o("img_id", id));
    });
    on("removeCommentPic", r -> {
      r.user();
      r.st.files.remove(r.p("imgdata"));
      r.st.files.remove(r.p("img_id"));
      return ok("msg", "已删除");
    });
    on("saveComment", r -> {
      JsonObject u = r.authed();
      JsonObject o = userOrder(r, u, r.p("order_sn"));
      fail(i(o, "pay_status") != 1 || i(o, "goods_status") != 2, "确认收货后才能评价");
      fail(r.p("body").isEmpty() || r.p("body").length() > 200, "评价内容为1-200字");
      // the newer screen sends star (1-5), the older one rate (1, 0, -1 for 好评, 中评, 差评): each is kept as sent
      String star = r.p("star").isEmpty() ? "" : String.valueOf(Math.max(1, Math.min(5, r.pi("star", 5))));
      List<String> pics = new ArrayList<>(r.all("id"));
      String pid = r.p("p_id");
      if (pid.isEmpty() || "0".equals(pid)) {
        fail(!s(o, "comment_id").isEmpty(), "该订单已评价");
        JsonObject c = o("id", r.st.nextId(""), "uid", s(u, "uid"), "order_sn", s(o, "order_sn"), "g_id", s(o, "g_id"), "star", star, "rate", r.p("rate"),
            "body", r.p("body"), "tags", j(r.all("tags")), "imgs", imgs(pics), "addtime", now(), "replys", new JsonArray());
        r.st.arr("comments").add(c);
        o.addProperty("comment_id", s(c, "id"));
      } else {
        JsonObject c = r.st.find("comments", "id", pid);
        fail(c == null || !s(c, "order_sn").equals(s(o, "order_sn")), "原评价不存在");
        fail(!s(o, "reply_comment_id").isEmpty(), "已追加过评价");
        String rid = r.st.nextId("");
        // reply_type 0: the buyer's own follow-up, as the older comment list reads it
        arr(c, "replys").add(o("id", rid, "reply_type", "0", "star", star, "rate", r.p("rate"), "body", r.p("body"), "imgs", imgs(pics)));
        o.addProperty("reply_comment_id", rid);
      }
      return ok("msg", "评价成功", "data", o("comment_id", s(o, "comment_id")));
    });
    on("userComments", r -> {
      JsonObject u = r.user();
      List<JsonObject> l = filter(r.st.objs("comments"), c -> s(c, "uid").equals(s(u, "uid")));
      Collections.reverse(l);
      Page pg = new Page(l, r.pi("page", 1), r.pi("pageSize", 10));
      JsonArray result = new JsonArray();
      for (JsonObject c : pg.items) {
        JsonObject g = r.st.goods(s(c, "g_id"));
        result.add(put(view(c), "comment_id", s(c, "id"), "p_id", "0", "img", s(g, "default_image"), "goods_name", s(g, "goods_name")));
      }
      return ok("currentPage", pg.page, "pageCount", pg.count, "result", result);
    });
    on("jfpingjia", r -> sharePoints(r, "pingjia", 10));

    // share and points
    on("g_token_url", r -> {
      JsonObject u = r.userOpt();
      String from = u == null ? "" : "&from=" + s(u, "uid");
      if ("2".equals(r.p("type"))) {
        JsonObject sub = r.st.find("subjects", "id", r.p("subject"));
        fail(sub == null, "专题不存在");
        return ok("data", o("url", "http://www.shop.example/subject?id=" + s(sub, "id") + from,
            "subject_info", o("cover", s(sub, "cover"), "title", s(sub, "title"))));
      }
      if ("3".equals(r.p("type"))) {
        return ok("data", o("url", "http://www.shop.example/app/download?" + from.substring(Math.min(1, from.length())),
            "share_txt", (u == null ? "" : s(u, "nickname")) + "邀请你一起来逛"));
      }
      JsonObject g = r.st.goods(r.p("goods_id"));
      fail(g == null, "商品不存在");
      return ok("data", o("url", detailUrl(s(g, "goods_id")) + from, "goods_info", o("default_image", s(g, "default_image"),
          "goods_title", s(g, "goods_name"), "goods_des", s(g, "goods_des"))));
    });
    on("jfshare", r -> sharePoints(r, "share", 10));
    on("jfsharegoods", r -> sharePoints(r, "goods", 10));
    on("jfsharezt", r -> sharePoints(r, "subject", 10));
    on("takecodeshare", r -> {
      r.st.arr("code_shares").add(o("code_id", r.p("code_id"), "uid", r.p("uid"), "addtime", now()));
      return ok("msg", "分享成功");
    });

    // the app's local pages (assets/web), through the jsObj setDataInfo proxy
    on("storeinfo", r -> {
      JsonObject sl = r.st.find("sellers", "seller_id", r.p("id"));
      fail(sl == null, "店铺不存在");
      return ok("data", put(view(sl), "list", items(r.st, filter(r.st.objs("goods"), g -> s(g, "seller_id").equals(r.p("id"))))));
    });
    on("goodsinfo", r -> {
      JsonObject g = r.st.goods(r.p("goods_id"));
      fail(g == null, "商品不存在");
      return ok("data", item(r.st, g));
    });
    on("goodsComments", r -> {
      JsonArray list = new JsonArray();
      for (JsonObject c : filter(r.st.objs("comments"), c -> s(c, "g_id").equals(r.p("goods_id")))) {
        JsonObject u = r.st.user(s(c, "uid"));
        list.add(put(view(c), "content", s(c, "body"), "nickname", u == null ? "" : s(u, "nickname")));
      }
      return ok("data", o("list", list));
    });
    on("myCoupon", r -> ok("data", o("list", arr(r.authed(), "_coupons").deepCopy())));
    on("myPoint", r -> {
      JsonObject u = r.authed();
      JsonArray list = new JsonArray();
      for (String k : strings(u, "_shared")) {
        list.add(o("title", "分享得积分 " + k.substring(0, k.indexOf('@')), "date", k.substring(k.indexOf('@') + 1)));
      }
      return ok("data", o("points", i(u, "user_jifen"), "list", list));
    });
    on("pickupList", r -> {
      JsonObject o = userOrder(r, r.authed(), r.p("order_sn"));
      JsonArray list = new JsonArray();
      for (int k = 1; k <= i(o, "quantity"); k++) {
        list.add(o("title", "提货券 " + s(o, "order_sn") + "-" + k, "code", s(o, "order_sn") + "-" + k,
            "status", i(o, "pay_status") == 1 ? "可提货" : "未支付"));
      }
      return ok("data", o("list", list));
    });

    // shake
    on("shake", r -> ok("data", shakeData(r.st, r.authed(), null)));
    on("shakeapi", r -> {
      JsonObject u = r.authed();
      if (i(u, "_shakes") <= 0) {
        return o("code", 1100101, "msg", "今天的摇一摇次数已用完", "data", shakeData(r.st, u, null));
      }
      List<JsonObject> prizes = objs(arr(r.st.obj("shake"), "prizes"));
      JsonObject prize = prizes.get(i(u, "_shake_count") % prizes.size());
      u.addProperty("_shake_count", i(u, "_shake_count") + 1);
      u.addProperty("_shakes", i(u, "_shakes") - 1);
      if (!"0".equals(s(prize, "iswin_type"))) {
        u.addProperty("_wins", i(u, "_wins") + 1);
      }
      if (i(prize, "jifen") > 0) {
        u.addProperty("user_jifen", i(u, "user_jifen") + i(prize, "jifen"));
      }
      if ("6".equals(s(prize, "iswin_type"))) {
        arr(u, "_coupons").add(prize.get("data_json").deepCopy());
      }
      return ok("data", shakeData(r.st, u, prize));
    });
    on("shakeshare", r -> {
      JsonObject u = r.authed();
      fail(i(u, "_shake_shared") == 1, "今天已分享过了");
      u.addProperty("_shake_shared", 1);
      u.addProperty("_shakes", i(u, "_shakes") + 1);
      return ok("msg", "分享成功，获得一次摇一摇机会");
    });

    // topics
    on("subject", r -> {
      Page pg = new Page(r.st.objs("subjects"), r.pi("page", 1), 10);
      JsonArray list = new JsonArray();
      for (JsonObject sub : pg.items) {
        list.add(view(sub));
      }
      return ok("pageCount", String.valueOf(pg.count), "currentPage", String.valueOf(pg.page), "currentRows", String.valueOf(pg.items.size()), "list", list);
    });
    on("getSubject", r -> {
      JsonObject sub = r.st.find("subjects", "id", r.p("id"));
      fail(sub == null, "专题不存在");
      List<JsonObject> l = new ArrayList<>();
      for (String id : strings(sub, "_goods")) {
        if (r.st.goods(id) != null) {
          l.add(r.st.goods(id));
        }
      }
      Page pg = new Page(l, r.pi("page", 1), 10);
      JsonArray goods = new JsonArray();
      for (JsonObject g : pg.items) {
        goods.add(o("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "price", s(g, "Price"), "scPrice", s(g, "scPrice"),
            "default_image", s(g, "default_image")));
      }
      return ok("currentPage", pg.page, "pageCount", pg.count, "goods", goods);
    });

    // launch ad and update check
    on("getadurlnew", r -> {
      JsonArray list = new JsonArray();
      for (JsonObject a : r.st.objs("ads")) {
        if (s(a, "positionid").equals(r.p("positionid"))) {
          list.add(view(a));
        }
      }
      return ok("list", list);
    });
    on("appupdate", r -> {
      JsonObject app = r.st.obj("app");
      JsonArray data = new JsonArray();
      data.add(o("url", "https://api.shop.example/files/app-" + s(app, "versionName") + ".apk"));
      return ok("version", i(app, "versionCode"), "versionName", s(app, "versionName"), "data", data, "note", s(app, "note"));
    });
    // the H5 package: the app's own assets/web, zipped with its files at the top as UpdateH5 unpacks it
    on("h5/", r -> {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      try (ZipOutputStream zip = new ZipOutputStream(bo)) {
        for (File f : new File(System.getProperty("stub.web", "src/main/assets/web")).listFiles()) {
          zip.putNextEntry(new ZipEntry(f.getName()));
          zip.write(Files.readAllBytes(f.toPath()));
        }
      }
      return bo.toByteArray();
    });
    on("update", r -> {
      JsonObject app = r.st.obj("app");
      boolean h5 = r.has("version") && !"app".equals(r.p("type"));
      JsonArray data = new JsonArray();
      if (h5 && !r.p("version").equals(s(app, "h5Version"))) {
        data.add("https://api.shop.example/h5/web-" + s(app, "h5Version") + ".zip");
      }
      return ok("version", h5 ? s(app, "h5Version") : s(app, "versionCode"), "data", data, "versionCode", i(app, "versionCode"),
          "versionName", s(app, "versionName"), "url", "https://api.shop.example/files/app-" + s(app, "versionName") + ".apk",
          "note", s(app, "note"), "force", 0);
    });
  }

  static int fans(Store st, JsonObject jds) {
    int n = 0;
    for (JsonObject u : st.objs("users")) {
      if (strings(u, "_fav_jds").contains(s(jds, "id"))) {
        n++;
      }
    }
    return n;
  }
}

// Stand-in for the shop server's live-room side (no real server can be reached): room lists,
// areas, categories, search, join / info / quit, create stream / stop, room goods, gifts and
// points, follow. Stream URLs name api.livemall.example, which stubs/hosts points here.
package com.telravik.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.telravik.stubs.server.StubServer.ApiError;
import static com.telravik.stubs.server.StubServer.Req;
import static com.telravik.stubs.server.StubServer.fail;
import static com.telravik.stubs.server.StubServer.on;
import static com.telravik.stubs.server.Store.*;

final class LiveApi {
  private LiveApi() {
  }

  static JsonObject room(Req r) {
    JsonObject l = r.st.find("lives", "live_id", r.p("live_id").isEmpty() ? r.p("liveid") : r.p("live_id"));
    fail(l == null, "直播间不存在");
    return l;
  }

  static JsonObject anchorRoom(Req r) {
    JsonObject l = room(r);
    fail(!s(l, "uid").equals(s(r.user(), "uid")), "只有主播可以操作");
    return l;
  }

  /** A room row for the lists (LiveHomeListItemsBean and HomeLiveBean / banner item fields). */
  static JsonObject row(Store st, JsonObject l) {
    JsonObject anchor = st.user(s(l, "uid"));
    return o("imagea", s(l, "imagea"), "img", s(l, "imagea"), "image", s(l, "imagea"), "title", s(l, "title"),
        "subtitle", s(l, "live_des"), "live_des", s(l, "live_des"), "view", s(l, "view"), "status", i(l, "status"),
        "data", s(l, "live_id"), "type", "live", "url", "", "nickname", s(anchor, "nickname"), "city", s(l, "city"), "area", s(l, "city"));
  }

  static JsonArray rows(Store st, List<JsonObject> lives) {
    JsonArray a = new JsonArray();
    for (JsonObject l : lives) {
      a.add(row(st, l));
    }
    return a;
  }

  static List<JsonObject> sorted(Store st) {
    List<JsonObject> l = st.objs("lives");
    l.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "status")).thenComparing(x -> -i(x, "view")));
    return l;
  }

  static JsonObject listed(Store st, List<JsonObject> lives, Req r) {
    Page pg = new Page(lives, r.pi("page", 1), 10);
    return ok("list", rows(st, pg.items), "totalpage", pg.count, "pageofst", (pg.page - 1) * 10, "currentPage", String.valueOf(pg.page),
        "pageCount", pg.count);
  }

  static long liveSeconds(JsonObject l) {
    long start = d(l, "_start") > 0 ? (long) d(l, "_start") : parse(s(l, "create_time")).getTime();
    return i(l, "status") == 1 ? Math.max(0, millis() - start) / 1000 : (long) d(l, "_duration");
  }

  static JsonObject stream(JsonObject l) {
    String id = s(l, "live_id");
    String base = "api.livemall.example/live/stream-" + id;
    return o("id", "stream-" + id, "live_id", id, "chatroom_id", "chatroom" + id, "title", s(l, "title"), "live_title", s(l, "title"),
        "hub", "shop-live", "disabled", false, "disabledTill", 0, "publishKey", md5("pk" + id).substring(0, 16),
        "publishSecurity", "static", "hosts", o("publish", o("rtmp", "api.livemall.example"),
            "live", o("http", "api.livemall.example", "hdl", "api.livemall.example", "rtmp", "api.livemall.example",
                "snapshot", "api.livemall.example", "hls", "api.livemall.example"),
            "playback", o("hls", "api.livemall.example", "http", "api.livemall.example"),
            "play", o("rtmp", "api.livemall.example", "http", "api.livemall.example")),
        "push_url", "rtmp://" + base, "url", "rtmp://" + base, "share_title", s(l, "title"), "create_time", s(l, "create_time"),
        "createdAt", s(l, "create_time"), "updatedAt", now());
  }

  static JsonObject goodsRow(Store st, JsonObject l, JsonObject g) {
    return o("goods_id", s(g, "goods_id"), "is_recommend", s(g, "goods_id").equals(s(l, "_recommend")) ? "1" : "0",
        "goods_title", s(g, "goods_name"), "goods_name", s(g, "goods_name"), "goods_des", s(g, "goods_des"), "Price", s(g, "Price"),
        "scPrice", s(g, "scPrice"), "wlPrice", s(g, "wlPrice"), "default_img", s(g, "default_image"),
        "commentCount", String.valueOf(filter(st.objs("comments"), c -> s(c, "g_id").equals(s(g, "goods_id"))).size()), "hpl", "100%");
  }

  static List<String> ids(Req r) {
    List<String> l = new ArrayList<>();
    for (String v : r.all("goods_id")) {
      for (String x : v.split(",")) {
        if (!x.trim().isEmpty()) {
          l.add(x.trim());
        }
      }
    }
    return l;
  }

  static void register() {
    on("liveIndex", r -> ok("home", o("banner", r.st.arr("live_banner").deepCopy(), "list", rows(r.st, sorted(r.st)))));
    on("home_live", r -> ok("list", rows(r.st, filter(sorted(r.st), l -> i(l, "status") == 1))));
    on("liveIndexArea", r -> {
      JsonArray area = new JsonArray();
      for (JsonObject p : r.st.objs("regions")) {
        JsonArray cities = new JsonArray();
        for (JsonObject c : objs(arr(p, "cities"))) {
          JsonArray areas = new JsonArray();
          int k = 0;
          for (String a : strings(c, "areas")) {
            areas.add(o("id", s(c, "id") + String.format("%02d", ++k), "name", a, "params", new JsonArray()));
          }
          cities.add(o("id", s(c, "id"), "name", s(c, "name"), "params", areas));
        }
        area.add(o("id", s(p, "id"), "name", s(p, "name"), "params", cities));
      }
      return ok("area", area);
    });
    on("liveAreaSearch", r -> listed(r.st, filter(sorted(r.st), l -> !r.p("region").isEmpty()
        && (s(l, "city_id").startsWith(r.p("region")) || r.p("region").startsWith(s(l, "city_id")))), r));
    on("liveAll", r -> {
      JsonObject res = listed(r.st, filter(sorted(r.st), l -> r.p("cate").isEmpty() || s(l, "cate").equals(r.p("cate"))), r);
      res.add("category", r.st.arr("live_categories").deepCopy());
      return res;
    });
    on("liveSearch", r -> listed(r.st, filter(sorted(r.st), l -> !r.p("key").isEmpty() && (s(l, "title").contains(r.p("key"))
        || s(l, "live_des").contains(r.p("key")) || s(r.st.user(s(l, "uid")), "nickname").contains(r.p("key")))), r));
    on("liveSearchBefore", r -> {
      JsonArray data = new JsonArray();
      for (JsonObject l : sorted(r.st)) {
        if (!r.p("key").isEmpty() && s(l, "title").contains(r.p("key"))) {
          data.add(o("id", s(l, "live_id"), "live_title", s(l, "title")));
        }
      }
      return ok("data", data);
    });
    on("liveIsZb", r -> {
      JsonObject u = r.user();
      return ok("is_zb", i(u, "_is_zb"), "user", AccountApi.loginUser(u));
    });
    on("liveUser", r -> {
      JsonObject u = r.user();
      JsonObject l = r.st.find("lives", "uid", s(u, "uid"));
      return ok("live_id", l == null ? "" : s(l, "live_id"), "user", AccountApi.loginUser(u), "category", r.st.arr("live_categories").deepCopy());
    });
    on("liveStarttxt", r -> ok("data", o("txt", r.st.root.get("live_tips").getAsString())));
    on("createStream", r -> {
      JsonObject u = r.user();
      fail(i(u, "_is_zb") != 1, "您还没有开通直播权限");
      String title = r.has("live_title") ? r.p("live_title") : r.p("title");
      fail(title.isEmpty(), "请填写直播标题");
      JsonObject l = r.st.find("lives", "live_id", r.p("live_id"));
      if (l == null || !s(l, "uid").equals(s(u, "uid"))) {
        l = o("live_id", r.st.nextId(""), "uid", s(u, "uid"), "imagea", s(u, "img_b"), "city_id", "", "city", s(u, "city"),
            "view", 0, "_goods", new JsonArray(), "_recommend", "", "_total_user", 0, "_total_jifen", 0, "_total_quan", 0);
        r.st.arr("lives").add(l);
      }
      put(l, "title", title, "live_des", r.p("live_desc"), "cate", r.p("type_id").isEmpty() ? 1 : r.pi("type_id", 1), "status", 1,
          "create_time", now(), "_start", millis(), "_online", new JsonArray());
      return ok("msg", "直播创建成功", "data", stream(l));
    });
    on("livejoin", r -> {
      JsonObject u = r.user();
      JsonObject l = room(r);
      JsonObject anchor = r.st.user(s(l, "uid"));
      JsonArray online = arr(l, "_online");
      if (!strings(l, "_online").contains(s(u, "uid")) && !s(u, "uid").equals(s(l, "uid"))) {
        online.add(s(u, "uid"));
        l.addProperty("view", i(l, "view") + 1);
        l.addProperty("_total_user", i(l, "_total_user") + 1);
      }
      JsonArray latest = new JsonArray();
      for (String id : strings(l, "_online")) {
        JsonObject x = r.st.user(id);
        latest.add(o("nickname", s(x, "nickname"), "img_s", s(x, "img_b")));
      }
      JsonObject st = stream(l);
      boolean replay = i(l, "status") != 1;
      return ok("data", o("anchor_id", s(l, "uid"), "master_avatar", s(anchor, "img_b"), "master_name", s(anchor, "nickname"),
          "user_jifen", i(u, "user_jifen"), "live_title", s(l, "title"), "share_title", s(l, "title"), "live_time", liveSeconds(l),
          "create_time", s(l, "create_time"), "online_total", online.size(), "latest_msg", "", "common_msg", "欢迎来到直播间",
          "common_msg2", "请文明发言", "url", s(st, "url"), "push_url", replay ? "https://api.livemall.example/live/replay-" + s(l, "live_id") + ".m3u8"
              : s(st, "url"), "is_huifang", replay ? 1 : 0, "serve_time", now(), "left_minutes", 0,
          "state", strings(u, "_follow").contains(s(l, "uid")) ? 1 : 0, "latest_user", latest));
    });
    on("liveinfo", r -> {
      JsonObject l = room(r);
      JsonArray latest = new JsonArray();
      for (String id : strings(l, "_online")) {
        JsonObject x = r.st.user(id);
        latest.add(o("nickname", s(x, "nickname"), "img_s", s(x, "img_b")));
      }
      return ok("data", o("online_total", arr(l, "_online").size(), "view", i(l, "view"), "status", i(l, "status"), "latest_user", latest));
    });
    on("livequit", r -> {
      JsonObject u = r.user();
      JsonObject l = room(r);
      JsonArray online = arr(l, "_online");
      for (int k = online.size() - 1; k >= 0; k--) {
        if (online.get(k).getAsString().equals(s(u, "uid"))) {
          online.remove(k);
        }
      }
      return ok("msg", "已退出直播间");
    });
    on("livestop", r -> {
      JsonObject l = anchorRoom(r);
      if (i(l, "status") == 1) {
        l.addProperty("_duration", liveSeconds(l));
        l.addProperty("status", 0);
        l.add("_online", new JsonArray());
      }
      return ok("data", o("total_user", i(l, "_total_user"), "total_jifen", i(l, "_total_jifen"), "total_quan", i(l, "_total_quan")));
    });
    on("liveList", r -> {
      JsonObject u = r.user();
      JsonArray list = new JsonArray();
      for (JsonObject l : sorted(r.st)) {
        JsonObject a = r.st.user(s(l, "uid"));
        list.add(o("id", s(l, "live_id"), "uid", s(l, "uid"), "gzstate", strings(u, "_follow").contains(s(l, "uid")) ? "1" : "0",
            "nickname", s(a, "nickname"), "img", s(a, "img_b"), "sex", s(a, "sex"), "state", s(l, "status"),
            "url", s(stream(l), "url"), "repayList", new JsonArray()));
      }
      return ok("isanchor", i(u, "_is_zb"), "list", list, "createurl", "", "currentPage", 1, "pageCount", 1, "currentRows", list.size());
    });
    // complain.html: report_uid is the reporting user, the anchor is the room's
    on("liveReport", r -> {
      JsonObject l = room(r);
      fail(r.st.user(r.p("report_uid")) == null, "请先登录");
      fail(r.p("reason").isEmpty(), "请选择举报原因");
      r.st.arr("live_reports").add(o("report_uid", r.p("report_uid"), "live_id", s(l, "live_id"), "anchor_id", s(l, "uid"),
          "reason", r.p("reason"), "addtime", now()));
      return ok("msg", "举报成功");
    });
    on("liveAttention", r -> {
      JsonObject u = r.user();
      String anchor = r.p("anchor_id");
      fail(r.st.user(anchor) == null, "主播不存在");
      JsonArray f = arr(u, "_follow");
      for (int k = f.size() - 1; k >= 0; k--) {
        if (f.get(k).getAsString().equals(anchor)) {
          f.remove(k);
        }
      }
      if ("1".equals(r.p("state"))) {
        f.add(anchor);
      }
      return ok("data", o("state", "1".equals(r.p("state")) ? 1 : 0));
    });

    // room goods
    on("liveGoodslist", r -> {
      JsonObject l = room(r);
      JsonArray list = new JsonArray();
      for (String id : strings(l, "_goods")) {
        JsonObject g = r.st.goods(id);
        if (g != null) {
          list.add(goodsRow(r.st, l, g));
        }
      }
      return ok("list", list);
    });
    on("liveGoodsadd", r -> {
      JsonObject l = anchorRoom(r);
      List<String> added = new ArrayList<>();
      for (String id : ids(r)) {
        fail(r.st.goods(id) == null, "商品不存在");
        if (!strings(l, "_goods").contains(id)) {
          arr(l, "_goods").add(id);
          added.add(id);
        }
      }
      return ok("msg", "添加成功", "goods_id", added.isEmpty() ? "" : added.get(0), "goods_ids", j(added));
    });
    on("liveGoodsdel", r -> {
      JsonObject l = anchorRoom(r);
      List<String> removed = new ArrayList<>();
      JsonArray goods = arr(l, "_goods");
      for (String id : ids(r)) {
        for (int k = goods.size() - 1; k >= 0; k--) {
          if (goods.get(k).getAsString().equals(id)) {
            goods.remove(k);
            removed.add(id);
          }
        }
        if (id.equals(s(l, "_recommend"))) {
          l.addProperty("_recommend", "");
        }
      }
      return ok("msg", "删除成功", "goods_id", removed.isEmpty() ? "" : removed.get(0), "goods_ids", j(removed));
    });
    on("liveGoodsrec", r -> {
      JsonObject l = anchorRoom(r);
      String id = r.p("goods_id");
      fail(!strings(l, "_goods").contains(id), "请先把商品加入直播间");
      l.addProperty("_recommend", id);
      return ok("msg", "推荐成功", "goods_id", id, "goods_ids", j(java.util.Collections.singletonList(id)));
    });

    // gifts and points
    on("liveGiftlist", r -> {
      JsonObject u = r.user();
      return ok("user_jifen", s(u, "user_jifen"), "user_lgq", s(u, "user_lgq"), "list", r.st.arr("gifts").deepCopy());
    });
    on("liveReducejifen", r -> {
      JsonObject u = r.user();
      JsonObject l = room(r);
      JsonObject gift = r.st.find("gifts", "id", r.p("gift_id"));
      fail(gift == null, "礼物不存在");
      int cost = i(gift, "gift_jifen") * Math.max(1, r.pi("quantity", 1));
      fail(i(u, "user_jifen") < cost, "积分不足");
      u.addProperty("user_jifen", i(u, "user_jifen") - cost);
      l.addProperty("_total_jifen", i(l, "_total_jifen") + cost);
      return ok("user_jifen", s(u, "user_jifen"), "user_lgq", s(u, "user_lgq"));
    });
    on("liveAddjifen", r -> {
      JsonObject u = r.user();
      room(r);
      long last = (long) d(u, "_watch_jifen");
      if (millis() - last < 60000L) {
        return o("code", 0, "msg", "观看满一分钟可领积分", "user_jifen", s(u, "user_jifen"), "get_jifen", "0", "left_minutes", 1);
      }
      u.addProperty("_watch_jifen", millis());
      u.addProperty("user_jifen", i(u, "user_jifen") + 1);
      return ok("user_jifen", s(u, "user_jifen"), "get_jifen", "1", "left_minutes", 1);
    });
    on("liveBuygift", r -> {
      JsonObject u = r.user();
      return ok("user_money", s(u, "user_money"), "list", r.st.arr("jifen_packages").deepCopy(),
          "payments", j(java.util.Arrays.asList("account", "alipay", "wx")));
    });
    on("livePaygift", r -> {
      JsonObject u = r.user();
      JsonObject pack = r.st.find("jifen_packages", "id", r.p("gift_id"));
      fail(pack == null, "积分套餐不存在");
      int qty = Math.max(1, r.pi("quantity", 1));
      String sn = r.st.nextId("G" + s(u, "uid") + "-");
      r.st.arr("orders").add(o("order_sn", sn, "parent_order_sn", sn, "uid", s(u, "uid"), "pay_status", 0, "goods_status", 0,
          "money", money(d(pack, "money") * qty), "jifen", i(pack, "jifen") * qty, "live_id", r.p("live_id"),
          "payment", r.p("payments"), "addtime", now(), "_kind", "gift"));
      if ("account".equals(r.p("payments"))) {
        r.st.find("orders", "order_sn", sn).addProperty("_nopwd", 1);
        return o("code", 22222, "msg", "请确认支付", "order_id", sn);
      }
      return ShopApi.payAnswer(r, u, sn, d(pack, "money") * qty, r.p("payments"));
    });
  }
}

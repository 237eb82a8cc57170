// Stand-in for the shop's server-side data (no real server can be reached): the state of the shop
// API stand-in, seeded from stubs/server/seed.json and changed only by requests (and by tests).
// Keys starting with "_" are server-side only and never sent to the app.
package com.telravik.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
  /** The whole state; replaced by {@link #reset()}. */
  JsonObject root;
  /** Last SMS code "sent" to each phone number. */
  final Map<String, String> smsCodes = new HashMap<>();
  /** Uploaded pictures (comments, feedback, 53KF) by id. */
  final Map<String, byte[]> files = new HashMap<>();
  /** WeChat access tokens handed out, token -> openid. */
  final Map<String, String> wxTokens = new HashMap<>();
  private final String seedText;
  private int seq;

  Store(String seedText) {
    this.seedText = seedText;
    reset();
  }

  static Store load() {
    String path = System.getProperty("stub.seed", "stubs/server/seed.json");
    try {
      Path p = Paths.get(path);
      if (Files.exists(p)) {
        return new Store(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
      }
      try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
        if (in == null) {
          throw new IllegalStateException("seed not found: " + p.toAbsolutePath());
        }
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8);
        for (int n; (n = r.read(buf)) > 0; ) {
          sb.append(buf, 0, n);
        }
        return new Store(sb.toString());
      }
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Back to the seed: every change, SMS code, ticket and upload is dropped. */
  public synchronized void reset() {
    root = relativeTimes(JsonParser.parseString(seedText)).getAsJsonObject();
    smsCodes.clear();
    files.clear();
    wxTokens.clear();
    seq = 100;
    for (JsonObject u : objs("users")) {
      u.addProperty("ticket", newTicket(s(u, "uid")));
      // the app sends pay passwords and security answers as md5
      if (u.has("_pay_password")) {
        u.addProperty("_paypwd", md5(s(u, "_pay_password")));
      }
      if (u.has("_answer")) {
        u.addProperty("_mbpwd", md5(s(u, "_answer")));
      }
    }
  }

  /** Seed strings like "@-3d" / "@-2h" / "@0d" become times relative to now. */
  private static JsonElement relativeTimes(JsonElement e) {
    if (e.isJsonObject()) {
      for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
        x.setValue(relativeTimes(x.getValue()));
      }
    } else if (e.isJsonArray()) {
      JsonArray a = e.getAsJsonArray();
      for (int k = 0; k < a.size(); k++) {
        a.set(k, relativeTimes(a.get(k)));
      }
    } else if (e.isJsonPrimitive() && e.getAsString().matches("@-?\\d+[dhm]")) {
      String v = e.getAsString();
      long n = Long.parseLong(v.substring(1, v.length() - 1));
      long unit = v.endsWith("d") ? 86400000L : v.endsWith("h") ? 3600000L : 60000L;
      return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis() + n * unit)));
    }
    return e;
  }

  /** The whole state (live; change it under synchronized(store)). */
  public JsonObject root() {
    return root;
  }

  // ---- collections -------------------------------------------------------------------------

  /** The live array of a collection (created when missing). */
  public synchronized JsonArray arr(String name) {
    JsonArray a = root.getAsJsonArray(name);
    if (a == null) {
      a = new JsonArray();
      root.add(name, a);
    }
    return a;
  }

  static JsonArray arr(JsonObject o, String name) {
    JsonArray a = o.getAsJsonArray(name);
    if (a == null) {
      a = new JsonArray();
      o.add(name, a);
    }
    return a;
  }

  /** A snapshot list of the objects of a collection (the objects themselves are live). */
  public synchronized List<JsonObject> objs(String name) {
    return objs(arr(name));
  }

  static List<JsonObject> objs(JsonArray a) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : a) {
      if (e.isJsonObject()) {
        l.add(e.getAsJsonObject());
      }
    }
    return l;
  }

  static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject o : l) {
      if (p.test(o)) {
        r.add(o);
      }
    }
    return r;
  }

  public synchronized JsonObject find(String coll, String key, String value) {
    return find(arr(coll), key, value);
  }

  static JsonObject find(JsonArray a, String key, String value) {
    if (value == null || value.isEmpty()) {
      return null;
    }
    for (JsonObject o : objs(a)) {
      if (value.equals(s(o, key))) {
        return o;
      }
    }
    return null;
  }

  static boolean remove(JsonArray a, JsonObject o) {
    for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
      if (it.next() == o) {
        it.remove();
        return true;
      }
    }
    return false;
  }

  public JsonObject user(String uid) {
    return find("users", "uid", uid);
  }

  public JsonObject userByTel(String tel) {
    return find("users", "tel", tel);
  }

  public JsonObject goods(String id) {
    return find("goods", "goods_id", id);
  }

  JsonObject obj(String name) {
    JsonObject o = root.getAsJsonObject(name);
    return o == null ? new JsonObject() : o;
  }

  synchronized String nextId(String prefix) {
    return prefix + (++seq);
  }

  String newTicket(String uid) {
    return "T" + uid + "-" + Long.toHexString(millis() & 0xffffffL) + (++seq);
  }

  // ---- values ------------------------------------------------------------------------------

  static String s(JsonObject o, String k) {
    if (o == null) {
      return "";
    }
    JsonElement e = o.get(k);
    return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static double d(JsonObject o, String k) {
    return num(s(o, k));
  }

  static int i(JsonObject o, String k) {
    return (int) num(s(o, k));
  }

  static double num(String v) {
    try {
      return v == null || v.isEmpty() ? 0 : Double.parseDouble(v.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  static String money(double v) {
    return String.format(Locale.ROOT, "%.2f", v);
  }

  static String md5(String v) {
    try {
      byte[] b = MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte x : b) {
        sb.append(String.format("%02x", x));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Wall-clock time; not System.currentTimeMillis(), which Robolectric fakes in the classes it loads. */
  static long millis() {
    return new Date().getTime();
  }

  static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
  }

  static Date parse(String time) {
    try {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time);
    } catch (Exception e) {
      return new Date(0);
    }
  }

  // ---- JSON building -----------------------------------------------------------------------

  static JsonElement j(Object v) {
    if (v == null) {
      return JsonNull.INSTANCE;
    }
    if (v instanceof JsonElement) {
      return (JsonElement) v;
    }
    if (v instanceof String) {
      return new JsonPrimitive((String) v);
    }
    if (v instanceof Number) {
      return new JsonPrimitive((Number) v);
    }
    if (v instanceof Boolean) {
      return new JsonPrimitive((Boolean) v);
    }
    if (v instanceof Collection) {
      JsonArray a = new JsonArray();
      for (Object x : (Collection<?>) v) {
        a.add(j(x));
      }
      return a;
    }
    if (v instanceof Map) {
      JsonObject o = new JsonObject();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
        o.add(String.valueOf(e.getKey()), j(e.getValue()));
      }
      return o;
    }
    return new Gson().toJsonTree(v);
  }

  /** An object from key/value pairs. */
  static JsonObject o(Object... kv) {
    JsonObject o = new JsonObject();
    for (int k = 0; k + 1 < kv.length; k += 2) {
      o.add((String) kv[k], j(kv[k + 1]));
    }
    return o;
  }

  /** code 1 and msg, then the given pairs. */
  static JsonObject ok(Object... kv) {
    JsonObject o = o("code", 1, "msg", "成功");
    JsonObject more = o(kv);
    for (Map.Entry<String, JsonElement> e : more.entrySet()) {
      o.add(e.getKey(), e.getValue());
    }
    return o;
  }

  /** A deep copy without the server-side ("_") keys. */
  static JsonObject view(JsonObject src) {
    JsonObject o = new JsonObject();
    for (Map.Entry<String, JsonElement> e : src.entrySet()) {
      if (!e.getKey().startsWith("_")) {
        o.add(e.getKey(), e.getValue().deepCopy());
      }
    }
    return o;
  }

  static JsonObject put(JsonObject o, Object... kv) {
    for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) {
      o.add(e.getKey(), e.getValue());
    }
    return o;
  }

  static List<String> strings(JsonObject o, String k) {
    List<String> l = new ArrayList<>();
    JsonElement e = o == null ? null : o.get(k);
    if (e != null && e.isJsonArray()) {
      for (JsonElement x : e.getAsJsonArray()) {
        l.add(x.getAsString());
      }
    }
    return l;
  }

  /** One page of a list: {@code from} and {@code to} index the page, {@code count} the pages. */
  static final class Page {
    final List<JsonObject> items;
    final int page;
    final int count;
    final int total;

    Page(List<JsonObject> all, int page, int size) {
      this.total = all.size();
      this.count = Math.max(1, (total + size - 1) / size);
      this.page = Math.max(1, page);
      int from = Math.min(total, (this.page - 1) * size);
      this.items = all.subList(from, Math.min(total, from + size));
    }
  }
}

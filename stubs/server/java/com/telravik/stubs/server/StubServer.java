// Stand-in for the shop's servers (the app's hosts are placeholders and no real server may be
// reached): one HTTP server on 127.0.0.1:80 and one HTTPS server on 127.0.0.1:443 answering every
// host the app names (stubs/hosts points them all here), plus the 53KF socket server on :2001.
// Every answer is computed from the request and the state in Store. startOnce() starts them once per
// JVM (tests); main() starts them and waits (the start command).
package com.telravik.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

  /** An API answer with the code the app reads for a failure (40006: logged out). */
  static final class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  /** Answers the failure code (0 unless given) when the condition holds. */
  static void fail(boolean when, String msg) {
    fail(when, 0, msg);
  }

  static void fail(boolean when, int code, String msg) {
    if (when) {
      throw new ApiError(code, msg);
    }
  }

  interface Handler {
    /** A JsonElement (JSON), a String (HTML page) or byte[] (PNG picture). */
    Object handle(Req r) throws Exception;
  }

  /** One request: its route key, its parameters (query and form, several values per name). */
  static final class Req {
    final String method;
    final String host;
    final String key;
    final Map<String, List<String>> params;
    final Map<String, byte[]> files;
    final Store st;

    Req(String method, String host, String key, Map<String, List<String>> params, Map<String, byte[]> files, Store st) {
      this.method = method;
      this.host = host;
      this.key = key;
      this.params = params;
      this.files = files;
      this.st = st;
    }

    /** The first value of a parameter ("k" or "k[]"), "" when absent. */
    String p(String k) {
      List<String> v = all(k);
      return v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
    }

    List<String> all(String k) {
      List<String> v = new ArrayList<>();
      if (params.containsKey(k)) {
        v.addAll(params.get(k));
      }
      if (params.containsKey(k + "[]")) {
        v.addAll(params.get(k + "[]"));
      }
      return v;
    }

    boolean has(String k) {
      return !p(k).isEmpty();
    }

    int pi(String k, int def) {
      String v = p(k);
      return v.isEmpty() ? def : (int) Store.num(v);
    }

    /** The caller (uid, or "wx"+uid as name, or a ticket alone); a ticket that is not the
    * user's current one answers 40006. */
    JsonObject userOpt() {
      String uid = p("uid");
      if (uid.isEmpty() && p("name").startsWith("wx")) {
        uid = p("name").substring(2);
      }
      JsonObject u = st.user(uid);
      String ticket = p("ticket");
      if (u == null && !ticket.isEmpty()) {
        u = st.find("users", "ticket", ticket);
      }
      fail(u != null && !ticket.isEmpty() && !ticket.equals(Store.s(u, "ticket")), 40006, "账户已在其他地方登录，请重新登录");
      return u;
    }

    JsonObject user() {
      JsonObject u = userOpt();
      fail(u == null, 40006, "请先登录");
      return u;
    }

    /** Like user(), and the ticket must be given. */
    JsonObject authed() {
      JsonObject u = user();
      fail(p("ticket").isEmpty(), 40006, "请先登录");
      return u;
    }
  }

  private static final Map<String, Handler> ROUTES = new HashMap<>();
  private static final LinkedList<String> LOG = new LinkedList<>();
  private static volatile Store store;
  private static volatile Kf53Server kf;
  private static volatile Class<?> delegate;
  private static boolean started;
  private static final String OWNER = "com.telravik.stubs.server.owner";

  private StubServer() {
  }

  static void on(String key, Handler h) {
    ROUTES.put(key, h);
  }

  /** Starts the HTTP (:80), HTTPS (:443) and 53KF (:2001) servers once per JVM. */
  public static synchronized void startOnce() {
    if (started) {
      return;
    }
    // Robolectric loads test classes once per sandbox: the first copy of this class to start
    // owns the servers (one per JVM), later copies hand their calls to it through admin().
    synchronized (System.getProperties()) {
      Object owner = System.getProperties().get(OWNER);
      if (owner instanceof Class) {
        delegate = (Class<?>) owner;
        started = true;
        return;
      }
      try {
        store = Store.load();
        AccountApi.register();
        ShopApi.register();
        LiveApi.register();
        Kf53Server.register();
        InetAddress lo = InetAddress.getByName(System.getProperty("stub.bind", "127.0.0.1"));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
          Thread t = new Thread(r, "stub-http");
          t.setDaemon(true);
          return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 64);
        http.createContext("/", StubServer::serve);
        http.setExecutor(pool);
        http.start();
        front(new ServerSocket(Integer.getInteger("stub.http.port", 80), 64, lo), http.getAddress(), pool);
        front(sslContext().getServerSocketFactory().createServerSocket(Integer.getInteger("stub.https.port", 443), 64, lo),
            http.getAddress(), pool);
        kf = new Kf53Server(lo, Integer.getInteger("stub.kf.port", 2001));
        System.getProperties().put(OWNER, StubServer.class);
        started = true;
      } catch (Exception e) {
        throw new IllegalStateException("stub servers could not start: " + e, e);
      }
    }
  }

  public static void main(String[] args) throws InterruptedException {
    startOnce();
    System.out.println("stub servers: http :80, https :443, 53kf :2001 (127.0.0.1)");
    Thread.currentThread().join();
  }

  private static SSLContext sslContext() throws Exception {
    String path = System.getProperty("stub.keystore", "target/stub-keystore.jks");
    char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
    KeyStore ks = KeyStore.getInstance("JKS");
    try (InputStream in = new FileInputStream(path)) {
      ks.load(in, pass);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, pass);
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx;
  }

  /** The state, in the class loader that owns the servers. */
  static Store store() {
    return store;
  }

  // ---- accessors for tests (copies, JSON; they work from any class loader) -----------------

  /** The last SMS code "sent" to a phone number, or null. */
  public static String smsCode(String tel) {
    JsonElement e = admin("sms", tel);
    return e.isJsonNull() ? null : e.getAsString();
  }

  /** A copy of a user (by uid or phone number), server-side "_" keys included; null if none. */
  public static JsonObject user(String uidOrTel) {
    JsonElement e = admin("user", uidOrTel);
    return e.isJsonNull() ? null : e.getAsJsonObject();
  }

  /** The user's current ticket (login gives a new one; the old one then answers 40006). */
  public static String ticket(String uid) {
    return Store.s(user(uid), "ticket");
  }

  /** Copies of a user's orders, newest first. */
  public static List<JsonObject> orders(String uid) {
    return Store.objs(admin("orders", uid).getAsJsonArray());
  }

  /** A copy of a top-level part of the state (e.g. "goods", "lives", "app", "red_packets"). */
  public static JsonElement state(String name) {
    return admin("state", name);
  }

  /** Replaces a top-level part of the state (e.g. "app" with a higher versionCode). */
  public static void setState(String name, JsonElement value) {
    admin("set", name, value.toString());
  }

  /** The seller ships a paid order (goods_status 1, a delivery number): no screen does this. */
  public static void ship(String orderSn, String company) {
    admin("ship", orderSn, company == null ? "yuantong" : company);
  }

  /** Back to the seed state (also clears the request log). */
  public static void reset() {
    admin("reset");
  }

  /** "METHOD key param=[values]..." of the last 500 requests, oldest first. */
  public static List<String> requests() {
    List<String> l = new ArrayList<>();
    for (JsonElement e : admin("requests").getAsJsonArray()) {
      l.add(e.getAsString());
    }
    return l;
  }

  /** 53KF: an agent message to a guest (null: the newest session), queued if offline. */
  public static void kfSay(String guestId, String text) {
    admin("kfSay", guestId, text);
  }

  /** 53KF: the guest's transcript, [{from: guest|agent, msg, time}]. */
  public static List<JsonObject> kfTranscript(String guestId) {
    return Store.objs(admin("kfTranscript", guestId).getAsJsonArray());
  }

  /** 53KF: the guest id of the newest session ("" when none). */
  public static String kfLastGuestId() {
    return admin("kfLast").getAsString();
  }

  /** 53KF: "end" (IULN) or "transfer" (ISWH, arg = new agent name) a guest's session, or set
   * "online" / "autoReply" (arg "true" / "false"; guestId ignored). */
  public static void kf(String what, String guestId, String arg) {
    admin("kf", what, guestId, arg);
  }

  private static JsonElement admin(String op, String... a) {
    startOnce();
    try {
      String json = delegate != null ? (String) delegate.getMethod("adminJson", String.class, String[].class).invoke(null, op, a)
          : adminJson(op, a);
      return JsonParser.parseString(json);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
    }
  }

  /** The owner side of the accessors (answers JSON text, so it crosses class loaders). */
  public static String adminJson(String op, String[] a) {
    if (delegate != null) {
      return admin(op, a).toString();
    }
    synchronized (store) {
      switch (op) {
        case "sms":
          return Store.j(store.smsCodes.get(a[0])).toString();
        case "user": {
          JsonObject u = store.user(a[0]);
          return Store.j(u != null ? u : store.userByTel(a[0])).toString();
        }
        case "orders": {
          List<JsonObject> l = Store.filter(store.objs("orders"), o -> a[0].equals(Store.s(o, "uid")));
          Collections.reverse(l);
          return Store.j(l).toString();
        }
        case "state":
          return Store.j(store.root.get(a[0])).toString();
        case "set":
          store.root.add(a[0], JsonParser.parseString(a[1]));
          return "null";
        case "ship": {
          JsonObject o = store.find("orders", "order_sn", a[0]);
          fail(o == null || Store.i(o, "pay_status") != 1, "no paid order " + a[0]);
          ShopApi.ship(store, o, a[1]);
          return "null";
        }
        case "reset":
          store.reset();
          synchronized (LOG) {
            LOG.clear();
          }
          return "null";
        case "requests":
          synchronized (LOG) {
            return Store.j(new ArrayList<>(LOG)).toString();
          }
        case "kfSay":
          kf.agentSay(a[0], a[1]);
          return "null";
        case "kfTranscript":
          return Store.j(kf.transcript(a[0])).toString();
        case "kfLast":
          return Store.j(kf.lastGuestId()).toString();
        case "kf":
          kf.control(a[0], a[1], a[2]);
          return "null";
        default:
          throw new IllegalArgumentException(op);
      }
    }
  }

  // ---- HTTP --------------------------------------------------------------------------------

  /**
   * The JDK server refuses a request line that java.net.URI can't read, and the app sends some
   * characters raw that a web server takes (the braces of the WeChat auth_data JSON): each port is
   * a front that percent-encodes them and hands the request to the server behind it, one request a
   * connection.
   */
  private static void front(ServerSocket port, InetSocketAddress back, ExecutorService pool) {
    Thread t = new Thread(() -> {
      while (true) {
        try {
          Socket c = port.accept();
          pool.execute(() -> relay(c, back, pool));
        } catch (IOException e) {
          return;
        }
      }
    }, "stub-front");
    t.setDaemon(true);
    t.start();
  }

  private static void relay(Socket c, InetSocketAddress back, ExecutorService pool) {
    try (Socket client = c; Socket b = new Socket(back.getAddress(), back.getPort())) {
      InputStream in = client.getInputStream();
      ByteArrayOutputStream head = new ByteArrayOutputStream();
      while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
        int ch = in.read();
        if (ch < 0) {
          return;
        }
        head.write(ch);
      }
      String[] lines = head.toString("ISO-8859-1").split("\r\n");
      StringBuilder out = new StringBuilder();
      for (char ch : lines[0].toCharArray()) {
        out.append("{}[]|\\^`\"<>".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
      }
      out.append("\r\nConnection: close\r\n");
      for (int i = 1; i < lines.length; i++) {
        if (!lines[i].toLowerCase().startsWith("connection:")) {
          out.append(lines[i]).append("\r\n");
        }
      }
      b.getOutputStream().write(out.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
      pool.execute(() -> pump(in, b));
      pump(b.getInputStream(), client);
    } catch (IOException e) {
      // the app or the server went away
    }
  }

  private static void pump(InputStream from, Socket to) {
    try {
      byte[] buf = new byte[8192];
      for (int n; (n = from.read(buf)) >= 0; ) {
        to.getOutputStream().write(buf, 0, n);
      }
      to.getOutputStream().flush();
    } catch (IOException e) {
      // closed
    }
  }

  private static void serve(HttpExchange ex) {
    try {
      String path = ex.getRequestURI().getRawPath();
      String query = ex.getRequestURI().getRawQuery();
      int amp = path.indexOf('&');
      if (amp >= 0) { // "liveStarttxt&appver=..." has no "?"
        query = path.substring(amp + 1) + (query == null ? "" : "&" + query);
        path = path.substring(0, amp);
      }
      Map<String, List<String>> params = new LinkedHashMap<>();
      Map<String, byte[]> files = new HashMap<>();
      parseQuery(query, params);
      byte[] body = readAll(ex.getRequestBody());
      String type = ex.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("multipart/form-data")) {
        Multipart.parse(body, type, params, files);
      } else if (body.length > 0 && (type == null || type.contains("urlencoded"))) {
        parseQuery(new String(body, StandardCharsets.UTF_8), params);
      }
      String p = decode(path).replaceAll("^/+|/+$", "");
      boolean api = p.equals("interface") || p.endsWith("/interface");
      String key = api ? first(params, "action") : p;
      String host = ex.getRequestHeaders().getFirst("Host");
      log(ex.getRequestMethod() + " " + key + " " + params.keySet().stream()
          .filter(k -> !k.equals("imgdata")).map(k -> k + "=" + params.get(k)).reduce("", (a, b) -> a + b + " "));
      Req r = new Req(ex.getRequestMethod(), host == null ? "" : host.replaceAll(":\\d+$", ""), key, params, files, store);
      Handler h = ROUTES.get(key);
      if (h == null) {
        for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
          if (e.getKey().endsWith("/") && key.startsWith(e.getKey())) {
            h = e.getValue();
          }
        }
      }
      Object out;
      try {
        synchronized (store) {
          out = h != null ? h.handle(r) : api ? null : ShopApi.webPage(r);
        }
      } catch (ApiError e) {
        out = Store.o("code", e.code, "msg", e.getMessage());
      }
      if (out == null) {
        out = Store.o("code", 0, "msg", "未知接口: " + key);
        System.err.println("[stub-server] no route for " + ex.getRequestMethod() + " " + r.host + "/" + p + " action=" + key);
      }
      byte[] bytes;
      String ct;
      if (out instanceof byte[]) {
        bytes = (byte[]) out;
        ct = "image/png";
      } else if (out instanceof String) {
        bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
        ct = "text/html; charset=utf-8";
      } else {
        bytes = ((JsonElement) out).toString().getBytes(StandardCharsets.UTF_8);
        ct = "application/json; charset=utf-8";
      }
      ex.getResponseHeaders().set("Content-Type", ct);
      ex.sendResponseHeaders(200, bytes.length);
      try (OutputStream os = ex.getResponseBody()) {
        os.write(bytes);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      try {
        byte[] bytes = Store.o("code", 0, "msg", "服务器错误: " + t).toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(500, bytes.length);
        ex.getResponseBody().write(bytes);
      } catch (Exception ignored) {
        // the client is gone
      }
    } finally {
      ex.close();
    }
  }

  private static void log(String line) {
    synchronized (LOG) {
      LOG.add(line);
      if (LOG.size() > 500) {
        LOG.removeFirst();
      }
    }
  }

  private static String first(Map<String, List<String>> params, String k) {
    List<String> v = params.get(k);
    return v == null || v.isEmpty() ? "" : v.get(0);
  }

  static void parseQuery(String q, Map<String, List<String>> params) {
    if (q == null || q.isEmpty()) {
      return;
    }
    for (String part : q.split("&")) {
      if (part.isEmpty()) {
        continue;
      }
      int eq = part.indexOf('=');
      String k = decode(eq < 0 ? part : part.substring(0, eq));
      String v = eq < 0 ? "" : decode(part.substring(eq + 1));
      params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }
  }

  static String decode(String s) {
    try {
      return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    } catch (Exception e) {
      return s;
    }
  }

  static byte[] readAll(InputStream in) throws java.io.IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) {
      bo.write(buf, 0, n);
    }
    return bo.toByteArray();
  }

  /** multipart/form-data: text parts become parameters, file parts go to files. */
  static final class Multipart {
    static void parse(byte[] body, String type, Map<String, List<String>> params, Map<String, byte[]> files) {
      String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
      byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
      int pos = indexOf(body, sep, 0);
      while (pos >= 0) {
        int start = pos + sep.length + 2;
        int next = indexOf(body, sep, start);
        if (next < 0 || start >= body.length) {
          break;
        }
        int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
        String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
        if (head.contains("filename=")) {
          files.put(name, data);
        } else {
          params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
        }
        pos = next;
      }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
      outer:
      for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
        for (int k = 0; k < b.length; k++) {
          if (a[i + k] != b[k]) {
            continue outer;
          }
        }
        return i;
      }
      return -1;
    }
  }
}

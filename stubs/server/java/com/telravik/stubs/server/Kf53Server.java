// Stand-in for the 53KF customer-service server (appcode.53kf.com:2001 and its guest / upload HTTP
// calls; no real server may be reached). Frames: int hlength, int version, short packageType
// (1 request, 2 ack, 3 heartbeat), int body length, 36-byte package id, 36-byte client id, short
// protocol, UTF-8 JSON body. Every request and heartbeat is acked with its package id; ILNK opens
// a session (ILOK, or NO when no agent is online); IQST messages go to the transcript and the
// agent answers from the shop state. Tests inject agent messages with agentSay().
package com.telravik.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.telravik.stubs.server.Store.*;

final class Kf53Server {

  /** One connected app. */
  static final class Session {
    final Socket socket;
    final DataOutputStream out;
    volatile String guestId = "";
    volatile String uid = "";
    volatile String talkId = "";
    volatile String id6d = "";

    Session(Socket socket) throws IOException {
      this.socket = socket;
      this.out = new DataOutputStream(socket.getOutputStream());
    }
  }

  /** The agent answers each guest message (set false to hear only injected messages). */
  volatile boolean autoReply = true;
  /** False: ILNK is answered with NO (no agent online). */
  volatile boolean agentOnline = true;
  volatile String agentName = "云妹妹";
  /** The agent's id (id6d): the app keys its welcome texts by it. */
  volatile String agentId = "100001";

  private final String serverId = UUID.randomUUID().toString();
  private final List<Session> sessions = new CopyOnWriteArrayList<>();
  private final Map<String, List<JsonObject>> transcripts = new ConcurrentHashMap<>();
  private final Map<String, List<String>> pending = new ConcurrentHashMap<>();
  private int seq;

  Kf53Server(InetAddress addr, int port) throws IOException {
    ServerSocket server = new ServerSocket(port, 50, addr);
    Thread t = new Thread(() -> {
      while (!server.isClosed()) {
        try {
          Socket s = server.accept();
          s.setTcpNoDelay(true);
          Thread c = new Thread(() -> serve(s), "stub-53kf-session");
          c.setDaemon(true);
          c.start();
        } catch (IOException e) {
          return;
        }
      }
    }, "stub-53kf");
    t.setDaemon(true);
    t.start();
  }

  // ---- for tests ---------------------------------------------------------------------------

  /** Messages of a guest, oldest first: {from: guest|agent, msg, time}. */
  List<JsonObject> transcript(String guestId) {
    return new ArrayList<>(transcripts.getOrDefault(guestId, new ArrayList<>()));
  }

  /** The guest id of the newest session ("" when none). */
  String lastGuestId() {
    return sessions.isEmpty() ? "" : sessions.get(sessions.size() - 1).guestId;
  }

  /** An agent message to a guest (null: the newest session); kept for the next ILNK when the
  * guest has no open session. */
  void agentSay(String guestId, String text) {
    String g = guestId == null ? lastGuestId() : guestId;
    boolean sent = false;
    for (Session s : sessions) {
      if (s.guestId.equals(g) && !s.talkId.isEmpty()) {
        say(s, text);
        sent = true;
      }
    }
    if (!sent) {
      pending.computeIfAbsent(g, k -> new CopyOnWriteArrayList<>()).add(text);
    }
  }

  /** end (IULN) / transfer (ISWH, arg: agent name) a guest's session; online / autoReply. */
  void control(String what, String guestId, String arg) {
    if ("online".equals(what)) {
      agentOnline = Boolean.parseBoolean(arg);
    } else if ("autoReply".equals(what)) {
      autoReply = Boolean.parseBoolean(arg);
    }
    for (Session s : sessions) {
      if (s.guestId.equals(guestId) && "end".equals(what)) {
        send(s, o("cmd", "IULN", "id6d", s.id6d, "guest_id", s.guestId));
        s.talkId = "";
      } else if (s.guestId.equals(guestId) && "transfer".equals(what)) {
        send(s, o("cmd", "ISWH", "id6d", s.id6d, "kfname", arg, "talkid", s.talkId));
      }
    }
  }

  // ---- protocol ----------------------------------------------------------------------------

  private void serve(Socket socket) {
    Session s;
    try {
      s = new Session(socket);
    } catch (IOException e) {
      return;
    }
    sessions.add(s);
    try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
      while (true) {
        in.readInt();
        in.readInt();
        short type = in.readShort();
        int length = in.readInt();
        byte[] pkg = new byte[36];
        in.readFully(pkg);
        in.readFully(new byte[36]);
        in.readShort();
        if (length < 0 || length > 1 << 20) {
          break;
        }
        byte[] body = new byte[length];
        in.readFully(body);
        String packageId = new String(pkg, StandardCharsets.UTF_8);
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != 2) { // 2: the app's ack of a server message
          write(s, (short) 2, packageId, o("cmd", "ANS", "package_id", packageId).toString());
          if (type == 1) {
            request(s, JsonParser.parseString(text).getAsJsonObject());
          }
        }
      }
    } catch (Exception e) {
      // the app closed the link
    } finally {
      sessions.remove(s);
      try {
        socket.close();
      } catch (IOException ignored) {
        // closed
      }
    }
  }

  private synchronized String next(String prefix) {
    return prefix + (++seq);
  }

  private void request(Session s, JsonObject b) {
    if ("GET".equals(s(b, "cmd"))) {
      s.guestId = s(b, "guest_id");
    } else if (b.has("kf_list") || b.has("style_id")) { // ILNK (its cmd is blank in the app)
      s.guestId = s(b, "guest_id").isEmpty() ? next("guest-") : s(b, "guest_id");
      s.uid = s(b, "u_stat_id");
      if (!agentOnline) {
        send(s, o("cmd", "NO"));
        return;
      }
      s.talkId = next("talk-");
      s.id6d = agentId;
      send(s, o("cmd", "ILOK", "id6d", s.id6d, "talkid", s.talkId, "guest_Id", s.guestId, "workerid", "kf-1", "kfname", agentName));
      List<String> waiting = pending.remove(s.guestId);
      if (waiting != null) {
        for (String text : waiting) {
          say(s, text);
        }
      }
    } else if (b.has("msg")) { // IQST
      if (s.guestId.isEmpty()) {
        s.guestId = s(b, "guest_id");
      }
      String msg = s(b, "msg");
      record(s.guestId, "guest", msg);
      if (autoReply && !msg.isEmpty()) {
        say(s, answer(s, msg));
      }
    }
  }

  /** The agent's answer, from the shop state. */
  private String answer(Session s, String msg) {
    if (msg.startsWith("[IMG]")) {
      return "图片已收到，我们会尽快为您核实";
    }
    Store st = StubServer.store();
    synchronized (st) {
      for (JsonObject g : st.objs("goods")) {
        if (msg.contains(s(g, "goods_name"))) {
          return "您咨询的「" + s(g, "goods_name") + "」现价¥" + s(g, "Price") + "，库存" + s(g, "goodsNowStock") + "件";
        }
      }
      if (msg.contains("订单")) {
        List<JsonObject> l = StubServer.orders(s.uid);
        if (l.isEmpty()) {
          return "您还没有订单哦";
        }
        JsonObject o = l.get(0);
        String state = i(o, "pay_status") == 0 ? "待付款" : i(o, "pay_status") == 3 ? "退款中"
            : i(o, "goods_status") == 1 ? "已发货" : i(o, "goods_status") == 2 ? "已收货" : "待发货";
        return "您最近的订单" + s(o, "order_sn") + "：" + state;
      }
    }
    return "您好，" + agentName + "已收到：" + msg;
  }

  private void say(Session s, String text) {
    record(s.guestId, "agent", text);
    send(s, o("cmd", "IQST", "msg", text, "id6d", s.id6d));
  }

  private void record(String guestId, String from, String msg) {
    transcripts.computeIfAbsent(guestId, k -> new CopyOnWriteArrayList<>()).add(o("from", from, "msg", msg, "time", now()));
  }

  private void send(Session s, JsonObject cmd) {
    JsonArray datas = new JsonArray();
    datas.add(cmd);
    write(s, (short) 1, UUID.randomUUID().toString(), o("datas", datas).toString());
  }

  private void write(Session s, short type, String packageId, String body) {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    synchronized (s.out) {
      try {
        s.out.writeInt(1);
        s.out.writeInt(4);
        s.out.writeShort(type);
        s.out.writeInt(b.length);
        s.out.write(fixed(packageId));
        s.out.write(fixed(serverId));
        s.out.writeShort(1);
        s.out.write(b);
        s.out.flush();
      } catch (IOException e) {
        sessions.remove(s);
      }
    }
  }

  private static byte[] fixed(String id) {
    byte[] out = new byte[36];
    byte[] in = id.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(in, 0, out, 0, Math.min(36, in.length));
    return out;
  }

  // ---- the HTTP side (www4.53kf.com on the shop stand-in) ----------------------------------

  static void register() {
    StubServer.on("kfapi_guest.php", r -> {
      r.st.arr("kf_guests").add(o("company_id", r.p("company_id"), "u_cust_id", r.p("u_cust_id"), "u_cust_name", r.p("u_cust_name"),
          "guest_id", r.p("guest_id"), "time", now()));
      return o("code", "1", "", "1", "guest_id", r.p("guest_id"));
    });
    StubServer.on("fastdfs_upload.php", r -> {
      byte[] file = r.files.get("file");
      if (file == null || file.length == 0 || !"img".equals(r.p("type"))) {
        return o("code", "0", "", "0", "msg", "上传失败");
      }
      String id = r.st.nextId("kf");
      r.st.files.put(id, file);
      return o("code", "1", "", "1", "data", "https://www4.53kf.com/files/" + id + ".png");
    });
  }
}

/*
 * Replacement of the app's backend server (the real one cannot be had), written for the tests and the start
 * command. JDK HTTP server on 127.0.0.1 only, Gson for JSON. State lives in memory and every answer is computed
 * from it; it starts from /backend/data.json on the class path (= stubs/backend/data.json, which is also read
 * from the working directory when it is not on the class path).
 *
 * Base URL for the app: http://127.0.0.1:<port>/ + the path of inventory/server-api.md (POST .../login_by_guest).
 * Any leading prefix is accepted as well (the real server was <host>/api/, so .../api/login_by_guest works).
 * Params: query string, x-www-form-urlencoded, multipart/form-data (text fields) or a JSON object body.
 * Token: logins return access_token and token_type "Bearer "; send "Authorization: Bearer <token>"
 * ("Bearer<token>" or the bare token work too). Calls that need a user answer 401 without a valid one.
 * Envelope (always HTTP 200, except 404 for unknown paths):
 *   {"code":200,"msg":"ok","status":"success","data":<object|array>,"debug":{"data":""}}
 * Failure: "status":"error","data":[] and code 401 (login needed), 201 (refused: coins short, wrong code or
 * password, purchase unpaid, daily limit, ...), 404 (no such book/chapter/comment/record), 500 (bug).
 * Success without payload sends "data":{}.
 * Static: /img/** (1x1 PNG), /media/<anid>/<episode>.mp4 (a few bytes; one URL per video episode), /h5/** (HTML).
 * JSON strings starting with /img/, /media/ or /h5/ are sent as absolute URLs of this server.
 * Object store (stand-in for Aliyun OSS, path style as its SDK sends to an IP endpoint): PUT /<bucket>/<key> stores the
 * bytes (409 with an OSS XML error when x-oss-forbid-overwrite: true meets a stored key); GET /<bucket>/<key> and
 * /img/<key> return them.
 *
 * Paths for calls whose path is not in the app's tree. MainHttpUtil: createorder = POST charge/create_order
 * (id, pay_type); changeguess = GET bookstores/change_guess (anime_id; array); readhistory = GET
 * bookstores/read_history (page, page_size); emptyreadhistory = GET bookstores/empty_read_history (type=book|video,
 * none = both); withdraw = POST withdraw/apply (money, coin, account, account_name, type); sketchhistory = GET
 * videostores/read_history (page, page_size). Others: bookstores/shelf, {bookstores,videostores}/auto_buy
 * (anime_id, auto=1|0), videostores/{channel, channel_data, pay_chapter, empty_read_history}, bookstores/get_anime_by_channel
 * (column_id, type, page, page_size; a column's "more" list; books: type 0 newest, 1 finished, 2 serializing), comment/list,
 * user/mine, user/coin_log, vip/base_info, vip/create_order, message/{list (type), unread, read, delete},
 * common/upload_token.
 *
 * For tests: start(port) (0 = a free port), port(), stop(), main(args); lastSmsCode(phone); markPaid(purchaseToken)
 * (the google callbacks answer unpaid until then); setVip(userId, vip); setCoins(userId, coins); setNeedBind(userId, need)
 * (logins then ask for a phone until bind_phone gives one); feedback() = the feedback/add entries; user(token) = the
 * user as user_info returns it plus "shelf", "history" (anids) and "bought" ("anid:chaps"), null if unknown.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

public class BackendServer {
  static final Gson G = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
  static final String W = "一二三四五六日";
  static final String[] THIRD = {"google", "facebook", "line"};
  static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
  static final byte[] MP4 = "\0\0\0\u0018ftypisom\0\0\u0002\0isomiso2".getBytes(ISO_8859_1);

  final HttpServer http;
  final JsonObject db;
  final Map<String, Function<Req, Object>> routes = new HashMap<>();
  final Map<Integer, JsonObject> items = new LinkedHashMap<>();
  final Map<Integer, U> users = new LinkedHashMap<>();
  final Map<String, U> tokens = new HashMap<>();
  final Map<String, String> sms = new HashMap<>(), smsLast = new HashMap<>();
  final Map<String, JsonObject> orders = new HashMap<>();
  final Map<Integer, Set<Integer>> likes = new HashMap<>();
  final Map<String, byte[]> objects = new HashMap<>();
  final Set<String> paid = new HashSet<>(), used = new HashSet<>();
  final List<JsonObject> comments = new ArrayList<>(), rewards = new ArrayList<>(), withdrawals = new ArrayList<>(),
      feedback = new ArrayList<>(), payLogs = new ArrayList<>();
  final Random rnd = new Random();
  boolean verbose;
  int seq = 10000, turn, splashClicks;

  @SuppressWarnings("serial")
  static class Fail extends RuntimeException {
    final int code;
    Fail(int code, String msg) { super(msg); this.code = code; }
  }

  class U {
    final int id = ++seq;
    final JsonObject p = new JsonObject();
    final Map<Integer, JsonObject> shelf = new LinkedHashMap<>(), hist = new LinkedHashMap<>();
    final Set<String> bought = new LinkedHashSet<>(), done = new HashSet<>();
    final Set<Integer> auto = new HashSet<>();
    final Map<String, Integer> n = new HashMap<>();
    final List<String> search = new ArrayList<>();
    final List<JsonObject> ledger = new ArrayList<>(), msgs = new ArrayList<>();
    int coin() { return p.get("coin").getAsInt(); }
    int add(String k, int d) { return n.merge(k, d, Integer::sum); }
    int get(String k) { return n.getOrDefault(k, 0); }
  }

  class Req {
    final Map<String, String> p; final String tok; final U u; String msg = "ok";
    Req(Map<String, String> p, String tok) { this.p = p; this.tok = tok; u = tokens.get(tok); }
    String s(String k) { return p.getOrDefault(k, "").trim(); }
    int i(String k, int d) { return s(k).matches("-?\\d{1,9}") ? Integer.parseInt(s(k)) : d; }
    U me() { if (u == null) throw new Fail(401, "請先登錄"); return u; }
    Object ok(String m, Object d) { msg = m; return d; }
  }

  // ------------------------------------------------------------ public API

  public static BackendServer start(int port) {
    try { return new BackendServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
  }
  public int port() { return http.getAddress().getPort(); }
  public void stop() { http.stop(0); }
  public synchronized String lastSmsCode(String phone) { return smsLast.get(phone); }
  public synchronized void markPaid(String purchaseToken) { paid.add(purchaseToken); }
  public synchronized void setVip(String userId, boolean vip) {
    U u = byId(userId);
    u.p.addProperty("isvip", vip ? "1" : "0");
    u.p.addProperty("vip_expire", vip ? LocalDate.now().plusDays(30).toString() : "");
  }
  public synchronized JsonArray feedback() { return arr(feedback); }
  public synchronized void setNeedBind(String userId, boolean need) { byId(userId).p.addProperty("need_bind", yn(need)); }
  public synchronized void setCoins(String userId, int coins) { U u = byId(userId); coin(u, coins - u.coin(), "調整餘額"); }
  public synchronized JsonObject user(String token) {
    U u = tokens.get(bare(token));
    if (u == null) return null;
    JsonObject j = uj(u);
    j.add("shelf", arr(u.shelf.keySet())); j.add("history", arr(u.hist.keySet())); j.add("bought", arr(u.bought));
    return j;
  }
  public static void main(String[] a) {
    BackendServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
    s.verbose = true;
    System.out.println("Replacement backend (stubs/backend) listening on http://127.0.0.1:" + s.port() + "/");
  }

  // ------------------------------------------------------------ set-up and HTTP

  BackendServer(int port) throws IOException {
    InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
    if (in == null) in = Files.newInputStream(Path.of("stubs/backend/data.json"));
    try (Reader r = new InputStreamReader(in, UTF_8)) { db = JsonParser.parseReader(r).getAsJsonObject(); }
    for (String k : new String[]{"books", "videos"})
      for (JsonElement e : db.getAsJsonArray(k)) { e.getAsJsonObject().addProperty("kind", k); items.put(num(e, "anid"), e.getAsJsonObject()); }
    List<U> seeded = new ArrayList<>();
    for (JsonElement e : db.getAsJsonArray("users")) {
      seeded.add(newUser("nickname", str(e, "nickname"), "phone", str(e, "phone"), "password", hash(str(e, "password"))));
      seeded.get(seeded.size() - 1).p.addProperty("coin", num(e, "coin"));
    }
    for (JsonElement e : db.getAsJsonArray("comments"))
      comments.add(o("id", ++seq, "anid", num(e, "anid"), "uid", seeded.get(num(e, "user")).id, "cid", 0, "star", num(e, "star"),
          "content", str(e, "content"), "updated_at", now()));
    routes();
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    http.createContext("/", x -> { try { if (!oss(x)) serve(x); } finally { x.close(); } });
    http.start();
  }

  synchronized void serve(HttpExchange x) throws IOException {
    String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", ""), host = x.getRequestHeaders().getFirst("Host");
    String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/", type = "application/json; charset=utf-8";
    byte[] out;
    int st = 200;
    if (path.matches("(img|media|h5)/.*")) {
      String[] s = path.split("[/.]");
      JsonObject b = s.length > 2 ? items.get(toInt(s[1])) : null;
      if (s[0].equals("img")) { out = PNG; type = "image/png"; }
      else if (s[0].equals("h5")) { out = ("<html><meta charset=utf-8><body><h3>" + path.replaceAll("[^\\w/-]", "") + "</h3></body></html>").getBytes(UTF_8); type = "text/html"; }
      else if (b != null && isVideo(b) && toInt(s[2]) >= 1 && toInt(s[2]) <= count(b)) { out = MP4; type = "video/mp4"; }
      else { st = 404; out = "not found".getBytes(UTF_8); type = "text/plain"; }
    } else {
      String k = path, ct = Objects.toString(x.getRequestHeaders().getFirst("Content-Type"), "");
      while (!routes.containsKey(k) && k.contains("/")) k = k.substring(k.indexOf('/') + 1);
      Map<String, String> p = new HashMap<>();
      form(x.getRequestURI().getRawQuery(), p);
      byte[] body = x.getRequestBody().readAllBytes();
      Req r = new Req(p, bare(x.getRequestHeaders().getFirst("Authorization")));
      Function<Req, Object> h = routes.get(k);
      int code = 200;
      JsonElement data;
      try {
        if (ct.contains("multipart")) multipart(new String(body, ISO_8859_1), ct, p);
        else if (ct.contains("json") && body.length > 0) JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject().entrySet()
            .forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        else form(new String(body, UTF_8), p);
        if (h == null) { st = 404; throw new Fail(404, "no such path: " + path); }
        Object d = h.apply(r);
        data = d == null ? new JsonObject() : el(d);
      } catch (Fail f) { code = f.code; r.msg = f.getMessage(); data = new JsonArray(); }
      catch (RuntimeException e) { code = 500; r.msg = "server error: " + e; data = new JsonArray(); if (verbose) e.printStackTrace(); }
      String json = G.toJson(o("code", code, "msg", r.msg, "status", code == 200 ? "success" : "error", "data", data, "debug", o("data", "")));
      out = json.replaceAll("\"/(img|media|h5)/", "\"" + Matcher.quoteReplacement(base) + "$1/").getBytes(UTF_8);
      if (verbose) System.out.println(x.getRequestMethod() + " /" + path + " " + p + " -> " + code + " " + r.msg);
    }
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(st, out.length);
    x.getResponseBody().write(out);
  }

  /** The object store: a PUT, or a GET of a stored key (the path past its first part); false leaves the call to serve. */
  synchronized boolean oss(HttpExchange x) throws IOException {
    String key = x.getRequestURI().getPath().replaceFirst("^/+[^/]*/", ""), id = UUID.randomUUID().toString();
    byte[] put = x.getRequestMethod().equals("PUT") ? x.getRequestBody().readAllBytes() : null, body = objects.get(key), out;
    if (put == null && body == null) return false;
    int st = 200;
    x.getResponseHeaders().set("x-oss-request-id", id);
    if (put != null && body != null && "true".equals(x.getRequestHeaders().getFirst("x-oss-forbid-overwrite"))) {
      st = 409;
      x.getResponseHeaders().set("Content-Type", "application/xml");
      out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>FileAlreadyExists</Code><Message>The object you specified already exists "
          + "and can not be overwritten.</Message><RequestId>" + id + "</RequestId></Error>").getBytes(UTF_8);
    } else {
      if (put != null) objects.put(key, body = put);
      try { x.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(body)) + "\""); }
      catch (Exception e) { throw new IllegalStateException(e); }
      out = put != null ? new byte[0] : body;
    }
    x.sendResponseHeaders(st, out.length == 0 ? -1 : out.length);
    x.getResponseBody().write(out);
    return true;
  }

  static void form(String s, Map<String, String> p) {
    if (s != null && !s.isEmpty())
      for (String kv : s.split("&")) { int i = kv.indexOf('='); p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1))); }
  }
  static String dec(String s) { try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; } }
  static void multipart(String body, String ct, Map<String, String> p) {
    for (String part : body.split(Pattern.quote("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
      int h = part.indexOf("\r\n\r\n");
      Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
      if (!m.find()) continue;
      String v = part.substring(h + 4);
      p.put(m.group(1), new String((v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(ISO_8859_1), UTF_8));
    }
  }

  // ------------------------------------------------------------ helpers

  static JsonObject o(Object... kv) {
    JsonObject j = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
    return j;
  }
  static JsonElement el(Object v) {
    return v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
        : v instanceof Collection<?> c ? arr(c) : new JsonPrimitive(v.toString());
  }
  static JsonArray arr(Collection<?> c) { JsonArray a = new JsonArray(); for (Object x : c) a.add(el(x)); return a; }
  static String str(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? "" : v.getAsString(); }
  static int num(JsonElement e, String k) { JsonElement v = e.getAsJsonObject().get(k); return v == null || v.isJsonNull() ? 0 : v.getAsInt(); }
  static List<Integer> ints(JsonElement e, String k) { return e.getAsJsonObject().getAsJsonArray(k).asList().stream().map(JsonElement::getAsInt).toList(); }
  static int toInt(String s) { return s.trim().matches("-?\\d{1,9}") ? Integer.parseInt(s.trim()) : -1; }
  static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }
  static String today() { return LocalDate.now().toString(); }
  static String bare(String t) { return t == null ? "" : t.trim().replaceFirst("^Bearer\\s*", ""); }
  static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }
  static String yn(boolean b) { return b ? "1" : "0"; }
  static void need(boolean ok, String msg) { if (!ok) throw new Fail(201, msg); }
  static String hash(String s) {
    try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(("novel:" + s).getBytes(UTF_8))); }
    catch (Exception e) { throw new IllegalStateException(e); }
  }
  void on(String path, Function<Req, Object> h) { routes.put(path, h); }
  JsonObject list(List<JsonObject> l) { return o("list", l); }
  List<JsonObject> page(Req r, List<JsonObject> l) {
    int n = Math.max(1, r.i("page_size", r.i("pageSize", 15))), pg = Math.max(1, r.i("page", 1));
    return new ArrayList<>(l.subList(Math.min(l.size(), (pg - 1) * n), Math.min(l.size(), pg * n)));
  }
  String coinName() { return str(db.get("config"), "coin_name"); }
  U byId(String id) { return Optional.ofNullable(users.get(toInt(id))).orElseThrow(() -> new IllegalArgumentException("no user " + id)); }
  U byField(String k, String v) { return v.isEmpty() ? null : users.values().stream().filter(u -> v.equals(str(u.p, k))).findFirst().orElse(null); }
  String third(String t) { need(Arrays.asList(THIRD).contains(t), "不支持的登錄方式"); return t; }
  boolean vip(U u) { return u != null && "1".equals(str(u.p, "isvip")) && str(u.p, "vip_expire").compareTo(today()) >= 0; }
  String avatar(U u) { String a = str(u.p, "avatar"); return a.isEmpty() ? "/img/avatar.png" : a.startsWith("http") || a.startsWith("/") ? a : "/img/" + a; }
  void coin(U u, int d, String title) { u.p.addProperty("coin", u.coin() + d); u.ledger.add(0, o("title", title, "coin", d, "time", now())); }
  void task(U u, String key) {
    for (String l : new String[]{"newb_tasks", "daily_tasks"})
      for (JsonElement t : db.getAsJsonArray(l))
        if (key.equals(str(t, "key")) && u.done.add(l.startsWith("d") ? key + ":" + today() : key)) coin(u, num(t, "coin"), "任務獎勵：" + str(t, "title"));
  }
  void message(U to, String type, String title, String text, U from, String rel) {
    to.msgs.add(0, o("id", ++seq, "type", type, "title", title, "content", text, "summary", text.length() > 30 ? text.substring(0, 30) + "…" : text,
        "send_nickname", from == null ? "系統通知" : str(from.p, "nickname"), "send_avatar", from == null ? "/img/logo.png" : avatar(from),
        "is_vip", yn(vip(from)), "at_alt", from == null ? "" : "@" + str(to.p, "nickname"), "rel_title", rel, "time_detail", now(), "read_status", "0"));
  }
  U newUser(Object... kv) {
    U u = new U();
    users.put(u.id, u);
    JsonObject p = o("id", u.id, "nickname", "書友" + u.id, "avatar", "", "gender", "0", "sign", "", "phone", "", "email", "", "coin", 0,
        "isvip", "0", "vip_expire", "", "need_bind", "0", "hobby_selected", "false", "issex", "0", "cids", "", "language_switch", "1",
        "uuid", "", "google", "", "facebook", "", "line", "", "created_at", now());
    o(kv).entrySet().stream().filter(e -> !e.getValue().getAsString().isEmpty()).forEach(e -> p.add(e.getKey(), e.getValue()));
    p.entrySet().forEach(e -> u.p.add(e.getKey(), e.getValue()));
    for (JsonElement m : db.getAsJsonArray("messages")) message(u, "system", str(m, "title"), str(m, "content"), null, "");
    if (!str(u.p, "phone").isEmpty()) task(u, "phone");
    return u;
  }
  JsonObject uj(U u) {
    JsonObject j = u.p.deepCopy();
    j.remove("password");
    j.addProperty("isvip", yn(vip(u)));
    j.add("vip_info", vip(u) ? o("expire_at", str(u.p, "vip_expire")) : JsonNull.INSTANCE);
    j.addProperty("user_id", u.id);
    j.addProperty("avatar", avatar(u));
    return j;
  }
  JsonObject withToken(U u, String t) {
    JsonObject j = uj(u);
    j.addProperty("access_token", t); j.addProperty("token_type", "Bearer "); j.addProperty("token", "Bearer " + t);
    return j;
  }
  JsonObject login(U u) { String t = UUID.randomUUID().toString().replace("-", ""); tokens.put(t, u); return withToken(u, t); }
  void code(String phone, String code) { need(!code.isEmpty() && code.equals(sms.get(phone)), "驗證碼錯誤"); sms.remove(phone); }
  void pwd(Req r) {
    need(r.s("password").length() >= 6, "密碼至少6位");
    need(r.s("password").equals(r.s("password_confirm")), "兩次輸入的密碼不一致");
  }

  // catalogue: books and videos share one id space (anid); a video's episodes are its chapters
  JsonObject item(Req r) {
    JsonObject b = items.get(r.i("anime_id", r.i("anid", r.i("id", 0))));
    if (b == null) throw new Fail(404, "作品不存在");
    return b;
  }
  boolean isVideo(JsonObject b) { return "videos".equals(str(b, "kind")); }
  List<JsonObject> kind(String k) { return new ArrayList<>(items.values().stream().filter(b -> k.equals(str(b, "kind"))).toList()); }
  int count(JsonObject b) { return isVideo(b) ? num(b, "eps") : b.getAsJsonArray("chapters").size(); }
  int price(JsonObject b, int c) { return c > num(b, "free") ? num(b, "coin") : 0; }
  boolean open(U u, JsonObject b, int c) { return price(b, c) == 0 || vip(u) || u != null && u.bought.contains(num(b, "anid") + ":" + c); }
  String ctitle(JsonObject b, int c) { return isVideo(b) ? "第" + c + "集" : str(b.getAsJsonArray("chapters").get(c - 1), "title"); }
  String media(int id, int c) { return "/media/" + id + "/" + c + ".mp4"; }
  List<JsonObject> top(int anid) { return comments.stream().filter(c -> num(c, "anid") == anid && num(c, "cid") == 0).toList(); }
  double score(JsonObject b) {
    OptionalDouble a = top(num(b, "anid")).stream().mapToInt(c -> num(c, "star")).average();
    return a.isPresent() ? Math.round(a.getAsDouble() * 20) / 10.0 : b.get("score").getAsDouble();
  }
  JsonObject card(JsonObject b) {
    int id = num(b, "anid");
    return o("id", id, "anid", id, "title", str(b, "title"), "author", str(b, "author"), "coverpic", str(b, "coverpic"), "desc", str(b, "desc"),
        "classify", str(b, "classify"), "average_score", score(b), "isvip", str(b, "isvip"), "iswz", num(b, "iswz"), "hots", num(b, "hots"),
        "allchapter", count(b), "btype", num(b, "btype"), "remark", str(b, "remark"), "read", num(b, "read"));
  }
  List<JsonObject> cards(List<JsonObject> l) { return l.stream().map(this::card).toList(); }
  JsonObject full(JsonObject b, U u) {
    int id = num(b, "anid");
    JsonObject d = card(b);
    o("created_at", str(b, "created_at"), "updated_at", str(b, "updated_at"), "paychapter", num(b, "free") + 1,
        "is_shelve", yn(u != null && u.shelf.containsKey(id)), "sharetitle", str(b, "title"), "sharedesc", str(b, "desc"),
        "share_link", "/h5/share/" + id, "coin", num(b, "coin") + "", "cateids", num(b, "cate"), "auto_buy", yn(u != null && u.auto.contains(id)),
        "word_count", isVideo(b) ? 0 : b.getAsJsonArray("chapters").asList().stream().mapToInt(c -> str(c, "text").length()).sum())
        .entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
    return d;
  }
  Comparator<JsonObject> order(String t) {
    return switch (t) {
      case "1", "hot" -> Comparator.comparingInt(b -> -num(b, "hots"));
      case "2", "new" -> Comparator.comparing((JsonObject b) -> str(b, "created_at")).reversed();
      case "3", "score" -> Comparator.comparingDouble(b -> -score(b));
      default -> Comparator.comparingInt(b -> num(b, "anid"));
    };
  }
  List<JsonObject> books(Predicate<JsonObject> f, String sort) { return kind("books").stream().filter(f).sorted(order(sort)).toList(); }
  List<JsonObject> guess(int anid, String kind, int n) {
    List<JsonObject> l = kind(kind);
    l.removeIf(b -> num(b, "anid") == anid);
    if (!l.isEmpty()) Collections.rotate(l, -(turn++ % l.size()));
    return cards(l.subList(0, Math.min(n, l.size())));
  }
  JsonArray all(String k) { JsonArray a = new JsonArray(); a.add(o("id", -1, "name", "全部")); a.addAll(db.getAsJsonArray(k)); return a; }
  JsonObject comment(int id) { return comments.stream().filter(c -> num(c, "id") == id).findFirst().orElseThrow(() -> new Fail(404, "評論不存在")); }
  JsonObject cview(JsonObject c, U me) {
    U a = users.get(num(c, "uid"));
    Set<Integer> lk = likes.getOrDefault(num(c, "id"), Set.of());
    JsonArray rep = new JsonArray();
    for (JsonObject x : comments) if (num(x, "cid") == num(c, "id")) rep.add(o("nickname", str(users.get(num(x, "uid")).p, "nickname"), "content", str(x, "content")));
    return o("id", num(c, "id"), "anid", num(c, "anid"), "nickname", str(a.p, "nickname"), "avatar", avatar(a), "is_vip", yn(vip(a)),
        "star", num(c, "star"), "content", str(c, "content"), "likes", lk.size(), "is_admire", yn(me != null && lk.contains(me.id)),
        "updated_at", str(c, "updated_at"), "reply", rep);
  }
  void history(U u, JsonObject b, int c) { int id = num(b, "anid"); u.hist.remove(id); u.hist.put(id, o("anid", id, "chaps", c, "updated_at", now())); }
  void buy(U u, JsonObject b, int c) { coin(u, -price(b, c), "購買《" + str(b, "title") + "》" + ctitle(b, c)); u.bought.add(num(b, "anid") + ":" + c); }
  int chap(Req r, JsonObject b, int d) { int c = r.i("chaps", d); if (c < 1 || c > count(b)) throw new Fail(404, "章節不存在"); return c; }
  int adsLeft(U u) { return num(db.get("watch"), "times") - u.get("ad:" + today()); }
  JsonObject pkg(String kind, Predicate<JsonObject> f) {
    return db.getAsJsonArray(kind.equals("Vip") ? "vip_packages" : "coin_packages").asList().stream().map(JsonElement::getAsJsonObject).filter(f).findFirst().orElse(null);
  }
  List<JsonObject> mine(List<JsonObject> l, U u) { return l.stream().filter(x -> num(x, "uid") == u.id).toList(); }
  void each(String ids, Consumer<Integer> f) { for (String s : ids.split(",")) f.accept(toInt(s)); }

  // ------------------------------------------------------------ endpoints

  void routes() {
    // account
    on("common/sms_send", r -> {
      String m = r.s("mobile"), c = String.format("%06d", rnd.nextInt(1000000));
      need(m.matches("\\+?\\d{6,15}"), "手機號格式錯誤");
      sms.put(m, c); smsLast.put(m, c);
      if (verbose) System.out.println("[sms] code for " + m + ": " + c);
      return r.ok("驗證碼已發送", o("mobile", m, "type", r.s("type")));
    });
    on("login_by_guest", r -> {
      U u = byField("uuid", r.s("uuid"));
      if (u == null) { u = newUser("uuid", r.s("uuid")); u.p.addProperty("nickname", "遊客" + u.id); }
      return login(u);
    });
    on("login_by_third", r -> {
      String t = third(r.s("type")), id = r.s("openid"), av = r.s("avatar");
      need(!id.isEmpty(), "授權失敗");
      U u = byField(t, id);
      return login(u != null ? u : newUser(t, id, "nickname", r.s("nickname"), "avatar", av.equals("null") ? "" : av, "email", r.s("email"),
          "gender", r.s("gender"), "uuid", r.s("uuid")));
    });
    on("pwd_login", r -> {
      U u = byField("phone", r.s("phone"));
      need(u != null && hash(r.s("password")).equals(str(u.p, "password")), "手機號或密碼錯誤");
      return login(u);
    });
    on("quick_login", r -> {
      code(r.s("phone"), r.s("code"));
      U u = byField("phone", r.s("phone"));
      return login(u != null ? u : newUser("phone", r.s("phone")));
    });
    on("register", r -> {
      pwd(r);
      need(byField("phone", r.s("phone")) == null, "該手機號已註冊");
      code(r.s("phone"), r.s("code"));
      newUser("phone", r.s("phone"), "password", hash(r.s("password")), "invite_code", r.s("invite_code"));
      return r.ok("註冊成功", null);
    });
    on("reset_pwd", r -> {
      pwd(r);
      U u = byField("phone", r.s("phone"));
      need(u != null, "該手機號未註冊");
      code(r.s("phone"), r.s("code"));
      u.p.addProperty("password", hash(r.s("password")));
      return r.ok("密碼已重置", null);
    });
    on("bind_phone", r -> {
      String ph = r.s("phone"), id = r.s("openid");
      U u = id.isEmpty() ? r.me() : Arrays.stream(THIRD).map(t -> byField(t, id)).filter(Objects::nonNull).findFirst().orElseThrow(() -> new Fail(201, "第三方帳號不存在"));
      code(ph, r.s("code"));
      U owner = byField("phone", ph);
      if (owner != null && owner != u) {
        for (String t : THIRD) if (id.equals(str(u.p, t))) { u.p.addProperty(t, ""); owner.p.addProperty(t, id); }
        u = owner;
      } else { u.p.addProperty("phone", ph); task(u, "phone"); }
      u.p.addProperty("need_bind", "0");
      return r.ok("綁定成功", login(u));
    });
    on("change_phone", r -> {
      U u = r.me(), x = byField("phone", r.s("phone"));
      need(x == null || x == u, "該手機號已被使用");
      code(r.s("phone"), r.s("code"));
      u.p.addProperty("phone", r.s("phone"));
      task(u, "phone");
      return r.ok("手機號已更換", uj(u));
    });
    on("user_info", r -> withToken(r.me(), r.tok));
    on("logout", r -> { r.me(); tokens.remove(r.tok); return r.ok("已退出登錄", null); });
    for (String f : new String[]{"nickname", "gender", "avatar", "sign", "language_switch"})
      on("save_" + f, r -> {
        String v = r.s(f);
        r.me();
        need(!v.isEmpty() && !(f.equals("nickname") && v.length() > 10 || f.equals("sign") && v.length() > 100
            || f.equals("gender") && !v.matches("[012]") || f.equals("language_switch") && !v.matches("[01]")), "保存失敗，內容格式不正確");
        r.me().p.addProperty(f, v);
        return r.ok("保存成功", uj(r.u));
      });
    on("get_bind_info", r -> {
      JsonObject j = o("phone", str(r.me().p, "phone"));
      for (String t : THIRD) j.addProperty("bind_" + t, str(r.u.p, t).isEmpty() ? 0 : 1);
      return j;
    });
    on("bind_third", r -> {
      U u = r.me(), x = byField(third(r.s("type")), r.s("openid"));
      need(!r.s("openid").isEmpty() && (x == null || x == u), "該帳號已綁定其他用戶");
      u.p.addProperty(r.s("type"), r.s("openid"));
      if (!r.s("email").isEmpty()) u.p.addProperty("email", r.s("email"));
      return r.ok("綁定成功", null);
    });
    on("unbind_third", r -> { r.me().p.addProperty(third(r.s("type")), ""); return r.ok("解綁成功", null); });
    on("user/hobby", r -> {
      List<String> sel = Arrays.asList(str(r.me().p, "cids").split(","));
      JsonArray h = new JsonArray();
      for (JsonElement c : db.getAsJsonArray("cates")) h.add(o("id", num(c, "id"), "title", str(c, "name"), "isselect", yn(sel.contains(str(c, "id")))));
      return o("issex", str(r.u.p, "issex").equals("2") ? "2" : "1", "hobby", h);
    });
    on("user/save_hobby", r -> {
      U u = r.me();
      need(r.s("issex").matches("[12]"), "請選擇閱讀偏好");
      u.p.addProperty("issex", r.s("issex"));
      u.p.addProperty("cids", r.s("cids").replaceAll("[^0-9,]", ""));
      u.p.addProperty("hobby_selected", "true");
      return r.ok("保存成功", uj(u));
    });
    on("user/mine", r -> {
      U u = r.me();
      int got = u.ledger.stream().filter(x -> str(x, "time").startsWith(today()) && num(x, "coin") > 0).mapToInt(x -> num(x, "coin")).sum();
      return o("today_coin", got, "coin", u.coin(), "list", db.get("mine_menu"), "user", uj(u));
    });
    on("user/coin_log", r -> list(page(r, r.me().ledger)));

    // store, library, ranking, labels, splash, search, config
    on("common/appinit", r -> db.get("config"));
    on("common/upload_token", r -> { r.me(); return o("token", UUID.randomUUID().toString()); });
    on("web/splash", r -> List.of(db.get("splash")));
    on("web/splashclick", r -> o("book_id", r.i("book_id", 0), "clicks", ++splashClicks));
    on("web/libr", r -> o("cates", all("cates"), "conditions", all("sexes"), "state", all("states"), "orderBy", all("orders")));
    on("web/libr_search", r -> {
      int sex = r.i("issex", -1), st = r.i("iswz", -1), cat = r.i("cateids", -1);
      return list(page(r, cards(books(b -> (sex < 0 || num(b, "issex") == sex) && (st < 0 || num(b, "iswz") == (st == 1 ? 1 : 0))
          && (cat < 0 || num(b, "cate") == cat), r.s("orderBy")))));
    });
    on("web/label", r -> o("cates", db.get("labels")));
    on("web/label_search", r -> list(page(r, cards(books(b -> ints(b, "labels").contains(r.i("cateids", 0)), "hot")))));
    on("web/rank", r -> db.get("ranks"));
    on("web/rank_search", r -> list(page(r, cards(books(b -> num(b, "issex") == r.i("issex", 1),
        r.s("type").isEmpty() ? str(db.getAsJsonArray("ranks").get(0), "type") : r.s("type"))))));
    on("search/index", r -> {
      String k = r.s("keyword"), q = k.toLowerCase();
      if (r.u != null && !k.isEmpty()) {
        r.u.search.remove(k); r.u.search.add(0, k);
        while (r.u.search.size() > 10) r.u.search.remove(10);
      }
      return page(r, cards(books(b -> !k.isEmpty() && (str(b, "title") + str(b, "author") + str(b, "desc")).toLowerCase().contains(q), "hot")));
    });
    on("search/base_info", r -> o("hot_keywords", db.get("hot_keywords"), "search", r.u == null ? List.of() : r.u.search, "recommend", cards(books(b -> true, "hot"))));
    on("search/clear", r -> { r.me().search.clear(); return r.ok("已清空", null); });

    // books and videos: same handlers under both prefixes
    for (String k : new String[]{"bookstores", "videostores"}) {
      boolean v = k.startsWith("v");
      on(k + "/channel", r -> db.get(v ? "vchannels" : "channels"));
      on(k + "/channel_data", r -> {
        List<JsonObject> cols = new ArrayList<>(), ads = new ArrayList<>();
        for (JsonElement s : db.getAsJsonArray(v ? "vsections" : "sections")) {
          if (r.i("channel_id", 0) != 0 && num(s, "channel") != r.i("channel_id", 0) || r.i("page", 1) > 1) continue;
          List<JsonObject> l = ints(s, "items").stream().map(a -> card(items.get(a))).toList();
          JsonObject ad = l.get(0).deepCopy();
          ad.addProperty("image", str(ad, "coverpic")); ad.addProperty("infopic", str(ad, "coverpic")); ad.addProperty("url", "");
          ads.add(ad);
          cols.add(o("id", num(s, "id"), "title", str(s, "title"), "describe", str(s, "describe"), "thumb", "", "style", num(s, "style"),
              "type", num(s, "type"), "more", 1, "list", l));
        }
        return o("ad", ads, "column", cols);
      });
      on(k + "/chapter", r -> {
        JsonObject b = item(r), d = full(b, r.u);
        int id = num(b, "anid");
        JsonArray l = new JsonArray();
        for (int c = 1; c <= count(b); c++) {
          JsonObject ch = o("id", id * 1000 + c, "anid", id + "", "chaps", c + "", "title", ctitle(b, c), "coin", price(b, c) + "",
              "is_pay", yn(open(r.u, b, c)), "key", id + "_" + c, "is_finance", null, "coverpic", str(b, "coverpic"));
          if (isVideo(b) && open(r.u, b, c)) ch.addProperty("info", media(id, c));
          l.add(ch);
        }
        d.add("chapters", l);
        return d;
      });
      on(k + "/read", r -> {
        JsonObject b = item(r), h = r.u == null ? null : r.u.hist.get(num(b, "anid"));
        int id = num(b, "anid"), c = chap(r, b, h == null ? 1 : num(h, "chaps"));
        if (!open(r.u, b, c) && r.u != null && r.u.auto.contains(id) && r.u.coin() >= price(b, c)) buy(r.u, b, c);
        boolean op = open(r.u, b, c);
        b.addProperty("read", num(b, "read") + 1);
        if (r.u != null) history(r.u, b, c);
        String t = isVideo(b) ? op ? media(id, c) : "" : str(b.getAsJsonArray("chapters").get(c - 1), "text");
        if (!op && !isVideo(b)) t = t.substring(0, Math.min(40, t.length())) + "……\n\n（本章為付費章節，購買後即可閱讀全文）";
        return o("anid", id, "chaps", c, "title", ctitle(b, c), "info", t, "is_pay", yn(op), "coin", price(b, c) + "");
      });
      on(k + "/pay_chapter", r -> {
        U u = r.me();
        JsonObject b = item(r);
        int c = chap(r, b, 0);
        if (open(u, b, c)) r.msg = "已解鎖";
        else { need(u.coin() >= price(b, c), "購買失敗，" + coinName() + "不足"); buy(u, b, c); r.msg = "購買成功"; }
        return o("anid", num(b, "anid"), "chaps", c, "is_pay", "1", "coin", u.coin());
      });
      on(k + "/auto_buy", r -> {
        int id = num(item(r), "anid");
        if (r.s("auto").equals("0")) r.me().auto.remove(id); else r.me().auto.add(id);
        return o("anid", id, "auto", yn(r.u.auto.contains(id)));
      });
      on(k + "/add_to_shelve", r -> {
        int id = num(item(r), "anid");
        r.me().shelf.computeIfAbsent(id, a -> o("id", ++seq, "anid", a, "added_at", now()));
        return r.ok(v ? "已追劇" : "已加入書架", o("anid", id, "is_shelve", "1"));
      });
      on(k + "/remove_from_shelve", r -> { each(r.s("id"), r.me().shelf::remove); return r.ok(v ? "已取消追劇" : "已移出書架", o("is_shelve", "0")); });
      on(k + "/shelf", r -> {
        U u = r.me();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : u.shelf.values()) {
          JsonObject b = items.get(num(s, "anid")), h = u.hist.get(num(s, "anid")), c = card(b);
          if (isVideo(b) != v) continue;
          c.addProperty("id", num(s, "id"));
          c.addProperty("read_chaps", h == null ? 0 : num(h, "chaps"));
          c.addProperty("read_status", h == null ? 0 : 1);
          c.addProperty("updated_at", h == null ? str(s, "added_at") : str(h, "updated_at"));
          l.add(0, c);
        }
        l.sort(Comparator.comparing((JsonObject c) -> r.i("sort", 0) == 1 ? str(items.get(num(c, "anid")), "updated_at") : str(c, "updated_at")).reversed());
        JsonObject j = list(page(r, l));
        j.addProperty("today_read_time", u.get("read:" + today()) / 60);
        return j;
      });
      on(k + "/add_read_history", r -> { JsonObject b = item(r); history(r.me(), b, chap(r, b, 1)); return null; });
      on(k + "/read_history", r -> {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : r.me().hist.values()) {
          JsonObject b = items.get(num(h, "anid")), c = card(b);
          if (isVideo(b) != v || r.i("id", 0) > 0 && num(h, "anid") != r.i("id", 0)) continue;
          c.addProperty("is_shelve", yn(r.u.shelf.containsKey(num(h, "anid"))));
          c.addProperty("updated_at", str(h, "updated_at"));
          c.addProperty("chaps", num(h, "chaps"));
          c.add("chapter", o("chaps", num(h, "chaps")));
          l.add(0, c);
        }
        return list(page(r, l));
      });
      on(k + "/delete_read_history", r -> { each(r.s("id"), r.me().hist::remove); return r.ok("已刪除", null); });
      on(k + "/empty_read_history", r -> {
        String t = v ? "video" : r.s("type");
        r.me().hist.keySet().removeIf(a -> t.isEmpty() || isVideo(items.get(a)) == t.startsWith("v"));
        return r.ok("已清空", null);
      });
    }
    for (String k : new String[]{"books", "videos"}) on((k.equals("books") ? "bookstores" : "videostores") + "/get_anime_by_channel", r -> {
      List<JsonObject> l = kind(k);
      for (JsonElement s : db.getAsJsonArray(k.equals("books") ? "sections" : "vsections"))
        if (num(s, "id") == r.i("column_id", 0)) l = new ArrayList<>(ints(s, "items").stream().map(items::get).toList());
      boolean fin = r.s("type").equals("1");
      if (fin || r.s("type").equals("2")) l.removeIf(b -> num(b, "iswz") == (fin ? 1 : 0));
      l.sort(order("new"));
      return list(page(r, cards(l)));
    });

    // book detail, rewards, recommendations, reading time
    on("bookstores/anime_info2", r -> {
      JsonObject b = item(r), d = full(b, r.u);
      int id = num(b, "anid");
      List<JsonObject> cs = top(id), rw = rewards.stream().filter(x -> num(x, "anid") == id).toList();
      JsonArray label = new JsonArray(), rwl = new JsonArray();
      for (JsonElement e : db.getAsJsonArray("labels")) if (ints(b, "labels").contains(num(e, "id"))) label.add(e);
      for (JsonObject x : rw) { U a = users.get(num(x, "uid")); rwl.add(o("user", o("nickname", str(a.p, "nickname"), "avatar", avatar(a)), "coin", num(x, "coin"))); }
      o("label", label, "rewards", rwl, "rewards_total", rw.size(), "total_comments", cs.size(),
          "comments", cs.stream().limit(5).map(c -> cview(c, r.u)).toList(), "guess", guess(id, str(b, "kind"), 4),
          "average_star", String.valueOf(score(b) / 2), "banner_img", "/img/banner/" + (vip(r.u) ? "charge" : "vip") + ".png", "banner_type", vip(r.u) ? "charge" : "vip")
          .entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
      return d;
    });
    on("bookstores/change_guess", r -> {
      JsonObject b = items.get(r.i("anime_id", 0));
      return guess(r.i("anime_id", 0), b == null ? "books" : str(b, "kind"), 3);
    });
    on("bookstores/leave_book", r -> list(guess(r.i("anime_id", 0), "books", 5)));
    on("bookstores/writer_reward_package", r -> o("list", db.get("reward_packages")));
    on("bookstores/writer_reward", r -> {
      U u = r.me();
      JsonObject b = item(r);
      int c = r.i("coin", 0);
      need(c > 0, "請選擇打賞數量");
      need(u.coin() >= c, coinName() + "不足，請先充值");
      coin(u, -c, "打賞《" + str(b, "title") + "》");
      rewards.add(o("anid", num(b, "anid"), "uid", u.id, "coin", c, "created_at", now()));
      task(u, "reward");
      return r.ok("打賞成功", o("coin", u.coin()));
    });
    on("bookstores/count_read_time", r -> {
      U u = r.me();
      int s = u.add("read:" + today(), Math.max(0, Math.min(r.i("time", 0), 86400)));
      for (JsonElement e : db.getAsJsonArray("read_tasks"))
        if (s / 60 >= num(e, "min") && u.done.add("read" + num(e, "min") + ":" + today())) coin(u, num(e, "coin"), "閱讀" + num(e, "min") + "分鐘獎勵");
      return o("today_read_time", s / 60);
    });

    // comments
    on("comment/add", r -> {
      U u = r.me();
      JsonObject b = item(r), parent = r.i("cid", 0) == 0 ? null : comment(r.i("cid", 0));
      need(!r.s("content").isEmpty(), "評論內容不能為空");
      JsonObject c = o("id", ++seq, "anid", num(b, "anid"), "uid", u.id, "cid", r.i("cid", 0), "star", parent != null ? 0 : Math.max(1, Math.min(5, r.i("star", 5))),
          "content", r.s("content"), "updated_at", now());
      comments.add(0, c);
      if (parent != null && num(parent, "uid") != u.id) message(users.get(num(parent, "uid")), "comment", "收到新回覆", r.s("content"), u, str(b, "title"));
      task(u, "comment");
      return r.ok("評論成功", cview(c, u));
    });
    on("comment/do_likes", r -> {
      U u = r.me(), a;
      JsonObject c = comment(r.i("comment_id", 0));
      if (!likes.computeIfAbsent(num(c, "id"), x -> new HashSet<>()).add(u.id)) return r.ok("已經點讚過了", cview(c, u));
      if ((a = users.get(num(c, "uid"))) != u)
        message(a, "like", "收到點讚", str(u.p, "nickname") + " 贊了你的評論：" + str(c, "content"), u, str(items.get(num(c, "anid")), "title"));
      return r.ok("點讚成功", cview(c, u));
    });
    on("comment/cancel_likes", r -> {
      JsonObject c = comment(r.i("comment_id", 0));
      likes.getOrDefault(num(c, "id"), new HashSet<>()).remove(r.me().id);
      return r.ok("已取消點讚", cview(c, r.u));
    });
    on("comment/detail", r -> cview(comment(r.i("comment_id", 0)), r.u));
    on("comment/list", r -> {
      JsonObject b = item(r);
      List<JsonObject> cs = top(num(b, "anid"));
      return o("coverpic", str(b, "coverpic"), "title", str(b, "title"), "average_score", score(b), "average_star", Math.round(score(b) / 2),
          "total_score_person", cs.size(), "list", page(r, cs).stream().map(c -> cview(c, r.u)).toList());
    });

    // welfare and ads
    on("welfare/base_info", r -> {
      U u = r.u;
      LocalDate t = LocalDate.now();
      int dow = t.getDayOfWeek().getValue(), tot = 0, mins = u == null ? 0 : u.get("read:" + t) / 60, ads = u == null ? 0 : u.get("ad:" + t);
      JsonArray sc = db.getAsJsonArray("sign"), sign = new JsonArray(), rd = new JsonArray(), nb = new JsonArray(), dt = new JsonArray(), ia = new JsonArray();
      for (int i = 1; i <= 7; i++) {
        LocalDate d = t.plusDays(i - dow);
        tot += sc.get(i - 1).getAsInt();
        sign.add(o("title", W.substring(i - 1, i), "coin", sc.get(i - 1).getAsString(), "is_type", u != null && u.done.contains("sign@" + d) ? 1 : d.isBefore(t) ? 0 : 2));
      }
      for (JsonElement e : db.getAsJsonArray("read_tasks")) rd.add(o("key", num(e, "min") + "分鐘", "coin", str(e, "coin"), "status", yn(mins >= num(e, "min"))));
      for (String l : new String[]{"newb_tasks", "daily_tasks"})
        for (JsonElement e : db.getAsJsonArray(l)) {
          JsonObject x = e.getAsJsonObject().deepCopy();
          x.addProperty("status", yn(u != null && u.done.contains(str(e, "key") + (l.startsWith("d") ? ":" + t : ""))));
          (l.startsWith("d") ? dt : nb).add(x);
        }
      for (JsonElement e : db.getAsJsonArray("interact")) {
        JsonObject x = e.getAsJsonObject().deepCopy();
        x.addProperty("ad_count", str(x, "title").contains("看") ? ads + "" : "0");
        ia.add(x);
      }
      JsonObject w = db.getAsJsonObject("watch");
      return o("coin", u == null ? 0 : u.coin(), "sign_total_coin", tot, "today_read_time", mins, "d", t.getDayOfMonth() + "", "m", t.getMonthValue() + "",
          "w", W.substring(dow - 1, dow), "year", t.getYear() + "", "watch_video_coin", str(w, "coin"), "watch_video_times", Math.max(0, num(w, "times") - ads) + "",
          "is_sign", u != null && u.done.contains("sign@" + t) ? 1 : 0, "sign_config", sign, "interact_config", ia, "daily_read_config", rd,
          "daily_newb_config", nb, "daily_tasks_config", dt);
    });
    on("welfare/sign", r -> {
      U u = r.me();
      LocalDate t = LocalDate.now();
      need(u.done.add("sign@" + t), "今日已簽到");
      int c = db.getAsJsonArray("sign").get(t.getDayOfWeek().getValue() - 1).getAsInt();
      coin(u, c, "每日簽到");
      task(u, "sign");
      return r.ok("簽到成功，獲得" + c + coinName(), o("coin", c, "total", u.coin()));
    });
    on("welfare/check_watch", r -> { need(adsLeft(r.me()) > 0, "今日觀看次數已用完"); return o("times", adsLeft(r.u)); });
    on("ad/receive_coin", r -> {
      U u = r.me();
      need(adsLeft(u) > 0, "今日觀看次數已用完");
      u.add("ad:" + today(), 1);
      int c = num(db.get("watch"), "coin");
      coin(u, c, "觀看視頻獎勵");
      return r.ok("獲得" + c + coinName() + "，今日還可觀看" + adsLeft(u) + "次", o("times", adsLeft(u), "coin", c));
    });

    // withdraw
    on("withdraw/index", r -> {
      double rate = db.getAsJsonObject("withdraw").get("rate").getAsDouble();
      return o("coin", r.me().coin(), "coin_rmb", money(r.u.coin() * rate), "coin_list", ints(db.get("withdraw"), "list").stream().map(c -> o("coin", c, "rmb", money(c * rate))).toList());
    });
    on("withdraw/apply", r -> {
      U u = r.me();
      JsonObject w = db.getAsJsonObject("withdraw");
      int c = r.i("coin", 0);
      need(ints(w, "list").contains(c), "請選擇提現金額");
      need(!r.s("account").isEmpty(), "請填寫收款帳號");
      need(u.coin() >= c, coinName() + "餘額不足");
      coin(u, -c, "提現");
      JsonObject x = o("id", ++seq, "uid", u.id, "coin", c, "money", money(c * w.get("rate").getAsDouble()), "type", r.i("type", 2) == 1 ? 1 : 2,
          "account", r.s("account"), "account_name", r.s("account_name"), "status", 0, "created_at", now());
      withdrawals.add(0, x);
      return r.ok("提現申請已提交", x);
    });
    on("withdraw/logs", r -> page(r, mine(withdrawals, r.me())));
    on("withdraw/detail", r -> mine(withdrawals, r.me()).stream().filter(x -> num(x, "id") == r.i("id", 0)).findFirst().orElseThrow(() -> new Fail(404, "記錄不存在")));

    // charge, VIP, Google Play verification (unpaid unless markPaid)
    // the recharge sheet's first option (wxpay_switch) is its Google Play purchase (pay type 1)
    on("charge/base_info", r -> o("wxpay_switch", "1", "alipay_switch", "0", "user_data", o("coin", r.u == null ? 0 : r.u.coin()), "normal", db.get("coin_packages")));
    on("vip/base_info", r -> o("package", db.get("vip_packages"), "wxpay_switch", "0", "alipay_switch", "0", "vip_privilege", db.get("vip_privilege"),
        "isvip", yn(vip(r.u)), "vip_expire", r.u == null ? "" : str(r.u.p, "vip_expire")));
    for (String kind : new String[]{"Charge", "Vip"}) {
      boolean isVip = kind.equals("Vip");
      on((isVip ? "vip" : "charge") + "/create_order", r -> {
        U u = r.me();
        JsonObject pk = pkg(kind, e -> num(e, "id") == r.i("id", 0));
        need(pk != null, "套餐不存在");
        String no = kind.charAt(0) + now().replaceAll("\\D", "") + (++seq);
        orders.put(no, o("out_trade_no", no, "package", str(db.get("config"), "package"), "productId", str(pk, "productId"),
            "money", str(pk, isVip ? "price" : "money"), "kind", kind, "pid", num(pk, "id"), "uid", u.id, "pay_type", r.i("pay_type", 1), "status", 0, "created_at", now()));
        return orders.get(no);
      });
      on(isVip ? "pay/vip_google_callback_v2" : "pay/google_callback_v2", r -> {
        U u = r.me();
        String tok = r.s("purchaseToken");
        JsonObject ord = orders.get(r.s("out_trade_no"));
        JsonObject pk = ord != null ? pkg(kind, e -> num(e, "id") == num(ord, "pid")) : pkg(kind, e -> str(e, "productId").equals(r.s("productId")));
        need(pk != null && (ord == null || kind.equals(str(ord, "kind")) && num(ord, "uid") == u.id), "訂單不存在");
        need(paid.contains(tok), "支付未完成，未到帳");
        if (used.add(tok) && (ord == null || num(ord, "status") == 0)) {
          if (ord != null) { ord.addProperty("status", 1); ord.addProperty("purchaseToken", tok); }
          if (isVip) {
            LocalDate from = vip(u) ? LocalDate.parse(str(u.p, "vip_expire")) : LocalDate.now();
            u.p.addProperty("isvip", "1");
            u.p.addProperty("vip_expire", from.plusDays(num(pk, "day") + num(pk, "sday")).toString());
          } else coin(u, num(pk, "coin") + num(pk, "scoin"), "充值");
          task(u, isVip ? "vip" : "recharge");
        }
        return r.ok(isVip ? "VIP開通成功" : "充值成功", o("out_trade_no", r.s("out_trade_no"), "status", 1, "coin", u.coin(), "isvip", yn(vip(u)), "vip_expire", str(u.p, "vip_expire")));
      });
    }
    on("pay/google_log", r -> {
      payLogs.add(o("out_trade_no", r.s("out_trade_no"), "type", r.s("type"), "errorlog", r.s("errorlog"), "user_id", r.s("user_id"), "time", now()));
      return r.ok("已記錄", null);
    });

    // messages, feedback
    on("message/list", r -> {
      String t = r.s("type"), m = t.contains("like") ? "like" : t.contains("comment") ? "comment" : "system";
      return list(page(r, r.me().msgs.stream().filter(x -> m.equals(str(x, "type"))).toList()));
    });
    on("message/unread", r -> o("unread_total", r.me().msgs.stream().filter(x -> "0".equals(str(x, "read_status"))).count()));
    on("message/read", r -> {
      for (JsonObject x : r.me().msgs) if (r.s("id").isEmpty() || str(x, "id").equals(r.s("id"))) x.addProperty("read_status", "1");
      return null;
    });
    on("message/delete", r -> { r.me().msgs.removeIf(x -> str(x, "id").equals(r.s("id"))); return r.ok("已刪除", null); });
    on("feedback/add", r -> {
      need(!r.s("content").isEmpty(), "請填寫反饋內容");
      feedback.add(o("id", ++seq, "uid", r.me().id, "content", r.s("content"), "pic", r.s("pic"), "contact", r.s("contact"), "created_at", now()));
      task(r.u, "feedback");
      return r.ok("感謝您的反饋", null);
    });
  }
}

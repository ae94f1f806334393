// StubServer: a stand-in for the app's backend (the server behind dao.TradeApi, dao.NewsApi and dao.LiveViewApi),
// which can't be had. A small com.sun.net.httpserver server on 127.0.0.1 that answers each API method at
// /huinong/2/<method> in the JSON shape its handler reads, computed from the data of stubs/server/seed.txt
// (read relative to the working directory, the project root) and from what the app posted since it started.
// Besides the API methods it answers /huinong/2/applyShop (shop application form) and /huinong/2/checkVersion
// (latest version), and serves the register form (/mobile/1/goRegister), uploaded files (/upload/<name>), an
// APK (/download/huinong.apk) and the pages of the seed's "page" table. Nothing is written back to the seed.
// Start on its own: java -cp target/test-classes com.ixrelor.agri.hn.server.StubServer 8080
package com.ixrelor.agri.hn.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** Items per page of the lists that page by a cursor or a page number. */
	static final int PAGE = 5;

	final HttpServer http;
	final Store db;
	final Path uploads;
	long lastStamp;

	StubServer(HttpServer http) throws IOException {
		this.http = http;
		db = new Store(Paths.get("stubs/server/seed.txt"));
		uploads = Files.createTempDirectory("stubserver");
		http.createContext("/", this::handle);
	}

	/** Starts the server on 127.0.0.1 at port (0 = any free port). */
	public static StubServer start(int port) throws IOException {
		// Only the loopback address is bound, so only programs on the same machine can connect,
		// whereas the app's real backend is reached by phones over the network.
		StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		server.http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Whether a device signed in with this push client id (signIn), which no API method reads back. */
	public boolean hasDevice(String clientid) {
		return db.find("device", "clientid", clientid) != null;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer at " + server.base() + " (the app: -Dagri.api=" + server.base() + ")");
	}

	String base() {
		return "http://127.0.0.1:" + getPort();
	}

	/** A request error: answered as {code:"1", msg}. */
	static class Bad extends RuntimeException {
		Bad(String msg) {
			super(msg);
		}
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Req r = new Req(ex);
			Map<String, String> page = db.find("page", "path", path);
			if (page != null) {
				html(ex, page.get("title"), page.get("body"));
			} else if (path.startsWith("/huinong/2/")) {
				Object reply = api(path.substring("/huinong/2/".length()), r);
				send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
						Json.write(reply == null ? err("没有这个接口") : reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/mobile/1/goRegister")) {
				html(ex, "注册", "<form method=\"post\" action=\"/mobile/1/register\">"
						+ "<p>用户名 <input name=\"username\"></p><p>密码 <input name=\"password\" type=\"password\"></p>"
						+ "<p>手机 <input name=\"mobile\"></p><p><input type=\"submit\" value=\"注册\"></p></form>");
			} else if (path.equals("/mobile/1/register")) {
				html(ex, "注册", register(r));
			} else if (path.startsWith("/upload/")
					&& Files.isRegularFile(uploads.resolve(Paths.get(path).getFileName().toString()))) {
				send(ex, 200, "application/octet-stream",
						Files.readAllBytes(uploads.resolve(Paths.get(path).getFileName().toString())));
			} else if (path.equals("/download/huinong.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk());
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void html(HttpExchange ex, String title, String body) throws IOException {
		send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** One answer per API method; null for an unknown method. */
	Object api(String method, Req r) throws IOException {
		try {
			switch (method) {
			case "getUnitList":
				return ok(pickAll(db.table("unit"), "unitid", "type", "name"));
			case "publishTrade":
				return publishTrade(r);
			case "sendChat":
				return sendChat(r);
			case "getProductList":
				return getProductList();
			case "getAdList":
				return ads("main", "0");
			case "getAdListByPage":
				return ads("product", row("product", "id", r.get("productid"), "产品").get("id"));
			case "getShowNewsList":
				return ok(pickAll(sorted(db.table("shownews"), "rq"), "id", "title", "rq", "NewsShort", "FilePath"));
			case "getShowNewsDetail":
				return ok(List.of(pick(row("shownews", "id", r.get("id"), "资讯"), "title", "rq", "content")));
			case "getCityList":
				return ok(pickAll(db.table("area"), "ID", "Name", "Lft", "Rgt", "Dep"));
			case "changeHeadPic":
				user(r.get("userid")).put("headpic", save(r, "img", "head"));
				return done("头像上传成功");
			case "logout":
				user(r.get("userid")).put("devicetoken", "");
				return done("退出成功");
			case "getHeadPic":
				return ok(profile(user(r.get("userid"))));
			case "getGongqiuByUserinfoidFlagOne":
			case "getGongqiuById":
				String userinfoid = user(r.get("userinfoid")).get("userid");
				return trades(t -> t.get("userinfoid").equals(userinfoid) && t.get("type").equals(r.get("flag")),
						r.get("edittime"), PAGE);
			case "deleteTrade":
				return deleteTrade(r);
			case "getPriceList":
				return getPriceList(r);
			case "getGongqiuDetail":
				return ok(trade(row("trade", "id", r.get("id"), "供求信息")));
			case "refreshTradeInfo":
				row("trade", "id", r.get("id"), "供求信息").put("edittime", stamp());
				return done("刷新成功");
			case "getShopList":
				return shops(s -> match(r, s, "province", "province") && match(r, s, "city", "city")
						&& match(r, s, "county", "county") && product(r.get("productType"), s)
						&& product(r.get("productname"), s), r.get("lastid"));
			case "searchShop":
				String shopWord = keyword(r);
				return shops(s -> (s.get("shopname") + s.get("recommen") + s.get("introduction")).contains(shopWord),
						r.get("lastid"));
			case "collectShop":
				return collectShop(r);
			case "cancelCollectShop":
				Map<String, String> followed = followed(user(r.get("userid")).get("userid"), r.get("shopid"));
				if (followed == null) {
					throw new Bad("没有关注该商铺");
				}
				db.table("shopcollect").remove(followed);
				return done("已取消关注");
			case "getShopDetail":
				return ok(shop(row("shop", "id", r.get("shopid"), "商铺"), r.get("userid")));
			case "getSupplyListByArea":
			case "getPurchaseListByArea":
				String type = method.equals("getSupplyListByArea") ? "1" : "0";
				return trades(t -> t.get("type").equals(type) && match(r, t, "province", "province")
						&& match(r, t, "city", "city") && match(r, t, "county", "area")
						&& product(r.get("productType"), t) && product(r.get("productname"), t), r.get("edittime"),
						PAGE);
			case "searchSupply":
			case "searchPurchase":
				String word = keyword(r), kind = method.equals("searchSupply") ? "1" : "0";
				return trades(t -> t.get("type").equals(kind) && (t.get("title") + t.get("areaname")
						+ name("product", "id", t.get("productname"))).contains(word), r.get("edittime"), PAGE);
			case "getAnnounce":
				List<Map<String, Object>> notes = pickAll(sorted(db.table("announce"), "pubtime"), "content", "link",
						"pubtime");
				notes.forEach(n -> n.put("link", abs((String) n.get("link"))));
				return ok(notes);
			case "getAttentionMessages":
				return getAttentionMessages(r);
			case "deleteMessage":
				return deleteMessage(r);
			case "setPush":
				Map<String, String> pushUser = user(r.get("userid"));
				for (String key : new String[] { "warning", "information", "gongqiu" }) {
					if (!r.get(key).matches("[01]")) {
						throw new Bad("推送设置有误");
					}
					pushUser.put(key, r.get(key));
				}
				return done("设置成功");
			case "getCollectedShopList":
				return getCollectedShopList(r);
			case "getGongqiuByShop":
				String owner = row("shop", "id", r.get("shopid"), "商铺").get("userid");
				return trades(t -> t.get("userinfoid").equals(owner) && t.get("type").equals(r.get("flag")), "",
						Integer.MAX_VALUE);
			case "signIn":
				if (r.get("clientid").isEmpty()) {
					throw new Bad("缺少clientid");
				}
				if (db.find("device", "clientid", r.get("clientid")) == null) {
					db.insert("device", null, "clientid", r.get("clientid"), "addtime", stamp());
				}
				return done("设备已登记");
			case "login":
				Map<String, String> u = db.find("user", "username", r.get("username"));
				if (u == null || !u.get("pwd").equalsIgnoreCase(r.get("pwd"))) {
					throw new Bad("用户名或密码错误");
				}
				u.put("clientid", r.get("clientid"));
				u.put("devicetoken", r.get("devicetoken"));
				Map<String, Object> login = ok(profile(u));
				login.put("msg", "登录成功");
				return login;
			case "applyShop":
				return applyShop(r);
			case "checkVersion":
				Map<String, Object> version = pick(db.table("version").get(0), "version", "url", "note");
				version.put("url", abs((String) version.get("url")));
				return ok(version);
			case "getNewsClasses":
				Map<String, Map<String, List<Object>>> classes = new LinkedHashMap<>();
				for (Map<String, String> c : db.table("newsclass")) {
					classes.computeIfAbsent(c.get("levelone"), k -> new LinkedHashMap<>())
							.computeIfAbsent(c.get("leveltwo"), k -> new ArrayList<>()).add(pick(c, "id", "type"));
				}
				return classes;
			case "getNewsDetail":
				return ok(List.of(pick(row("news", "id", r.get("id"), "资讯"), "title", "rq", "content", "url")));
			case "getNewsList":
				return getNewsList(r);
			case "getCollectionsType1":
			case "getCollectedNewsList":
				String collector = user(r.get("userid")).get("userid"),
						infoType = method.equals("getCollectionsType1") ? "1" : "0";
				List<Map<String, Object>> collects = pickAll(page(db.table("collect").stream()
						.filter(c -> c.get("userid").equals(collector) && c.get("info_type").equals(infoType)),
						"collect_id", r.get("collect_id")), "collect_id", "content", "img_userid", "info_id",
						"info_type", "publish_time", "title");
				collects.forEach(c -> c.put("summary", c.get("content")));
				return ok(collects);
			case "cancelCollection":
				String uncollector = user(r.get("userid")).get("userid");
				List<String> infoIds = ids(r.get("info_id"));
				if (!db.table("collect").removeIf(c -> c.get("userid").equals(uncollector)
						&& infoIds.contains(c.get("info_id")))) {
					throw new Bad("没有找到收藏");
				}
				return done("已取消收藏");
			case "getAdCode":
				String city = keyword(r);
				return ok(pickAll(db.table("city").stream()
						.filter(c -> (c.get("supername") + c.get("dispname")).contains(city))
						.collect(Collectors.toList()), "adcode", "dispname", "supername"));
			case "likeLiveView":
				return likeLiveView(r);
			case "collectInfo":
				String picCollector = user(r.get("userid")).get("userid");
				Map<String, String> pic = row("liveview", "_id", r.get("img_id"), "实景");
				collect(picCollector, pic.get("_id"), "1", r.get("publish_time"), pic.get("take_address"),
						pic.get("content"), pic.get("userid"));
				return done("收藏成功");
			case "getLiveViewStatus":
				return getLiveViewStatus(r);
			case "getWeather":
				return getWeather(r);
			case "getMyShijingList":
				String publisher = user(r.get("userid")).get("userid");
				List<Map<String, Object>> mine = pickAll(page(db.table("liveview").stream()
						.filter(l -> l.get("userid").equals(publisher)), "_id", r.get("lastid")), "_id", "userid",
						"take_address", "content", "timestamp", "status");
				mine.forEach(l -> l.put("timestamp", Long.parseLong((String) l.get("timestamp")) * 1000000L + ""));
				return ok(mine);
			case "deleteLiveView":
				Map<String, String> gone = row("liveview", "_id", r.get("img_id"), "实景");
				if (!gone.get("userid").equals(user(r.get("userid")).get("userid"))) {
					throw new Bad("只能删除自己发布的实景");
				}
				db.table("liveview").remove(gone);
				return done("删除成功");
			case "collectNews":
				Map<String, String> news = row("news", "id", r.get("info_id"), "资讯");
				collect(user(r.get("userid")).get("userid"), news.get("id"), "0", r.get("summary"),
						r.get("title"), r.get("summary"), "");
				return done("收藏成功");
			case "saveLiveView":
				return saveLiveView(r);
			case "getTopicList":
				return getTopicList();
			case "getLiveViewList":
				return getLiveViewList(r);
			default:
				return null;
			}
		} catch (Bad e) {
			return err(e.getMessage());
		}
	}

	// ---- replies and helpers ----

	static Map<String, Object> reply(String code, String msg) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", code);
		reply.put("msg", msg);
		return reply;
	}

	static Map<String, Object> ok(Object info) {
		Map<String, Object> reply = reply("0",
				info instanceof List && ((List<?>) info).isEmpty() ? "没有更多相关信息" : "获取成功");
		reply.put("info", info);
		return reply;
	}

	static Map<String, Object> done(String msg) {
		return reply("0", msg);
	}

	static Map<String, Object> err(String msg) {
		return reply("1", msg);
	}

	static Map<String, Object> pick(Map<String, String> row, String... columns) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String column : columns) {
			out.put(column, row.getOrDefault(column, ""));
		}
		return out;
	}

	static List<Map<String, Object>> pickAll(List<Map<String, String>> rows, String... columns) {
		return rows.stream().map(row -> pick(row, columns)).collect(Collectors.toList());
	}

	Map<String, String> row(String table, String column, String value, String what) {
		Map<String, String> row = db.find(table, column, value);
		if (row == null) {
			throw new Bad(what + "不存在");
		}
		return row;
	}

	Map<String, String> user(String userid) {
		Map<String, String> user = db.find("user", "userid", userid);
		if (user == null) {
			throw new Bad("用户不存在，请先登录");
		}
		return user;
	}

	/** The name column of a row, "" when there is none. */
	String name(String table, String column, String value) {
		Map<String, String> row = db.find(table, column, value);
		return row == null ? "" : row.get("name");
	}

	String abs(String path) {
		return path.startsWith("/") ? base() + path : path;
	}

	static String keyword(Req r) {
		if (r.get("keyword").isEmpty()) {
			throw new Bad("请输入关键字");
		}
		return r.get("keyword");
	}

	static long number(String value) {
		try {
			return value.isEmpty() ? 0 : Long.parseLong(value);
		} catch (NumberFormatException e) {
			throw new Bad("参数错误：" + value);
		}
	}

	static double decimal(String value, String what) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new Bad(what + "格式不正确");
		}
	}

	/** "3,7," gives [3, 7]. */
	static List<String> ids(String list) {
		List<String> ids = Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty())
				.collect(Collectors.toList());
		if (ids.isEmpty()) {
			throw new Bad("请选择信息");
		}
		return ids;
	}

	/** A region filter: parameter 0 or absent matches every row. */
	static boolean match(Req r, Map<String, String> row, String param, String column) {
		return number(r.get(param)) == 0 || r.get(param).equals(row.get(column));
	}

	/** A product filter: 0 matches every row, else the row's product type or product name. */
	static boolean product(String id, Map<String, String> row) {
		return number(id) == 0 || id.equals(row.get("productType")) || id.equals(row.get("productname"));
	}

	/** Whether product child is product ancestor or lies inside it in the nested set. */
	boolean under(String child, String ancestor) {
		Map<String, String> c = db.find("product", "id", child), a = db.find("product", "id", ancestor);
		return c != null && a != null && (c == a || number(a.get("lft")) < number(c.get("lft"))
				&& number(c.get("rgt")) < number(a.get("rgt")));
	}

	/** Rows newest first by a text column. */
	static List<Map<String, String>> sorted(List<Map<String, String>> rows, String column) {
		return rows.stream().sorted(Comparator.comparing((Map<String, String> m) -> m.get(column)).reversed())
				.collect(Collectors.toList());
	}

	/** One page of rows, highest numeric id first, below the cursor id (empty = first page). */
	static List<Map<String, String>> page(java.util.stream.Stream<Map<String, String>> rows, String idColumn,
			String cursor) {
		return rows.filter(m -> cursor.isEmpty() || number(m.get(idColumn)) < number(cursor))
				.sorted(Comparator.comparingLong((Map<String, String> m) -> number(m.get(idColumn))).reversed())
				.limit(PAGE).collect(Collectors.toList());
	}

	/** Now as yyyy-MM-dd HH:mm:ss, always later than the previous stamp, so time cursors stay unique. */
	String stamp() {
		// Unlike a plain clock reading, the stamp can run ahead of real time: calls in the same
		// second get successive seconds, e.g. three calls at 10:00:00 give 10:00:00, 10:00:01 and
		// 10:00:02, and each later call stays at least one second past the last stamp.
		lastStamp = Math.max(System.currentTimeMillis() / 1000 * 1000, lastStamp + 1000);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastStamp));
	}

	/** Stores the uploaded part and returns its path, /upload/<name>. */
	String save(Req r, String part, String prefix) throws IOException {
		if (!r.files.containsKey(part) || r.files.get(part).length == 0) {
			throw new Bad("请选择文件");
		}
		String name = prefix + System.nanoTime() + "_" + Paths.get(r.fileNames.get(part)).getFileName();
		Files.write(uploads.resolve(name), r.files.get(part));
		return "/upload/" + name;
	}

	Map<String, Object> profile(Map<String, String> user) {
		Map<String, Object> out = pick(user, "userid", "username", "mobile", "headpic", "gongqiu", "information",
				"warning");
		Map<String, String> shop = db.find("shop", "userid", user.get("userid"));
		out.put("shopid", shop == null ? "" : shop.get("id"));
		out.put("isusing", shop == null ? "" : shop.get("isusing"));
		return out;
	}

	// ---- trades ----

	/** A trade as every list and the detail read it: names for unit and product ids. */
	Map<String, Object> trade(Map<String, String> t) {
		Map<String, Object> out = pick(t, "id", "type", "userinfoid", "title", "num", "province", "city", "area",
				"areaname", "price_min", "price_max", "contact", "contact_phone", "starttime", "endtime", "imgpath",
				"edittime", "memo", "model", "company");
		out.put("unit", name("unit", "unitid", t.get("unit")));
		out.put("price_unit", name("unit", "unitid", t.get("price_unit")));
		out.put("productType", name("product", "id", t.get("productType")));
		out.put("productname", name("product", "id", t.get("productname")));
		Map<String, String> shop = db.find("shop", "userid", t.get("userinfoid"));
		out.put("shopid", shop != null && shop.get("isusing").equals("1") ? shop.get("id") : "");
		out.put("shareurl", base() + "/huinong/2/getGongqiuDetail?id=" + t.get("id"));
		return out;
	}

	/** Trades newest first, edited before the cursor edittime (empty = first page). */
	Map<String, Object> trades(Predicate<Map<String, String>> filter, String edittime, int size) {
		return ok(sorted(db.table("trade"), "edittime").stream().filter(filter)
				.filter(t -> edittime.isEmpty() || t.get("edittime").compareTo(edittime) < 0).limit(size)
				.map(this::trade).collect(Collectors.toList()));
	}

	Object publishTrade(Req r) throws IOException {
		String userid = user(r.get("userid")).get("userid");
		if (!r.get("type").matches("[01]") || r.get("title").isEmpty() || r.get("num").isEmpty()
				|| r.get("contact").isEmpty() || r.get("contact_phone").isEmpty()) {
			throw new Bad("请填写完整的信息");
		}
		row("unit", "unitid", r.get("unit"), "数量单位");
		row("unit", "unitid", r.get("price_unit"), "价格单位");
		row("product", "id", r.get("productType"), "产品类型");
		row("product", "id", r.get("productname"), "品名");
		row("area", "ID", r.get("province"), "省份");
		decimal(r.get("price_min"), "价格");
		decimal(r.get("price_max"), "价格");
		if (r.get("type").equals("0") && (r.get("starttime").isEmpty() || r.get("endtime").isEmpty())) {
			throw new Bad("请选择采购时间");
		}
		Map<String, String> t;
		if (r.get("id").isEmpty()) {
			t = db.insert("trade", "id", "userinfoid", userid, "imgpath", "", "memo", "", "model", "", "company", "");
		} else {
			t = row("trade", "id", r.get("id"), "供求信息");
			if (!t.get("userinfoid").equals(userid)) {
				throw new Bad("只能修改自己发布的信息");
			}
		}
		for (String key : new String[] { "type", "title", "num", "unit", "productType", "productname", "province",
				"city", "area", "areaname", "price_min", "price_max", "price_unit", "contact", "contact_phone",
				"starttime", "endtime" }) {
			t.put(key, r.get(key).isEmpty() && key.matches("city|area") ? "0" : r.get(key));
		}
		if (r.files.containsKey("img")) {
			t.put("imgpath", save(r, "img", "trade"));
		}
		t.put("edittime", stamp());
		return done(r.get("id").isEmpty() ? "发布成功" : "修改成功");
	}

	Object deleteTrade(Req r) {
		List<String> ids = ids(r.get("tradeid"));
		for (String id : ids) {
			row("trade", "id", id, "供求信息");
		}
		db.table("trade").removeIf(t -> ids.contains(t.get("id")));
		return done("删除成功");
	}

	Object sendChat(Req r) throws IOException {
		Map<String, String> user = user(r.get("userid"));
		String voice = r.files.containsKey("voice") ? save(r, "voice", "chat") : "";
		if (voice.isEmpty() && r.get("content").isEmpty()) {
			throw new Bad("请输入内容");
		}
		db.insert("chat", "id", "userid", user.get("userid"), "username", r.get("username"), "content",
				r.get("content"), "voice", voice, "timestamp", r.get("timestamp"), "addtime", stamp());
		return done("发送成功");
	}

	Object getPriceList(Req r) {
		String productId = r.get("productid");
		if (number(productId) != 0) {
			row("product", "id", productId, "产品");
		}
		long day;
		try {
			// The seed keeps prices by age in days rather than by calendar date, so they move
			// along with the current date, where dated price records would stay on their own days:
			// today's date picks the rows with day 0 and yesterday's picks day 1, whatever today
			// is, and a future date gives a negative day.
			day = ChronoUnit.DAYS.between(LocalDate.parse(r.get("date")), LocalDate.now());
		} catch (DateTimeParseException e) {
			throw new Bad("日期格式不正确");
		}
		long size = number(r.get("pagesize"));
		if (size <= 0) {
			throw new Bad("参数错误：pagesize");
		}
		return ok(db.table("price").stream()
				.filter(p -> p.get("day").equals(day + "") && (number(productId) == 0 || under(p.get("product"),
						productId)))
				.skip(number(r.get("page")) * size).limit(size)
				.map(p -> name("product", "id", p.get("product")) + "  " + p.get("market") + "  " + p.get("price")
						+ name("unit", "unitid", p.get("unit")))
				.collect(Collectors.toList()));
	}

	// ---- ads, shops, messages ----

	/** Ad slots of a page with their ads; product pages show the slots of product 0 and of the product's line. */
	Object ads(String page, String productId) {
		Map<String, Map<String, Object>> slots = new LinkedHashMap<>();
		for (Map<String, String> ad : db.table("ad")) {
			if (ad.get("page").equals(page) && (ad.get("product").equals("0") || under(productId, ad.get("product")))) {
				Map<String, Object> slot = slots.computeIfAbsent(ad.get("slot"), k -> pick(ad, "width", "height"));
				slot.put("id", ad.get("slot"));
				Map<String, Object> item = pick(ad, "linkurl", "filepath", "view_parm", "view_name", "width", "height");
				item.put("linkurl", abs(ad.get("linkurl")));
				@SuppressWarnings("unchecked")
				List<Object> mlist = (List<Object>) slot.computeIfAbsent("mlist", k -> new ArrayList<>());
				mlist.add(item);
			}
		}
		Map<String, Object> reply = reply("200", "获取成功");
		reply.put("info", new ArrayList<>(slots.values()));
		return reply;
	}

	Object getProductList() {
		List<Object> groups = new ArrayList<>();
		for (Map<String, String> type : db.where("product", "dep", "1")) {
			groups.add(pickAll(db.table("product").stream().filter(p -> under(p.get("id"), type.get("id")))
					.collect(Collectors.toList()), "id", "name", "lft", "rgt", "dep", "path", "zjm"));
		}
		return ok(groups);
	}

	Map<String, String> followed(String userid, String shopid) {
		return db.table("shopcollect").stream()
				.filter(c -> c.get("userid").equals(userid) && c.get("shopid").equals(shopid)).findFirst()
				.orElse(null);
	}

	Map<String, Object> shop(Map<String, String> s, String userid) {
		Map<String, Object> out = pick(s, "id", "shopname", "imgpath", "mobile", "username", "shoptype", "recommen",
				"introduction");
		out.put("collecttype", followed(userid, s.get("id")) == null ? "0" : "1");
		out.put("shareurl", base() + "/huinong/2/getShopDetail?shopid=" + s.get("id"));
		return out;
	}

	/** Open shops by id after the cursor id (empty = first page). */
	Object shops(Predicate<Map<String, String>> filter, String lastid) {
		return ok(db.where("shop", "isusing", "1").stream().filter(filter)
				.filter(s -> number(s.get("id")) > number(lastid)).limit(PAGE).map(s -> shop(s, ""))
				.collect(Collectors.toList()));
	}

	Object collectShop(Req r) {
		String userid = user(r.get("userid")).get("userid");
		Map<String, String> shop = row("shop", "id", r.get("shopid"), "商铺");
		if (followed(userid, shop.get("id")) != null) {
			throw new Bad("已经关注过该商铺");
		}
		db.insert("shopcollect", null, "userid", userid, "shopid", shop.get("id"), "addtime", stamp());
		return done("关注成功");
	}

	Object getCollectedShopList(Req r) {
		String userid = user(r.get("userid")).get("userid"), cursor = r.get("addtime");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, String> c : sorted(db.where("shopcollect", "userid", userid), "addtime")) {
			Map<String, String> shop = db.find("shop", "id", c.get("shopid"));
			if (shop != null && (cursor.isEmpty() || c.get("addtime").compareTo(cursor) < 0) && list.size() < PAGE) {
				Map<String, Object> item = pick(shop, "imgpath", "shopname");
				item.put("shopid", shop.get("id"));
				item.put("addtime", c.get("addtime"));
				list.add(item);
			}
		}
		return ok(list);
	}

	/** The shop application form: a new shop under review (isusing 0) for a user without one. */
	Object applyShop(Req r) {
		String userid = user(r.get("userid")).get("userid");
		if (db.find("shop", "userid", userid) != null) {
			throw new Bad("已经提交过入驻申请");
		}
		if (r.get("shopname").isEmpty() || r.get("username").isEmpty() || r.get("mobile").isEmpty()) {
			throw new Bad("请填写完整的信息");
		}
		Map<String, String> shop = db.insert("shop", "id", "userid", userid, "imgpath", "", "shoptype", "1",
				"isusing", "0");
		for (String key : new String[] { "shopname", "username", "mobile", "recommen", "introduction" }) {
			shop.put(key, r.get(key));
		}
		for (String key : new String[] { "province", "city", "county", "productType", "productname" }) {
			shop.put(key, number(r.get(key)) + "");
		}
		return done("申请已提交，请等待审核");
	}

	Object getAttentionMessages(Req r) {
		Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
		for (Map<String, String> m : sorted(db.where("message", "userid", user(r.get("userid")).get("userid")),
				"addtime")) {
			Map<String, Object> group = groups.computeIfAbsent(m.get("title"), k -> pick(m, "title"));
			@SuppressWarnings("unchecked")
			List<Object> content = (List<Object>) group.computeIfAbsent("content", k -> new ArrayList<>());
			content.add(pick(m, "addtime", "msg", "msgid"));
			group.put("count", content.size() + "");
		}
		return ok(new ArrayList<>(groups.values()));
	}

	Object deleteMessage(Req r) {
		String userid = user(r.get("userid")).get("userid");
		List<String> ids = ids(r.get("msgid"));
		for (String id : ids) {
			if (!row("message", "msgid", id, "消息").get("userid").equals(userid)) {
				throw new Bad("消息不存在");
			}
		}
		db.table("message").removeIf(m -> ids.contains(m.get("msgid")));
		return done("删除成功");
	}

	// ---- news ----

	Object getNewsList(Req r) {
		List<String> classIds = ids(r.get("classid"));
		long page = number(r.get("page"));
		if (page < 1) {
			throw new Bad("参数错误：page");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, String> n : db.table("news").stream().sorted(Comparator.comparing((Map<String, String> m) -> m
				.get("rq")).thenComparingLong(m -> number(m.get("id"))).reversed()).collect(Collectors.toList())) {
			if (classIds.contains(n.get("classid")) && n.get("title").contains(r.get("keyword"))) {
				Map<String, Object> item = pick(n, "id", "rq", "title");
				item.put("classname", db.find("newsclass", "id", n.get("classid")).get("type"));
				list.add(item);
			}
		}
		return ok(list.stream().skip((page - 1) * PAGE).limit(PAGE).collect(Collectors.toList()));
	}

	// ---- live pictures ----

	void collect(String userid, String infoId, String infoType, String publishTime, String title, String content,
			String imgUserid) {
		if (db.table("collect").stream().anyMatch(c -> c.get("userid").equals(userid)
				&& c.get("info_id").equals(infoId) && c.get("info_type").equals(infoType))) {
			throw new Bad("已经收藏过了");
		}
		db.insert("collect", "collect_id", "userid", userid, "info_id", infoId, "info_type", infoType,
				"publish_time", publishTime, "title", title, "content", content, "img_userid", imgUserid);
	}

	Object likeLiveView(Req r) {
		String userid = user(r.get("userid")).get("userid");
		Map<String, String> pic = row("liveview", "_id", r.get("img_id"), "实景");
		if (db.table("like").stream()
				.anyMatch(l -> l.get("userid").equals(userid) && l.get("img_id").equals(pic.get("_id")))) {
			throw new Bad("您已经赞过了");
		}
		db.insert("like", null, "userid", userid, "img_id", pic.get("_id"));
		pic.put("zan", number(pic.get("zan")) + 1 + "");
		return done("点赞成功");
	}

	Object getLiveViewStatus(Req r) {
		String userid = user(r.get("userid")).get("userid");
		Map<String, String> pic = row("liveview", "_id", r.get("img_id"), "实景");
		Map<String, Object> info = pick(pic, "zan");
		info.put("iszanguo", db.table("like").stream()
				.anyMatch(l -> l.get("userid").equals(userid) && l.get("img_id").equals(pic.get("_id"))) ? "True"
						: "False");
		info.put("iscollected", db.table("collect").stream().anyMatch(c -> c.get("userid").equals(userid)
				&& c.get("info_id").equals(pic.get("_id")) && c.get("info_type").equals("1")) ? "True" : "False");
		return ok(info);
	}

	/** The city named (with or without its 市), in the shape of the weather service the handlers read. */
	Object getWeather(Req r) {
		String city = r.get("city").replaceAll("市$", "");
		Map<String, String> c = db.table("city").stream()
				.filter(m -> !city.isEmpty() && m.get("dispname").replaceAll("市$", "").equals(city)).findFirst()
				.orElse(null);
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("status", c == null ? "No result available" : "success");
		reply.put("date", LocalDate.now().toString());
		if (c != null) {
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("currentCity", c.get("dispname"));
			// Weather and temperature come from the seed's city row as one entry that is the same
			// on every call, unlike a live weather service whose figures follow the actual
			// weather.
			result.put("weather_data", List.of(pick(c, "weather", "temperature")));
			reply.put("results", List.of(result));
		}
		return reply;
	}

	Object saveLiveView(Req r) throws IOException {
		// A guest sends "-1", or "" once logged out.
		String userid = r.get("userid").matches("-1|") ? "-1" : user(r.get("userid")).get("userid");
		double lon = decimal(r.get("longitude"), "经度"), lat = decimal(r.get("latitude"), "纬度");
		if (!r.get("topicId").isEmpty()) {
			row("topic", "_id", r.get("topicId"), "专题");
		}
		String path = save(r, "img", "live");
		Map<String, String> city = db.table("city").stream().min(Comparator.comparingDouble(c -> distance(c, lon,
				lat))).get();
		// The app sends a JPEG 400 px wide; its size is read from the file, or taken as 400 x 400.
		BufferedImage image = null;
		try {
			image = ImageIO.read(new ByteArrayInputStream(r.files.get("img")));
		} catch (IOException e) {
			System.err.println("StubServer: unreadable image " + r.fileNames.get("img"));
		}
		db.insert("liveview", "_id", "userid", userid, "content", r.get("content"), "take_address",
				(city.get("dispname").startsWith(city.get("supername")) ? "" : city.get("supername"))
						+ city.get("dispname"),
				"adcode", city.get("adcode"), "longitude", lon + "", "latitude", lat + "", "timestamp",
				System.currentTimeMillis() / 1000 + "", "thumbnails", path, "thumb_width",
				(image == null ? 400 : image.getWidth()) + "", "thumb_height",
				(image == null ? 400 : image.getHeight()) + "", "topic", r.get("topicId"), "zan", "0", "status", "1");
		return done("发布成功");
	}

	Object getTopicList() {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, String> t : db.table("topic")) {
			List<Map<String, String>> pics = db.where("liveview", "topic", t.get("_id"));
			Map<String, Object> item = pick(t, "_id", "topics_name", "pic_url");
			item.put("img_count", pics.size() + "");
			item.put("participants", pics.stream().map(p -> p.get("userid")).collect(Collectors.toSet()).size() + "");
			item.put("zan", pics.stream().mapToLong(p -> number(p.get("zan"))).sum() + "");
			list.add(item);
		}
		return ok(list);
	}

	/** Distance in km from a row's longitude/latitude. */
	static double distance(Map<String, String> row, double lon, double lat) {
		double dx = (Double.parseDouble(row.get("longitude")) - lon) * Math.cos(Math.toRadians(lat)) * 111.3;
		double dy = (Double.parseDouble(row.get("latitude")) - lat) * 111.3;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * "local": pictures within 50 km of longitude/latitude taken up to timestamp, newest first, by page (from 1);
	 * "topic" (TopicListActivity): the pictures of the topic whose _id is in citycode, below the cursor _id;
	 * otherwise the pictures of citycode below the cursor _id.
	 */
	Object getLiveViewList(Req r) {
		List<Map<String, String>> pics;
		if (r.get("type").equals("local")) {
			double lon = decimal(r.get("longitude"), "经度"), lat = decimal(r.get("latitude"), "纬度");
			long time = number(r.get("timestamp")), page = number(r.get("page"));
			if (page < 1) {
				throw new Bad("参数错误：page");
			}
			pics = db.table("liveview").stream()
					.filter(l -> distance(l, lon, lat) <= 50 && number(l.get("timestamp")) <= time)
					.sorted(Comparator.comparingLong((Map<String, String> l) -> number(l.get("timestamp"))).reversed())
					.skip((page - 1) * PAGE).limit(PAGE).collect(Collectors.toList());
		} else if (r.get("type").equals("topic")) {
			row("topic", "_id", r.get("citycode"), "专题");
			pics = page(db.where("liveview", "topic", r.get("citycode")).stream(), "_id", r.get("lastid"));
		} else {
			row("city", "adcode", r.get("citycode"), "城市");
			pics = page(db.where("liveview", "adcode", r.get("citycode")).stream(), "_id", r.get("lastid"));
		}
		List<Map<String, Object>> list = pickAll(pics, "_id", "take_address", "thumb_height", "thumb_width",
				"thumbnails", "timestamp", "zan");
		list.forEach(l -> l.put("thumbnails", abs((String) l.get("thumbnails"))));
		return ok(list);
	}

	// ---- register page, APK ----

	/** The register form's post: a new user, who can then log in (the app sends md5 of the password). */
	String register(Req r) throws Exception {
		if (r.get("username").isEmpty() || r.get("password").isEmpty()) {
			return "<p>请填写用户名和密码</p><p><a href=\"/mobile/1/goRegister\">返回</a></p>";
		}
		if (db.find("user", "username", r.get("username")) != null) {
			return "<p>用户名已存在</p><p><a href=\"/mobile/1/goRegister\">返回</a></p>";
		}
		StringBuilder md5 = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5")
				.digest(r.get("password").getBytes(StandardCharsets.UTF_8))) {
			md5.append(String.format("%02x", b));
		}
		db.insert("user", "userid", "username", r.get("username"), "pwd", md5.toString(), "mobile", r.get("mobile"),
				"headpic", "", "gongqiu", "1", "information", "1", "warning", "1");
		return "<p>注册成功，请返回登录</p>";
	}

	/** A small APK (a zip with a manifest entry) for the download service. */
	static byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			// The manifest is plain text and the zip holds no code and no signature, so Android
			// will not install it, unlike the app's real package.
			zip.write("<manifest package=\"com.ixrelor.agri.hn\"/>".getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}
}

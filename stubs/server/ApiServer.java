/*
 * Stand-in for the app's backend, which can't be had: the merchant API at
 * http://o2o.example/o2o/mapi/index.php (Constant names the same API at o2o.server.example) and the
 * pictures under http://o2o.example/o2o/. Any host and any path ending in /mapi/index.php reach the
 * same API, routed by the form fields ctl and act; a client reaches it by the JVM properties
 * http.proxyHost/http.proxyPort set to this server. State is loaded at start from seed.json beside
 * this file (system property server.seed overrides the path) and lives in memory. Requests are
 * urlencoded or multipart forms; a field missing from the form is read from the base64 JSON
 * field requestData. Every reply is JSON with status 1 (success) or 0 and an info text.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer implements HttpHandler {
	static final Charset UTF8 = Charset.forName("UTF-8"), LATIN1 = Charset.forName("ISO-8859-1");
	static final int PAGE_SIZE = 10;
	static final String ATTACH = "/o2o/public/attachment/", IMG_BASE = "http://o2o.example/o2o";
	/** The last verification code sent by sms/send_sms_code (there is no SMS gateway; it is also logged). */
	public static volatile String lastSmsCode;

	final JsonObject db;
	final Path imgDir, uploadDir;
	final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
	final Map<String, long[]> smsCodes = new HashMap<String, long[]>(); // mobile -> {code, sent at}
	final Random random = new Random();
	int uploads;

	ApiServer(Path seed) throws IOException {
		db = JsonParser.parseString(new String(Files.readAllBytes(seed), UTF8)).getAsJsonObject();
		Path dir = seed.toAbsolutePath().getParent();
		imgDir = dir.resolve("img");
		uploadDir = Files.createTempDirectory("o2o-upload");
	}

	public static void main(String[] args) throws IOException {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("API stand-in listening on 127.0.0.1:" + s.getAddress().getPort());
	}

	/** Starts a server on the port (0 = any free port) with the state of the seed file; stop it with stop(0). */
	public static HttpServer start(int port) throws IOException {
		Path seed = Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"));
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.createContext("/", new ApiServer(seed));
		s.start();
		return s;
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		if (path.endsWith("/mapi/index.php")) {
			JsonObject res;
			try {
				res = api(new Req(ex));
			} catch (Exception e) {
				e.printStackTrace();
				res = err("服务器错误：" + e);
			}
			out = res.toString().getBytes(UTF8);
		} else {
			Path f = path.startsWith(ATTACH) ? picture(path.substring(ATTACH.length())) : null;
			if (f == null) {
				code = 404;
				out = "not found".getBytes(UTF8);
				type = "text/plain";
			} else {
				out = Files.readAllBytes(f);
				type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	Path picture(String name) {
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) return null;
		for (Path dir : new Path[] { uploadDir, imgDir }) {
			Path f = dir.resolve(name);
			if (Files.isRegularFile(f)) return f;
		}
		return null;
	}

	/** One request's fields: form and query fields first, then the keys of the decoded requestData, and its file parts. */
	class Req {
		final Map<String, List<String>> form = new LinkedHashMap<String, List<String>>();
		final Map<String, String> files = new LinkedHashMap<String, String>(); // field name -> stored picture path
		JsonObject data = new JsonObject();

		Req(HttpExchange ex) throws IOException {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
			String body = new String(buf.toByteArray(), LATIN1);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ex.getRequestURI().getRawQuery() != null) urlencoded(ex.getRequestURI().getRawQuery());
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
			if (ct != null && ct.startsWith("multipart/") && m.find()) multipart(body, m.group(1));
			else urlencoded(body);
			String rd = p("requestData");
			try {
				JsonElement e = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(rd.replace(' ', '+')), UTF8));
				if (e.isJsonObject()) data = e.getAsJsonObject();
			} catch (RuntimeException e) {
				// no or unreadable requestData: the form fields alone count
			}
		}

		void add(String k, String v) {
			if (!form.containsKey(k)) form.put(k, new ArrayList<String>());
			form.get(k).add(v);
		}

		void urlencoded(String s) throws IOException {
			for (String pair : s.split("&")) {
				if (pair.isEmpty()) continue;
				int i = pair.indexOf('=');
				add(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}

		void multipart(String body, String boundary) throws IOException {
			Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
			for (String part : body.split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0) continue;
				String head = part.substring(0, h), value = part.substring(h + 4);
				if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
				Matcher n = name.matcher(head), f = file.matcher(head);
				if (!n.find()) continue;
				if (!f.find()) add(n.group(1), new String(value.getBytes(LATIN1), UTF8));
				else if (!value.isEmpty()) files.put(n.group(1), store(f.group(1), value.getBytes(LATIN1)));
			}
		}

		/** The field's value: the first non-empty form value, else the requestData key, else "". */
		String p(String k) {
			List<String> v = form.get(k);
			if (v != null) for (String s : v) if (!s.isEmpty()) return s;
			JsonElement e = data.get(k);
			return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
		}

		/** A nested value, such as config.discount_limit: from requestData's object or the form field config[discount_limit]. */
		String p(String k, String sub) {
			JsonElement e = data.get(k);
			if (e != null && e.isJsonObject() && e.getAsJsonObject().has(sub)) return e.getAsJsonObject().get(sub).getAsString();
			return p(k + "[" + sub + "]");
		}

		/** A list such as deal_tag: requestData's array, else the form fields k[] or k (each may also be "[a, b]" or "a,b"). */
		List<String> list(String k) {
			List<String> r = new ArrayList<String>();
			JsonElement e = data.get(k);
			if (e != null && e.isJsonArray()) {
				for (JsonElement x : e.getAsJsonArray()) r.add(x.getAsString());
				return r;
			}
			for (String key : new String[] { k + "[]", k }) {
				if (form.containsKey(key)) for (String v : form.get(key)) for (String s : v.replaceAll("[\\[\\]]", "").split(","))
					if (!s.trim().isEmpty()) r.add(s.trim());
			}
			return r;
		}

		/** The stored path of the first file part whose field name starts with the prefix, or null. */
		String file(String prefix) {
			for (Map.Entry<String, String> f : files.entrySet()) if (f.getKey().startsWith(prefix)) return f.getValue();
			return null;
		}
	}

	String store(String fileName, byte[] bytes) throws IOException {
		Matcher m = Pattern.compile("\\.(png|jpe?g|gif)$").matcher(fileName.toLowerCase());
		String name = "upload" + (++uploads) + (m.find() ? m.group() : ".jpg");
		Files.write(uploadDir.resolve(name), bytes);
		return "." + ATTACH.substring(4) + name;
	}

	// ---------------------------------------------------------------- helpers

	static JsonObject reply(int status, String info) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("info", info);
		return r;
	}

	static JsonObject ok(String info) {
		return reply(1, info);
	}

	static JsonObject err(String info) {
		return reply(0, info);
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	JsonArray table(String name) {
		return db.getAsJsonArray(name);
	}

	List<JsonObject> where(String table, Predicate<JsonObject> test) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) if (test.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
		return r;
	}

	JsonObject first(String table, Predicate<JsonObject> test) {
		List<JsonObject> r = where(table, test);
		return r.isEmpty() ? null : r.get(0);
	}

	/** The row of the table with this id (key "id") that passes the test. */
	JsonObject byId(String table, String id, Predicate<JsonObject> test) {
		return first(table, o -> s(o, "id").equals(id) && !id.isEmpty() && test.test(o));
	}

	String nextId(String table, String key) {
		int max = 0;
		for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
		return String.valueOf(max + 1);
	}

	/** Puts page `page` (1-based, 10 a page) of the rows under key, and the Page object; past the end the list is empty. */
	static JsonObject paged(JsonObject r, String key, List<? extends JsonElement> rows, Req q) {
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(q.p("page").trim()));
		} catch (NumberFormatException e) {
			// no page: the first
		}
		JsonArray a = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) a.add(rows.get(i));
		r.add(key, a);
		JsonObject p = new JsonObject();
		p.addProperty("page", page);
		p.addProperty("page_total", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		p.addProperty("page_size", PAGE_SIZE);
		p.addProperty("data_total", String.valueOf(rows.size()));
		r.add("page", p);
		return r;
	}

	/** A copy of a list (such as the tag list) with is_check set on the entries whose key is in checked. */
	JsonArray checked(String table, String key, List<String> checked) {
		JsonArray r = new JsonArray();
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("is_check", checked.contains(s(o, key)));
			r.add(o);
		}
		return r;
	}

	static List<String> one(String s) {
		List<String> r = new ArrayList<String>();
		r.add(s);
		return r;
	}

	// ---------------------------------------------------------------- the API

	JsonObject api(Req q) throws IOException {
		String ctl = q.p("ctl"), act = q.p("act");
		String key = ctl + "/" + (act.isEmpty() ? "index" : act);
		switch (key) {
		case "biz_user/dosupplierlogin":
			return login(q);
		case "biz_supplier/load_city_area":
			JsonObject r = ok("");
			r.add("city_area_list", table("city_area_list"));
			r.add("cate_list", table("cate_list"));
			return r;
		case "biz_supplier/do_register":
			return register(q);
		}
		JsonObject acc = sessions.get(q.p("sess_id"));
		if (acc == null) {
			JsonObject e = err("请先登录");
			if (key.equals("biz_supplier/index")) e.add("supplier_info", new JsonObject());
			return e;
		}
		String sup = s(acc, "supplier_id"), locId = s(acc, "location_id");
		JsonObject loc = first("locations", o -> s(o, "location_id").equals(locId));
		Predicate<JsonObject> mine = o -> s(o, "supplier_id").equals(sup), atLoc = o -> s(o, "location_id").equals(locId);
		boolean pendingTab = "1".equals(q.p("del_type")) || "2".equals(q.p("edit_type"));
		JsonObject r = ok("");
		switch (key) {
		case "biz_user/supplier_loginout":
			sessions.remove(q.p("sess_id"));
			return ok("已退出");

		// merchant profile
		case "biz_supplier/index":
			r.add("supplier_info", loc.deepCopy());
			return r;
		case "biz_supplier/location_name_change":
			return setLocation(q, loc, "name", q.p("name").trim(), "商户名称不能为空");
		case "biz_supplier/location_address_change":
			return setLocation(q, loc, "address", q.p("address").trim(), "地址不能为空");
		case "biz_supplier/mobile_charge":
			return setLocation(q, loc, "tel", q.p("tel").trim(), "电话不能为空");
		case "biz_supplier/open_time_charge":
			return setLocation(q, loc, "open_time", q.p("ot").trim(), "营业时间不能为空");
		case "biz_supplier/auto_delivery_change":
			String auto = q.p("is_auto_delivery");
			return setLocation(q, loc, "is_auto_delivery", auto.matches("[01]") ? auto : "", "参数错误");
		case "biz_supplier/open_supplier":
		case "biz_supplier/close_supplier":
			return setLocation(q, loc, "is_effect", act.startsWith("open") ? "1" : "0", "");
		case "biz_supplier/location_icon_change":
			String icon = q.file("");
			return icon == null ? err("请上传图片") : setLocation(q, loc, "preview", icon, "");

		// coupons
		case "biz_supplier/load_youhui_online":
		case "biz_supplier/load_youhui_no_online":
			List<JsonObject> coupons = new ArrayList<JsonObject>();
			for (JsonObject c : where("coupons", mine.and(o -> s(o, "status").equals(act.contains("no_") ? "pending" : "online"))))
				coupons.add(couponRow(c));
			return paged(r, "list", coupons, q);
		case "biz_supplier/load_youhui_type":
			r.add("youhui_type_list", checked("youhui_types", "key", new ArrayList<String>()));
			r.addProperty("edit_type", 0);
			return r;
		case "biz_supplier/youhui_edit":
			JsonObject coupon = byId("coupons", q.p("id"), mine.and(o -> s(o, "status").equals(pendingTab ? "pending" : "online")));
			if (coupon == null) return err("优惠券不存在");
			r.add("youhui_info", coupon.deepCopy());
			r.add("youhui_type_list", checked("youhui_types", "key", one(s(coupon, "youhui_type"))));
			r.addProperty("edit_type", pendingTab ? 2 : 1);
			return r;
		case "biz_supplier/youhui_del":
		case "biz_supplier/promote_del":
			String t = act.startsWith("youhui") ? "coupons" : "promotions";
			JsonObject gone = byId(t, q.p("id"), mine.and(o -> s(o, "status").equals(pendingTab ? "pending" : "online")));
			if (gone == null) return err(pendingTab ? "该申请不存在" : "该项不存在");
			table(t).remove(gone);
			return ok(pendingTab ? "撤销成功" : "删除成功");
		case "biz_supplier/do_youhui_publish":
			return publishCoupon(q, sup, mine);

		// promotions
		case "biz_supplier/load_promote_online":
		case "biz_supplier/load_promote_no_online":
			List<JsonObject> promos = new ArrayList<JsonObject>();
			for (JsonObject p : where("promotions", mine.and(o -> s(o, "status").equals(act.contains("no_") ? "pending" : "online"))))
				promos.add(promotionRow(p));
			return paged(r, "list", promos, q);
		case "biz_supplier/load_promote_class":
			r.add("promote_class_list", checked("promote_classes", "key", new ArrayList<String>()));
			return r;
		case "biz_supplier/promote_edit":
			JsonObject promo = byId("promotions", q.p("id"), mine.and(o -> s(o, "status").equals(pendingTab ? "pending" : "online")));
			if (promo == null) return err("促销不存在");
			JsonObject info = promotionRow(promo);
			info.add("config", promo.get("config").deepCopy());
			info.addProperty("description", s(promo, "description"));
			info.addProperty("supplier_id", sup);
			info.addProperty("publish_wait", pendingTab ? "1" : "0");
			r.add("promote_info", info);
			r.add("promote_class_list", checked("promote_classes", "key", one(s(promo, "class_key"))));
			return r;
		case "biz_supplier/promote_publish":
			return publishPromotion(q, sup, mine);

		// withdrawals and SMS marketing
		case "biz_supplier/view_submit_money":
			JsonArray wd = new JsonArray();
			for (JsonObject w : where("withdrawals", mine)) wd.add(w);
			JsonArray newest = new JsonArray();
			for (int i = wd.size() - 1; i >= 0; i--) newest.add(wd.get(i));
			r.addProperty("title", "提现记录");
			r.add("list", newest);
			return r;
		case "biz_supplier/promote_sel_list":
			List<JsonObject> rows = new ArrayList<JsonObject>();
			if (q.p("type").equals("1")) {
				for (JsonObject d : where("deals", atLoc.and(o -> s(o, "status").equals("online"))))
					rows.add(choice(s(d, "id"), s(d, "sub_name"), "￥" + s(d, "current_price"), s(d, "img")));
			} else if (q.p("type").equals("2")) {
				for (JsonObject c : where("coupons", mine.and(o -> s(o, "status").equals("online"))))
					rows.add(choice(s(c, "id"), s(c, "name"), "面值" + s(c, "youhui_value") + "，" + couponRow(c).get("use_time").getAsString(), null));
			} else return err("类型错误");
			return paged(r, "data", rows, q);
		case "biz_supplier/sms_promote_send":
			return sendSms(q, acc, atLoc, mine);
		case "biz_supplier/sms_balance":
			JsonObject sms = db.getAsJsonObject("sms");
			r = ok("短信余额" + sms.get("msg_rest_count").getAsInt() + "条");
			r.add("msg_count", sms.get("msg_count"));
			r.add("msg_rest_count", sms.get("msg_rest_count"));
			return r;
		case "biz_supplier/sms_purchase_sumbit":
			String sum = q.p("sum").trim();
			if (!sum.matches("\\d{1,7}") || Integer.parseInt(sum) <= 0) return err("购买数量不正确");
			int n = Integer.parseInt(sum);
			sms = db.getAsJsonObject("sms");
			sms.addProperty("msg_count", sms.get("msg_count").getAsInt() + n);
			sms.addProperty("msg_rest_count", sms.get("msg_rest_count").getAsInt() + n);
			JsonObject buy = new JsonObject();
			buy.addProperty("supplier_id", sup);
			buy.addProperty("sum", n);
			buy.addProperty("reason", q.p("reason"));
			buy.addProperty("money", money(n * sms.get("price").getAsDouble()));
			buy.addProperty("create_time", now());
			table("sms_purchases").add(buy);
			return ok("购买成功：" + n + "条，共" + s(buy, "money") + "元");

		// account
		case "biz_account/index":
			JsonObject ba = new JsonObject();
			for (String k : new String[] { "mobile", "bank_name", "bank_user", "bank_info" }) ba.addProperty(k, s(acc, k));
			ba.addProperty("money", money(report(sup, atLoc).get("no_wd_money").getAsDouble()));
			r.add("biz_account", ba);
			return r;
		case "biz_account/account_charge":
			long[] code = smsCodes.get(q.p("mobile"));
			if (!q.p("mobile").equals(s(acc, "mobile"))) return err("手机号不是账户的手机号");
			if (code == null || System.currentTimeMillis() - code[1] > 600000 || !q.p("sms_verify").trim().equals(String.valueOf(code[0])))
				return err("验证码错误或已过期");
			for (String k : new String[] { "bank_name", "bank_user", "bank_info" }) if (q.p(k).trim().isEmpty()) return err("银行信息不能为空");
			smsCodes.remove(q.p("mobile"));
			for (String k : new String[] { "bank_name", "bank_user", "bank_info" }) acc.addProperty(k, q.p(k).trim());
			return ok("修改成功");
		case "biz_account/withdraw_done":
			JsonObject bill = byId("bills", q.p("id"), mine);
			if (bill == null) return err("账单不存在");
			if (!s(bill, "is_allow_withdraw").equals("0")) return err("该账单不能提现");
			double amount = billMoney(bill);
			if (Math.abs(num(q.p("money")) - amount) > 0.005) return err("提现金额与账单不符");
			bill.addProperty("is_allow_withdraw", "1");
			JsonObject w = new JsonObject();
			w.addProperty("id", nextId("withdrawals", "id"));
			w.addProperty("supplier_id", sup);
			w.addProperty("bill_id", bill.get("id").getAsInt());
			w.addProperty("create_time", now());
			w.addProperty("status", "0");
			w.addProperty("money", money(amount));
			table("withdrawals").add(w);
			return ok("提现申请已提交，请等待审核");
		case "sms/send_sms_code":
			String mobile = q.p("mobile");
			if (!mobile.equals(s(acc, "mobile"))) return err("手机号不是账户的手机号");
			long[] last = smsCodes.get(mobile);
			if (last != null && System.currentTimeMillis() - last[1] < 60000) return err("发送太频繁，请稍后再试");
			long c = 100000 + random.nextInt(900000);
			smsCodes.put(mobile, new long[] { c, System.currentTimeMillis() });
			lastSmsCode = String.valueOf(c);
			System.out.println("SMS to " + mobile + ": code " + c);
			r = ok("验证码已发送");
			r.addProperty("lesstime", 60);
			return r;

		// bills and report
		case "biz_balance/publish_bill_index":
			List<JsonObject> bills = new ArrayList<JsonObject>();
			double total = 0;
			for (JsonObject b : where("bills", mine)) {
				JsonObject row = b.deepCopy();
				row.remove("lines");
				row.addProperty("bill_money", billMoney(b));
				total += billMoney(b);
				bills.add(row);
			}
			r.addProperty("tip", "账单审核通过后可申请提现，提现将在3个工作日内到账");
			r.addProperty("page_title", "已出账单");
			r.addProperty("page_sum", total);
			return paged(r, "bill_list", bills, q);
		case "biz_balance/publish_bill_detail_index_20160331":
			bill = byId("bills", q.p("id"), mine);
			if (bill == null) return err("账单不存在");
			List<JsonObject> lines = new ArrayList<JsonObject>();
			for (JsonElement e : bill.getAsJsonArray("lines")) lines.add(e.getAsJsonObject());
			r.addProperty("page_title", s(bill, "bill_name"));
			r.addProperty("page_sum", billMoney(bill));
			return paged(r, "bill_list", lines, q);
		case "biz_balance/no_publish_bill_index_20160331":
			List<JsonObject> open = unsettled(atLoc);
			// the days picked (begin_time, end_time, "2016-3-5"; either may be empty) bound the lines' dates
			open.removeIf(l -> day(s(l, "create_date"), "").compareTo(day(q.p("begin_time"), "0")) < 0 || day(s(l, "create_date"), "").compareTo(day(q.p("end_time"), "9")) > 0);
			total = 0;
			for (JsonObject l : open) total += num(s(l, "money"));
			r.addProperty("page_title", "未出账单");
			r.addProperty("page_sum", total);
			return paged(r, "bill_list", open, q);
		case "biz_goodso/balance_report_20160331":
			JsonObject rep = report(sup, atLoc), stat = new JsonObject();
			for (String k : new String[] { "wd_money", "sale_money", "money", "refund_money" }) stat.add(k, rep.get(k));
			r.add("supplier_info", rep);
			r.add("stat_info", stat);
			r.addProperty("report_title", "财务报表");
			r.addProperty("begin_time", "");
			r.addProperty("end_time", now());
			return r;

		// goods
		case "biz_deal/index":
		case "biz_goodso/goods_no_online":
			List<JsonObject> goods = where("deals", atLoc.and(o -> s(o, "status").equals(key.startsWith("biz_deal") ? "online" : "pending")));
			return paged(r, "goods", goods, q);
		case "biz_goodso/goods_del":
			boolean pending = q.p("del_type").equals("2");
			JsonObject deal = byId("deals", q.p("id"), atLoc.and(o -> s(o, "status").equals(pending ? "pending" : "online")));
			if (deal == null) return err("商品不存在");
			table("deals").remove(deal);
			return ok(pending ? "撤销成功" : "删除成功");
		case "biz_goodso/load_shop_cate":
			// A new item has no category yet: the list starts with id 0, which the app rejects until one is chosen.
			r.add("list", JsonParser.parseString("[{\"id\":0,\"title_show\":\"请选择商品分类\"}]"));
			r.getAsJsonArray("list").addAll(checked("shop_cates", "id", new ArrayList<String>()));
			r.add("shop_cate_tree", r.get("list"));
			r.add("deal_tag", checked("deal_tags", "key", new ArrayList<String>()));
			return r;
		case "biz_goodso/goods_edit":
			deal = byId("deals", q.p("id"), atLoc.and(o -> s(o, "status").equals("online")));
			if (deal == null) return err("商品不存在");
			List<String> tags = new ArrayList<String>();
			for (JsonElement e : deal.getAsJsonArray("deal_tag")) tags.add(e.getAsString());
			r.add("deal_info", deal.deepCopy());
			r.add("shop_cate_tree", checked("shop_cates", "id", one(s(deal, "shop_cate_id"))));
			r.add("deal_tag", checked("deal_tags", "key", tags));
			r.addProperty("city_name", s(acc, "city_name"));
			return r;
		case "biz_goodso/do_save_publish":
			return publishGoods(q, locId, atLoc);
		case "biz_deal/charge_stock":
			deal = byId("deals", q.p("id"), atLoc.and(o -> s(o, "status").equals("online")));
			if (deal == null) return err("商品不存在");
			if (!q.p("num").trim().matches("\\d{1,9}")) return err("库存必须是非负整数");
			deal.addProperty("max_bought", String.valueOf(Integer.parseInt(q.p("num").trim())));
			return ok("修改成功");
		case "biz_deal/up_line":
		case "biz_deal/down_line":
			deal = byId("deals", q.p("id"), atLoc.and(o -> s(o, "status").equals("online")));
			if (deal == null) return err("商品不存在");
			deal.addProperty("is_effect", act.equals("up_line") ? "1" : "0");
			return ok(act.equals("up_line") ? "已上架" : "已下架");
		case "biz_dealr/dealr_reply_dp_h":
			JsonObject shown = byId("deals", q.p("id"), atLoc);
			if (shown == null) return err("商品不存在");
			JsonArray replies = new JsonArray();
			double points = 0;
			for (JsonObject v : where("reviews", o -> s(o, "deal_id").equals(s(shown, "id")))) {
				JsonObject a = v.deepCopy();
				JsonArray pics = new JsonArray();
				for (JsonElement e : v.getAsJsonArray("images")) pics.add(IMG_BASE + e.getAsString().substring(1));
				a.add("images", pics);
				a.add("oimages", pics);
				replies.add(a);
				points += num(s(v, "point"));
			}
			JsonObject head = new JsonObject();
			for (String k : new String[] { "name", "current_price", "img", "icon" }) head.addProperty(k, s(shown, k.equals("name") ? "sub_name" : k));
			head.addProperty("avg_point", String.format(Locale.ROOT, "%.1f", replies.size() == 0 ? 0 : points / replies.size()));
			r.addProperty("title", "商品评价");
			r.addProperty("page_title", "商品评价");
			r.addProperty("eNum", String.valueOf(replies.size()));
			r.add("deal", head);
			r.add("reply_content", replies);
			return r;

		// orders
		case "biz_goodso/notconfirm_order":
		case "biz_goodso/nofinished_order":
		case "biz_goodso/order_completed":
			String states = act.equals("notconfirm_order") ? "unconfirmed" : act.equals("nofinished_order") ? "confirmed shipped" : "completed";
			List<JsonObject> orders = new ArrayList<JsonObject>();
			for (JsonObject o : where("orders", atLoc)) if (Arrays.asList(states.split(" ")).contains(s(o, "state"))) orders.add(orderRow(o, false));
			r.addProperty("tip_count", 0);
			return paged(r, "item", orders, q);
		case "biz_goodso/view_refund_order":
			orders = new ArrayList<JsonObject>();
			int asked = 0;
			for (JsonObject o : where("orders", atLoc)) {
				JsonObject row = orderRow(o, true);
				if (row.getAsJsonArray("orderData").size() > 0) orders.add(row);
				for (JsonElement e : row.getAsJsonArray("orderData")) if (s(e.getAsJsonObject(), "refund_status").equals("1")) asked++;
			}
			r.addProperty("tip_count", asked);
			return paged(r, "item", orders, q);
		case "biz_goodso/confirm_order":
		case "biz_goodso/invalid_order":
			JsonObject order = byId("orders", q.p("id"), atLoc);
			if (order == null) return err("订单不存在");
			if (!s(order, "state").equals("unconfirmed")) return err("订单已处理");
			order.addProperty("state", act.equals("confirm_order") ? "confirmed" : "invalid");
			return ok(act.equals("confirm_order") ? "订单已确认" : "订单已作废");
		case "uc_order/do_delivery":
			order = byId("orders", q.p("order_id"), atLoc);
			if (order == null) return err("订单不存在");
			if (!s(order, "state").equals("confirmed") || !s(order, "is_delivery").equals("1")) return err("该订单不能发货");
			order.addProperty("state", "shipped");
			order.addProperty("delivery_status", "1");
			return ok("发货成功");
		case "uc_order/agree_refund":
			for (JsonObject o : where("orders", atLoc)) {
				for (JsonElement e : o.getAsJsonArray("items")) {
					JsonObject it = e.getAsJsonObject();
					if (!s(it, "id").equals(q.p("item_id"))) continue;
					if (!s(it, "refund_status").equals("1")) return err("该商品没有待处理的退款申请");
					it.addProperty("refund_status", "4");
					return ok("退款成功");
				}
			}
			return err("订单商品不存在");
		}
		return err("未知的操作：" + key);
	}

	// ---------------------------------------------------------------- actions with more steps

	JsonObject login(Req q) {
		JsonObject a = first("accounts", o -> s(o, "user_name").equals(q.p("account_name")));
		if (a == null || q.p("account_password").isEmpty() || !s(a, "user_pwd").equals(q.p("account_password")))
			return err("账号或密码错误");
		if (!s(a, "is_effect").equals("1")) return err("账号正在审核中，暂不能登录");
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, a);
		JsonObject r = ok("登录成功");
		for (String k : new String[] { "id", "supplier_id", "user_name", "user_pwd", "location_id", "location_ids", "city_name", "is_tmp",
				"jpush_alias", "mobile", "description" })
			r.add(k, a.get(k).deepCopy());
		r.addProperty("sess_id", sid);
		return r;
	}

	JsonObject register(Req q) {
		for (String k : new String[] { "name", "deal_cate_id", "city_id", "area_id", "address", "tel", "account_name", "account_password",
				"account_mobile", "h_name", "h_faren" })
			if (q.p(k).trim().isEmpty()) return err("请填写完整的入驻信息");
		if (!q.p("account_mobile").matches("\\d{11}")) return err("手机号格式不正确");
		if (first("cate_list", o -> s(o, "id").equals(q.p("deal_cate_id"))) == null) return err("分类不存在");
		JsonObject city = first("city_area_list", o -> s(o, "id").equals(q.p("city_id")));
		boolean area = false;
		if (city != null) for (JsonElement e : city.getAsJsonArray("area_list")) area |= s(e.getAsJsonObject(), "id").equals(q.p("area_id"));
		if (!area) return err("城市或地区不存在");
		if (first("accounts", o -> s(o, "user_name").equals(q.p("account_name"))) != null) return err("账号已存在");
		String license = q.files.get("file0[0]"), photo = q.files.get("file1[1]");
		if (license == null || photo == null) return err("请上传营业执照和门店照片");
		JsonObject loc = new JsonObject(), acc = new JsonObject();
		String sup = nextId("accounts", "supplier_id"), locId = nextId("locations", "location_id");
		loc.addProperty("location_id", locId);
		loc.addProperty("supplier_id", sup);
		for (String k : new String[] { "name", "address", "tel", "deal_cate_id", "city_id", "area_id", "xpoint", "ypoint", "h_name", "h_faren" })
			loc.addProperty(k, q.p(k).trim());
		loc.addProperty("open_time", "");
		loc.addProperty("preview", photo);
		loc.addProperty("license", license);
		loc.addProperty("is_effect", "0");
		loc.addProperty("is_auto_delivery", "0");
		acc.addProperty("id", nextId("accounts", "id"));
		acc.addProperty("supplier_id", sup);
		acc.addProperty("user_name", q.p("account_name"));
		acc.addProperty("user_pwd", q.p("account_password"));
		acc.addProperty("is_effect", "0"); // pending until the platform approves it
		acc.addProperty("location_id", locId);
		JsonArray ids = new JsonArray();
		ids.add(locId);
		acc.add("location_ids", ids);
		acc.addProperty("city_name", s(city, "name"));
		acc.addProperty("is_tmp", "1");
		for (String k : new String[] { "jpush_alias", "description", "bank_name", "bank_user", "bank_info" }) acc.addProperty(k, "");
		acc.addProperty("mobile", q.p("account_mobile"));
		table("locations").add(loc);
		table("accounts").add(acc);
		return ok("提交成功，请等待审核");
	}

	JsonObject setLocation(Req q, JsonObject loc, String key, String value, String emptyInfo) {
		if (!q.p("id").isEmpty() && !q.p("id").equals(s(loc, "location_id"))) return err("门店不存在");
		if (value.isEmpty()) return err(emptyInfo);
		loc.addProperty(key, value);
		return ok("修改成功");
	}

	JsonObject publishCoupon(Req q, String sup, Predicate<JsonObject> mine) {
		boolean edit = q.p("edit_type").equals("1");
		JsonObject c = edit ? byId("coupons", q.p("id"), mine) : new JsonObject();
		if (c == null) return err("优惠券不存在");
		if (q.p("name").trim().isEmpty()) return err("优惠券名称不能为空");
		if (!(num(q.p("youhui_value")) > 0)) return err("优惠券面值不正确");
		if (first("youhui_types", o -> s(o, "key").equals(q.p("youhui_type"))) == null) return err("优惠券类别不能为空");
		String image = q.file("file");
		if (!edit && image == null) return err("列表图不能为空");
		for (String k : new String[] { "name", "youhui_value", "begin_time", "end_time", "expire_day", "total_num", "user_limit", "upamount" })
			c.addProperty(k, q.p(k).trim());
		c.addProperty("description", q.p("discription").isEmpty() ? q.p("description") : q.p("discription"));
		c.addProperty("allow_use_promote", q.p("allow_use_promote").equals("1") ? "1" : "0");
		c.addProperty("youhui_type", q.p("youhui_type"));
		if (image != null) {
			c.addProperty("image", image);
			c.addProperty("icon", image);
		}
		if (edit) return ok("修改成功");
		c.addProperty("id", nextId("coupons", "id"));
		c.addProperty("supplier_id", sup);
		c.addProperty("status", "pending");
		table("coupons").add(c);
		return ok("发布成功，请等待审核");
	}

	JsonObject publishPromotion(Req q, String sup, Predicate<JsonObject> mine) {
		boolean edit = q.p("edit_type").equals("1");
		JsonObject p = edit ? byId("promotions", q.p("id"), mine) : new JsonObject();
		if (p == null) return err("促销不存在");
		if (first("promote_classes", o -> s(o, "key").equals(q.p("class_name"))) == null) return err("促销类别不能为空");
		String limit = q.p("config", "discount_limit").trim(), amount = q.p("config", "discount_amount").trim();
		if (!(num(limit) >= 0) || !(num(amount) > 0)) return err("配置格式不正确");
		if (q.p("promote_msg").trim().isEmpty()) return err("促销描述不能为空");
		JsonObject config = new JsonObject();
		config.addProperty("discount_limit", limit);
		config.addProperty("discount_amount", amount);
		p.addProperty("class_key", q.p("class_name"));
		p.addProperty("description", q.p("promote_msg").trim());
		p.addProperty("begin_Date", q.p("promote_begin_time"));
		p.addProperty("end_Date", q.p("promote_end_time"));
		p.add("config", config);
		if (edit) return ok("修改成功");
		p.addProperty("id", nextId("promotions", "id"));
		p.addProperty("supplier_id", sup);
		p.addProperty("status", "pending");
		p.addProperty("sort", p.get("id").getAsString());
		table("promotions").add(p);
		return ok("发布成功，请等待审核");
	}

	JsonObject publishGoods(Req q, String locId, Predicate<JsonObject> atLoc) {
		boolean edit = q.p("edit_type").equals("1");
		JsonObject d = edit ? byId("deals", q.p("id"), atLoc.and(o -> s(o, "status").equals("online"))) : new JsonObject();
		if (d == null) return err("商品不存在");
		if (q.p("name").trim().isEmpty()) return err("商品名称不能为空");
		if (q.p("brief").trim().isEmpty()) return err("商品简介不能为空");
		if (first("shop_cates", o -> s(o, "id").equals(q.p("shop_cate_id"))) == null) return err("产品分类不能为空");
		if (!(num(q.p("origin_price")) >= 0) || !(num(q.p("current_price")) >= 0)) return err("商品价格不正确");
		String stock = q.p("max_bought").trim();
		if (!stock.isEmpty() && !stock.matches("\\d{1,9}")) return err("库存必须是非负整数");
		List<String> tags = q.list("deal_tag");
		for (String t : tags) if (first("deal_tags", o -> s(o, "key").equals(t)) == null) return err("标签不存在");
		String thumb = q.file("file[");
		JsonArray gallery = new JsonArray();
		for (Map.Entry<String, String> f : q.files.entrySet()) if (f.getKey().startsWith("files")) gallery.add(f.getValue());
		if (!edit && thumb == null) return err("商品缩略图不能为空");
		if (!edit && gallery.size() == 0) return err("产品图片集不能为空");
		for (String k : new String[] { "goods_code", "name", "sub_name", "brief", "description", "begin_time", "end_time", "origin_price", "current_price" })
			d.addProperty(k, q.p(k).trim());
		if (s(d, "sub_name").isEmpty()) d.addProperty("sub_name", s(d, "name"));
		for (String k : new String[] { "is_refund", "is_delivery", "allow_promote" }) d.addProperty(k, q.p(k).equals("1") ? "1" : "0");
		if (!stock.isEmpty()) d.addProperty("max_bought", String.valueOf(Integer.parseInt(stock)));
		else if (!edit) d.addProperty("max_bought", "0");
		d.addProperty("shop_cate_id", Integer.parseInt(q.p("shop_cate_id")));
		JsonArray tagArray = new JsonArray();
		for (String t : tags) tagArray.add(t);
		d.add("deal_tag", tagArray);
		if (thumb != null) {
			d.addProperty("img", thumb);
			d.addProperty("icon", thumb);
		}
		if (gallery.size() > 0) d.add("images", gallery);
		if (edit) return ok("修改成功");
		d.addProperty("id", nextId("deals", "id"));
		d.addProperty("location_id", locId);
		d.addProperty("status", "pending");
		d.addProperty("buy_count", "0");
		d.addProperty("is_effect", "1");
		table("deals").add(d);
		return ok("发布成功，请等待审核");
	}

	JsonObject sendSms(Req q, JsonObject acc, Predicate<JsonObject> atLoc, Predicate<JsonObject> mine) {
		String type = q.p("promote_type"), ref = q.p("extend1");
		if (type.equals("1") && byId("coupons", ref, mine.and(o -> s(o, "status").equals("online"))) == null) return err("请选择推送优惠券");
		if (type.equals("3") && byId("deals", ref, atLoc.and(o -> s(o, "status").equals("online"))) == null) return err("请选择推送商品");
		if (type.equals("2")) {
			String shops = ref.replaceAll("[\\[\\]\\s]", "");
			for (String id : shops.split(",")) if (!acc.getAsJsonArray("location_ids").contains(new JsonPrimitive(id)))
				return err("门店不存在");
		}
		if (!type.matches("[123]")) return err("没有选择营销类型");
		if (!q.p("send_type").matches("[1-5]")) return err("请选择发送类型");
		if (q.p("context").trim().isEmpty()) return err("短信内容不能为空");
		Set<String> to = new LinkedHashSet<String>();
		if (q.p("send_type").equals("4")) {
			for (String m : q.p("extend2").split("[,，;；\\s]+")) if (!m.isEmpty()) to.add(m);
		} else {
			for (JsonObject o : where("orders", atLoc)) to.add(s(o, "mobile")); // the shop's customers
		}
		if (to.isEmpty()) return err("请输入自定义的号码");
		JsonObject sms = db.getAsJsonObject("sms");
		int rest = sms.get("msg_rest_count").getAsInt();
		if (rest < to.size()) return err("短信余额不足，还剩" + rest + "条");
		sms.addProperty("msg_rest_count", rest - to.size());
		JsonObject send = new JsonObject();
		for (String k : new String[] { "promote_type", "send_type", "context", "extend1" }) send.addProperty(k, q.p(k));
		JsonArray numbers = new JsonArray();
		for (String m : to) numbers.add(m);
		send.add("mobiles", numbers);
		send.addProperty("supplier_id", s(acc, "supplier_id"));
		send.addProperty("create_time", now());
		table("sms_sends").add(send);
		return ok("发送成功，共" + to.size() + "条");
	}

	// ---------------------------------------------------------------- rows and sums

	static JsonObject couponRow(JsonObject c) {
		JsonObject r = new JsonObject();
		for (String k : new String[] { "id", "name", "youhui_value" }) r.addProperty(k, s(c, k));
		r.addProperty("use_limit", num(s(c, "upamount")) > 0 ? "满" + s(c, "upamount") + "元可用" : "无门槛");
		r.addProperty("use_time", s(c, "begin_time") + " 至 " + s(c, "end_time"));
		return r;
	}

	JsonObject promotionRow(JsonObject p) {
		JsonObject r = new JsonObject();
		JsonObject cls = first("promote_classes", o -> s(o, "key").equals(s(p, "class_key")));
		for (String k : new String[] { "id", "begin_Date", "end_Date", "sort" }) r.addProperty(k, s(p, k));
		r.addProperty("name", s(p, "description"));
		r.addProperty("class_name", cls == null ? "" : s(cls, "name"));
		r.addProperty("use_time", s(p, "begin_Date") + " 至 " + s(p, "end_Date"));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		r.addProperty("time_status", today.compareTo(day(s(p, "begin_Date"), "0")) < 0 ? 0 : today.compareTo(day(s(p, "end_Date"), "9")) > 0 ? 2 : 1);
		r.addProperty("edit_url", "");
		return r;
	}

	/** "2016-3-5" as "20160305"; an empty or unreadable date is no bound (none). */
	static String day(String date, String none) {
		String[] p = date.split("-");
		if (!date.matches("\\d{4}-\\d{1,2}-\\d{1,2}( .*)?")) return none;
		return String.format(Locale.ROOT, "%s%02d%02d", p[0], Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim().split(" ")[0]));
	}

	static JsonObject choice(String id, String name, String msg, String icon) {
		JsonObject r = new JsonObject();
		r.addProperty("id", id);
		r.addProperty("name", name);
		r.addProperty("msg", msg);
		if (icon != null) r.addProperty("icon", icon);
		return r;
	}

	/** An order as the lists show it: its lines in orderData, each with the delivery details; refunds: only lines with a refund. */
	static JsonObject orderRow(JsonObject o, boolean refunds) {
		JsonObject r = o.deepCopy();
		r.remove("items");
		r.addProperty("order_status", s(o, "state"));
		r.addProperty("is_enable_delivery", s(o, "state").equals("confirmed") && s(o, "is_delivery").equals("1") ? 1 : 0);
		JsonArray lines = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("items")) {
			JsonObject it = e.getAsJsonObject().deepCopy();
			if (refunds && s(it, "refund_status").isEmpty()) continue;
			for (String k : new String[] { "consignee", "mobile", "address", "delivery_time", "delivery_status" }) it.addProperty(k, s(o, k));
			it.addProperty("order_id", s(o, "id"));
			lines.add(it);
		}
		r.add("orderData", lines);
		return r;
	}

	static double billMoney(JsonObject bill) {
		double t = 0;
		for (JsonElement e : bill.getAsJsonArray("lines")) t += num(s(e.getAsJsonObject(), "money"));
		return t;
	}

	/** What the shop has been paid for an order, less refunds. */
	static double paid(JsonObject o) {
		if (s(o, "state").equals("invalid")) return 0;
		double t = num(s(o, "balance_total_price"));
		for (JsonElement e : o.getAsJsonArray("items"))
			if (s(e.getAsJsonObject(), "refund_status").equals("4")) t -= num(s(e.getAsJsonObject(), "balance_total_price"));
		return t;
	}

	/** Completed orders that no published bill holds yet, as bill lines. */
	List<JsonObject> unsettled(Predicate<JsonObject> atLoc) {
		Set<String> billed = new LinkedHashSet<String>();
		for (JsonElement b : table("bills")) for (JsonElement l : b.getAsJsonObject().getAsJsonArray("lines")) billed.add(s(l.getAsJsonObject(), "order_sn"));
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : where("orders", atLoc.and(o -> s(o, "state").equals("completed")))) {
			if (billed.contains(s(o, "order_sn"))) continue;
			JsonObject l = new JsonObject();
			l.addProperty("id", o.get("id").getAsInt());
			l.addProperty("order_sn", s(o, "order_sn"));
			l.addProperty("money", money(paid(o)));
			l.addProperty("bill_money", money(paid(o)));
			l.addProperty("create_date", s(o, "create_time"));
			l.addProperty("deal_name", s(o.getAsJsonArray("items").get(0).getAsJsonObject(), "name"));
			r.add(l);
		}
		return r;
	}

	/** The money report: sales paid, refunds (refunded lines, cancelled orders), withdrawn, under review, the rest. */
	JsonObject report(String sup, Predicate<JsonObject> atLoc) {
		double sale = 0, refund = 0, wd = 0, lock = 0;
		for (JsonObject o : where("orders", atLoc)) {
			sale += num(s(o, "balance_total_price"));
			refund += num(s(o, "balance_total_price")) - paid(o);
		}
		for (JsonObject w : where("withdrawals", o -> s(o, "supplier_id").equals(sup))) {
			if (s(w, "status").equals("0")) lock += num(s(w, "money"));
			else if (s(w, "status").equals("1")) wd += num(s(w, "money"));
		}
		JsonObject r = new JsonObject();
		r.addProperty("sale_money", sale);
		r.addProperty("refund_money", refund);
		r.addProperty("money", sale - refund);
		r.addProperty("wd_money", wd);
		r.addProperty("lock_money", lock);
		r.addProperty("no_wd_money", sale - refund - wd - lock);
		return r;
	}
}

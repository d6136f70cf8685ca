/*
 * Stand-in for the app's back-end API server, not the real service. It answers every API
 * method the app sends (http://<any host>/<Method> with the form fields req, sysid, timestamp, sign,
 * type, ssoid, as GET query or POST body) from an in-memory store seeded from seed.json beside this
 * file, takes multipart picture uploads (any path containing "Upload"), serves placeholder PNGs for
 * any *.png/*.jpg path and bytes for /APP/app.apk (over HTTPS when started with a TLS context).
 * Runs point the app at it as an HTTP proxy:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> -Dhttp.nonProxyHosts=
 */
package com.galrania.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

public class ApiServer implements HttpHandler {
	static final String SEED = "stubs/api-server/com/galrania/stub/seed.json";
	static final String MOBILE = "^(13|15|17|18)[0-9]{9}$";
	static final String MAIL = "^([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|\\_|\\.]?)*[a-zA-Z0-9]+\\.(?:com|cn)$";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final Map<String, String> CODES = new ConcurrentHashMap<>(), SMS = new ConcurrentHashMap<>();
	static final AtomicInteger SENT = new AtomicInteger();
	static final String[] PROFILE = { "netname", "NetName", "fname", "fname", "sex", "Gender", "companyname", "CompanyName",
			"usercat", "usercat", "duty", "duty", "mobile", "Mobile", "email", "Email", "province", "province", "city", "city" };
	static final String[] MALL = { "Project_Name", "Name", "Project_Area", "Acreage", "PositionLat", "Lat", "PositionLng", "Lng",
			"ProjectIntro", "Intro" };
	static final String MALL_SAME = "Province City Country Address AlreadyStore ParkingSpace Population3Km Population5Km Transportation "
			+ "Sales Passenger Contacts ContactPhone Duty RentFormat CareShopDateTime RentYear";
	static final String PROJ_ITEM = "Id Name ImgUrl Province City Acreage Attention OpenTime YeTai Intro Type Developers SigningMerchants "
			+ "RentalModel Address Agency FloorHeight PillarRange WaterAndElectricity ParkingSpace Population Flue ShareUrl Tags IsBlueVip "
			+ "IsYellowVip Lng Lat IsNewProj IsZhuanTi User";
	static final String STORE_ITEM = "Id StoreInfo_Title StoreInfo_MainImg StoreInfo_Area StoreInfo_Type Store_State Store_MonthlyRent "
			+ "Store_DailyRent Store_TransferFee Store_City Store_County Store_Circle Store_Address Store_Postionlng Store_Postionlat UpdateTime";
	static final String SHOP_ITEM = "Id ShopNo ShopFloor ShopZuo ShopArea RentYear ShopStatus";
	static final int[][] SQUARE = { { 0, 0, 20, 50, 100, 200, 500 }, { 0, 20, 50, 100, 200, 500, 1 << 30 } };
	static final int[][] RENT = { { 0, 0, 2001, 5001, 8001, 10001, 15001, 20001 }, { 0, 2000, 5000, 8000, 10000, 15000, 20000, 1 << 30 } };
	static byte[] apk;

	final HttpServer http;
	final Map<String, List<JsonObject>> t = new HashMap<>();
	final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	final JsonObject db;
	JsonObject a;

	ApiServer(HttpServer http, JsonObject seed) {
		this.http = http;
		db = seed;
		for (Map.Entry<String, JsonElement> e : seed.entrySet())
			if (e.getValue().isJsonArray()) {
				List<JsonObject> l = new ArrayList<>();
				for (JsonElement x : e.getValue().getAsJsonArray())
					l.add(x.getAsJsonObject());
				t.put(e.getKey(), l);
			}
	}

	public static ApiServer start(int port) {
		return start(port, null);
	}

	public static ApiServer start(int port, SSLContext tls) {
		try {
			File f = new File(SEED);
			InputStream in = f.exists() ? Files.newInputStream(f.toPath()) : ApiServer.class.getResourceAsStream("seed.json");
			JsonObject seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			in.close();
			InetSocketAddress at = new InetSocketAddress("127.0.0.1", port);
			HttpServer h = tls == null ? HttpServer.create(at, 0) : HttpsServer.create(at, 0);
			if (tls != null)
				((HttpsServer) h).setHttpsConfigurator(new HttpsConfigurator(tls));
			ApiServer s = new ApiServer(h, seed);
			h.createContext("/", s);
			h.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread th = new Thread(r, "api-server");
				th.setDaemon(true);
				return th;
			}));
			h.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code sent to this mobile (SendNote, SendLoginNote, NewSendNote), or null. */
	public static String lastCode(String mobile) {
		return CODES.get(mobile);
	}

	/** The last SMS text sent to this mobile (codes and GetPasswordMobile), or null. */
	public static String lastSms(String mobile) {
		return SMS.get(mobile);
	}

	/** Stored records of a kind: feedback, errors, consult, delegate, push, mail. */
	public synchronized List<JsonObject> records(String kind) {
		return new ArrayList<>(t(kind));
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath(), low = path.toLowerCase(Locale.ROOT);
			String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = x.getRequestBody().readAllBytes();
			if (uploads.containsKey(path))
				send(x, "image/jpeg", uploads.get(path));
			else if (low.matches(".*\\.(png|jpe?g|gif|bmp|webp)$") || low.endsWith("/staticimage"))
				send(x, "image/png", png(path));
			else if (low.endsWith(".apk"))
				send(x, "application/vnd.android.package-archive", apk());
			else {
				JsonObject r;
				synchronized (this) {
					r = low.contains("upload") && type.contains("multipart") ? upload(type, body)
							: api(path, x.getRequestURI().getRawQuery(), body);
				}
				send(x, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		}
		x.close();
	}

	static void send(HttpExchange x, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
	}

	static byte[] png(String path) throws IOException {
		BufferedImage im = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int c = path.hashCode() & 0x7f7f7f | 0x404040;
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 64; x++)
				im.setRGB(x, y, c);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(im, "png", o);
		return o.toByteArray();
	}

	static synchronized byte[] apk() throws IOException {
		if (apk == null) {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ZipOutputStream z = new ZipOutputStream(o);
			z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			for (int i = 0; i < 400; i++)
				z.write(("<!-- stand-in update package " + i + " -->\n").getBytes(StandardCharsets.UTF_8));
			z.close();
			apk = o.toByteArray();
		}
		return apk;
	}

	JsonObject upload(String type, byte[] body) {
		String b = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String s = new String(body, StandardCharsets.ISO_8859_1);
		List<String> urls = new ArrayList<>();
		for (int i = s.indexOf(b); i >= 0;) {
			int h = s.indexOf("\r\n\r\n", i), next = s.indexOf("\r\n" + b, h < 0 ? i : h);
			if (h < 0 || next < 0)
				break;
			String head = s.substring(i, h), name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				if (next - h - 4 > 10 << 20)
					return r(-3, "图片大小超过限制");
				if (!name.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|bmp|webp)$"))
					return r(-4, "图片格式错误");
				String p = "/upload/" + (uploads.size() + 1) + name.replaceAll(".*(\\.\\w+)$", "$1");
				uploads.put(p, s.substring(h + 4, next).getBytes(StandardCharsets.ISO_8859_1));
				urls.add("http://img.example" + p);
			}
			i = next + 2;
		}
		if (urls.isEmpty())
			return r(-1, "图片上传失败");
		JsonObject o = r(0, "上传成功");
		o.addProperty("ImgUrl", String.join(",", urls));
		return o;
	}

	JsonObject api(String path, String query, byte[] body) {
		try {
			Map<String, String> f = form(query);
			String b = new String(body, StandardCharsets.UTF_8).trim();
			JsonObject req = new JsonObject();
			if (b.startsWith("{")) {
				req = JsonParser.parseString(b).getAsJsonObject();
				if (req.has("req"))
					f.put("req", s(req, "req"));
			} else
				f.putAll(form(b));
			if (f.containsKey("req"))
				req = JsonParser.parseString(f.get("req")).getAsJsonObject();
			String m = s(req, "method");
			if (m.isEmpty())
				m = path.substring(path.lastIndexOf('/') + 1);
			a = new JsonObject();
			JsonElement args = req.get("args");
			if (args != null && args.isJsonObject()) {
				JsonObject o = args.getAsJsonObject();
				if (o.has("jsonData"))
					o = JsonParser.parseString(s(o, "jsonData")).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : o.entrySet())
					a.add(norm(e.getKey()), e.getValue());
			}
			return call(m);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return r(-2, "系统错误");
		}
	}

	static Map<String, String> form(String q) {
		Map<String, String> m = new LinkedHashMap<>();
		if (q != null && !q.isEmpty())
			for (String p : q.split("&")) {
				int i = p.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	JsonObject call(String m) {
		switch (m) {
		case "GetStartPicDetail":
			return ent(db.get("start"));
		case "VersionList": {
			JsonObject v = new JsonObject(), and = new JsonObject();
			and.add("Android", db.get("version"));
			v.add("Versions", and);
			return ent(v);
		}
		case "IndexInforApi":
			return index();
		case "LoginApi":
			return login(false);
		case "LoginValidate":
			return login(true);
		case "SendNote":
		case "SendLoginNote":
		case "NewSendNote":
			return sendNote(m);
		case "RegisterApi":
			return register();
		case "ResetPassword":
			return resetPassword();
		case "GetPassword":
		case "GetPasswordMobile":
			return getPassword(m.endsWith("Mobile"));
		case "PerfectInfoApi":
			return perfectInfo();
		case "MyFaceApi": {
			JsonObject u = user(a("userid"));
			if (u == null)
				return r(-1, "用户不存在");
			if (a("filePath").isEmpty())
				return r(-2, "图片地址为空");
			u.addProperty("Face", a("filePath"));
			return r(0, "头像上传成功");
		}
		case "PushApi":
			return push();
		case "projectlistios":
		case "ProjectMapList":
		case "MyFavProjectApi":
			return projects(m);
		case "GetProjSpeciaTopic":
		case "GetProjTopicList": {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject o : t("topics"))
				l.add(with(o.deepCopy(), "IsZhuanTi", true));
			return page(l);
		}
		case "GetRelatedNews":
			return page(map(filter("news", o -> shareTag(s(o, "Tags"), a("tags"))), o -> with(pick(o, "Title"), "Id", i(o, "id"))));
		case "NewsApi":
		case "NewsDataList":
			return news(m.equals("NewsDataList"));
		case "GetNewsDetails":
			return newsDetail();
		case "PingLunData":
			return comments();
		case "AddPingLun":
			return addComment();
		case "infocomlist":
		case "MyFavBrandApi":
			return brands(m);
		case "GetInfoComDetail": {
			JsonObject b = find("brands", ai("id"));
			if (b == null)
				return r(-1, "品牌不存在");
			return ent(with(b.deepCopy(), "companyInfoNews", relNews(s(b, "OperatingNames"))));
		}
		case "BrandJoinList":
		case "MyFavBrandJoinApi":
			return joins(m);
		case "GetBrandJoinDetails": {
			JsonObject j = find("joins", ai("id"));
			if (j == null)
				return r(-1, "品牌不存在");
			return ent(with(j.deepCopy(), "companyInfoNews", relNews(s(j, "BrandName"))));
		}
		case "FavExistApi":
		case "MyFavAddApi":
		case "CancleFavApi":
			return fav(m, a("type"), ai("id"), a("username", "userid"));
		case "StoreFav":
			return fav("MyFavAddApi", "s", ai("storeid"), a("userid"));
		case "StoreFavCancle":
			return fav("CancleFavApi", "s", ai("storeid"), a("userid"));
		case "StoreData":
		case "StoreFavData":
		case "MyStoreData":
			return stores(m);
		case "StoreDetail":
			return storeDetail();
		case "StorePublish":
			return storePublish();
		case "StoreDelegate":
			return delegate();
		case "GetStoreCircleApi":
			return circles();
		case "GetMainRoadApi":
			return roads();
		case "NewProjDetail":
			return mallDetail();
		case "GetNewProjModel":
			return mallModel();
		case "NewProjPublish":
			return mallPublish();
		case "NewProjectForMainUser":
		case "MyProject":
			return myMalls(m.equals("MyProject"));
		case "NewProjShopInfo":
		case "AroundShopList":
			return page(map(filter("shops", o -> i(o, "ProjectId") == ai("projectid")), this::shopItem));
		case "NewProjShopDetail":
		case "GetProjShopModel":
			return shopDetail(m.equals("GetProjShopModel"));
		case "NewProjShopPublish":
			return shopPublish();
		case "ShopRentModify":
		case "AgainShopRent":
			return rent(m.equals("AgainShopRent"));
		case "MyNewBrandList":
			return page(map(filter("mybrands", o -> s(o, "AddUser").equals(a("userid"))), this::myBrandItem));
		case "GetProjBrandModel":
			return brandModel();
		case "NewProjBrandPublish":
			return brandPublish();
		case "SendBrandList":
			return page(map(filter("mybrands", o -> s(o, "AddUser").equals(a("userid"))),
					o -> put(new JsonObject(), "Text", s(o, "BrandName"), "Value", s(o, "Id"))));
		case "NewProjForBrandSend":
			return deliver();
		case "BrandShopSendTotal":
		case "BrandHistoryApiList":
		case "IntentionBrandList":
			return deliveries(m);
		case "BrandHistorySelectApi":
			return historySelect();
		case "GetProjBrandDetail":
			return intentBrandDetail();
		case "AskInfo": {
			JsonObject d = first(filter("deliveries", o -> i(o, "ProjectId") == ai("projectid") && i(o, "BrandId") == ai("brandid")
					&& i(o, "ShopId") == ai("shopid")));
			if (d == null)
				return r(-1, "投放记录不存在");
			d.addProperty("OrderState", "已索取");
			return r(0, "索取资料成功");
		}
		case "FeedBackApi":
			if (a("content").isEmpty())
				return r(-1, "请输入您的意见或建议");
			if (a("userid").isEmpty())
				return r(-2, "请输入联系方式");
			return record("feedback", "反馈已提交");
		case "BrandErrorApi":
		case "BrandJoinErrorApi":
		case "ProjectRecoveryErrorApi": {
			if (a("content").isEmpty())
				return r(-1, "请填写纠错内容");
			String tb = m.startsWith("Project") ? "projects" : m.startsWith("BrandJoin") ? "joins" : "brands";
			if (find(tb, ai(tb.equals("projects") ? "projectid" : "comid")) == null)
				return r(-2, "纠错对象不存在");
			a.addProperty("kind", m);
			return record("errors", "纠错已提交");
		}
		case "AddInvestmentConsultation":
			if (!a("mobile").matches(MOBILE) && !a("mobile").matches("^([0,4][0-9]{2,3}-)?([2-9][0-9]{6,7})+(-[0-9]{1,5})?$"))
				return r(-1, "联系电话格式错误");
			if (find("joins", ai("brandid")) == null)
				return r(-2, "品牌不存在");
			return record("consult", "提交成功");
		default:
			return r(-9, "未知方法: " + m);
		}
	}

	// ---------- users, SMS, push ----------

	JsonObject user(String id) {
		for (JsonObject u : t("users"))
			if (!id.isEmpty() && (id.equals(s(u, "UserId")) || id.equals(s(u, "Mobile")) || id.equalsIgnoreCase(s(u, "Email"))))
				return u;
		return null;
	}

	boolean codeOk(String mobile, String code) {
		return !code.isEmpty() && code.equals(CODES.get(mobile));
	}

	JsonObject login(boolean bySms) {
		String id = a("userid", "username", "mobile", "account"), pw = a("password", "passwd", "psw", "pwd");
		String code = a("code", "vercode", "validatecode", "verificationcode");
		if (id.isEmpty() || (bySms ? code : pw).isEmpty())
			return r(-1, bySms ? "手机号或验证码不能为空" : "账号或密码不能为空");
		JsonObject u = user(id);
		if (bySms) {
			if (u == null)
				return r(-2, "该手机号未注册");
			if (!codeOk(id, code))
				return r(-3, "验证码错误");
			CODES.remove(id);
		} else if (u == null || !pw.equals(s(u, "Password")))
			return r(-1, "用户名或密码错误");
		JsonObject e = put(pick(u, "UserId"), "UserIdMd5", md5(s(u, "UserId")), "PassWordMd5", md5(s(u, "Password")));
		for (String k : "NetName Utype Uright Grade Face CompanyName Gender Address TypeId Mobile UserToken".split(" "))
			if (u.has(k))
				e.add(k, u.get(k));
		return ent(e);
	}

	JsonObject sendNote(String m) {
		String mobile = a("mobile");
		if (!mobile.matches(MOBILE))
			return r(-1, "手机号码格式错误");
		if (m.equals("SendLoginNote") && user(mobile) == null)
			return r(-2, "该手机号未注册");
		if (m.equals("NewSendNote")) {
			if (!md5(mobile + "SIGN_SALT_PLACEHOLDER").equals(a("sign").toUpperCase(Locale.ROOT)))
				return r(-3, "签名错误");
			if (user(mobile) != null)
				return r(-2, "该手机号已注册");
		}
		String code = String.format("%06d", ((mobile + "#" + SENT.incrementAndGet()).hashCode() & 0x7fffffff) % 1000000);
		CODES.put(mobile, code);
		SMS.put(mobile, "您的验证码是" + code);
		return r(0, "验证码发送成功");
	}

	JsonObject register() {
		String mobile = a("mobile"), pw = a("password"), code = a("verificationcode", "code", "vercode");
		if (!mobile.matches(MOBILE) || pw.length() < 6 || code.isEmpty())
			return r(-2, "参数错误");
		if (user(mobile) != null)
			return r(-1, "该用户名已经注册过");
		if (!codeOk(mobile, code))
			return r(-3, "验证码错误");
		CODES.remove(mobile);
		JsonObject u = put(new JsonObject(), "UserId", mobile, "Password", pw, "Mobile", mobile, "Email", a("mail"), "NetName",
				"用户" + mobile.substring(7), "Uright", "1", "Grade", "1", "TypeId", "1", "UserToken", "subUser");
		u.addProperty("Utype", 1);
		t("users").add(u);
		return r(0, "注册成功");
	}

	JsonObject resetPassword() {
		JsonObject u = user(a("userid"));
		if (u == null)
			return r(-1, "用户不存在");
		if (!a("password").equals(s(u, "Password")))
			return r(-2, "原密码错误");
		if (a("newpassword").length() < 6)
			return r(-3, "新密码长度不足");
		u.addProperty("Password", a("newpassword"));
		return r(0, "修改密码成功");
	}

	JsonObject getPassword(boolean mobile) {
		String id = a("userid");
		if (id.isEmpty())
			return r(-1, mobile ? "请输入手机号码" : "邮箱输入为空");
		if (!mobile && !id.contains("@"))
			return r(-2, "不支持非邮箱格式的用户名找回");
		JsonObject u = user(id);
		if (u == null)
			return r(-3, "该用户未注册");
		if (mobile)
			SMS.put(s(u, "Mobile"), "您的密码是" + s(u, "Password"));
		else {
			a.addProperty("to", s(u, "Email"));
			record("mail", "");
		}
		return r(0, mobile ? "密码已发送到您的手机" : "密码已发送到您的邮箱");
	}

	JsonObject perfectInfo() {
		JsonObject u = user(a("userid"));
		if (u == null)
			return r(-1, "用户不存在");
		if (!a.has("netname")) {
			JsonObject e = new JsonObject();
			for (int i = 0; i < PROFILE.length; i += 2)
				e.addProperty(PROFILE[i], s(u, PROFILE[i + 1]));
			int cat = List.of("1", "5", "2", "4").indexOf(s(u, "usercat"));
			if (cat >= 0)
				e.addProperty("usercat", new String[] { "品牌商", "开发商", "服务机构", "其他" }[cat]);
			return ent(e);
		}
		if (a("netname").isEmpty())
			return r(-1, "昵称不能为空");
		if (!a("email").isEmpty() && !a("email").matches(MAIL))
			return r(-2, "邮箱格式错误");
		for (int i = 0; i < PROFILE.length; i += 2)
			u.addProperty(PROFILE[i + 1], a(PROFILE[i]));
		return r(0, "修改成功");
	}

	JsonObject push() {
		if (a("registrationId").isEmpty())
			return r(-1, "registrationId为空");
		t("push").removeIf(o -> s(o, "alias").equals(a("alias")) || s(o, "registrationid").equals(a("registrationId")));
		if (!"true".equals(a("signout")))
			record("push", "");
		return r(0, "成功");
	}

	JsonObject record(String kind, String msg) {
		JsonObject o = a.deepCopy();
		o.addProperty("time", now());
		t(kind).add(o);
		return r(0, msg);
	}

	// ---------- projects, malls, shops ----------

	JsonObject projects(String m) {
		String user = a("userid");
		Predicate<JsonObject> p;
		if (m.equals("MyFavProjectApi"))
			p = o -> faved(user, "6", i(o, "Id")) || faved(user, "0", i(o, "Id"));
		else
			p = o -> has(s(o, "Name") + s(o, "Address") + s(o, "Tags"), a("keyword")) && place(o, "Province", a("province"))
					&& place(o, "City", a("city")) && (place(o, "Country", a("county")) || place(o, "City", a("county"))) && in(s(o, "Typeid"), a("typeid"))
					&& in(s(o, "Byt"), a("byt")) && in(s(o, "Syt"), a("syt")) && in(s(o, "OpenState"), a("openstate"))
					&& (ai("topicid") == 0 || in(s(o, "Topic"), a("topicid"))) && i(o, "Id") != ai("proid");
		List<JsonObject> l = filter("projects", p);
		sort(l, a("oderbytype", "orderbytype"));
		JsonObject r = page(map(l, o -> with(pick(o, PROJ_ITEM.split(" ")), "id", o.get("Id"))));
		if (m.equals("projectlistios") && ai("topicid") == 0 && ai("pageindex") <= 1)
			r.add("Data2", call("GetProjSpeciaTopic").get("Data"));
		return r;
	}

	void sort(List<JsonObject> l, String by) {
		if (by.equals("0"))
			l.sort(Comparator.comparing((JsonObject o) -> s(o, "UpdateTime")).reversed());
		else if (by.equals("1"))
			l.sort(Comparator.comparing((JsonObject o) -> -i(o, "Attention")));
		else if (by.equals("2"))
			l.sort(Comparator.comparing((JsonObject o) -> !"true".equals(s(o, "IsVeracity"))).thenComparing(o -> -i(o, "tuijian")));
	}

	JsonObject mallDetail() {
		JsonObject p = find("projects", ai("projid"));
		if (p == null)
			return r(-1, "项目不存在");
		JsonObject e = mallCommon(p);
		e.addProperty("Id", i(p, "Id"));
		e.addProperty("isFav", faved(a("userid"), "6", i(p, "Id")) ? 1 : 0);
		e.addProperty("Project_Type", s(p, "Type"));
		e.addProperty("ProjectStauts", status(p));
		e.addProperty("Attention", s(p, "Attention"));
		e.add("AlreadyStoreArray", arr(s(p, "AlreadyStore")));
		e.add("TranList", p.has("TranList") ? p.get("TranList") : new JsonArray());
		e.add("ShopInfoList", G.toJsonTree(map(filter("shops", o -> i(o, "ProjectId") == i(p, "Id")), this::shopItem)));
		return ent(e);
	}

	JsonObject mallCommon(JsonObject p) {
		JsonObject e = new JsonObject();
		e.addProperty("projId", i(p, "Id"));
		for (int i = 0; i < MALL.length; i += 2)
			e.addProperty(MALL[i], s(p, MALL[i + 1]));
		for (String k : MALL_SAME.split(" "))
			e.addProperty(k, s(p, k));
		e.addProperty("OpenDate", ym(s(p, "OpenTime")));
		e.add("ImgArray", p.has("ImgArray") ? p.get("ImgArray") : arr(s(p, "ImgUrl")));
		return e;
	}

	JsonObject mallModel() {
		JsonObject p = find("projects", ai("projid"));
		if (p == null)
			return r(-1, "项目不存在");
		JsonObject e = mallCommon(p);
		JsonArray ids = arr(s(p, "Typeid"));
		List<String> names = new ArrayList<>();
		for (JsonElement id : ids)
			names.add(s(db.getAsJsonObject("ptype"), id.getAsString()));
		e.addProperty("Project_Type", String.join(",", names));
		e.add("Project_TypeIdArray", ids);
		List<String> imgs = new ArrayList<>();
		for (JsonElement x : e.getAsJsonArray("ImgArray"))
			imgs.add(x.getAsString());
		e.addProperty("ProjectMainImages", String.join(",", imgs));
		return ent(e);
	}

	JsonObject mallPublish() {
		String by = a("AddUser");
		JsonObject u = user(by), p = find("projects", ai("id"));
		if (u == null)
			return r(-1, "请先登录");
		for (String k : "ProjectName Address OpenDate ContactPhone".split(" "))
			if (a(k).isEmpty())
				return r(-1, "请将信息填写完整");
		if (ai("id") > 0 && (p == null || !by.equals(s(p, "AddUser"))))
			return r(-2, "无权修改此项目");
		if (ai("id") == 0 && first(filter("projects", o -> s(o, "Name").equals(a("ProjectName")))) != null)
			return r(-3, "此项目已经存在");
		if (p == null) {
			p = new JsonObject();
			p.addProperty("Id", nextId("projects"));
			p.addProperty("Attention", 0);
			p.addProperty("IsNewProj", true);
			p.addProperty("IsZhuanTi", false);
			p.addProperty("OpenState", "1");
			p.addProperty("ProjectStatus", 12);
			p.addProperty("AddUser", by);
			p.addProperty("MainUser", s(u, "MainUser").isEmpty() ? by : s(u, "MainUser"));
			t("projects").add(p);
		}
		p.addProperty("Intro", a("ProjectIntro"));
		for (String k : MALL_SAME.split(" "))
			if (a.has(norm(k)))
				p.addProperty(k, a(k));
		put(p, "Name", a("ProjectName"), "OpenTime", a("OpenDate"), "UpdateTime", now());
		if (!a("ProjectArea").isEmpty())
			p.addProperty("Acreage", a("ProjectArea"));
		if (!a("ProjectType").isEmpty()) {
			List<String> names = new ArrayList<>(), idl = new ArrayList<>();
			for (JsonElement id : arr(a("ProjectType"))) {
				idl.add(id.getAsString());
				names.add(s(db.getAsJsonObject("ptype"), id.getAsString()));
			}
			put(p, "Typeid", String.join(",", idl), "Type", String.join(",", names));
		}
		JsonArray imgs = arr(a("ProjectMainImages"));
		if (imgs.size() > 0) {
			p.add("ImgArray", imgs);
			p.add("ImgUrl", imgs.get(0));
		}
		for (int i = 4; i < 8; i += 2)
			if (!a(MALL[i]).isEmpty())
				p.addProperty(MALL[i + 1], num(a(MALL[i])));
		return r(0, String.valueOf(i(p, "Id")));
	}

	JsonObject myMalls(boolean own) {
		String uid = a("userid");
		List<JsonObject> l = filter("projects", o -> !uid.isEmpty() && (s(o, "AddUser").equals(uid) || !own && s(o, "MainUser").equals(uid)));
		if (own)
			return page(map(l, o -> with(pick(o, "Id", "Name", "ImgUrl", "Acreage", "Type"), "ProjectStatus", o.get("ProjectStatus"))));
		return page(map(l, o -> {
			List<JsonObject> shops = filter("shops", x -> i(x, "ProjectId") == i(o, "Id"));
			int rented = (int) shops.stream().filter(x -> s(x, "ShopStatus").equals("23")).count();
			JsonObject e = pick(o, "ImgUrl", "Contacts", "ContactPhone");
			e.addProperty("ProjectID", i(o, "Id"));
			e.addProperty("EmptyShopNumber", shops.size() - rented);
			e.addProperty("RentShopNumber", rented);
			return put(e, "ProjectName", s(o, "Name"), "ProjectStauts", status(o), "SubUserID", s(o, "AddUser"));
		}));
	}

	static String status(JsonObject p) {
		int st = i(p, "ProjectStatus");
		return st == 10 ? "待审核" : st == 11 ? "未通过" : "已发布";
	}

	JsonObject shopItem(JsonObject o) {
		return put(pick(o, SHOP_ITEM.split(" ")), "RentFormat", names(s(o, "RentFormat")), "CareShopDateTime", xun(s(o, "CareShopDateTime")).replace(",", ""));
	}

	JsonObject shopDetail(boolean model) {
		JsonObject o = find("shops", ai("id"));
		if (o == null)
			return r(-1, "铺位不存在");
		JsonObject e = pick(o, "ShopNo ShopFloor ShopZuo ShopArea PropertyManagementFee RentYear DecorationTime Storey ColumnSpacing PowerType ContactPhone Email ShopDesc ShopStatus".split(" "));
		e.addProperty("RentFormat", names(s(o, "RentFormat")));
		for (String k : "UpWater DownWater HaveFlue".split(" "))
			if (model)
				e.addProperty(k, "true".equals(s(o, k)) ? "True" : "False");
			else
				e.addProperty(k, "true".equals(s(o, k)));
		if (!model)
			e.addProperty("ProjectId", i(o, "ProjectId"));
		else {
			e.addProperty("id", i(o, "Id"));
			e.addProperty("CareShopDateTime", xun(s(o, "CareShopDateTime")));
			e.addProperty("CareShopDateTime1", s(o, "CareShopDateTime"));
			e.add("RentFormat_IdArray", arr(s(o, "RentFormat")));
		}
		return ent(e);
	}

	JsonObject shopPublish() {
		JsonObject p = find("projects", ai("ProjectId")), o = find("shops", ai("Id"));
		if (p == null || !s(p, "AddUser").equals(a("AddUser")) || a("AddUser").isEmpty())
			return r(-1, "无权在此项目发布铺位");
		if (a("ShopNo").isEmpty() || a("ShopArea").isEmpty())
			return r(-1, "请完善铺位信息");
		if (ai("Id") > 0 && (o == null || i(o, "ProjectId") != i(p, "Id")))
			return r(-2, "铺位不存在");
		if (first(filter("shops", x -> i(x, "ProjectId") == i(p, "Id") && s(x, "ShopNo").equals(a("ShopNo")) && i(x, "Id") != ai("Id"))) != null)
			return r(-3, "铺位号已存在");
		if (o == null) {
			o = put(new JsonObject(), "ShopStatus", "22");
			o.addProperty("Id", nextId("shops"));
			o.addProperty("ProjectId", i(p, "Id"));
			t("shops").add(o);
		}
		for (String k : "ShopNo ShopFloor ShopZuo ShopArea PropertyManagementFee CareShopDateTime RentYear DecorationTime Storey ColumnSpacing ContactPhone Email ShopDesc AddUser".split(" "))
			o.addProperty(k, a(k));
		o.addProperty("RentFormat", a("RentFormat").replaceAll("^,+|,+$", ""));
		for (String k : "UpWater DownWater HaveFlue".split(" "))
			o.addProperty(k, a(k).equals("1") || a(k).equalsIgnoreCase("true"));
		o.addProperty("PowerType", a("PowerType").equals("1") ? "220" : "380");
		o.addProperty("UpdateTime", now());
		return r(0, "发布成功");
	}

	JsonObject rent(boolean again) {
		JsonObject o = find("shops", ai("shopid"));
		if (o != null) {
			if (!again && !s(o, "ShopStatus").equals("22"))
				return r(-1, "该铺位当前不能设为已出租");
			if (again && !s(o, "ShopStatus").equals("23"))
				return r(-1, "您的铺位已重新发布过,无需重复提交");
			o.addProperty("ShopStatus", again ? "22" : "23");
			o.addProperty("RentBrand", again ? "" : a("brandName"));
			if (!again)
				for (JsonObject d : filter("deliveries", d -> i(d, "ShopId") == ai("shopid")))
					if (s(find("mybrands", i(d, "BrandId")), "BrandName").equals(a("brandName")))
						d.addProperty("OrderState", "已出租");
			return r(0, again ? "您的铺位已重新发布" : "已设为已出租");
		}
		return r(-1, "铺位不存在");
	}

	// ---------- street shops ----------

	JsonObject stores(String m) {
		String uid = a("userid");
		List<JsonObject> l;
		if (m.equals("StoreFavData"))
			l = filter("stores", o -> faved(uid, "s", i(o, "Id")));
		else if (m.equals("MyStoreData"))
			l = filter("stores", o -> !uid.isEmpty() && s(o, "AddUser").equals(uid));
		else {
			l = filter("stores", o -> place(o, "Store_City", a("city")) && place(o, "Store_County", a("county", "country"))
					&& place(o, "Store_Circle", a("storecircle")) && has(s(o, "Store_Address"), a("address"))
					&& has(s(o, "StoreInfo_Title") + s(o, "Store_Address") + s(o, "Store_Circle"), a("keywords", "keyword"))
					&& (ai("storetype") == 0 || s(o, "Storetype").equals(a("storetype")))
					&& range(num(s(o, "StoreInfo_Area")), SQUARE, ai("area")) && range(num(s(o, "Store_MonthlyRent")), RENT, ai("rent")));
		}
		l.sort(Comparator.comparing((JsonObject o) -> s(o, "UpdateTime")).reversed());
		return page(map(l, o -> storeItem(o, uid)));
	}

	JsonObject storeItem(JsonObject o, String uid) {
		JsonObject e = pick(o, STORE_ITEM.split(" "));
		int fav = faved(uid, "s", i(o, "Id")) ? 1 : 0;
		return with(with(with(e, "IsFav", fav), "isFav", fav), "id", i(o, "Id"));
	}

	JsonObject storeDetail() {
		JsonObject o = find("stores", ai("id"));
		if (o == null)
			return r(-1, "街铺不存在");
		JsonObject e = o.deepCopy();
		for (String k : "Id Storetype AddUser Attention UpdateTime Remark".split(" "))
			e.remove(k);
		e.addProperty("id", i(o, "Id"));
		e.addProperty("isFav", faved(a("userid"), "s", i(o, "Id")) ? 1 : 0);
		e.add("AroundStore", G.toJsonTree(map(filter("stores", x -> x != o && s(x, "Store_City").equals(s(o, "Store_City"))
				&& s(x, "Store_County").equals(s(o, "Store_County"))), x -> storeItem(x, a("userid")))));
		return ent(e);
	}

	JsonObject storePublish() {
		for (String k : "address storearea monthlyrent linkman".split(" "))
			if (a(k).isEmpty())
				return r(-1, "请将信息填写完整");
		if (!a("mobile").matches(MOBILE))
			return r(-1, "手机号码格式错误");
		if (!codeOk(a("mobile"), a("validatecode", "code")))
			return r(-3, "验证码错误");
		CODES.remove(a("mobile"));
		JsonObject o = put(new JsonObject(), "Store_State", "空置", "StoreInfo_Type", "临街门面", "Storetype", "9");
		o.addProperty("Id", nextId("stores"));
		o.addProperty("Attention", 0);
		t("stores").add(o);
		double area = num(a("storearea")), rent = num(a("monthlyrent"));
		JsonArray imgs = arr(a("storeimages"));
		put(o, "StoreInfo_Title", a("country") + a("address") + "旺铺出租", "StoreInfo_Area", a("storearea"), "Store_MonthlyRent",
				a("monthlyrent"), "Store_DailyRent", area > 0 ? String.format("%.1f", rent * 12 / 365 / area) : "", "Store_City",
				a("city").replaceAll("市$", ""), "Store_County", a("country", "county"), "Store_Circle", a("storecircle"), "Store_Address",
				a("address"), "Store_Contacter", a("linkman"), "Store_Conteact_Tel", a("mobile"), "Store_Detail_Recommend", a("remarkinfo"),
				"AddUser", a("userid"), "UpdateTime", now(), "StoreInfo_MainImg", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
		o.add("store_Detail_StoreImages", imgs);
		return r(0, "发布成功");
	}

	JsonObject delegate() {
		if (a("linkman").isEmpty())
			return r(-1, "请填写联系人");
		if (!a("mobile").matches(MOBILE))
			return r(-1, "手机号码格式错误");
		if (!codeOk(a("mobile"), a("validatecode", "code")))
			return r(-3, "验证码错误");
		CODES.remove(a("mobile"));
		return record("delegate", "委托成功，我们会尽快与您联系");
	}

	JsonObject circles() {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : filter("cities", o -> place(o, "city", a("city"))))
			for (JsonElement x : c.getAsJsonArray("counties")) {
				JsonObject k = x.getAsJsonObject(), e = put(new JsonObject(), "city", s(c, "city"), "country", s(k, "country"));
				JsonArray ch = new JsonArray();
				for (JsonElement y : k.getAsJsonArray("circles"))
					ch.add(pick(y.getAsJsonObject(), "id", "circlename"));
				e.add("children", ch);
				l.add(e);
			}
		return page(l);
	}

	JsonObject roads() {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : t("cities"))
			for (JsonElement x : c.getAsJsonArray("counties"))
				for (JsonElement y : x.getAsJsonObject().getAsJsonArray("circles")) {
					JsonObject ci = y.getAsJsonObject();
					if (ai("storecircle") == i(ci, "id") || ai("storecircle") == 0 && !a("country").isEmpty() && a("country").equals(s(x.getAsJsonObject(), "country")))
						for (JsonElement road : ci.getAsJsonArray("roads"))
							l.add(put(new JsonObject(), "mainroad", road.getAsString()));
				}
		return page(l);
	}

	// ---------- brands, joins, my brands, deliveries ----------

	JsonObject brands(String m) {
		String pv = a("province");
		List<JsonObject> l = m.equals("MyFavBrandApi") ? filter("brands", o -> faved(a("userid"), "1", i(o, "Id")))
				: filter("brands", o -> has(s(o, "OperatingNames") + s(o, "ComName") + s(o, "YeTai"), a("keywords"))
						&& (pv.isEmpty() || pv.equals("全国") || has(s(o, "ExpandArea"), "全国") || has(s(o, "ExpandArea"), bare(pv)))
						&& in(s(o, "Byt"), a("byt")) && in(s(o, "SmallYt"), a("syt")) && i(o, "Id") != ai("proid")
						&& (a("arealow").isEmpty() || i(o, "AreaHigh") >= ai("arealow")) && (a("area").isEmpty() || i(o, "AreaLow") <= ai("area")));
		sort(l, a("orderbytype"));
		return page(map(l, o -> pick(o, "Id YeTai ExpandArea Area OperatingNames ComSign Attention UpdateTime tuijian IsVeracity".split(" "))));
	}

	JsonObject joins(String m) {
		String pv = a("province"), ct = a("city");
		List<JsonObject> l = m.equals("MyFavBrandJoinApi") ? filter("joins", o -> faved(a("userid"), "2", i(o, "Id")))
				: filter("joins", o -> has(s(o, "BrandName") + s(o, "BrandNameEnglish") + s(o, "YeTai"), a("keywords"))
						&& (pv.isEmpty() || pv.equals("全国") || has(s(o, "ExtendArea"), "全国") || has(s(o, "ExtendArea"), bare(pv)))
						&& (ct.isEmpty() || has(s(o, "ExtendArea"), "全国") || has(s(o, "ExtendArea"), bare(ct)))
						&& in(s(o, "Byt"), a("byt")) && in(s(o, "Syt"), a("syt")) && (!a("isveracity").equals("1") || "true".equals(s(o, "IsAuth")))
						&& (a("moneymin").isEmpty() || i(o, "MoneyHigh") >= ai("moneymin")) && (a("moneymax").isEmpty() || i(o, "MoneyLow") <= ai("moneymax")));
		sort(l, a("orderbytype"));
		return page(map(l, o -> {
			JsonObject e = pick(o, "Id ShareUrl UpdateTime Attention YeTai BrandName ExtendArea BrandLogo InvestmentAmount Area".split(" "));
			for (String k : "BrandLevel IsScouts IsAuth".split(" "))
				e.addProperty(k, "true".equals(s(o, k)) ? 1 : 0);
			return e;
		}));
	}

	JsonArray relNews(String name) {
		JsonArray r = new JsonArray();
		for (JsonObject n : filter("news", o -> !name.isEmpty() && has(s(o, "Title") + s(o, "Tags"), name)))
			r.add(with(pick(n, "Title"), "Id", i(n, "id")));
		return r;
	}

	JsonObject myBrandItem(JsonObject o) {
		JsonObject e = pick(o, "Id", "BrandName", "Status");
		e.addProperty("IsDirect", s(o, "IsDirect").equals("1"));
		return put(e, "Brand_Logo", s(o, "BrandLogoImage"), "YeTai", names(s(o, "Byt")), "Area",
				s(o, "DemandAreaLow") + "-" + s(o, "DemandAreaTop") + "㎡");
	}

	JsonObject brandModel() {
		JsonObject b = find("mybrands", ai("id"));
		if (b == null)
			return r(-1, "品牌不存在");
		JsonObject e = pick(b, "BrandName Byt ExistingStores DemandAreaLow DemandAreaTop EngineerRequire StorePerformance ExpandArea ShopPlans TermCooperation BrandLogoImage CardImage StoreImages".split(" "));
		e.addProperty("id", i(b, "Id"));
		e.addProperty("IsDirect", s(b, "IsDirect").equals("1") ? "True" : "False");
		e.add("Byt_NameArray", arr(names(s(b, "Byt"))));
		e.add("StoreImages_Array", arr(s(b, "StoreImages")));
		e.add("CardImage_Array", arr(s(b, "CardImage")));
		return ent(e);
	}

	JsonObject brandPublish() {
		if (user(a("AddUser")) == null)
			return r(-1, "请先登录");
		if (a("BrandName").isEmpty() || a("Byt").replace(",", "").isEmpty())
			return r(-1, "请将品牌信息填写完整");
		JsonObject b = find("mybrands", ai("ID"));
		if (ai("ID") > 0 && (b == null || !s(b, "AddUser").equals(a("AddUser"))))
			return r(-2, "无权修改此品牌");
		if (b == null) {
			b = new JsonObject();
			b.addProperty("Id", nextId("mybrands"));
			b.addProperty("Status", 32);
			t("mybrands").add(b);
		}
		for (String k : "BrandName Byt IsDirect ExistingStores DemandAreaLow DemandAreaTop EngineerRequire StorePerformance CardImage BrandLogoImage StoreImages ExpandArea ShopPlans TermCooperation AddUser".split(" "))
			b.addProperty(k, a(k));
		b.addProperty("UpdateTime", now());
		if (ai("projectId") > 0 && find("projects", ai("projectId")) != null)
			newDelivery(i(b, "Id"), ai("projectId"), ai("shopId"), a("AddUser"));
		return r(0, ai("ID") > 0 ? "修改成功" : "发布成功");
	}

	boolean newDelivery(int brand, int proj, int shop, String by) {
		if (first(filter("deliveries", d -> i(d, "BrandId") == brand && i(d, "ProjectId") == proj && i(d, "ShopId") == shop)) != null)
			return false;
		JsonObject d = put(new JsonObject(), "AttentionDate", now().substring(0, 10), "OrderState", "未索取", "Requester", by);
		for (Object[] kv : new Object[][] { { "Id", nextId("deliveries") }, { "BrandId", brand }, { "ProjectId", proj }, { "ShopId", shop } })
			d.addProperty((String) kv[0], (Integer) kv[1]);
		t("deliveries").add(d);
		return true;
	}

	JsonObject deliver() {
		JsonObject b = find("mybrands", ai("brandid")), p = find("projects", ai("projectid"));
		if (b == null || !s(b, "AddUser").equals(a("requester")))
			return r(-1, "请先发布品牌");
		if (p == null)
			return r(-2, "商场不存在");
		return newDelivery(i(b, "Id"), i(p, "Id"), 0, a("requester")) ? r(0, "投放成功") : r(-3, "该品牌已投放过此商场");
	}

	JsonObject deliveries(String m) {
		String uid = a("userid");
		Predicate<JsonObject> p;
		if (m.equals("IntentionBrandList"))
			p = d -> i(d, "ProjectId") == ai("projectid") && (ai("shopid") == 0 || i(d, "ShopId") == ai("shopid"));
		else if (m.equals("BrandShopSendTotal"))
			p = d -> i(d, "BrandId") == ai("brandid");
		else
			p = d -> s(find("mybrands", i(d, "BrandId")), "AddUser").equals(uid) && (ai("brandid") == 0 || i(d, "BrandId") == ai("brandid"))
					&& (ai("projectid") == 0 || i(d, "ProjectId") == ai("projectid"))
					&& (ai("status") == 0 || s(d, "OrderState").equals(ai("status") == 1 ? "未索取" : ai("status") == 2 ? "已索取" : "已出租"));
		return page(map(filter("deliveries", p), d -> {
			JsonObject e = pick(d, "ProjectId", "ShopId", "BrandId", "AttentionDate", "OrderState"), shop = find("shops", i(d, "ShopId"));
			return put(e, "ProjectName", s(find("projects", i(d, "ProjectId")), "Name"), "BrandName", s(find("mybrands", i(d, "BrandId")), "BrandName"),
					"ShopNo", s(shop, "ShopNo"), "ShopArea", s(shop, "ShopArea"), "RentBrand", s(shop, "RentBrand"));
		}));
	}

	JsonObject historySelect() {
		JsonObject e = new JsonObject();
		JsonArray bs = new JsonArray(), ps = new JsonArray(), ss = new JsonArray();
		List<Integer> seen = new ArrayList<>();
		for (JsonObject b : filter("mybrands", o -> s(o, "AddUser").equals(a("userid")))) {
			bs.add(idName("Id", i(b, "Id"), "BrandName", s(b, "BrandName")));
			for (JsonObject d : filter("deliveries", d -> i(d, "BrandId") == i(b, "Id")))
				if (!seen.contains(i(d, "ProjectId"))) {
					seen.add(i(d, "ProjectId"));
					ps.add(idName("Id", i(d, "ProjectId"), "ProjectName", s(find("projects", i(d, "ProjectId")), "Name")));
				}
		}
		String[] st = { "未索取", "已索取", "已出租" };
		for (int k = 0; k < st.length; k++)
			ss.add(idName("Code", k + 1, "Name", st[k]));
		e.add("BrandSelect", bs);
		e.add("ProjectSelect", ps);
		e.add("StatusSelect", ss);
		return ent(e);
	}

	static JsonObject idName(String idKey, int id, String nameKey, String name) {
		JsonObject o = new JsonObject();
		o.addProperty(idKey, id);
		o.addProperty(nameKey, name);
		return o;
	}

	JsonObject intentBrandDetail() {
		JsonObject b = find("mybrands", ai("id"));
		if (b == null)
			return r(-1, "品牌不存在");
		JsonObject e = pick(b, "BrandName ExistingStores DemandAreaLow DemandAreaTop EngineerRequire StorePerformance ExpandArea TermCooperation NetdiscLink NetdiscPassword".split(" "));
		e.addProperty("Byt", names(s(b, "Byt")));
		e.addProperty("IsDirect", s(b, "IsDirect").equals("1") ? "True" : "False");
		e.addProperty("IsJoined", s(b, "IsDirect").equals("1") ? "否" : "是");
		e.addProperty("Area", s(b, "DemandAreaLow") + "-" + s(b, "DemandAreaTop") + "㎡");
		e.add("StoreImages_Array", arr(s(b, "StoreImages")));
		for (String k : "id projectid shopid".split(" "))
			e.addProperty(k, ai(k));
		return ent(e);
	}

	// ---------- favourites ----------

	boolean faved(String user, String type, int id) {
		return !user.isEmpty() && first(filter("favs", o -> s(o, "user").equals(user) && s(o, "type").equals(type) && i(o, "id") == id)) != null;
	}

	JsonObject fav(String m, String type, int id, String user) {
		if (user.isEmpty())
			return r(-1, "请先登录");
		boolean has = faved(user, type, id);
		if (m.equals("FavExistApi"))
			return has ? r(0, "已收藏") : r(1, "未收藏");
		if (m.equals("CancleFavApi")) {
			if (!has)
				return r(-2, "未收藏");
			t("favs").removeIf(o -> s(o, "user").equals(user) && s(o, "type").equals(type) && i(o, "id") == id);
			return r(0, "取消成功");
		}
		String tb = type.equals("s") ? "stores" : type.equals("1") ? "brands" : type.equals("2") ? "joins" : type.equals("4") ? "news" : "projects";
		if (type.equals("4") ? first(filter("news", o -> i(o, "id") == id)) == null : find(tb, id) == null)
			return r(-2, "收藏对象不存在");
		if (!has) {
			JsonObject f = put(new JsonObject(), "user", user, "type", type);
			f.addProperty("id", id);
			t("favs").add(f);
		}
		return r(0, "收藏成功");
	}

	// ---------- news, comments, home ----------

	JsonObject news(boolean data) {
		String kw = data ? a("keyword") : a("keywords");
		List<JsonObject> l = filter("news", o -> has(s(o, "Title") + s(o, "ContentSub") + s(o, "Tags"), kw)
				&& (data ? i(o, "Board") == ai("boardparam") : ai("isapp") == 0 || in(s(o, "Cats"), a("isapp"))));
		l.sort(Comparator.comparing((JsonObject o) -> s(o, "Time")).reversed());
		return page(map(l, this::newsItem));
	}

	JsonObject newsItem(JsonObject o) {
		return put(pick(o, "id", "Title", "ContentSub", "Type", "ImgUrl", "ShareUrl"), "DateTimeDiff", ago(s(o, "Time")));
	}

	JsonObject newsDetail() {
		JsonObject n = first(filter("news", o -> i(o, "id") == ai("id")));
		if (n == null)
			return r(-1, "资讯不存在");
		JsonObject e = pick(n, "Title", "Content", "Time", "Fname", "ShareUrl", "ImgUrl");
		e.addProperty("CommentNum", filter("comments", c -> i(c, "newsid") == i(n, "id") && i(c, "lanmu") == 4).size());
		JsonArray rel = new JsonArray();
		for (JsonObject o : filter("news", o -> o != n && shareTag(s(o, "Tags"), s(n, "Tags"))))
			rel.add(with(pick(o, "Title"), "Id", i(o, "id")));
		e.add("TagReaderList", rel);
		return ent(e);
	}

	JsonObject comments() {
		List<JsonObject> l = filter("comments", c -> i(c, "newsid") == ai("id") && i(c, "lanmu") == ai("lanum", "lanmu"));
		l.sort(Comparator.comparing((JsonObject o) -> s(o, "AddTime")).reversed());
		return page(map(l, c -> put(pick(c, "Id", "AddTime", "Content"), "Title", s(c, "netname"))));
	}

	JsonObject addComment() {
		String c = a("Content"), who = a("netname").isEmpty() ? "游客" : a("netname");
		if (ai("newsid") <= 0 || ai("lanmu") <= 0)
			return r(-1, "参数错误");
		if (c.isEmpty())
			return r(-5, "不允许发布内容为空的评论！");
		if (c.matches("(?is).*(https?://|www\\.|\\.(com|cn|net)).*"))
			return r(-6, "您的评论中不允许包含链接地址");
		List<JsonObject> mine = filter("comments", x -> s(x, "netname").equals(who) && i(x, "lanmu") == ai("lanmu") && i(x, "newsid") == ai("newsid"));
		if (mine.stream().anyMatch(x -> s(x, "Content").equals(c)))
			return r(-3, "请不要发布重复的评论");
		DateTimeFormatter sec = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		String now = LocalDateTime.now().format(sec), recent = LocalDateTime.now().minusSeconds(3).format(sec);
		if (mine.stream().anyMatch(x -> s(x, "AddTime").compareTo(recent) >= 0))
			return r(-4, "您发的太快了，请休息一下！");
		JsonObject o = put(new JsonObject(), "netname", who, "Content", c, "AddTime", now);
		for (String k : "Id newsid lanmu".split(" "))
			o.addProperty(k, k.equals("Id") ? nextId("comments") : ai(k));
		t("comments").add(o);
		return r(0, "评论成功");
	}

	JsonObject index() {
		JsonObject e = new JsonObject();
		List<JsonObject> st = new ArrayList<>(t("stores")), js = new ArrayList<>(t("joins")), ns = new ArrayList<>(t("news")), ms = new ArrayList<>(t("meetings"));
		st.sort(Comparator.comparing((JsonObject o) -> s(o, "UpdateTime")).reversed());
		js.sort(Comparator.comparing((JsonObject o) -> -i(o, "Attention")));
		ns.sort(Comparator.comparing((JsonObject o) -> s(o, "Time")).reversed());
		ms.sort(Comparator.comparing((JsonObject o) -> s(o, "StartTime")).reversed());
		e.add("DaHui", G.toJsonTree(ms.subList(0, Math.min(1, ms.size()))));
		e.add("ProjectShop", G.toJsonTree(map(st.subList(0, Math.min(1, st.size())), o -> {
			JsonObject c = first(filter("cities", x -> s(x, "city").equals(s(o, "Store_City"))));
			return put(pick(o, "Id", "Attention", "UpdateTime", "ShareUrl"), "Name", s(o, "StoreInfo_Title"), "ImgUrl", s(o, "StoreInfo_MainImg"),
					"Province", s(c, "province"), "City", s(o, "Store_City"), "Country", s(o, "Store_County"), "ShopAreaBig", s(o, "StoreInfo_Area"),
					"ShopAreaSmall", s(o, "StoreInfo_Area"), "ShowArea", s(o, "StoreInfo_Area"), "SalesPrice", s(o, "Store_TransferFee"),
					"ShopType", s(o, "StoreInfo_Type"), "Lng", s(o, "Store_Postionlng"), "Lat", s(o, "Store_Postionlat"));
		})));
		e.add("BrandJoin", G.toJsonTree(map(js.subList(0, Math.min(1, js.size())),
				o -> pick(o, "Id ExtendArea BrandName BrandNameEnglish BrandLevel IsAuth BrandLogo YeTai UpdateTime Attention InvestmentAmount Area IsScouts ShareUrl".split(" ")))));
		List<JsonObject> talks = filter("news", o -> in(s(o, "Cats"), "3"));
		talks.sort(Comparator.comparing((JsonObject o) -> s(o, "Time")).reversed());
		e.add("FangTan", G.toJsonTree(map(talks.subList(0, Math.min(1, talks.size())), this::newsItem)));
		e.add("ZiXun", G.toJsonTree(map(ns.subList(0, Math.min(1, ns.size())), this::newsItem)));
		e.add("AdvList", G.toJsonTree(t("adverts")));
		for (String k : new ArrayList<>(e.keySet()))
			if (e.getAsJsonArray(k).size() == 0)
				e.remove(k);
		return ent(e);
	}

	// ---------- helpers ----------

	static final Gson G = new Gson();

	List<JsonObject> t(String name) {
		return t.computeIfAbsent(name, k -> new ArrayList<>());
	}

	List<JsonObject> filter(String name, Predicate<JsonObject> p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : t(name))
			if (p.test(o))
				l.add(o);
		return l;
	}

	static List<JsonObject> map(List<JsonObject> l, java.util.function.Function<JsonObject, JsonObject> f) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : l)
			r.add(f.apply(o));
		return r;
	}

	static JsonObject first(List<JsonObject> l) {
		return l.isEmpty() ? null : l.get(0);
	}

	JsonObject find(String name, int id) {
		return first(filter(name, o -> i(o, "Id") == id));
	}

	int nextId(String name) {
		int m = 0;
		for (JsonObject o : t(name))
			m = Math.max(m, i(o, "Id"));
		return m + 1;
	}

	String a(String... ks) {
		for (String k : ks) {
			String v = s(a, norm(k)).trim();
			if (!v.isEmpty() && !v.equals("null"))
				return v;
		}
		return "";
	}

	int ai(String... ks) {
		return (int) num(a(ks));
	}

	static String norm(String k) {
		return k.replace("_", "").toLowerCase(Locale.ROOT);
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String k) {
		String v = s(o, k);
		return v.equals("true") ? 1 : (int) num(v);
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v.replaceAll("[^0-9.\\-]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonObject pick(JsonObject src, String... ks) {
		JsonObject o = new JsonObject();
		for (String k : ks)
			if (!s(src, k).isEmpty())
				o.add(k, src.get(k));
		return o;
	}

	static JsonObject put(JsonObject o, String... kv) {
		for (int n = 0; n + 1 < kv.length; n += 2)
			o.addProperty(kv[n], kv[n + 1]);
		return o;
	}

	static JsonObject with(JsonObject o, String k, Object v) {
		o.add(k, v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v));
		return o;
	}

	JsonObject page(List<JsonObject> all) {
		int p = Math.max(1, ai("pageindex", "pagenumber")), z = ai("pagesize", "pagecount");
		if (z <= 0)
			z = 10;
		JsonArray d = new JsonArray();
		for (long n = (long) (p - 1) * z; n < all.size() && n < (long) p * z; n++)
			d.add(all.get((int) n));
		JsonObject o = r(0, "成功");
		o.addProperty("Count", all.size());
		o.add("Data", d);
		return o;
	}

	static JsonObject r(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("Code", String.valueOf(code));
		o.addProperty("Message", msg);
		o.addProperty("Msg", msg);
		return o;
	}

	static JsonObject ent(JsonElement e) {
		JsonObject o = r(0, "成功");
		o.add("EntityObject", e);
		return o;
	}

	static JsonArray arr(String csv) {
		JsonArray r = new JsonArray();
		for (String x : csv.split("[,，、]"))
			if (!x.trim().isEmpty())
				r.add(x.trim());
		return r;
	}

	static boolean has(String text, String kw) {
		return kw.isEmpty() || text.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT));
	}

	/** Comma list held contains every value of the comma filter (an empty filter passes). */
	static boolean in(String held, String filter) {
		for (JsonElement f : arr(filter))
			if (!arr(held).contains(f) && !f.getAsString().equals("0"))
				return false;
		return true;
	}

	static boolean shareTag(String tags, String other) {
		for (JsonElement x : arr(other))
			if (arr(tags).contains(x))
				return true;
		return false;
	}

	static String bare(String place) {
		return place.replaceAll("(省|市|自治区|特别行政区)$", "");
	}

	static boolean place(JsonObject o, String k, String want) {
		return want.isEmpty() || want.equals("全国") || want.equals("全部") || bare(s(o, k)).equals(bare(want));
	}

	/** Within the bounds of a picker position (0 = any). */
	static boolean range(double v, int[][] b, int pos) {
		return pos <= 0 || pos < b[0].length && v >= b[0][pos] && v <= b[1][pos];
	}

	String names(String ids) {
		List<String> l = new ArrayList<>();
		for (JsonElement id : arr(ids))
			l.add(s(db.getAsJsonObject("yetai"), id.getAsString()));
		return String.join(",", l);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String ym(String t) {
		String[] p = t.split("-");
		return p.length < 2 ? t : p[0] + "年" + p[1] + "月";
	}

	static String xun(String t) {
		String[] p = t.split("-");
		return p.length < 3 ? ym(t) : ym(t) + "," + (num(p[2]) < 10 ? "上旬" : num(p[2]) < 20 ? "中旬" : "下旬");
	}

	static String ago(String t) {
		try {
			long m = Duration.between(LocalDateTime.parse(t, TIME), LocalDateTime.now()).toMinutes();
			return m < 60 ? Math.max(m, 1) + "分钟前" : m < 1440 ? m / 60 + "小时前" : m < 43200 ? m / 1440 + "天前" : t.substring(0, 10);
		} catch (RuntimeException e) {
			return t;
		}
	}

	static String md5(String v) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02X", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

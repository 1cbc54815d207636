// Stand-in for the vehicle-service platform's cmd handling: one method per cmd the app posts to
// /saasapi/saasapi ({"cmd", "params", "auth"}), plus the message poll, the violation query and the
// service-terms page. Every answer is computed from the Store and the request; what the app sends
// changes the Store. Answers: {"result":0,"resultNote":"…","detail":{…}} (paged ones add pageNo, pages).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Cmds {
	/** A refusal: result code and a note for the user. */
	static class Fail extends Exception {
		final int code;

		Fail(int code, String note) {
			super(note);
			this.code = code;
		}
	}

	/** One request: its params, the user its auth names (checked), and its session. */
	class Req {
		final JSONObject params;
		final JSONObject authUser;
		final String sid;

		Req(JSONObject params, JSONObject authUser, String sid) {
			this.params = params;
			this.authUser = authUser;
			this.sid = sid;
		}

		/** A param as text ("" when absent). */
		String str(String key) {
			Object v = params.opt(key);
			return v == null || v == JSONObject.NULL ? "" : String.valueOf(v).trim();
		}

		/** A param that must be there and not empty. */
		String need(String key) throws Fail {
			String v = str(key);
			if (v.isEmpty()) {
				throw new Fail(E_PARAM, "缺少参数：" + key);
			}
			return v;
		}

		int num(String key, int def) {
			try {
				return Integer.parseInt(str(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double dbl(String key) throws Fail {
			try {
				return Double.parseDouble(need(key));
			} catch (NumberFormatException e) {
				throw new Fail(E_PARAM, "参数格式错误：" + key);
			}
		}

		/** The user this request acts for: auth, else the session's, else the last one signed in. */
		JSONObject user() {
			if (authUser != null) {
				return authUser;
			}
			String name = sessions.get(sid);
			if (name == null) {
				name = store.lastUser;
			}
			return name == null ? null : store.user(name);
		}

		JSONObject needUser() throws Fail {
			JSONObject u = user();
			if (u == null) {
				throw new Fail(E_LOGIN, "请先登录");
			}
			return u;
		}

		/** The car named by the param, which must exist. */
		JSONObject car(String key) throws Fail {
			JSONObject car = store.car(need(key));
			if (car == null) {
				throw new Fail(E_CAR, "车辆不存在");
			}
			return car;
		}
	}

	interface Cmd {
		JSONObject run(Req r) throws Exception;
	}

	static final int E_PARAM = 101, E_USER = 102, E_PASSWORD = 103, E_CAR = 104, E_LOGIN = 105, E_STATE = 106, E_NOTFOUND = 107;
	static final int E_UPDATE = 511;

	final Store store;
	final Map<String, Cmd> cmds = new HashMap<String, Cmd>();
	/** session id → user name, from signin. */
	final Map<String, String> sessions = new HashMap<String, String>();

	Cmds(Store store) {
		this.store = store;
		// start and account
		cmds.put("init", this::init);
		cmds.put("signin", this::signin);
		cmds.put("syncPushId", this::syncPushId);
	}

	/** Answers one posted cmd body. */
	String handle(String body, String sid) {
		JSONObject answer;
		try {
			JSONObject req;
			try {
				req = new JSONObject(body);
			} catch (JSONException e) {
				throw new Fail(E_PARAM, "请求格式错误");
			}
			String name = req.optString("cmd", "").trim();
			Cmd cmd = cmds.get(name);
			if (cmd == null) {
				throw new Fail(E_PARAM, "不支持的命令：" + name);
			}
			JSONObject params = req.optJSONObject("params");
			answer = cmd.run(new Req(params == null ? new JSONObject() : params, checkAuth(req.optJSONObject("auth")), sid));
		} catch (Fail f) {
			answer = fail(f.code, f.getMessage());
		} catch (Exception e) {
			answer = fail(500, "服务器内部错误：" + e);
		}
		return answer.toString();
	}

	/** The user an auth block names, after checking its password; null when it names nobody. */
	private JSONObject checkAuth(JSONObject auth) throws Fail {
		if (auth == null || auth.optString("userName", "").isEmpty()) {
			return null;
		}
		JSONObject user = store.user(auth.optString("userName"));
		if (user == null) {
			throw new Fail(E_USER, "用户不存在，请重新登录");
		}
		if (!user.optString("password").equals(auth.optString("password"))) {
			throw new Fail(E_PASSWORD, "密码错误，请重新登录");
		}
		return user;
	}

	// ---------------------------------------------------------------- answers

	static JSONObject fail(int code, String note) {
		JSONObject o = new JSONObject();
		put(o, "result", code);
		put(o, "resultNote", note);
		put(o, "detail", new JSONObject());
		return o;
	}

	static JSONObject ok(JSONObject detail) {
		return ok(detail, "成功");
	}

	static JSONObject ok(JSONObject detail, String note) {
		JSONObject o = new JSONObject();
		put(o, "result", 0);
		put(o, "resultNote", note);
		put(o, "detail", detail == null ? new JSONObject() : detail);
		return o;
	}

	/** A page of the items (pageNo counts from 0) under detail[key], with pageNo and pages. */
	static JSONObject page(Req r, List<JSONObject> all, String key, JSONObject detail, int defSize) {
		int size = r.num("onePageNum", r.num("pageSize", defSize));
		if (size <= 0) {
			size = defSize;
		}
		int pageNo = Math.max(0, r.num("pageNo", 0));
		int pages = (all.size() + size - 1) / size;
		JSONArray items = new JSONArray();
		for (int i = pageNo * size; i < Math.min(all.size(), (pageNo + 1) * size); i++) {
			items.put(all.get(i));
		}
		if (detail == null) {
			detail = new JSONObject();
		}
		put(detail, key, items);
		JSONObject o = ok(detail);
		put(o, "pageNo", pageNo);
		put(o, "pages", pages);
		return o;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return o;
	}

	/** A copy of the object with only the keys named (missing ones as ""). */
	static JSONObject pick(JSONObject from, String... keys) {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			Object v = from == null ? null : from.opt(k);
			put(o, k, v == null ? "" : v);
		}
		return o;
	}

	static JSONObject copy(JSONObject from) {
		try {
			return new JSONObject(from.toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static void put(JSONObject o, String key, Object value) {
		Store.put(o, key, value);
	}

	static JSONArray arr(List<?> items) {
		JSONArray a = new JSONArray();
		for (Object o : items) {
			a.put(o);
		}
		return a;
	}

	static List<String> strings(JSONArray a) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; a != null && i < a.length(); i++) {
			out.add(a.optString(i));
		}
		return out;
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** Compares dotted version texts ("1.0" < "1.2"). */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double parseDouble(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	// ---------------------------------------------------------------- start and account

	/** Config for the app; 511 with detail.update when the app's version is older than the current one. */
	JSONObject init(Req r) {
		JSONObject sys = store.sysConfig();
		JSONObject detail = new JSONObject();
		put(detail, "sysConfig", pick(sys, "VecIconDomain", "VecIconPath", "InsuranceLogoPath", "moreExamDetail"));
		put(detail, "emailMsg", sys.optString("emailMsg"));
		put(detail, "smsMsg", sys.optString("smsMsg"));
		String version = r.str("appVersion");
		String current = sys.optString("appVersion", "");
		if (!version.isEmpty() && !current.isEmpty() && compareVersions(version, current) < 0) {
			JSONObject update = new JSONObject();
			put(update, "isForce", compareVersions(version, sys.optString("minAppVersion", "0")) < 0 ? 1 : 0);
			put(update, "filePath", sys.optString("updateFilePath"));
			put(update, "version", current);
			put(detail, "update", update);
			JSONObject o = ok(detail, "发现新版本 " + current);
			put(o, "result", E_UPDATE);
			return o;
		}
		return ok(detail);
	}

	JSONObject signin(Req r) throws Fail {
		String name = r.need("userName");
		String password = r.need("password");
		JSONObject user = store.user(name);
		if (user == null) {
			throw new Fail(E_USER, "用户名不存在");
		}
		if (!password.equals(user.optString("password"))) {
			throw new Fail(E_PASSWORD, "密码错误");
		}
		sessions.put(r.sid, name);
		store.lastUser = name;
		put(user, "lastSignin", now("yyyy-MM-dd HH:mm:ss"));
		return ok(userDetail(user), "登录成功");
	}

	/** The signin detail of a user: account, place, company, store and default car. */
	JSONObject userDetail(JSONObject user) {
		JSONObject d = pick(user, "userId", "mobile", "nickName", "realName", "email", "userType", "provinceId", "cityId", "longitude", "latitude");
		JSONObject city = city(user.optString("cityId"));
		put(d, "provinceName", city == null ? "" : city.optString("provinceName"));
		put(d, "cityName", city == null ? "" : city.optString("cityName"));
		JSONObject corp = store.find("corps", "corpId", user.optString("corpId"));
		put(d, "corpId", user.optString("corpId"));
		put(d, "corpName", corp == null ? "" : corp.optString("corpName"));
		JSONObject dept = store.find("stores", "storeId", user.optString("deptId"));
		put(d, "deptId", user.optString("deptId"));
		put(d, "deptName", dept == null ? "" : dept.optString("storeName"));
		put(d, "operatorCorpId", user.optString("corpId"));
		put(d, "operatorDeptId", user.optString("deptId"));
		put(d, "vspId", user.optString("corpId"));
		JSONObject car = defaultCar(user);
		put(d, "defaultPrivObjId", car == null ? "" : car.optString("objId"));
		put(d, "privLpno", car == null ? "" : car.optString("lpno"));
		put(d, "privIdName", car == null ? "" : car.optString("idName"));
		put(d, "authId", car == null ? user.optString("deptId") : car.optString("authId"));
		put(d, "isBind", car != null && !car.optString("deviceId").isEmpty() ? "1" : "0");
		return d;
	}

	/** The user's own cars, in seed order. */
	List<JSONObject> ownCars(JSONObject user) {
		return store.filter("cars", "owner", user.optString("userName"));
	}

	JSONObject defaultCar(JSONObject user) {
		List<JSONObject> cars = ownCars(user);
		for (JSONObject c : cars) {
			if (!c.optString("deviceId").isEmpty()) {
				return c;
			}
		}
		return cars.isEmpty() ? null : cars.get(0);
	}

	/** A city with its province's id and name, or null. */
	JSONObject city(String cityId) {
		for (JSONObject p : store.items("provinceList")) {
			for (JSONObject c : Store.objects(p.optJSONArray("cityList"))) {
				if (c.optString("cityId").equals(cityId)) {
					JSONObject o = copy(c);
					put(o, "provinceId", p.optString("provinceId"));
					put(o, "provinceName", p.optString("provinceName"));
					return o;
				}
			}
		}
		return null;
	}

	JSONObject cityByName(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (JSONObject p : store.items("provinceList")) {
			for (JSONObject c : Store.objects(p.optJSONArray("cityList"))) {
				String n = c.optString("cityName");
				if (n.equals(name) || n.startsWith(name) || name.startsWith(n) || name.contains(n)) {
					return city(c.optString("cityId"));
				}
			}
		}
		return null;
	}

	/** Ties a device's push id to a user, so the message poll finds the user's messages. */
	JSONObject syncPushId(Req r) throws Fail {
		String userId = r.need("userId");
		String pushId = r.need("pushId");
		JSONObject user = store.userById(userId);
		if (user == null) {
			throw new Fail(E_USER, "用户不存在");
		}
		store.remove("pushBindings", "pushId", pushId);
		store.add("pushBindings", obj("pushId", pushId, "userName", user.optString("userName"), "appName", r.str("appName"),
				"platform", r.str("platform"), "time", now("yyyy-MM-dd HH:mm:ss")));
		store.lastUser = user.optString("userName");
		return ok(obj("pushId", pushId, "userId", userId));
	}

	// ---------------------------------------------------------------- messages

	/** The poll: the messages not yet delivered to this push id (each once), and the unread counts by type. */
	String pollMessages(String pushId, String appName) {
		JSONObject binding = store.find("pushBindings", "pushId", pushId);
		if (pushId == null || pushId.isEmpty() || binding == null) {
			return fail(E_USER, "推送号未登记").toString();
		}
		String userName = binding.optString("userName");
		JSONArray list = new JSONArray();
		for (JSONObject m : store.filter("messages", "userName", userName)) {
			if (!m.optBoolean("delivered")) {
				put(m, "delivered", true);
				list.put(obj("msgType", m.optString("msgType"), "msg", m.optString("msg"), "time", m.optString("time")));
			}
		}
		JSONObject o = ok(null);
		o.remove("detail");
		put(o, "msgList", list);
		put(o, "count", unreadCounts(userName));
		return o.toString();
	}

	/** Unread messages per type code: index = msgType (the readers key the counts by type code). */
	JSONArray unreadCounts(String userName) {
		int[] counts = new int[19];
		for (JSONObject m : store.filter("messages", "userName", userName)) {
			int t = parseInt(m.optString("msgType"));
			if (!m.optBoolean("read") && t >= 0 && t < counts.length) {
				counts[t]++;
			}
		}
		JSONArray a = new JSONArray();
		for (int c : counts) {
			a.put(c);
		}
		return a;
	}

	// ---------------------------------------------------------------- violations and pages

	String peccancy(Map<String, String> form) {
		return fail(E_PARAM, "暂不支持").toString();
	}

	String serviceItemPage() {
		JSONObject sys = store.sysConfig();
		StringBuilder b = new StringBuilder();
		b.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(sys.optString("serviceTitle")).append("</title></head><body>");
		b.append("<h2>").append(sys.optString("serviceTitle")).append("</h2>");
		for (String item : strings(sys.optJSONArray("serviceItems"))) {
			b.append("<p>").append(item).append("</p>");
		}
		b.append("</body></html>");
		return b.toString();
	}
}

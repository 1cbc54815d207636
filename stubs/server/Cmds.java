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
		cmds.put("register", this::register);
		cmds.put("ztGetVehicleInfo", this::ztGetVehicleInfo);
		cmds.put("addVehicle", this::addVehicle);
		cmds.put("initVehicleServiceDef", this::initVehicleServiceDef);
		cmds.put("userPasswordReset", this::userPasswordReset);
		cmds.put("changePassword", this::changePassword);
		cmds.put("modUser", this::modUser);
		cmds.put("cityTree", this::cityTree);
		cmds.put("getMsgRemind", this::getMsgRemind);
		cmds.put("switchMsgRemind", this::switchMsgRemind);
		cmds.put("msgListPage", this::msgListPage);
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

	/** A new account: unique name, password of 6 or more, an 11-digit mobile, a known city. */
	JSONObject register(Req r) throws Fail {
		String name = r.need("userName");
		String password = r.need("password");
		String mobile = r.need("mobile");
		if (store.user(name) != null) {
			throw new Fail(E_STATE, "用户名已被注册");
		}
		if (password.length() < 6) {
			throw new Fail(E_PARAM, "密码不能少于6位");
		}
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail(E_PARAM, "手机号码格式错误");
		}
		String cityId = r.str("cityId");
		JSONObject city = cityId.isEmpty() ? null : city(cityId);
		if (!cityId.isEmpty() && city == null) {
			throw new Fail(E_PARAM, "城市不存在");
		}
		JSONObject sys = store.sysConfig();
		JSONObject dept = city == null ? null : store.find("stores", "cityId", cityId);
		JSONObject user = obj("userId", store.newId("u"), "userName", name, "password", password, "mobile", mobile, "nickName", name,
				"realName", "", "email", "", "userType", "1", "provinceId", city == null ? "" : city.optString("provinceId"), "cityId", cityId,
				"corpId", sys.optString("defaultCorpId"), "deptId", dept == null ? sys.optString("defaultDeptId") : dept.optString("storeId"),
				"longitude", city == null ? "" : city.optString("longitude"), "latitude", city == null ? "" : city.optString("latitude"),
				"registTime", now("yyyy-MM-dd HH:mm:ss"));
		store.add("users", user);
		sessions.put(r.sid, name);
		store.lastUser = name;
		JSONObject d = userDetail(user);
		put(d, "userName", name);
		return ok(d, "注册成功");
	}

	/** The car the platform already holds for a user (pre-registered with a terminal), under detail.register. */
	JSONObject ztGetVehicleInfo(Req r) throws Fail {
		String id = r.need("userId");
		JSONObject user = store.user(id);
		if (user == null) {
			user = store.userById(id);
		}
		if (user == null) {
			throw new Fail(E_USER, "用户不存在");
		}
		JSONObject car = defaultCar(user);
		if (car == null) {
			throw new Fail(E_NOTFOUND, "未找到该用户的车辆信息");
		}
		JSONObject reg = pick(car, "objId", "lpno", "vin", "engineNumber", "brandId", "productId", "styleId", "idName", "deviceId");
		JSONObject d = new JSONObject();
		put(d, "register", reg);
		put(d, "objId", car.optString("objId"));
		return ok(d);
	}

	/** A new car of the user (auth, else the userId sent, else the signed-in user); the plate must be new. */
	JSONObject addVehicle(Req r) throws Fail {
		String lpno = r.need("lpno").toUpperCase(Locale.ROOT);
		JSONObject user = r.authUser != null ? r.authUser : store.userById(r.str("userId"));
		if (user == null) {
			user = r.needUser();
		}
		if (store.carByPlate(lpno) != null) {
			throw new Fail(E_STATE, "该车牌号已添加");
		}
		JSONObject car = obj("objId", store.newId("v"), "owner", user.optString("userName"), "lpno", lpno,
				"idName", r.str("idName").isEmpty() ? lpno : r.str("idName"), "vin", r.str("identifyCode"), "brandId", r.str("brandId"),
				"productId", r.str("productId"), "styleId", r.str("styleId"), "fuelType", r.str("fuelType"),
				"authId", r.str("authstoreId").isEmpty() ? user.optString("deptId") : r.str("authstoreId"), "vspId", user.optString("corpId"),
				"ownerName", r.str("ownerName"), "ownerTelephone", r.str("ownerTelephone"), "deviceId", "", "grantedTo", new JSONArray(),
				"createTime", now("yyyy-MM-dd HH:mm:ss"));
		store.add("cars", car);
		JSONObject d = pick(car, "objId", "lpno", "idName");
		return ok(d, "添加成功");
	}

	/** Puts a car under a service provider (corp) and store (dept). */
	JSONObject initVehicleServiceDef(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		if (!r.str("operatorCorpId").isEmpty()) {
			put(car, "vspId", r.str("operatorCorpId"));
		}
		if (!r.str("operatorDeptId").isEmpty()) {
			if (store.find("stores", "storeId", r.str("operatorDeptId")) == null) {
				throw new Fail(E_PARAM, "服务网点不存在");
			}
			put(car, "authId", r.str("operatorDeptId"));
		}
		put(car, "serviceDefined", true);
		return ok(pick(car, "objId", "vspId", "authId"));
	}

	/** A new password, sent by SMS (flag 0, the mobile must match) or e-mail (flag 1); kept in the outbox list. */
	JSONObject userPasswordReset(Req r) throws Fail {
		JSONObject user = store.user(r.need("userName"));
		if (user == null) {
			throw new Fail(E_USER, "用户名不存在");
		}
		boolean mail = "1".equals(r.str("flag"));
		String to = mail ? r.need("email") : r.need("mobile");
		if (!to.equals(user.optString(mail ? "email" : "mobile"))) {
			throw new Fail(E_PARAM, mail ? "邮箱与注册邮箱不一致" : "手机号码与注册号码不一致");
		}
		String password = String.valueOf(100000 + (int) (Math.random() * 900000));
		put(user, "password", password);
		store.add("outbox", obj("to", to, "userName", user.optString("userName"), "text", "您的新密码为" + password + "，请登录后及时修改。",
				"time", now("yyyy-MM-dd HH:mm:ss")));
		return ok(obj("msg", store.sysConfig().optString(mail ? "emailMsg" : "smsMsg")), "密码已重置");
	}

	JSONObject changePassword(Req r) throws Fail {
		JSONObject user = store.user(r.need("userName"));
		if (user == null) {
			throw new Fail(E_USER, "用户名不存在");
		}
		if (!r.need("oldPassword").equals(user.optString("password"))) {
			throw new Fail(E_PASSWORD, "原密码错误");
		}
		String password = r.need("newPassword");
		if (password.length() < 6) {
			throw new Fail(E_PARAM, "新密码不能少于6位");
		}
		put(user, "password", password);
		return ok(null, "密码修改成功");
	}

	/** Changes a user's mobile, or city (and province). */
	JSONObject modUser(Req r) throws Fail {
		JSONObject user = store.user(r.need("userName"));
		if (user == null) {
			throw new Fail(E_USER, "用户名不存在");
		}
		if (!r.str("mobile").isEmpty()) {
			if (!r.str("mobile").matches("1\\d{10}")) {
				throw new Fail(E_PARAM, "手机号码格式错误");
			}
			put(user, "mobile", r.str("mobile"));
		} else if (!r.str("cityId").isEmpty()) {
			JSONObject city = city(r.str("cityId"));
			if (city == null || (!r.str("provinceId").isEmpty() && !r.str("provinceId").equals(city.optString("provinceId")))) {
				throw new Fail(E_PARAM, "城市不存在");
			}
			put(user, "cityId", city.optString("cityId"));
			put(user, "provinceId", city.optString("provinceId"));
		} else {
			throw new Fail(E_PARAM, "缺少要修改的内容");
		}
		return ok(userDetail(user), "修改成功");
	}

	/** Provinces with their cities. */
	JSONObject cityTree(Req r) {
		JSONArray provinces = new JSONArray();
		for (JSONObject p : store.items("provinceList")) {
			JSONArray cities = new JSONArray();
			for (JSONObject c : Store.objects(p.optJSONArray("cityList"))) {
				cities.put(pick(c, "cityId", "cityName"));
			}
			provinces.put(obj("provinceId", p.optString("provinceId"), "provinceName", p.optString("provinceName"), "cityList", cities));
		}
		return ok(obj("provinceList", provinces));
	}

	// ---------------------------------------------------------------- messages

	/** The car's message switches, one per message service: IS_SEND_MSG "1" (on, the default) or "0". */
	JSONObject getMsgRemind(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		JSONObject switches = car.optJSONObject("msgRemind");
		JSONArray list = new JSONArray();
		for (JSONObject s : store.items("msgServices")) {
			String id = s.optString("serviceId");
			list.put(obj("serviceId", id, "serviceName", s.optString("name"), "attributeName", "IS_SEND_MSG",
					"attributeValue", switches == null ? "1" : switches.optString(id, "1")));
		}
		return ok(obj("vehicleId", car.optString("objId"), "serviceAttrList", list));
	}

	JSONObject switchMsgRemind(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		JSONArray changes = r.params.optJSONArray("serviceAttrList");
		if (changes == null) {
			throw new Fail(E_PARAM, "缺少参数：serviceAttrList");
		}
		JSONObject switches = car.optJSONObject("msgRemind");
		if (switches == null) {
			switches = new JSONObject();
			put(car, "msgRemind", switches);
		}
		for (JSONObject c : Store.objects(changes)) {
			String id = c.optString("serviceId");
			String value = c.optString("attributeValue");
			if (store.find("msgServices", "serviceId", id) == null) {
				throw new Fail(E_PARAM, "消息服务不存在：" + id);
			}
			if (!"0".equals(value) && !"1".equals(value)) {
				throw new Fail(E_PARAM, "参数值错误：" + value);
			}
			put(switches, id, value);
		}
		return ok(null, "设置成功");
	}

	/** Whether a message's car wants messages of its type (its service switched on). */
	boolean wanted(JSONObject message) {
		JSONObject car = store.car(message.optString("objId"));
		JSONObject service = store.find("msgServices", "msgType", message.optString("msgType"));
		if (car == null || service == null || car.optJSONObject("msgRemind") == null) {
			return true;
		}
		return !"0".equals(car.optJSONObject("msgRemind").optString(service.optString("serviceId"), "1"));
	}

	/** A user's messages of one type, newest first, paged; the page shown counts as read. */
	JSONObject msgListPage(Req r) throws Fail {
		JSONObject user = store.userById(r.need("userId"));
		if (user == null) {
			throw new Fail(E_USER, "用户不存在");
		}
		String type = r.need("msgType");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : store.filter("messages", "userName", user.optString("userName"))) {
			if (type.equals(m.optString("msgType"))) {
				list.add(m);
			}
		}
		sortBy(list, "time", true);
		JSONObject answer = page(r, list, "msgList", null, 20);
		JSONArray shown = answer.optJSONObject("detail").optJSONArray("msgList");
		JSONArray items = new JSONArray();
		for (JSONObject m : Store.objects(shown)) {
			put(m, "read", true);
			items.put(pick(m, "msgId", "msgType", "msg", "time", "objId"));
		}
		put(answer.optJSONObject("detail"), "msgList", items);
		return answer;
	}

	/** Sorts by a key's text (dates as "yyyy-MM-dd HH:mm:ss" sort right). */
	static void sortBy(List<JSONObject> list, final String key, final boolean descending) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = a.optString(key).compareTo(b.optString(key));
				return descending ? -c : c;
			}
		});
	}


	/** The poll: the messages not yet delivered to this push id (each once), and the unread counts by type. */
	String pollMessages(String pushId, String appName) {
		JSONObject binding = store.find("pushBindings", "pushId", pushId);
		if (pushId == null || pushId.isEmpty() || binding == null) {
			return fail(E_USER, "推送号未登记").toString();
		}
		String userName = binding.optString("userName");
		JSONArray list = new JSONArray();
		for (JSONObject m : store.filter("messages", "userName", userName)) {
			if (!m.optBoolean("delivered") && wanted(m)) {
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

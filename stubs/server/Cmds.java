// Stand-in for the vehicle-service platform's cmd handling: one method per cmd the app posts to
// /saasapi/saasapi ({"cmd", "params", "auth"}), plus the message poll, the violation query and the
// service-terms page. Every answer is computed from the Store and the request; what the app sends
// changes the Store. Answers: {"result":0,"resultNote":"…","detail":{…}} (paged ones add pageNo, pages).
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
			String name = store.sessions.get(sid);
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
		// home and services
		cmds.put("availableObjList", this::availableObjList);
		cmds.put("firstPageData", this::firstPageData);
		cmds.put("getWeatherAndWashIndex", this::getWeatherAndWashIndex);
		cmds.put("getVehicleRest", this::getVehicleRest);
		cmds.put("getLastVehicleExamV1", this::getLastVehicleExamV1);
		cmds.put("reportRescue", this::reportRescue);
		cmds.put("cmsHomePage4zt", this::cmsHomePage4zt);
		cmds.put("cmsList4zt", this::cmsList4zt);
		cmds.put("cmsInfo4zt", this::cmsInfo4zt);
		cmds.put("participateActivities", this::participateActivities);
		cmds.put("getSOSDeptList", this::getSOSDeptList);
		cmds.put("vehicleReportDanger", this::vehicleReportDanger);
		cmds.put("indVecMStatusList", this::indVecMStatusList);
		cmds.put("vecMaintainGuide", this::vecMaintainGuide);
		cmds.put("getCityStore", this::getCityStore);
		cmds.put("updateUserOwnStore", this::updateUserOwnStore);
		cmds.put("vehicleComplain", this::vehicleComplain);
		cmds.put("gidAppSuggest", this::gidAppSuggest);
		cmds.put("addFeedback", this::addFeedback);
		cmds.put("weiboSignin", this::weiboPost);
		cmds.put("addPicWeibo", this::weiboPost);
		cmds.put("getSecondhandVehicleList", this::getSecondhandVehicleList);
		cmds.put("getSecondhandVehicleInfo", this::getSecondhandVehicleInfo);
		cmds.put("vehicleRentList", this::vehicleRentList);
		cmds.put("vehicleRentDetail", this::vehicleRentDetail);
		cmds.put("paidInFull", this::paidInFull);
		cmds.put("paidInLoan", this::paidInLoan);
		cmds.put("searchVehicle", this::searchVehicle);
		cmds.put("onlineBooking", this::onlineBooking);
		cmds.put("addBookTestdrive", this::addBookTestdrive);
		cmds.put("getBrandInfoV2", this::getBrandInfoV2);
		cmds.put("vehicleProductInfoV2", this::vehicleProductInfoV2);
		cmds.put("vehicleStyleNewList", this::vehicleStyleNewList);
		cmds.put("vehicleStyleInfoV2", this::vehicleStyleInfoV2);
		cmds.put("vehicleDisplacementList", this::vehicleDisplacementList);
		cmds.put("vehicleStyleDetail", this::vehicleStyleDetail);
		cmds.put("vehicleProductPic", this::vehicleProductPic);
		// my car
		cmds.put("myGrantedVehicleList", this::myGrantedVehicleList);
		cmds.put("bindDeviceVehicle", this::bindDeviceVehicle);
		cmds.put("unBindDeviceVehicle", this::unBindDeviceVehicle);
		cmds.put("delVehicle", this::delVehicle);
		cmds.put("grantPrivacy", this::grantPrivacy);
		cmds.put("revokeViewPrivacy", this::revokeViewPrivacy);
		cmds.put("vehicleProperty", this::vehicleProperty);
		cmds.put("insuranceCorpList", this::insuranceCorpList);
		cmds.put("modVehicleProperty", this::modVehicleProperty);
		cmds.put("modSalesProperty", this::modSalesProperty);
		cmds.put("modInsurProperty", this::modInsurProperty);
		cmds.put("vehicleDynamicInfo", this::vehicleDynamicInfo);
		cmds.put("realTimeDetectHtml", this::realTimeDetectHtml);
		cmds.put("vehicleSummary", this::vehicleSummary);
		cmds.put("vehicleFuelAna", this::vehicleFuelAna);
		cmds.put("vehicleBusinessHisList", this::vehicleBusinessHisList);
		cmds.put("addVehicleBusinessHis", this::addVehicleBusinessHis);
		cmds.put("getVehicleExamEvent", this::getVehicleExamEvent);
		cmds.put("vehicleTroubleCodeHis", this::vehicleTroubleCodeHis);
		cmds.put("trackSegmentListWithTime", this::trackSegmentListWithTime);
		cmds.put("segTrackPressData", this::segTrackPressData);
		cmds.put("shareTrack", this::shareTrack);
		// maps, violations, insurance
		cmds.put("findVehicleList", this::findVehicleList);
		cmds.put("findVehicleListByPoint", this::findVehicleListByPoint);
		cmds.put("grantToMeVehicleList", this::grantToMeVehicleList);
		cmds.put("serviceObjsRealTrack", this::serviceObjsRealTrack);
		cmds.put("transformVehiclePublicState", this::transformVehiclePublicState);
		cmds.put("transformVehicleInvisibleState", this::transformVehicleInvisibleState);
		cmds.put("getPosition", this::getPosition);
		cmds.put("POISearchDistance", this::POISearchDistance);
		cmds.put("renewalCalculation", this::renewalCalculation);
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
		store.sessions.put(r.sid, name);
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
		store.sessions.put(r.sid, name);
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
				"ispublic", "0", "invisibleStatus", "0", "createTime", now("yyyy-MM-dd HH:mm:ss"));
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
		return ok(obj("msg", "新密码已发送至" + (mail ? "您的邮箱" : "您的手机") + to + "，请查收。"), "密码已重置");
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

	// ---------------------------------------------------------------- home

	/** A car as the app's CarInfo: identity, store phones, position and sharing state. */
	JSONObject carInfo(JSONObject car) {
		JSONObject c = pick(car, "objId", "lpno", "idName", "vin", "engineNumber", "brandId", "productId", "styleId", "picture", "color",
				"authId", "vspId", "deviceId", "ispublic", "invisibleStatus", "serviceTypeDesc");
		// numbers, as the app reads them, also for a car added without them
		put(c, "ispublic", car.optInt("ispublic"));
		put(c, "invisibleStatus", car.optInt("invisibleStatus"));
		JSONObject shop = store.find("stores", "storeId", car.optString("authId"));
		put(c, "rescuePhone", shop == null ? "" : shop.optString("rescuePhone"));
		put(c, "designateDriverPhone", shop == null ? "" : shop.optString("driverPhone"));
		put(c, "consultPhone", shop == null ? "" : shop.optString("consultPhone"));
		put(c, "authName", shop == null ? "" : shop.optString("storeName"));
		JSONObject insur = property(car, "insurProperty");
		put(c, "policyNo", insur.optString("policyNo"));
		JSONObject pos = position(car);
		put(c, "latitude", pos.optDouble("latitude", 0));
		put(c, "longitude", pos.optDouble("longitude", 0));
		put(c, "direction", pos.optString("direction", "0"));
		put(c, "isbind", car.optString("deviceId").isEmpty() ? "0" : "1");
		JSONObject brand = store.find("brands", "id", car.optString("brandId"));
		put(c, "brandName", brand == null ? "" : brand.optString("name"));
		return c;
	}

	JSONObject position(JSONObject car) {
		JSONObject p = car.optJSONObject("position");
		return p == null ? new JSONObject() : p;
	}

	JSONObject property(JSONObject car, String name) {
		JSONObject props = car.optJSONObject("properties");
		JSONObject p = props == null ? null : props.optJSONObject(name);
		return p == null ? new JSONObject() : p;
	}

	/** The signed-in user's own cars. */
	JSONObject availableObjList(Req r) throws Fail {
		JSONObject user = r.needUser();
		JSONArray list = new JSONArray();
		for (JSONObject car : ownCars(user)) {
			list.put(carInfo(car));
		}
		return ok(obj("hasPrivate", list.length() > 0 ? 1 : 0, "privateList", list));
	}

	/** Weather, plate restriction and last exam together; a part that cannot be told is left out. */
	JSONObject firstPageData(Req r) {
		JSONObject d = new JSONObject();
		JSONObject city = cityOf(r);
		if (city != null) {
			JSONObject weather = weather(city);
			if (weather != null) {
				put(d, "getWeatherAndWashIndex", weather);
			}
			put(d, "getVehicleRest", rest(city));
		}
		JSONObject car = store.car(r.str("objId"));
		if (car != null) {
			put(d, "getLastVehicleExamV1", lastExam(car));
		}
		return ok(d);
	}

	/** The city a request names by cityId or cityName, else the user's own city. */
	JSONObject cityOf(Req r) {
		JSONObject city = city(r.str("cityId"));
		if (city == null) {
			city = cityByName(r.str("cityName"));
		}
		if (city == null && r.str("cityName").isEmpty() && r.user() != null) {
			city = city(r.user().optString("cityId"));
		}
		return city;
	}

	JSONObject needCity(Req r) throws Fail {
		JSONObject city = cityOf(r);
		if (city == null) {
			throw new Fail(E_PARAM, "未知的城市：" + r.str("cityName"));
		}
		return city;
	}

	/** The city's forecast for today and the next two days (the platform's cached forecast). */
	JSONObject weather(JSONObject city) {
		JSONObject w = store.find("weather", "cityId", city.optString("cityId"));
		if (w == null || w.optJSONArray("days") == null || w.optJSONArray("days").length() < 3) {
			return null;
		}
		JSONArray days = w.optJSONArray("days");
		JSONObject today = copy(days.optJSONObject(0));
		put(today, "date", now("yyyy-MM-dd"));
		return obj("cityName", city.optString("cityName"), "today", today, "tomorrow", days.optJSONObject(1), "afterTomorrow", days.optJSONObject(2));
	}

	JSONObject getWeatherAndWashIndex(Req r) throws Fail {
		JSONObject w = weather(needCity(r));
		if (w == null) {
			throw new Fail(E_NOTFOUND, "暂无该城市的天气信息");
		}
		return ok(w);
	}

	/** Today's restricted plate tail numbers from the city's weekday rule. */
	JSONObject rest(JSONObject city) {
		JSONObject rule = store.find("restRules", "cityId", city.optString("cityId"));
		int weekday = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1;
		String tails = rule == null ? "" : rule.optJSONObject("weekday").optString(String.valueOf(weekday), "");
		return obj("cityName", city.optString("cityName"), "restLicense", tails.isEmpty() ? "不限行" : tails, "date", now("yyyy-MM-dd"));
	}

	JSONObject getVehicleRest(Req r) throws Fail {
		return ok(rest(needCity(r)));
	}

	/** The car's latest exam (its items checked against their normal ranges) with score and note. */
	JSONObject lastExam(JSONObject car) {
		JSONObject exam = latestExam(car);
		int codes = activeTroubleCodes(car).size();
		if (exam == null) {
			return obj("examResultType", "0", "examScore", "", "tCodeNum", String.valueOf(codes), "note", "该车辆暂无体检记录", "examTime", "");
		}
		List<JSONObject> bad = new ArrayList<JSONObject>();
		List<JSONObject> items = Store.objects(exam.optJSONArray("items"));
		for (JSONObject item : items) {
			if (abnormal(item)) {
				bad.add(item);
			}
		}
		int score = Math.max(0, 100 - 5 * bad.size() - 10 * codes);
		StringBuilder note = new StringBuilder("本次体检共检测" + items.size() + "项，异常" + bad.size() + "项，故障码" + codes + "个");
		for (JSONObject item : bad) {
			note.append("；").append(item.optString("paramName")).append("：").append(item.optString("paramValue")).append(item.optString("unit"));
		}
		note.append("。");
		return obj("examResultType", "1", "examScore", String.valueOf(score), "tCodeNum", String.valueOf(codes), "note", note.toString(),
				"examTime", exam.optString("examTime"));
	}

	JSONObject latestExam(JSONObject car) {
		List<JSONObject> exams = store.filter("exams", "objId", car.optString("objId"));
		sortBy(exams, "examTime", true);
		return exams.isEmpty() ? null : exams.get(0);
	}

	/** An exam item outside its normal range "min-max" (a plain value means the normal value). */
	static boolean abnormal(JSONObject item) {
		String range = item.optString("normalRange");
		String value = item.optString("paramValue");
		if (range.isEmpty()) {
			return false;
		}
		int dash = range.indexOf('-', 1);
		if (dash < 0) {
			return !range.equals(value);
		}
		double v = parseDouble(value, Double.NaN);
		return Double.isNaN(v) || v < parseDouble(range.substring(0, dash), v) || v > parseDouble(range.substring(dash + 1), v);
	}

	List<JSONObject> activeTroubleCodes(JSONObject car) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : store.filter("troubleCodes", "objId", car.optString("objId"))) {
			if (!"1".equals(t.optString("cleared"))) {
				out.add(t);
			}
		}
		return out;
	}

	JSONObject getLastVehicleExamV1(Req r) throws Fail {
		return ok(lastExam(r.car("objId")));
	}

	/** Records a call for rescue at the car's last position. */
	JSONObject reportRescue(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		JSONObject pos = position(car);
		String id = store.newId("rescue");
		store.add("rescueReports", obj("reportId", id, "objId", car.optString("objId"), "lpno", car.optString("lpno"),
				"longitude", pos.optString("longitude"), "latitude", pos.optString("latitude"), "time", now("yyyy-MM-dd HH:mm:ss")));
		return ok(obj("reportId", id), "救援请求已提交");
	}

	// ---------------------------------------------------------------- news and marketing

	/** Published items (newsState 1) of a type for a store and brand: items of no store or brand go everywhere. */
	List<JSONObject> news(String type, String storeId, String brandId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject n : store.items("news")) {
			if ((type == null || type.equals(n.optString("newsType"))) && "1".equals(n.optString("newsState"))
					&& (storeId.isEmpty() || n.optString("storeId").isEmpty() || storeId.equals(n.optString("storeId")))
					&& (brandId.isEmpty() || n.optString("brandId").isEmpty() || brandId.equals(n.optString("brandId")))) {
				out.add(n);
			}
		}
		sortBy(out, "publishTime", true);
		return out;
	}

	JSONObject newsRow(JSONObject n) {
		JSONObject row = pick(n, "newsId", "newsType", "title", "summary", "publishTime", "imgUrl", "storeId", "brandId");
		JSONObject shop = store.find("stores", "storeId", n.optString("storeId"));
		put(row, "storeName", shop == null ? store.sysConfig().optString("platformName") : shop.optString("storeName"));
		return row;
	}

	/** The home banners: the newest items marked for the home page, up to onePageNum. */
	JSONObject cmsHomePage4zt(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		int max = r.num("onePageNum", 6);
		for (JSONObject n : news(null, r.str("storeId"), r.str("brandId"))) {
			if (n.optBoolean("homePage") && list.size() < max) {
				list.add(newsRow(n));
			}
		}
		return ok(obj("homePages", arr(list)));
	}

	JSONObject cmsList4zt(Req r) throws Fail {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : news(r.need("newsType"), r.str("storeId"), r.str("brandId"))) {
			rows.add(newsRow(n));
		}
		return page(r, rows, "historyList", null, 10);
	}

	JSONObject cmsInfo4zt(Req r) throws Fail {
		JSONObject n = store.find("news", "newsId", r.need("newsId"));
		if (n == null) {
			throw new Fail(E_NOTFOUND, "该资讯不存在或已下线");
		}
		JSONObject d = newsRow(n);
		put(d, "newsContent", n.optJSONArray("newsContent") == null ? new JSONArray() : n.optJSONArray("newsContent"));
		JSONObject user = r.user();
		put(d, "mutualState", user != null && strings(n.optJSONArray("participants")).contains(user.optString("userName")) ? "1" : "0");
		put(d, "participantCount", n.optJSONArray("participants") == null ? 0 : n.optJSONArray("participants").length());
		return ok(d);
	}

	/** Joins a marketing activity (newsType 2) once per user. */
	JSONObject participateActivities(Req r) throws Fail {
		JSONObject n = store.find("news", "newsId", r.need("newsId"));
		if (n == null) {
			throw new Fail(E_NOTFOUND, "该活动不存在或已下线");
		}
		if (!"2".equals(n.optString("newsType"))) {
			throw new Fail(E_STATE, "该资讯不是活动，无法参加");
		}
		JSONObject user = store.userById(r.str("userId"));
		if (user == null) {
			user = r.needUser();
		}
		JSONArray people = n.optJSONArray("participants");
		if (people == null) {
			people = new JSONArray();
			put(n, "participants", people);
		}
		if (strings(people).contains(user.optString("userName"))) {
			throw new Fail(E_STATE, "您已参加该活动");
		}
		people.put(user.optString("userName"));
		return ok(obj("newsId", n.optString("newsId"), "mutualState", "1"), "参加活动成功");
	}

	// ---------------------------------------------------------------- services

	/** Rescue (0), driver (2) or consulting (3) providers; the user's city first. */
	JSONObject getSOSDeptList(Req r) throws Fail {
		String type = r.need("type");
		List<JSONObject> list = store.filter("sos", "type", type);
		JSONObject user = r.user();
		final String cityId = user == null ? "" : user.optString("cityId");
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return (cityId.equals(b.optString("cityId")) ? 1 : 0) - (cityId.equals(a.optString("cityId")) ? 1 : 0);
			}
		});
		return page(r, list, "sosList", null, 20);
	}

	/** An accident report to the insurer. */
	JSONObject vehicleReportDanger(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		String id = store.newId("danger");
		store.add("dangerReports", obj("reportId", id, "objId", car.optString("objId"), "userId", r.str("userId"), "realName", r.need("realName"),
				"mobilePhone", r.need("mobilePhone"), "occurTime", r.str("occurTime"), "reportTime", r.str("reportTime"),
				"insuranceId", r.need("insuranceId"), "detail", r.str("detail"), "state", "0"));
		return ok(obj("reportId", id), "报案信息已提交");
	}

	/** The car's maintenance plan: the plan of its series (else the general one). */
	JSONObject plan(String productId) {
		JSONObject plan = store.find("maintainPlans", "productId", productId);
		return plan != null ? plan : store.find("maintainPlans", "productId", "");
	}

	/** Days and km to the next service, from the last service and the plan's intervals. */
	JSONObject indVecMStatusList(Req r) throws Fail {
		JSONObject car = r.car("objId");
		JSONObject last = car.optJSONObject("maintain");
		JSONObject plan = plan(car.optString("productId"));
		int miles = car.optInt("mileage");
		JSONArray list = new JSONArray();
		if (last != null && plan != null) {
			JSONArray packages = plan.optJSONArray("packages");
			int lastIndex = last.optInt("packageIndex");
			long days = 0;
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				long due = f.parse(last.optString("lastDate")).getTime() + plan.optInt("intervalDays") * 86400000L;
				days = Math.round((due - f.parse(now("yyyy-MM-dd")).getTime()) / 86400000.0);
			} catch (java.text.ParseException e) {
				days = 0;
			}
			JSONObject shop = store.find("stores", "storeId", last.optString("storeId"));
			list.put(obj("objId", car.optString("objId"), "lastMaintainDate", last.optString("lastDate"), "lastMaintainMiles", last.optString("lastMiles"),
					"maintainDaysLeft", String.valueOf(days), "maintainMilesLeft", String.valueOf(last.optInt("lastMiles") + plan.optInt("intervalMiles") - miles),
					"vendorName", shop == null ? "" : shop.optString("storeName"), "vendorPhone", shop == null ? "" : shop.optString("servicePhone"),
					"lastMaintainItem", packages.optJSONObject(lastIndex % packages.length()),
					"maintainItem", packages.optJSONObject((lastIndex + 1) % packages.length())));
		}
		return ok(obj("objId", car.optString("objId"), "lpno", car.optString("lpno"), "currentMiles", String.valueOf(miles), "vehicleList", list));
	}

	/** The maintenance guide of a series: one section per package of its plan. */
	JSONObject vecMaintainGuide(Req r) {
		JSONObject plan = plan(r.str("productId"));
		JSONArray guide = new JSONArray();
		if (plan != null) {
			for (JSONObject p : Store.objects(plan.optJSONArray("packages"))) {
				guide.put(obj("name", p.optString("name") + "（每" + plan.optInt("intervalMiles") + "公里或" + plan.optInt("intervalDays") / 30 + "个月）",
						"item", p.optJSONArray("packageDetail")));
			}
			for (JSONObject g : Store.objects(plan.optJSONArray("tips"))) {
				guide.put(g);
			}
		}
		return ok(obj("guideList", guide));
	}

	/** 4S stores by city, for a service provider (vspId) and city when those name known ones. */
	JSONObject getCityStore(Req r) {
		String vspId = r.str("vspId");
		boolean byCorp = store.find("corps", "corpId", vspId) != null;
		boolean byCity = city(r.str("cityId")) != null;
		JSONArray cities = new JSONArray();
		for (JSONObject p : store.items("provinceList")) {
			for (JSONObject c : Store.objects(p.optJSONArray("cityList"))) {
				if (byCity && !c.optString("cityId").equals(r.str("cityId"))) {
					continue;
				}
				JSONArray shops = new JSONArray();
				for (JSONObject s : store.filter("stores", "cityId", c.optString("cityId"))) {
					if (!byCorp || vspId.equals(s.optString("corpId"))) {
						shops.put(pick(s, "storeId", "storeName", "salePhone", "servicePhone", "address", "longitude", "latitude"));
					}
				}
				if (shops.length() > 0) {
					cities.put(obj("cityId", c.optString("cityId"), "cityName", c.optString("cityName"), "storeList", shops));
				}
			}
		}
		return ok(obj("cityList", cities));
	}

	JSONObject updateUserOwnStore(Req r) throws Fail {
		JSONObject user = store.userById(r.need("userId"));
		if (user == null) {
			throw new Fail(E_USER, "用户不存在");
		}
		if (store.find("stores", "storeId", r.need("storeId")) == null) {
			throw new Fail(E_NOTFOUND, "4S店不存在");
		}
		put(user, "deptId", r.str("storeId"));
		return ok(userDetail(user), "设置成功");
	}

	JSONObject vehicleComplain(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		String id = store.newId("fb");
		store.add("feedback", obj("feedbackId", id, "kind", "complain", "objId", car.optString("objId"), "time", r.str("complainTime"),
				"type", r.str("complainType"), "target", r.str("complainTarget"), "content", r.need("content")));
		return ok(obj("feedbackId", id), "投诉已提交");
	}

	JSONObject gidAppSuggest(Req r) throws Fail {
		String id = store.newId("fb");
		store.add("feedback", obj("feedbackId", id, "kind", "suggest", "userId", r.str("userId"), "time", r.str("suggestTime"),
				"type", r.str("suggestType"), "content", r.need("content")));
		return ok(obj("feedbackId", id), "建议已提交");
	}

	JSONObject addFeedback(Req r) throws Fail {
		String id = store.newId("fb");
		store.add("feedback", obj("feedbackId", id, "kind", "feedback", "userName", r.str("userName"), "content", r.need("content"),
				"time", now("yyyy-MM-dd HH:mm")));
		return ok(obj("feedbackId", id), "反馈已提交");
	}

	/** A post to the user's microblog account (oauthType), kept in the weiboPosts list. */
	JSONObject weiboPost(Req r) throws Fail {
		JSONObject user = store.userById(r.need("userId"));
		if (user == null) {
			throw new Fail(E_USER, "用户不存在");
		}
		String id = store.newId("wb");
		store.add("weiboPosts", obj("postId", id, "userName", user.optString("userName"), "oauthType", r.need("oauthType"), "content", r.need("content"),
				"hasPic", !r.str("pic").isEmpty(), "time", now("yyyy-MM-dd HH:mm:ss")));
		return ok(obj("postId", id), "分享成功");
	}

	// ---------------------------------------------------------------- used cars and rentals

	/** Whether a number lies in a range "a-b" ("a-" open above, "" any). */
	static boolean inRange(double v, String range) {
		if (range == null || range.trim().isEmpty()) {
			return true;
		}
		String[] ab = range.trim().split("-", -1);
		double lo = parseDouble(ab[0], Double.NEGATIVE_INFINITY);
		double hi = ab.length > 1 ? parseDouble(ab[1], Double.POSITIVE_INFINITY) : lo;
		return v >= lo && v <= hi;
	}

	/** Whole years since a date "yyyy-MM(-dd)". */
	static int yearsSince(String date) {
		if (date.length() < 7) {
			return 0;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		int months = (c.get(java.util.Calendar.YEAR) - parseInt(date.substring(0, 4))) * 12 + c.get(java.util.Calendar.MONTH) + 1 - parseInt(date.substring(5, 7));
		return Math.max(0, months / 12);
	}

	/** Filters by what is sent: a store or city that names a known one, a brand, an age and a price range (万). */
	JSONObject getSecondhandVehicleList(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.items("usedCars")) {
			if (!r.str("status").isEmpty() && !r.str("status").equals(c.optString("status"))
					|| store.find("stores", "storeId", r.str("storeId")) != null && !r.str("storeId").equals(c.optString("storeId"))
					|| city(r.str("cityId")) != null && !r.str("cityId").equals(c.optString("cityId"))
					|| !r.str("brandId").isEmpty() && !r.str("brandId").equals(c.optString("brandId"))
					|| !inRange(yearsSince(c.optString("licenseDate")), r.str("ageRange"))
					|| !inRange(parseDouble(c.optString("price"), 0), r.str("priceRange"))) {
				continue;
			}
			JSONObject row = pick(c, "recUid", "productName", "price", "publishTime", "licenseDate", "distanceRun");
			put(row, "picUrl", first(c.optJSONArray("picUrl")));
			put(row, "age", String.valueOf(yearsSince(c.optString("licenseDate"))));
			rows.add(row);
		}
		sortBy(rows, "publishTime", true);
		return page(r, rows, "vehicleList", null, 10);
	}

	static String first(JSONArray a) {
		return a == null || a.length() == 0 ? "" : a.optString(0);
	}

	JSONObject getSecondhandVehicleInfo(Req r) throws Fail {
		JSONObject c = store.find("usedCars", "recUid", r.need("recUid"));
		if (c == null) {
			throw new Fail(E_NOTFOUND, "该车辆信息不存在");
		}
		JSONObject d = copy(c);
		put(d, "age", String.valueOf(yearsSince(c.optString("licenseDate"))));
		return ok(d);
	}

	JSONObject vehicleRentList(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.items("rentals")) {
			if (!r.str("status").isEmpty() && !r.str("status").equals(c.optString("status"))
					|| store.find("stores", "storeId", r.str("storeId")) != null && !r.str("storeId").equals(c.optString("storeId"))
					|| city(r.str("cityId")) != null && !r.str("cityId").equals(c.optString("cityId"))) {
				continue;
			}
			JSONObject row = pick(c, "recUid", "productName", "dailyRentPrice", "color", "engineDisplacement");
			put(row, "picUrl", first(c.optJSONArray("picUrl")));
			rows.add(row);
		}
		return page(r, rows, "vehicleList", null, 20);
	}

	JSONObject vehicleRentDetail(Req r) throws Fail {
		JSONObject c = store.find("rentals", "recUid", r.need("recUid"));
		if (c == null) {
			throw new Fail(E_NOTFOUND, "该租车信息不存在");
		}
		JSONObject d = copy(c);
		JSONObject city = city(c.optString("cityId"));
		put(d, "cityName", city == null ? "" : city.optString("cityName"));
		return ok(d);
	}

	// ---------------------------------------------------------------- purchase costs

	static String yuan(double v) {
		return String.valueOf(Math.round(v));
	}

	/** Taxes, plate fee and first-year premiums for a price (元) and seat count, from the seed's rates. */
	JSONObject costs(Req r, double price) throws Fail {
		JSONObject rates = store.data().optJSONObject("purchaseRates");
		if (price <= 0) {
			throw new Fail(E_PARAM, "请输入正确的购车价格");
		}
		int seats = r.num("seatNum", 5);
		double tax = price / (1 + rates.optDouble("vatRate")) * rates.optDouble("purchaseTaxRate");
		double fee = rates.optDouble("lpnoFee");
		JSONObject p = premiums(price, "", seats);
		double compul = p.optDouble("compulInsurance");
		double commercial = p.optDouble("commerInsurance");
		return obj("purchaseTax", yuan(tax), "lpnoFee", yuan(fee), "compulInsurance", yuan(compul), "commerInsurance", yuan(commercial),
				"allCost", yuan(price + tax + fee + compul + commercial), "sum", price + tax + fee + compul + commercial, "extra", tax + fee + compul + commercial);
	}

	JSONObject paidInFull(Req r) throws Fail {
		JSONObject d = costs(r, r.dbl("price"));
		d.remove("sum");
		d.remove("extra");
		return ok(d);
	}

	/** Down payment (ratio code k = k×10%), loan over years at an annual rate (%), equal and decreasing instalments. */
	JSONObject paidInLoan(Req r) throws Fail {
		double price = r.dbl("price");
		JSONObject d = costs(r, price);
		double ratio = parseInt(r.need("downPayment")) / 10.0;
		int months = parseInt(r.need("loanPeriod")) * 12;
		double rate = r.dbl("annualRate") / 100 / 12;
		if (ratio <= 0 || ratio >= 1 || months <= 0 || rate < 0) {
			throw new Fail(E_PARAM, "贷款参数错误");
		}
		double loan = price * (1 - ratio);
		double first = price * ratio + d.optDouble("extra");
		double perMonth = rate == 0 ? loan / months : loan * rate * Math.pow(1 + rate, months) / (Math.pow(1 + rate, months) - 1);
		double equalInterest = perMonth * months - loan;
		double decInterest = loan * rate * (months + 1) / 2;
		put(d, "firstCost", yuan(first));
		put(d, "equaAllCost", yuan(first + loan + equalInterest));
		put(d, "decreaseAllCost", yuan(first + loan + decInterest));
		put(d, "equalInstalment", obj("loanCost", yuan(loan), "loanMonths", String.valueOf(months), "costPerMonth", yuan(perMonth),
				"allInterest", yuan(equalInterest), "loanAndInterest", yuan(loan + equalInterest)));
		put(d, "decreaseInstalment", obj("loanCost", yuan(loan), "loanMonths", String.valueOf(months), "firstMonthCost", yuan(loan / months + loan * rate),
				"decCostPerMonth", yuan(loan / months * rate), "allInterest", yuan(decInterest), "loanAndInterest", yuan(loan + decInterest)));
		d.remove("sum");
		d.remove("extra");
		return ok(d);
	}

	// ---------------------------------------------------------------- public cars

	/** Terminal state for the app: -1 no terminal, 0 offline, 1 online, 2 dormant. */
	static int onlineStatus(JSONObject car) {
		return car.optString("deviceId").isEmpty() ? -1 : car.optInt("terminalStatus");
	}

	/** Cars shared in public (and not hidden), found by plate, name or city. */
	JSONObject searchVehicle(Req r) throws Fail {
		String lpno = r.str("lpno").toUpperCase(Locale.ROOT), idName = r.str("idName"), cityName = r.str("cityName"), cityId = r.str("cityId");
		if (lpno.isEmpty() && idName.isEmpty() && cityName.isEmpty() && cityId.isEmpty()) {
			throw new Fail(E_PARAM, "请输入查询条件");
		}
		JSONObject city = !cityId.isEmpty() ? city(cityId) : city(cityName) != null ? city(cityName) : cityByName(cityName);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject car : publicCars()) {
			if (!lpno.isEmpty() && !car.optString("lpno").contains(lpno) || !idName.isEmpty() && !car.optString("idName").contains(idName)
					|| (!cityName.isEmpty() || !cityId.isEmpty()) && (city == null || !city.optString("cityId").equals(car.optString("cityId")))) {
				continue;
			}
			JSONObject row = pick(car, "objId", "idName", "lpno", "color", "picture", "serviceTypeDesc");
			put(row, "onlineStatus", onlineStatus(car));
			rows.add(row);
		}
		return page(r, rows, "objList", null, 10);
	}

	List<JSONObject> publicCars() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject car : store.items("cars")) {
			if ("1".equals(car.optString("ispublic")) && !"1".equals(car.optString("invisibleStatus"))) {
				out.add(car);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- bookings

	JSONObject onlineBooking(Req r) throws Fail {
		JSONObject car = r.car("objId");
		JSONObject shop = store.find("stores", "storeId", r.need("storeId"));
		if (shop == null) {
			throw new Fail(E_NOTFOUND, "4S店不存在");
		}
		String date = r.need("bookDate");
		if (date.compareTo(now("yyyy-MM-dd")) < 0) {
			throw new Fail(E_PARAM, "预约时间不能早于今天");
		}
		JSONObject user = store.userById(r.str("userId"));
		String id = store.newId("bk");
		store.add("bookings", obj("bookId", id, "kind", "service", "userName", user == null ? car.optString("owner") : user.optString("userName"),
				"storeId", shop.optString("storeId"), "objId", car.optString("objId"), "bookType", r.str("bookType"), "bookDate", date, "state", "0"));
		return ok(obj("bookId", id, "storeName", shop.optString("storeName"), "bookDate", date), "预约成功");
	}

	JSONObject addBookTestdrive(Req r) throws Fail {
		JSONObject shop = store.find("stores", "storeId", r.need("storeId"));
		if (shop == null) {
			throw new Fail(E_NOTFOUND, "4S店不存在");
		}
		// the app sends name and phone URL-encoded
		String mobile = URLDecoder.decode(r.need("mobilephone"), StandardCharsets.UTF_8);
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail(E_PARAM, "手机号码格式错误");
		}
		String id = store.newId("bk");
		store.add("bookings", obj("bookId", id, "kind", "testdrive", "userName", URLDecoder.decode(r.need("userName"), StandardCharsets.UTF_8), "userId", r.str("userId"),
				"storeId", shop.optString("storeId"), "productId", r.str("productId"), "mobilephone", mobile, "bookTime", r.str("bookTime"), "state", "0"));
		return ok(obj("bookId", id, "orderId", id, "storeName", shop.optString("storeName")), "预约试驾成功");
	}

	// ---------------------------------------------------------------- brands, series, styles

	/** The brands a store sells (authId), else those of the provider's stores (vspId), else all. */
	JSONObject getBrandInfoV2(Req r) {
		List<String> ids = new ArrayList<String>();
		JSONObject shop = store.find("stores", "storeId", r.str("authId"));
		if (shop != null) {
			ids.addAll(strings(shop.optJSONArray("brandIds")));
		} else if (store.find("corps", "corpId", r.str("vspId")) != null) {
			for (JSONObject s : store.filter("stores", "corpId", r.str("vspId"))) {
				ids.addAll(strings(s.optJSONArray("brandIds")));
			}
		}
		List<JSONObject> brands = new ArrayList<JSONObject>();
		for (JSONObject b : store.items("brands")) {
			if (ids.isEmpty() || ids.contains(b.optString("id"))) {
				brands.add(b);
			}
		}
		sortBy(brands, "letter", false);
		return ok(obj("brandList", arr(brands)));
	}

	JSONObject brand(String idOrName) throws Fail {
		JSONObject b = store.find("brands", "id", idOrName);
		if (b == null) {
			b = store.find("brands", "name", idOrName);
		}
		if (b == null) {
			throw new Fail(E_NOTFOUND, "品牌不存在");
		}
		return b;
	}

	JSONObject product(String idOrName) throws Fail {
		JSONObject p = store.find("products", "id", idOrName);
		if (p == null) {
			p = store.find("products", "name", idOrName);
		}
		if (p == null) {
			throw new Fail(E_NOTFOUND, "车系不存在");
		}
		return p;
	}

	/** A brand's series, with their price ranges from their styles. */
	JSONObject vehicleProductInfoV2(Req r) throws Fail {
		JSONObject b = brand(r.need("brandId"));
		JSONArray list = new JSONArray();
		for (JSONObject p : store.filter("products", "brandId", b.optString("id"))) {
			JSONObject row = copy(p);
			double lo = Double.MAX_VALUE, hi = 0;
			for (JSONObject s : store.filter("styles", "productId", p.optString("id"))) {
				double g = parseDouble(s.optString("guidePrice"), 0);
				lo = Math.min(lo, g);
				hi = Math.max(hi, g);
			}
			put(row, "brandName", b.optString("name"));
			put(row, "priceRange", hi == 0 ? "" : lo + "-" + hi);
			list.put(row);
		}
		return ok(obj("brandId", b.optString("id"), "brandName", b.optString("name"), "productList", list));
	}

	/** The styles of a series, in year order (newest first). */
	List<JSONObject> styles(JSONObject product) {
		List<JSONObject> list = store.filter("styles", "productId", product.optString("id"));
		sortBy(list, "year", true);
		return list;
	}

	JSONObject styleRow(JSONObject s, JSONObject shop) {
		JSONObject row = pick(s, "styleId", "styleName", "displacement", "transmissionType", "fuelType", "seatNum", "guidePrice", "year");
		put(row, "groupKey", s.optString("year"));
		put(row, "carstyle", s.optString("styleName"));
		double discount = shop == null ? 0 : shop.optDouble("discount", 0);
		double guide = parseDouble(s.optString("guidePrice"), 0);
		put(row, "dealerPrice", shop == null || guide == 0 ? "" : String.format(Locale.ROOT, "%.2f", guide - discount));
		return row;
	}

	JSONObject vehicleStyleNewList(Req r) throws Fail {
		JSONObject p = product(r.need("productId"));
		JSONArray list = new JSONArray();
		for (JSONObject s : styles(p)) {
			list.put(styleRow(s, null));
		}
		return ok(obj("productId", p.optString("id"), "productName", p.optString("name"), "styleList", list));
	}

	/** The styles of a series with the store's price (guide price less the store's discount, 万). */
	JSONObject vehicleStyleInfoV2(Req r) throws Fail {
		JSONObject p = product(r.need("productId"));
		JSONObject shop = store.find("stores", "storeId", r.str("storeId"));
		JSONArray list = new JSONArray();
		for (JSONObject s : styles(p)) {
			list.put(styleRow(s, shop));
		}
		return ok(obj("productId", p.optString("id"), "productName", p.optString("name"), "storeName", shop == null ? "" : shop.optString("storeName"),
				"styleList", list));
	}

	/** The series' styles grouped by displacement. */
	JSONObject vehicleDisplacementList(Req r) throws Fail {
		JSONObject p = product(r.need("productId"));
		Map<String, JSONArray> groups = new java.util.LinkedHashMap<String, JSONArray>();
		for (JSONObject s : styles(p)) {
			String key = s.optString("displacement");
			if (!groups.containsKey(key)) {
				groups.put(key, new JSONArray());
			}
			groups.get(key).put(styleRow(s, null));
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
			list.put(obj("displacement", e.getKey(), "styleList", e.getValue()));
		}
		return ok(obj("productId", p.optString("id"), "displacementList", list));
	}

	JSONObject vehicleStyleDetail(Req r) throws Fail {
		JSONObject s = store.find("styles", "styleId", r.need("styleId"));
		if (s == null) {
			throw new Fail(E_NOTFOUND, "车款不存在");
		}
		JSONObject d = copy(s);
		JSONObject p = store.find("products", "id", s.optString("productId"));
		put(d, "productName", p == null ? "" : p.optString("name"));
		put(d, "groupKey", s.optString("year"));
		return ok(d);
	}

	/** The series' pictures: its own and its styles' colour pictures. */
	JSONObject vehicleProductPic(Req r) throws Fail {
		JSONObject p = product(r.need("productId"));
		JSONArray pics = new JSONArray();
		if (!p.optString("imageUrl").isEmpty()) {
			pics.put(p.optString("imageUrl"));
		}
		for (JSONObject s : styles(p)) {
			for (JSONObject c : Store.objects(s.optJSONArray("colors"))) {
				pics.put(c.optString("imageUrl"));
			}
		}
		return ok(obj("productId", p.optString("id"), "picList", pics));
	}

	// ---------------------------------------------------------------- my cars: list, terminal, grants

	/** A car the request's user may change: theirs (a request naming no user may change any). */
	JSONObject ownCar(Req r, String key) throws Fail {
		JSONObject car = r.car(key);
		JSONObject user = r.user();
		if (user != null && !user.optString("userName").equals(car.optString("owner"))) {
			throw new Fail(E_STATE, "您无权操作该车辆");
		}
		return car;
	}

	/** The user's own cars with their terminal state, grantees and position. */
	JSONObject myGrantedVehicleList(Req r) throws Fail {
		JSONObject user = r.needUser();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject car : ownCars(user)) {
			JSONObject row = carInfo(car);
			put(row, "grantedTo", arr(grantees(car)));
			put(row, "lpnoName", car.optString("lpno") + (car.optString("idName").isEmpty() ? "" : "(" + car.optString("idName") + ")"));
			put(row, "curUser", user.optString("realName"));
			put(row, "onlineStatus", onlineStatus(car));
			rows.add(row);
		}
		return page(r, rows, "vehicleList", null, 20);
	}

	List<String> grantees(JSONObject car) {
		List<String> names = new ArrayList<String>();
		for (JSONObject g : Store.objects(car.optJSONArray("grants"))) {
			names.add(g.optString("userName"));
		}
		return names;
	}

	/** Binds a free terminal to a car without one. */
	JSONObject bindDeviceVehicle(Req r) throws Fail {
		JSONObject car = ownCar(r, "objId");
		JSONObject device = store.find("devices", "deviceId", r.need("deviceId").toUpperCase(Locale.ROOT));
		if (device == null) {
			throw new Fail(E_NOTFOUND, "终端编号不存在");
		}
		if (!device.optString("objId").isEmpty()) {
			throw new Fail(E_STATE, "该终端已绑定其他车辆");
		}
		if (!car.optString("deviceId").isEmpty()) {
			throw new Fail(E_STATE, "该车辆已绑定终端，请先解绑");
		}
		put(device, "objId", car.optString("objId"));
		put(car, "deviceId", device.optString("deviceId"));
		put(car, "terminalStatus", 1);
		return ok(obj("objId", car.optString("objId"), "deviceId", device.optString("deviceId"), "isbind", "1"), "绑定成功");
	}

	JSONObject unBindDeviceVehicle(Req r) throws Fail {
		JSONObject car = ownCar(r, "objId");
		String deviceId = car.optString("deviceId");
		if (deviceId.isEmpty()) {
			throw new Fail(E_STATE, "该车辆未绑定终端");
		}
		if (!r.str("deviceId").isEmpty() && !r.str("deviceId").equalsIgnoreCase(deviceId)) {
			throw new Fail(E_PARAM, "终端编号与车辆不符");
		}
		JSONObject device = store.find("devices", "deviceId", deviceId);
		if (device != null) {
			put(device, "objId", "");
		}
		put(car, "deviceId", "");
		return ok(obj("objId", car.optString("objId"), "isbind", "0"), "解绑成功");
	}

	/** Deletes a car without a terminal, with its records. */
	JSONObject delVehicle(Req r) throws Fail {
		JSONObject car = ownCar(r, "objId");
		if (!car.optString("deviceId").isEmpty()) {
			throw new Fail(E_STATE, "该车辆已绑定终端，请先解绑再删除");
		}
		String objId = car.optString("objId");
		for (String list : new String[] {"cars", "segments", "exams", "troubleCodes", "businessHistory"}) {
			store.remove(list, "objId", objId);
		}
		return ok(obj("objId", objId), "删除成功");
	}

	/** Lets another user see the car (privileges 1 position, 2 trips, 3 condition, 4 statistics). */
	JSONObject grantPrivacy(Req r) throws Fail {
		JSONObject car = ownCar(r, "objId");
		JSONObject grantee = store.user(r.need("userName"));
		if (grantee == null) {
			throw new Fail(E_USER, "被授权用户不存在");
		}
		if (grantee.optString("userName").equals(car.optString("owner"))) {
			throw new Fail(E_STATE, "不能授权给车主本人");
		}
		if (grantees(car).contains(grantee.optString("userName"))) {
			throw new Fail(E_STATE, "已授权该用户");
		}
		JSONArray privs = r.params.optJSONArray("privId");
		JSONObject known = store.sysConfig().optJSONObject("privileges");
		if (privs == null || privs.length() == 0) {
			throw new Fail(E_PARAM, "缺少参数：privId");
		}
		for (String id : strings(privs)) {
			if (!known.has(id)) {
				throw new Fail(E_PARAM, "权限不存在：" + id);
			}
		}
		JSONArray grants = car.optJSONArray("grants");
		if (grants == null) {
			grants = new JSONArray();
			put(car, "grants", grants);
		}
		grants.put(obj("userName", grantee.optString("userName"), "privId", privs));
		return ok(obj("objId", car.optString("objId"), "grantedTo", arr(grantees(car))), "授权成功");
	}

	JSONObject revokeViewPrivacy(Req r) throws Fail {
		JSONObject car = ownCar(r, "objId");
		String name = r.need("userName");
		JSONArray grants = car.optJSONArray("grants");
		for (int i = 0; grants != null && i < grants.length(); i++) {
			if (name.equals(grants.optJSONObject(i).optString("userName"))) {
				grants.remove(i);
				return ok(obj("objId", car.optString("objId"), "grantedTo", arr(grantees(car))), "已取消授权");
			}
		}
		throw new Fail(E_NOTFOUND, "未授权该用户");
	}

	// ---------------------------------------------------------------- vehicle file

	/** The three property sets; the basic one takes plate, names, brand, series and style from the car and the catalogue. */
	JSONObject properties(JSONObject car) {
		JSONObject basic = copy(property(car, "basicProperty"));
		JSONObject brand = store.find("brands", "id", car.optString("brandId"));
		JSONObject product = store.find("products", "id", car.optString("productId"));
		JSONObject style = store.find("styles", "styleId", car.optString("styleId"));
		put(basic, "objId", car.optString("objId"));
		put(basic, "licensePlateNo", car.optString("lpno"));
		put(basic, "idName", car.optString("idName"));
		put(basic, "brandId", car.optString("brandId"));
		put(basic, "brandName", brand == null ? "" : brand.optString("name"));
		put(basic, "productId", car.optString("productId"));
		put(basic, "productName", product == null ? "" : product.optString("name"));
		put(basic, "styleId", car.optString("styleId"));
		put(basic, "styleName", style == null ? "" : style.optString("styleName"));
		if (style != null) {
			put(basic, "engineDisplacement", style.optString("displacement"));
			put(basic, "transmissionType", style.optString("transmissionType"));
		}
		put(basic, "color", car.optString("color"));
		put(basic, "fuelType", car.optString("fuelType"));
		put(basic, "displayDistance", String.valueOf(car.optInt("mileage")));
		for (String k : new String[] {"engineDisplacement", "transmissionType", "emissionStd", "produceTime", "vehicleType", "ownerName", "ownerTelephone",
				"registTime", "registAgency", "serviceType"}) {
			if (!basic.has(k)) {
				put(basic, k, "");
			}
		}
		JSONObject sales = pick(property(car, "salesProperty"), "salerVendor", "salerPhone", "salerStaff", "salerStaffPhone", "saleTime", "saleContractNo", "payByLoan");
		put(sales, "objId", car.optString("objId"));
		JSONObject insur = pick(property(car, "insurProperty"), "isCurrent", "insuranceVendor", "vendorPhone", "policyNo", "startTime", "dueTime", "serviceStaff",
				"serviceStaffPhone", "policyDetail", "note");
		JSONObject corp = store.find("insuranceCorps", "corpId", insur.optString("insuranceVendor"));
		put(insur, "insuranceVendorName", corp == null ? "" : corp.optString("name"));
		put(insur, "objId", car.optString("objId"));
		return obj("objId", car.optString("objId"), "basicProperty", basic, "salesProperty", sales, "insurProperty", insur);
	}

	JSONObject vehicleProperty(Req r) throws Fail {
		return ok(properties(r.car("objId")));
	}

	JSONObject insuranceCorpList(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : store.items("insuranceCorps")) {
			list.add(pick(c, "corpId", "name", "phone"));
		}
		return ok(obj("corpList", arr(list)));
	}

	/** The car a property set is for: its objId, else (basic set) its plate, else the user's only car. */
	JSONObject propertyCar(Req r, JSONObject set) throws Fail {
		JSONObject car = store.car(set.optString("objId"));
		if (car == null) {
			car = store.carByPlate(set.optString("licensePlateNo"));
		}
		if (car == null && r.user() != null && ownCars(r.user()).size() == 1) {
			car = ownCars(r.user()).get(0);
		}
		if (car == null) {
			throw new Fail(E_CAR, "车辆不存在");
		}
		JSONObject user = r.user();
		if (user != null && !user.optString("userName").equals(car.optString("owner"))) {
			throw new Fail(E_STATE, "您无权修改该车辆");
		}
		return car;
	}

	JSONObject propertySet(Req r, String key) throws Fail {
		JSONObject set = r.params.optJSONObject(key);
		if (set == null) {
			throw new Fail(E_PARAM, "缺少参数：" + key);
		}
		return set;
	}

	static boolean validDate(String s) {
		return s.isEmpty() || s.matches("\\d{4}-\\d{2}(-\\d{2})?( .*)?");
	}

	JSONObject modVehicleProperty(Req r) throws Fail {
		JSONObject set = propertySet(r, "basicProperty");
		JSONObject car = propertyCar(r, set);
		String lpno = set.optString("licensePlateNo", car.optString("lpno")).trim().toUpperCase(Locale.ROOT);
		if (lpno.isEmpty()) {
			throw new Fail(E_PARAM, "车牌号不能为空");
		}
		JSONObject other = store.carByPlate(lpno);
		if (other != null && other != car) {
			throw new Fail(E_STATE, "该车牌号已被其他车辆使用");
		}
		for (String[] ref : new String[][] {{"brandId", "brands", "id", "品牌"}, {"productId", "products", "id", "车系"}, {"styleId", "styles", "styleId", "车款"}}) {
			String id = set.optString(ref[0], car.optString(ref[0]));
			if (!id.isEmpty() && store.find(ref[1], ref[2], id) == null) {
				throw new Fail(E_PARAM, ref[3] + "不存在");
			}
		}
		for (String k : new String[] {"produceTime", "registTime"}) {
			if (!validDate(set.optString(k))) {
				throw new Fail(E_PARAM, "日期格式错误：" + k);
			}
		}
		String distance = set.optString("displayDistance", String.valueOf(car.optInt("mileage"))).trim();
		if (!distance.matches("\\d+(\\.\\d+)?")) {
			throw new Fail(E_PARAM, "行驶里程格式错误");
		}
		put(car, "lpno", lpno);
		put(car, "mileage", (int) Double.parseDouble(distance));
		for (String k : new String[] {"idName", "brandId", "productId", "styleId", "color", "fuelType"}) {
			if (set.has(k)) {
				put(car, k, set.optString(k));
			}
		}
		JSONObject basic = property(car, "basicProperty");
		for (String k : new String[] {"emissionStd", "produceTime", "vehicleType", "ownerName", "ownerTelephone", "registTime", "registAgency", "serviceType",
				"engineDisplacement", "transmissionType"}) {
			if (set.has(k)) {
				put(basic, k, set.optString(k));
			}
		}
		storeProperty(car, "basicProperty", basic);
		return ok(properties(car), "修改成功");
	}

	void storeProperty(JSONObject car, String name, JSONObject value) {
		JSONObject props = car.optJSONObject("properties");
		if (props == null) {
			props = new JSONObject();
			put(car, "properties", props);
		}
		put(props, name, value);
	}

	JSONObject modSalesProperty(Req r) throws Fail {
		JSONObject set = propertySet(r, "salesProperty");
		JSONObject car = propertyCar(r, set);
		if (!validDate(set.optString("saleTime"))) {
			throw new Fail(E_PARAM, "日期格式错误：saleTime");
		}
		if (set.optString("saleTime").compareTo(now("yyyy-MM-dd")) > 0) {
			throw new Fail(E_PARAM, "购车时间不能晚于今天");
		}
		JSONObject sales = property(car, "salesProperty");
		for (String k : new String[] {"salerVendor", "salerPhone", "salerStaff", "salerStaffPhone", "saleTime", "saleContractNo", "payByLoan"}) {
			if (set.has(k)) {
				put(sales, k, set.optString(k));
			}
		}
		storeProperty(car, "salesProperty", sales);
		return ok(properties(car), "修改成功");
	}

	JSONObject modInsurProperty(Req r) throws Fail {
		JSONObject set = propertySet(r, "insurProperty");
		JSONObject car = propertyCar(r, set);
		JSONObject insur = property(car, "insurProperty");
		String vendor = set.optString("insuranceVendor", insur.optString("insuranceVendor"));
		if (!vendor.isEmpty() && store.find("insuranceCorps", "corpId", vendor) == null) {
			throw new Fail(E_PARAM, "保险公司不存在");
		}
		String start = set.optString("startTime", insur.optString("startTime")), due = set.optString("dueTime", insur.optString("dueTime"));
		if (!validDate(start) || !validDate(due)) {
			throw new Fail(E_PARAM, "日期格式错误");
		}
		if (!start.isEmpty() && !due.isEmpty() && due.compareTo(start) <= 0) {
			throw new Fail(E_PARAM, "到期时间应晚于起保时间");
		}
		for (String k : new String[] {"isCurrent", "insuranceVendor", "vendorPhone", "policyNo", "startTime", "dueTime", "serviceStaff", "serviceStaffPhone",
				"policyDetail", "note"}) {
			if (set.has(k)) {
				put(insur, k, set.optString(k));
			}
		}
		storeProperty(car, "insurProperty", insur);
		return ok(properties(car), "修改成功");
	}

	// ---------------------------------------------------------------- live condition

	/** The terminal's latest report; a car without a terminal has none. */
	JSONObject dynamicOf(JSONObject car) throws Fail {
		if (car.optString("deviceId").isEmpty()) {
			throw new Fail(E_STATE, "该车辆未绑定终端，无法获取车况");
		}
		JSONObject d = car.optJSONObject("dynamic");
		return d == null ? new JSONObject() : d;
	}

	JSONObject vehicleDynamicInfo(Req r) throws Fail {
		JSONObject car = r.car("objId");
		JSONObject d = pick(dynamicOf(car), "instantFuelConsumption", "totalFuelConsumption", "storageBatteryVoltage", "rotateSpeed", "coolLiquidTemp");
		put(d, "distanceTotal", String.valueOf(car.optInt("mileage")));
		put(d, "speed", dynamicOf(car).optInt("speed"));
		put(d, "objId", car.optString("objId"));
		put(d, "posTime", position(car).optString("posTime"));
		put(d, "onlineStatus", onlineStatus(car));
		return ok(d);
	}

	/** The live detail page: the terminal's latest values and the latest exam's items. */
	JSONObject realTimeDetectHtml(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		JSONObject d = dynamicOf(car);
		StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'></head><body>");
		b.append("<table width='96%' align='center' style='font-family:sans-serif;font-size:14px' bgcolor='#FFFFFF'>");
		b.append("<tr bgcolor='#cccccc'><td colspan='3'>").append(car.optString("lpno")).append(" 实时车况（").append(position(car).optString("posTime"))
				.append("）</td></tr>");
		String[][] rows = {{"行驶里程", String.valueOf(car.optInt("mileage")), "公里"}, {"车速", d.optString("speed"), "km/h"},
				{"发动机转速", d.optString("rotateSpeed"), "×1000rpm"}, {"冷却液温度", d.optString("coolLiquidTemp"), ""},
				{"蓄电池电压", d.optString("storageBatteryVoltage"), "V"}, {"瞬时油耗", d.optString("instantFuelConsumption"), "L/100km"},
				{"累计油耗", d.optString("totalFuelConsumption"), "L"}};
		for (String[] row : rows) {
			b.append("<tr bgcolor='#f5f5f5'><td>").append(row[0]).append("</td><td>").append(row[1]).append("</td><td>").append(row[2]).append("</td></tr>");
		}
		JSONObject exam = latestExam(car);
		if (exam != null) {
			b.append("<tr bgcolor='#cccccc'><td colspan='3'>最近体检（").append(exam.optString("examTime")).append("）</td></tr>");
			for (JSONObject item : Store.objects(exam.optJSONArray("items"))) {
				b.append("<tr bgcolor='#f5f5f5'><td>").append(item.optString("paramName")).append("</td><td>").append(item.optString("paramValue"))
						.append(item.optString("unit")).append("</td><td>").append(abnormal(item) ? "异常" : "正常").append("</td></tr>");
			}
		}
		b.append("</table></body></html>");
		return ok(obj("objId", car.optString("objId"), "webPage", b.toString()));
	}

	// ---------------------------------------------------------------- trips and fuel

	/** The car's trips that have happened (start not after now), oldest first. */
	List<JSONObject> trips(JSONObject car) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		String now = now("yyyy-MM-dd HH:mm:ss");
		for (JSONObject s : store.filter("segments", "objId", car.optString("objId"))) {
			if (s.optString("endTime").compareTo(now) <= 0) {
				out.add(s);
			}
		}
		sortBy(out, "startTime", false);
		return out;
	}

	static String fmt(double v, int decimals) {
		return String.format(Locale.ROOT, "%." + decimals + "f", v);
	}

	/** Minutes between two "yyyy-MM-dd HH:mm:ss" times. */
	static double minutes(String from, String to) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000.0;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	double fuelPrice(JSONObject car) {
		return store.sysConfig().optJSONObject("fuelPrices").optDouble(car.optString("fuelType"), store.sysConfig().optJSONObject("fuelPrices").optDouble("93"));
	}

	/** The month a request names ("yyyy-MM", or any date in it), else this month. */
	static String month(Req r) {
		String m = r.str("month");
		return m.length() >= 7 ? m.substring(0, 7) : now("yyyy-MM");
	}

	/** Daily totals of the month's trips: fuel (L), mileage (km), cost (元), consumption (L/100km), driving hours. */
	JSONObject vehicleSummary(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		String month = month(r);
		Map<String, double[]> days = new java.util.TreeMap<String, double[]>();
		for (JSONObject s : trips(car)) {
			String day = s.optString("startTime").substring(0, 10);
			if (day.startsWith(month)) {
				if (!days.containsKey(day)) {
					days.put(day, new double[3]);
				}
				double[] t = days.get(day);
				t[0] += s.optDouble("fuel");
				t[1] += s.optDouble("mileAge");
				t[2] += minutes(s.optString("startTime"), s.optString("endTime")) / 60;
			}
		}
		double price = fuelPrice(car), fuel = 0, mileage = 0;
		JSONArray list = new JSONArray();
		for (Map.Entry<String, double[]> e : days.entrySet()) {
			double[] t = e.getValue();
			fuel += t[0];
			mileage += t[1];
			list.put(obj("day", e.getKey(), "dayFuel", fmt(t[0], 2), "fuelVolume", fmt(t[0], 2), "mileage", fmt(t[1], 1), "fuelCost", fmt(t[0] * price, 2),
					"consumption", fmt(t[1] == 0 ? 0 : t[0] * 100 / t[1], 1), "duration", fmt(t[2], 1)));
		}
		return ok(obj("objId", car.optString("objId"), "month", month, "dayList", list, "fuel", fmt(fuel, 2),
				"dayFuel", fmt(days.isEmpty() ? 0 : fuel / days.size(), 2), "mileage", fmt(mileage, 1), "fuelCost", fmt(fuel * price, 2),
				"dayMileage", fmt(days.isEmpty() ? 0 : mileage / days.size(), 1), "dayFuelCost", fmt(days.isEmpty() ? 0 : fuel * price / days.size(), 2),
				"consumption", fmt(mileage == 0 ? 0 : fuel * 100 / mileage, 1)));
	}

	/** L/100km over a car's trips (within a month when given), or -1 when it has driven nothing. */
	double consumption(JSONObject car, String month) {
		double fuel = 0, km = 0;
		for (JSONObject s : trips(car)) {
			if (month == null || s.optString("startTime").startsWith(month)) {
				fuel += s.optDouble("fuel");
				km += s.optDouble("mileAge");
			}
		}
		return km == 0 ? -1 : fuel * 100 / km;
	}

	/** Share of the other cars (same series, or same displacement) that use more fuel; -1 when there are none to compare. */
	double defeatRate(JSONObject car, double mine, String key) {
		int others = 0, worse = 0;
		for (JSONObject c : store.items("cars")) {
			double theirs = consumption(c, null);
			if (c == car || theirs < 0 || !peerKey(c, key).equals(peerKey(car, key))) {
				continue;
			}
			others++;
			if (theirs > mine) {
				worse++;
			}
		}
		return others == 0 || mine < 0 ? -1 : (double) worse / others;
	}

	String peerKey(JSONObject car, String key) {
		if ("productId".equals(key)) {
			return car.optString("productId");
		}
		JSONObject style = store.find("styles", "styleId", car.optString("styleId"));
		return style == null ? "" : style.optString("displacement");
	}

	/** The month's fuel analysis: consumption against the car's overall and its series' average, and rankings. */
	JSONObject vehicleFuelAna(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		String month = month(r);
		double overall = consumption(car, null), monthly = consumption(car, month), fuel = 0, km = 0, hours = 0;
		for (JSONObject s : trips(car)) {
			if (s.optString("startTime").startsWith(month)) {
				fuel += s.optDouble("fuel");
				km += s.optDouble("mileAge");
				hours += minutes(s.optString("startTime"), s.optString("endTime")) / 60;
			}
		}
		double sum = 0;
		int n = 0;
		for (JSONObject c : store.filter("cars", "productId", car.optString("productId"))) {
			double v = consumption(c, null);
			if (v >= 0) {
				sum += v;
				n++;
			}
		}
		double price = fuelPrice(car);
		return ok(obj("objId", car.optString("objId"), "month", month, "comprehensiveFuelConsumption", overall < 0 ? "" : fmt(overall, 1),
				"sameVehicleFuelConsumption", n == 0 ? "" : fmt(sum / n, 1), "monthFuelConsumption", monthly < 0 ? "" : fmt(monthly, 1),
				"defeatSameStyleRate", fmt(defeatRate(car, overall, "productId"), 2), "defeatSameDisplRate", fmt(defeatRate(car, overall, "displacement"), 2),
				"currentMiles", String.valueOf(car.optInt("mileage")), "monthMile", km == 0 ? "" : fmt(km, 1), "monthSpeed", hours == 0 ? "" : fmt(km / hours, 1),
				"monthFuelCost", fmt(fuel * price, 2), "monthFuel", fmt(fuel, 2), "monthDuration", fmt(hours, 1), "fuelPrice", fmt(price, 2)));
	}

	/** Trip row for lists. */
	static JSONObject tripRow(JSONObject s) {
		JSONObject row = pick(s, "recUid", "objId", "startTime", "endTime", "startLocation", "endLocation");
		put(row, "mileAge", fmt(s.optDouble("mileAge"), 1));
		put(row, "fuel", fmt(s.optDouble("fuel"), 2));
		return row;
	}

	/** The car's trips that started within the time window, with totals. */
	JSONObject trackSegmentListWithTime(Req r) throws Fail {
		JSONObject car = r.car("objId");
		String begin = r.need("beginTime"), end = r.need("endTime");
		if (end.compareTo(begin) < 0) {
			throw new Fail(E_PARAM, "结束时间不能早于开始时间");
		}
		double fuel = 0, km = 0;
		JSONArray list = new JSONArray();
		for (JSONObject s : trips(car)) {
			if (s.optString("startTime").compareTo(begin) >= 0 && s.optString("startTime").compareTo(end) <= 0) {
				fuel += s.optDouble("fuel");
				km += s.optDouble("mileAge");
				list.put(tripRow(s));
			}
		}
		return ok(obj("objId", car.optString("objId"), "totalFuelAge", fmt(fuel, 2) + "升", "totalMileAge", fmt(km, 1) + "公里", "segList", list));
	}

	/** The points of one trip (recUid, or objId naming a trip), or of a car's trips within beginTime–endTime. */
	JSONObject segTrackPressData(Req r) throws Fail {
		JSONObject seg = store.find("segments", "recUid", r.str("recUid"));
		if (seg == null) {
			seg = store.find("segments", "recUid", r.str("objId"));
		}
		List<JSONObject> segs = new ArrayList<JSONObject>();
		if (seg != null) {
			segs.add(seg);
		} else {
			JSONObject car = store.car(r.str("objId"));
			if (car == null) {
				car = store.car(r.str("recUid"));
			}
			if (car == null) {
				throw new Fail(E_CAR, "车辆或行程不存在");
			}
			String begin = r.need("beginTime"), end = r.need("endTime");
			for (JSONObject s : trips(car)) {
				if (s.optString("endTime").compareTo(begin) >= 0 && s.optString("startTime").compareTo(end) <= 0) {
					segs.add(s);
				}
			}
		}
		if (segs.isEmpty()) {
			throw new Fail(E_NOTFOUND, "该时间段内没有行车轨迹");
		}
		JSONArray points = new JSONArray();
		double fuel = 0, km = 0, mins = 0;
		for (JSONObject s : segs) {
			for (int i = 0; i < s.optJSONArray("pointdata").length(); i++) {
				points.put(s.optJSONArray("pointdata").opt(i));
			}
			fuel += s.optDouble("fuel");
			km += s.optDouble("mileAge");
			mins += minutes(s.optString("startTime"), s.optString("endTime"));
		}
		String duration = mins >= 60 ? (int) (mins / 60) + "小时" + Math.round(mins % 60) + "分钟" : Math.round(mins) + "分钟";
		return ok(obj("objId", segs.get(0).optString("objId"), "startTime", segs.get(0).optString("startTime"), "endTime", segs.get(segs.size() - 1).optString("endTime"),
				"totalFuelAge", fmt(fuel, 2) + "升", "totalMileAge", fmt(km, 1) + "公里", "duration", duration,
				"averageSpeed", fmt(mins == 0 ? 0 : km * 60 / mins, 1) + "公里/小时", "pointdata", points));
	}

	/** A public link to a car's track between two times. */
	JSONObject shareTrack(Req r) throws Fail {
		JSONObject car = r.car("objId");
		String start = r.need("startTime"), end = r.need("endTime");
		String id = store.newId("share");
		store.add("shares", obj("shareId", id, "objId", car.optString("objId"), "startTime", start, "endTime", end, "time", now("yyyy-MM-dd HH:mm:ss")));
		return ok(obj("shareId", id, "url", store.sysConfig().optString("shareUrl") + id));
	}

	// ---------------------------------------------------------------- history, exams, faults

	JSONObject vehicleBusinessHisList(Req r) throws Fail {
		JSONObject car = r.car("objId");
		JSONObject types = store.sysConfig().optJSONObject("businessTypes");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject b : store.filter("businessHistory", "objId", car.optString("objId"))) {
			if (r.str("type").isEmpty() || r.str("type").equals(b.optString("type"))) {
				JSONObject row = copy(b);
				JSONObject shop = store.find("stores", "storeId", b.optString("storeId"));
				put(row, "typeName", types.optString(b.optString("type"), ""));
				put(row, "storeName", shop == null ? "" : shop.optString("storeName"));
				rows.add(row);
			}
		}
		sortBy(rows, "handleDate", true);
		return page(r, rows, "vehicleBusinessHisList", null, 10);
	}

	JSONObject addVehicleBusinessHis(Req r) throws Fail {
		JSONObject car = r.car("objId");
		String date = r.need("handleDate");
		if (!validDate(date)) {
			throw new Fail(E_PARAM, "日期格式错误");
		}
		String type = r.str("type");
		if (!type.isEmpty() && !store.sysConfig().optJSONObject("businessTypes").has(type)) {
			throw new Fail(E_PARAM, "业务类型不存在");
		}
		if (!r.str("cost").isEmpty() && !r.str("cost").matches("\\d+(\\.\\d+)?")) {
			throw new Fail(E_PARAM, "费用格式错误");
		}
		String id = store.newId("bh");
		store.add("businessHistory", obj("recUid", id, "objId", car.optString("objId"), "handleDate", date, "topic", r.need("topic"), "content", r.str("content"),
				"type", type, "storeId", r.str("storeId"), "cost", r.str("cost"), "orderId", r.str("orderId")));
		return ok(obj("recUid", id), "添加成功");
	}

	/** The latest exam's items by system, each with its state, plus the car's active fault codes in their system. */
	JSONObject getVehicleExamEvent(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		JSONObject d = obj("objId", car.optString("objId"));
		String[] systems = {"power", "chassis", "body", "genericNetwork", "other"};
		for (String sys : systems) {
			put(d, sys, new JSONArray());
		}
		JSONObject exam = latestExam(car);
		if (exam != null) {
			put(d, "examTime", exam.optString("examTime"));
			for (JSONObject item : Store.objects(exam.optJSONArray("items"))) {
				JSONObject row = pick(item, "paramName", "paramValue", "unit", "normalRange");
				boolean bad = abnormal(item);
				put(row, "status", bad ? "1" : "0");
				put(row, "statusDesc", bad ? "异常" : "正常");
				d.optJSONArray(d.has(item.optString("category")) ? item.optString("category") : "other").put(row);
			}
		}
		for (JSONObject tc : activeTroubleCodes(car)) {
			String sys = d.has(tc.optString("system")) ? tc.optString("system") : "other";
			d.optJSONArray(sys).put(obj("paramName", tc.optString("tcCode") + " " + tc.optString("tcDesc"), "paramValue", "故障", "unit", "",
					"normalRange", "", "status", "1", "statusDesc", "故障码", "occurTime", tc.optString("occurTime")));
		}
		return ok(d);
	}

	/** Fault codes of a car, newest first, by time window and code when given. */
	JSONObject vehicleTroubleCodeHis(Req r) throws Fail {
		JSONObject car = r.car("vehicleId");
		String begin = r.str("beginTime"), end = r.str("endTime"), code = r.str("tcCode").toUpperCase(Locale.ROOT);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject tc : store.filter("troubleCodes", "objId", car.optString("objId"))) {
			String t = tc.optString("occurTime");
			if ((begin.isEmpty() || t.compareTo(begin) >= 0) && (end.isEmpty() || t.compareTo(end) <= 0) && (code.isEmpty() || code.equals(tc.optString("tcCode")))) {
				JSONObject row = copy(tc);
				put(row, "statusDesc", "1".equals(tc.optString("cleared")) ? "已清除" : "未清除");
				put(row, "time", t);
				rows.add(row);
			}
		}
		sortBy(rows, "occurTime", true);
		return page(r, rows, "troubleCodeList", null, 10);
	}

	// ---------------------------------------------------------------- insurance premiums

	/** [[label, amount]...] as the app's ArrayMeta. */
	static JSONObject meta(List<String[]> rows) {
		JSONArray a = new JSONArray();
		for (String[] row : rows) {
			a.put(new JSONArray(java.util.Arrays.asList(row)));
		}
		return obj("value", a);
	}

	static String wan(double yuan) {
		return (yuan % 10000 == 0 ? String.valueOf((long) (yuan / 10000)) : String.valueOf(yuan / 10000)) + "万";
	}

	/**
	 * First-year premiums from the seed's rate table: the car's price (元), the date it was first registered (its
	 * value falls each month since), seat count (under 6, or 6 to 10), and the cover levels of each risk.
	 */
	JSONObject premiums(double price, String startDate, int seats) throws Fail {
		JSONObject t = store.data().optJSONObject("insuranceRates");
		String key = seats < 6 ? "under6" : "6to10";
		int months = 0;
		if (!startDate.isEmpty()) {
			try {
				java.util.Calendar start = java.util.Calendar.getInstance();
				start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(startDate));
				java.util.Calendar c = java.util.Calendar.getInstance();
				months = Math.max(0, (c.get(java.util.Calendar.YEAR) - start.get(java.util.Calendar.YEAR)) * 12 + c.get(java.util.Calendar.MONTH) - start.get(java.util.Calendar.MONTH));
			} catch (java.text.ParseException e) {
				throw new Fail(E_PARAM, "日期格式错误，应为yyyy-MM-dd");
			}
		}
		double value = price * Math.max(t.optDouble("minValueRatio"), 1 - t.optDouble("depreciationPerMonth") * months);
		JSONObject nonComp = t.optJSONObject("nonComp");

		List<String[]> third = new ArrayList<String[]>();
		JSONArray covers = t.optJSONObject("thirdPartyLiability").optJSONArray("covers");
		JSONArray thirdRates = t.optJSONObject("thirdPartyLiability").optJSONArray(key);
		for (int i = 0; i < covers.length(); i++) {
			third.add(new String[] {covers.optString(i), yuan(thirdRates.optDouble(i))});
		}
		List<String[]> driver = new ArrayList<String[]>(), passenger = new ArrayList<String[]>();
		JSONObject ds = t.optJSONObject("driverSeat"), ps = t.optJSONObject("passengerSeat");
		for (int i = 0; i < ds.optJSONArray("covers").length(); i++) {
			double cover = ds.optJSONArray("covers").optDouble(i);
			driver.add(new String[] {wan(cover), yuan(cover * ds.optJSONObject("rate").optDouble(key))});
		}
		for (int i = 0; i < ps.optJSONArray("covers").length(); i++) {
			double cover = ps.optJSONArray("covers").optDouble(i);
			passenger.add(new String[] {wan(cover), yuan(cover * ps.optJSONObject("rate").optDouble(key) * Math.max(1, seats - 1))});
		}
		double loss = t.optJSONObject("vehicleLoss").optJSONObject(key).optDouble("base") + price * t.optJSONObject("vehicleLoss").optJSONObject(key).optDouble("rate");
		double theft = t.optJSONObject("againstTheft").optJSONObject(key).optDouble("base") + value * t.optJSONObject("againstTheft").optJSONObject(key).optDouble("rate");
		List<String[]> glass = new ArrayList<String[]>();
		glass.add(new String[] {"国产玻璃", yuan(value * t.optJSONObject("glass").optDouble("domestic"))});
		glass.add(new String[] {"进口玻璃", yuan(value * t.optJSONObject("glass").optDouble("imported"))});
		List<String[]> scratch = new ArrayList<String[]>();
		JSONObject bs = t.optJSONObject("bodyScratch");
		JSONArray bsRates = bs.optJSONArray(price < 300000 ? "under30w" : price <= 500000 ? "30to50w" : "over50w");
		for (int i = 0; i < bs.optJSONArray("covers").length(); i++) {
			scratch.add(new String[] {bs.optJSONArray("covers").optString(i), yuan(bsRates.optDouble(i))});
		}
		JSONObject base = obj("thirdPartyLiability", meta(third), "driverSeatRisk", meta(driver), "passengerSeatRisk", meta(passenger),
				"vehicleLoss", yuan(loss), "againstTheft", yuan(theft));
		JSONObject addition = obj("riskOfBreakage", meta(glass), "bodyScratch", meta(scratch), "combustion", yuan(value * t.optDouble("combustionRate")),
				"wadingLoss", yuan(loss * t.optDouble("wadingRate")), "stopLoss", t.optString("stopLossRate"));
		JSONObject non = obj("thirdPartyLiabilityNonComp", nonComp.optString("thirdParty"), "driverSeatRiskNonComp", nonComp.optString("driverSeat"),
				"passengerSeatRiskNonComp", nonComp.optString("passengerSeat"), "vehicleLossNonComp", yuan(loss * nonComp.optDouble("vehicleLoss")),
				"againstTheftNonComp", yuan(theft * nonComp.optDouble("againstTheft")), "additionInsuranceNonComp", nonComp.optString("addition"));
		double defThird = thirdRates.optDouble(t.optInt("defaultThirdParty"));
		double commercial = Math.round(loss) + Math.round(defThird) + Math.round(theft) + Math.round(loss * nonComp.optDouble("vehicleLoss"))
				+ Math.round(defThird * nonComp.optDouble("thirdParty"));
		return obj("baseInsurance", base, "additionInsurance", addition, "nonCompensationInsurance", non,
				"compulInsurance", yuan(t.optJSONObject("compulsory").optDouble(key)), "commerInsurance", yuan(commercial),
				"vehicleValue", yuan(value), "price", yuan(price), "seatNum", String.valueOf(seats), "startDate", startDate);
	}

	// ---------------------------------------------------------------- maps

	/** Metres between two points (degrees). */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** Whether the car reports a position at all. */
	boolean located(JSONObject car) {
		return position(car).has("latitude") && position(car).has("longitude");
	}

	/** A public car as the map's Vehicle row. */
	JSONObject publicRow(JSONObject car) {
		JSONObject pos = position(car);
		JSONObject owner = store.user(car.optString("owner"));
		JSONObject row = obj("vehicleId", car.optString("objId"), "licensePlateNo", car.optString("lpno"), "idName", car.optString("idName"),
				"serviceTypeDesc", car.optString("serviceTypeDesc"), "ownerName", owner == null ? "" : owner.optString("nickName"),
				"picture", car.optString("picture"), "posTime", pos.optString("posTime"), "address", pos.optString("address"));
		put(row, "latitude", pos.optDouble("latitude"));
		put(row, "longitude", pos.optDouble("longitude"));
		put(row, "direction", pos.optString("direction", "0"));
		put(row, "onlineStatus", onlineStatus(car));
		return row;
	}

	/** Public cars inside the box the two corners span. */
	JSONObject findVehicleList(Req r) throws Fail {
		double lat1 = r.dbl("leftLatitude"), lon1 = r.dbl("leftLongitude"), lat2 = r.dbl("rightLatitude"), lon2 = r.dbl("rightLongitude");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject car : publicCars()) {
			JSONObject pos = position(car);
			double lat = pos.optDouble("latitude", Double.NaN), lon = pos.optDouble("longitude", Double.NaN);
			if (lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2) && lon >= Math.min(lon1, lon2) && lon <= Math.max(lon1, lon2)) {
				rows.add(publicRow(car));
			}
		}
		return page(r, rows, "vehicleList", null, 20);
	}

	/** Sorts rows by their "distance" (metres), nearest first. */
	static void byDistance(List<JSONObject> rows) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(a.optDouble("distance", Double.MAX_VALUE), b.optDouble("distance", Double.MAX_VALUE));
			}
		});
	}

	/** Public cars nearest the point, in order of distance. */
	JSONObject findVehicleListByPoint(Req r) throws Fail {
		double lat = r.dbl("latitude"), lon = r.dbl("longitude");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject car : publicCars()) {
			if (located(car)) {
				JSONObject row = publicRow(car);
				put(row, "distance", Math.round(distance(lat, lon, row.optDouble("latitude"), row.optDouble("longitude"))));
				rows.add(row);
			}
		}
		byDistance(rows);
		return page(r, rows, "vehicleList", null, 20);
	}

	/** The privileges the user holds on a car ("" when none). */
	List<String> privileges(JSONObject car, String userName) {
		for (JSONObject g : Store.objects(car.optJSONArray("grants"))) {
			if (userName.equals(g.optString("userName"))) {
				return strings(g.optJSONArray("privId"));
			}
		}
		return new ArrayList<String>();
	}

	/** Cars others granted to the user, nearest the point first; the position only with privilege 1 and when not hidden. */
	JSONObject grantToMeVehicleList(Req r) throws Fail {
		JSONObject user = r.needUser();
		String name = user.optString("userName");
		double lat = parseDouble(r.str("latitude"), Double.NaN), lon = parseDouble(r.str("longitude"), Double.NaN);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject car : store.items("cars")) {
			List<String> privs = privileges(car, name);
			if (!grantees(car).contains(name)) {
				continue;
			}
			JSONObject owner = store.user(car.optString("owner"));
			JSONObject row = pick(car, "objId", "lpno", "idName", "picture", "serviceTypeDesc", "styleId");
			put(row, "curUser", owner == null ? "" : owner.optString("realName"));
			put(row, "ownerMobile", owner == null ? "" : owner.optString("mobile"));
			put(row, "privId", arr(privs));
			boolean show = privs.contains("1") && !"1".equals(car.optString("invisibleStatus")) && located(car);
			put(row, "latitude", show ? position(car).optDouble("latitude") : 0);
			put(row, "longitude", show ? position(car).optDouble("longitude") : 0);
			put(row, "posTime", show ? position(car).optString("posTime") : "");
			if (show && !Double.isNaN(lat) && !Double.isNaN(lon)) {
				put(row, "distance", Math.round(distance(lat, lon, row.optDouble("latitude"), row.optDouble("longitude"))));
			}
			rows.add(row);
		}
		byDistance(rows);
		return page(r, rows, "vehicleList", null, 20);
	}

	/** The car's latest position report (paraType 1: paraValue is the car's objId). */
	JSONObject serviceObjsRealTrack(Req r) throws Fail {
		if (!"1".equals(r.str("paraType"))) {
			throw new Fail(E_PARAM, "不支持的查询类型：" + r.str("paraType"));
		}
		JSONObject car = r.car("paraValue");
		JSONObject user = r.user();
		if (user != null && !user.optString("userName").equals(car.optString("owner")) && !privileges(car, user.optString("userName")).contains("1")) {
			throw new Fail(E_STATE, "您无权查看该车辆位置");
		}
		if (!located(car)) {
			throw new Fail(E_NOTFOUND, "暂无该车辆的位置信息");
		}
		JSONObject pos = position(car);
		JSONObject t = obj("objId", car.optString("objId"), "lpno", car.optString("lpno"), "posSpeed", pos.optString("speed", "0"), "posTime", pos.optString("posTime"),
				"posDirection", pos.optString("direction", "0"), "address", pos.optString("address"),
				"ispublic", parseInt(car.optString("ispublic")), "invisibleStatus", parseInt(car.optString("invisibleStatus")));
		put(t, "latitude", pos.optDouble("latitude"));
		put(t, "longitude", pos.optDouble("longitude"));
		put(t, "onlineStatus", onlineStatus(car));
		JSONArray list = new JSONArray();
		list.put(t);
		return ok(obj("objList", list));
	}

	/** Shares the car in public (with a description of what it offers) or stops sharing. */
	JSONObject transformVehiclePublicState(Req r) throws Fail {
		JSONObject car = ownCar(r, "vehicleId");
		String state = r.need("shareState");
		if ("1".equals(state)) {
			String desc = r.str("serviceTypeDesc");
			if (desc.isEmpty() && car.optString("serviceTypeDesc").isEmpty()) {
				throw new Fail(E_PARAM, "请填写公开信息");
			}
			if (!desc.isEmpty()) {
				put(car, "serviceTypeDesc", desc);
			}
		} else if (!"0".equals(state)) {
			throw new Fail(E_PARAM, "参数值错误：shareState");
		}
		put(car, "ispublic", state);
		return ok(obj("objId", car.optString("objId"), "ispublic", state, "serviceTypeDesc", car.optString("serviceTypeDesc")), "1".equals(state) ? "已公开" : "已取消公开");
	}

	/** Hides the car's position ("1") from public and granted views, or shows it ("0"). */
	JSONObject transformVehicleInvisibleState(Req r) throws Fail {
		JSONObject car = ownCar(r, "vehicleId");
		String state = r.need("invisibleState");
		if (!"0".equals(state) && !"1".equals(state)) {
			throw new Fail(E_PARAM, "参数值错误：invisibleState");
		}
		put(car, "invisibleStatus", state);
		return ok(obj("objId", car.optString("objId"), "invisibleStatus", state), "1".equals(state) ? "已隐藏位置" : "已显示位置");
	}

	/** Where the car was at a time: its track point nearest that time (within 30 minutes), else 0.0/0.0. */
	JSONObject getPosition(Req r) throws Fail {
		JSONObject car = r.car("objId");
		String time = r.need("time");
		JSONArray best = null;
		double gap = 30;
		for (JSONObject s : trips(car)) {
			for (int i = 0; i < s.optJSONArray("pointdata").length(); i++) {
				JSONArray p = s.optJSONArray("pointdata").optJSONArray(i);
				double g = Math.abs(minutes(time.length() == 16 ? time + ":00" : time, p.optString(7)));
				if (g <= gap) {
					gap = g;
					best = p;
				}
			}
		}
		return ok(obj("objId", car.optString("objId"), "time", best == null ? "" : best.optString(7),
				"longitude", best == null ? "0.0" : String.valueOf(best.optDouble(0)), "latitude", best == null ? "0.0" : String.valueOf(best.optDouble(1))));
	}

	/** Places of a category (33 = 4S stores) within the seed's radius of the point, nearest first, paged. */
	JSONObject POISearchDistance(Req r) throws Fail {
		double lon = r.dbl("longitude"), lat = r.dbl("latitude");
		String category = r.need("category");
		List<JSONObject> candidates = new ArrayList<JSONObject>(store.filter("places", "category", category));
		if ("33".equals(category)) {
			for (JSONObject s : store.items("stores")) {
				candidates.add(obj("poiId", s.optString("storeId"), "category", "33", "categoryDesc", "4S店", "name", s.optString("storeName"),
						"longitude", s.optDouble("longitude"), "latitude", s.optDouble("latitude"), "address", s.optString("address"),
						"telephone", s.optString("salePhone"), "logoPic", ""));
			}
		}
		if (candidates.isEmpty() && !java.util.Arrays.asList("31", "32", "33", "34", "35", "37", "9").contains(category)) {
			throw new Fail(E_PARAM, "未知的类别：" + category);
		}
		double radius = store.sysConfig().optDouble("poiRadius", 50000);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : candidates) {
			long d = Math.round(distance(lat, lon, p.optDouble("latitude"), p.optDouble("longitude")));
			if (d <= radius) {
				JSONObject row = pick(p, "poiId", "name", "longitude", "latitude", "address", "telephone", "categoryDesc", "logoPic");
				put(row, "distance", String.valueOf(d));
				rows.add(row);
			}
		}
		byDistance(rows);
		return page(r, rows, "POIArray", null, 10);
	}

	/** Renewal premiums: price (元), first registration date, seats. */
	JSONObject renewalCalculation(Req r) throws Fail {
		double price = r.dbl("price");
		if (price <= 0) {
			throw new Fail(E_PARAM, "请输入正确的新车购置价");
		}
		String date = r.need("startDate");
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			throw new Fail(E_PARAM, "日期格式错误，应为yyyy-MM-dd");
		}
		if (date.compareTo(now("yyyy-MM-dd")) > 0) {
			throw new Fail(E_PARAM, "初次登记日期不能晚于今天");
		}
		int seats = parseInt(r.need("seatNum"));
		if (seats < 2 || seats > 50) {
			throw new Fail(E_PARAM, "座位数错误");
		}
		return ok(premiums(price, date, seats));
	}

	// ---------------------------------------------------------------- violations and pages

	/**
	 * The violation query (form body vehicle, type, VIN, EIN): the plate's open violations, under a key that is
	 * the plate, then result and resultNote. The VIN and engine number sent (whole or their last digits) must
	 * match the car's when the platform knows them.
	 */
	String peccancy(Map<String, String> form) {
		String plate = form.containsKey("vehicle") ? form.get("vehicle").trim().toUpperCase(Locale.ROOT) : "";
		String vin = form.containsKey("VIN") ? form.get("VIN").trim().toUpperCase(Locale.ROOT) : "";
		String ein = form.containsKey("EIN") ? form.get("EIN").trim().toUpperCase(Locale.ROOT) : "";
		if (plate.isEmpty()) {
			return fail(E_PARAM, "缺少参数：vehicle").toString();
		}
		if (vin.isEmpty() && ein.isEmpty()) {
			return fail(E_PARAM, "请输入车架号或发动机号").toString();
		}
		JSONObject car = store.carByPlate(plate);
		String carVin = car != null ? car.optString("vin") : "";
		if (carVin.isEmpty()) {
			for (JSONObject v : store.filter("violations", "lpno", plate)) {
				carVin = v.optString("vin", carVin);
			}
		}
		if (!vin.isEmpty() && !carVin.isEmpty() && !carVin.toUpperCase(Locale.ROOT).endsWith(vin)) {
			return fail(E_PARAM, "车架号与车牌不符").toString();
		}
		if (!ein.isEmpty() && car != null && !car.optString("engineNumber").isEmpty() && !car.optString("engineNumber").toUpperCase(Locale.ROOT).endsWith(ein)) {
			return fail(E_PARAM, "发动机号与车牌不符").toString();
		}
		JSONObject items = new JSONObject();
		int n = 0;
		for (JSONObject v : store.filter("violations", "lpno", plate)) {
			if (!"1".equals(v.optString("handled"))) {
				put(items, String.valueOf(n++), pick(v, "when", "where", "why", "WSH", "fine", "points"));
			}
		}
		JSONObject o = new JSONObject();
		put(o, plate, items);
		put(o, "result", 0);
		put(o, "resultNote", n == 0 ? "暂无未处理的违章记录" : "共" + n + "条未处理的违章记录");
		return o.toString();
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

/*
 * Builds the JSON request strings that the rest of the app sends to a remote service, one static
 * builder per command. Each builder creates an outer object holding a "cmd" name and a nested
 * "params" object, fills the params from its arguments, from the cached user in MyApplication or
 * from constants, and returns the serialized text. Builders that route through autoAdd also get an
 * "auth" block with the cached credentials plus MAPTYPE and APPNAME; the others are serialized
 * directly and carry no auth block. The only shared state is that cache and the mutable OnePageNum
 * field. If building fails, a public builder prints the stack trace and returns null, so callers
 * must handle a null request.
 */
package com.tordalia.app.net;

import com.tordalia.app.MyApplication;
import com.tordalia.app.prefs.UserPrefs;
import com.tordalia.app.util.DensityUtil;
import com.tordalia.app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and nothing here sends a request; each method only builds and returns a
 * string.
 */
public class PackagePostData {
	/**
	 * Sent as "mapType" inside every auth block and also in the params of location requests such
	 * as POISearchDistance, findVehicleList, findVehicleListByPoint, init, signin and
	 * segTrackPressData.
	 */
	public static final String	MAPTYPE		= "baidu";
	/**
	 * Public and not final, so any code may reassign it; msgListPage and vehicleRentList read it
	 * at call time, so a change affects their later requests. Being a String it serializes quoted
	 * ("20"), unlike the int page sizes such as 20 used literally elsewhere, which reassigning
	 * this field does not affect.
	 */
	public static String		OnePageNum	= "20";
	/**
	 * Sent as "appName" in every auth block and in the params of init, msgListPage and syncPushId.
	 */
	public static final String	APPNAME		= "RunDongXing";

	/**
	 * The page number arrives as a String and is passed through unchanged, while the page size is
	 * the fixed int 10 under the key "pageSize" rather than "onePageNum".
	 */
	public static String POISearchDistance(String longitude, String latitude, String category, String pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "POISearchDistance");
			// The params object is attached before it is filled; this works because put stores a
			// reference to the same JSONObject, so the later param.put calls still appear when the
			// outer object is serialized.
			object.put("params", param);
			param.put("longitude", longitude);
			param.put("latitude", latitude);
			param.put("category", category);
			param.put("pageNo", pageNo);
			param.put("pageSize", 10);
			param.put("mapType", MAPTYPE);
			// autoAdd adds the auth block to this same object and serializes it, so the returned
			// text includes credentials.
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, whose stack trace has been printed; callers get null
		// instead of a request string.
		return null;
	}

	/**
	 * The userId is read from the cached user rather than taken as an argument, so that cache must
	 * be set first; a null cache throws NullPointerException, which the JSONException handler does
	 * not catch.
	 */
	public static String addBookTestdrive(String storeId, String userName, String mobilephone, String bookTime, String productId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "addBookTestdrive");
			object.put("params", param);
			param.put("userName", userName);
			param.put("storeId", storeId);
			param.put("userId", MyApplication.getCarCache().userId);
			param.put("productId", productId);
			param.put("mobilephone", mobilephone);
			param.put("bookTime", bookTime);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Serialized without autoAdd, so the request has no auth block; identity rests on the userName
	 * in params. clientType is the fixed string "2".
	 */
	public static String addFeedback(String userName, String content) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "addFeedback");
			object.put("params", param);
			param.put("userName", userName);
			param.put("clientType", "2");
			param.put("content", content);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The "pic" value is a fixed string literal sent whatever the arguments are, identical to the
	 * one in weiboSignin; the request has no auth block.
	 */
	public static String addPicWeibo(String userId, String oauthType, String content, String imei) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "addPicWeibo");
			object.put("params", param);
			param.put("userId", userId);
			param.put("oauthType", oauthType);
			param.put("content", content);
			param.put("pic",
					"iVBORw0KGgoAAAANSUhEUgAAAN4AAADeAQMAAABoqSz0AAAABlBMVEUAAAD///+l2Z/dAAAB0UlEQVRYhc2Y0Y3DMAxDBXiAjOTVPVIGEKATSbntbcCgCBy/fMQuRUmOwLVxe86qE0/1td74Xk5w9fjd+fS0yGmy3t0jR8hhPtUcE31v8m6uzxT2CpLT/ZiYtIbiEkZvvy+kTKhicGx5q/ufhoygQlCr+fn9xqcRrHtxp3f2i20YnEk/mPPNcIsmCr72OejFEWLYd9mbpul2XIoZhJZhEtjyfsjxY9qzH6QoJr/VBOIM0g9yHcjJ/e3JWIRqXv0bfpBLQbrgnW8h3SUkbQe/ZvycyRtMejEycYMnVZTVUbqAsT01ecUNIi1H3JJnwjKUPexgMuZivh3T2vtJHW6QkadvVwKhH7Ns94MqJIPBF/PWVjlsCPP2QEWxYBo2LDO2g9P6MARVRbLeOSou3ODY29whGf4Pqn3sYO/3kp9B1KUyDc0QNeQGQy0amwkuKC7fhnDdtBw046KxqQROSxiqcVTsXFGz4/SDN+yYNGjDdOVSFrSDMR7MV66WqXQ/SGnM6QKbNgmnPCEvNkCKOAaigjL84Kf4Le764unI9EaG8B47pVqK29AzP5vCORibk12KxRqeORR5gxlPNaYfnETxyc+0YTVwflAhyIJ9fO6Oww/+Ac2xn4AlYgE8AAAAAElFTkSuQmCC");
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The arguments map one-to-one onto keys of the same names. With org.json, putting a null
	 * value removes the key, so a null argument leaves that key out of the request instead of
	 * sending JSON null.
	 */
	public static String addVehicle(String lpno, String brandId, String idName, String identifyCode, String productId, String fuelType, String authstoreId,
			String ownerName, String ownerTelephone, String userId, String styleId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "addVehicle");
			object.put("params", param);
			param.put("lpno", lpno);
			param.put("brandId", brandId);
			param.put("idName", idName);
			param.put("identifyCode", identifyCode);
			param.put("productId", productId);
			param.put("fuelType", fuelType);
			param.put("authstoreId", authstoreId);
			param.put("styleId", styleId);
			param.put("ownerName", ownerName);
			param.put("ownerTelephone", ownerTelephone);
			param.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All values, including cost and handleDate, are Strings sent as given, so their format is
	 * whatever the caller supplies.
	 */
	public static String addVehicleBusinessHis(String objId, String handleDate, String topic, String content, String type, String storeId, String cost, String orderId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "addVehicleBusinessHis");
			object.put("params", param);
			param.put("objId", objId);
			param.put("handleDate", handleDate);
			param.put("topic", topic);
			param.put("content", content);
			param.put("type", type);
			param.put("storeId", storeId);
			param.put("cost", cost);
			param.put("orderId", orderId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Adds the "auth" block with the cached user's credentials to the request
	private static String autoAdd(JSONObject object) {
		// Credentials are read from the cache on every call. Each key is added only when the cache
		// and that field are non-null, e.g. a cache with username "u" and a null password yields
		// auth {userName:"u", mapType, appName}; with no cache, only mapType and appName are sent.
		JSONObject auth = new JSONObject();
		UserPrefs car = MyApplication.getCarCache();
		try {
			if (car != null && car.username != null) {
				auth.put("userName", car.username);
			}
			if (car != null && car.password != null) {
				auth.put("password", car.password);
			}
			auth.put("mapType", MAPTYPE);
			auth.put("appName", APPNAME);
			// The caller's object is changed in place; calling this twice on one object replaces
			// the earlier auth block under the same key.
			object.put("auth", auth);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the public builders, a failure here still returns text, possibly without a
			// complete auth block, so a builder that delegates here never reaches its own null
			// return through this call.
			return object.toString();
		}
	}

	/**
	 * Sends an empty params object ("params":{}) alongside the auth block; the command relies on
	 * the credentials alone.
	 */
	public static String availableObjList() {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "availableObjList");
			object.put("params", param);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes deviceId before objId, the reverse of unBindDeviceVehicle's argument order, so callers
	 * must match each signature.
	 */
	public static String bindDeviceVehicle(String deviceId, String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "bindDeviceVehicle");
			object.put("params", param);
			param.put("deviceId", deviceId);
			param.put("objId", objId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; the user name and both passwords travel in params. encryptMethod is the fixed
	 * string "0" and clientType "2".
	 */
	public static String changePassword(String userName, String oldPassword, String newPassword) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "changePassword");
			object.put("params", param);
			param.put("userName", userName);
			param.put("oldPassword", oldPassword);
			param.put("newPassword", newPassword);
			param.put("encryptMethod", "0");
			param.put("clientType", "2");
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Here params are attached after being filled; either order gives the same output because the
	 * object is stored by reference.
	 */
	public static String cmsHomePage4zt(String storeId, String brandId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "cmsHomePage4zt");
			// StringUtils.isEmpty decides the fallback: an empty storeId becomes the cached
			// operatorDeptId, while "S1" is sent as "S1". The cache is dereferenced whenever this
			// line runs, and again for vspId.
			param.put("storeId", StringUtils.isEmpty(storeId) ? MyApplication.getCarCache().operatorDeptId : storeId);
			param.put("brandId", brandId);
			param.put("vspId", MyApplication.getCarCache().operatorCorpId);
			param.put("newsState", "1");
			// The page size here is the string "6", not an int.
			param.put("onePageNum", "6");
			object.put("params", param);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same fallback as cmsHomePage4zt, but applied by reassigning the local storeId before it is
	 * put; the caller's variable is unaffected. Page size is the int 10.
	 */
	public static String cmsList4zt(String newsType, String brandId, String storeId, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "cmsList4zt");
			param.put("newsType", newsType);
			param.put("brandId", brandId);
			storeId = StringUtils.isEmpty(storeId) ? MyApplication.getCarCache().operatorDeptId : storeId;
			param.put("vspId", MyApplication.getCarCache().operatorCorpId);
			param.put("storeId", storeId);
			param.put("newsState", "1");
			param.put("onePageNum", 10);
			param.put("pageNo", pageNo);
			object.put("params", param);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; only the object id is sent.
	 */
	public static String delVehicle(String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "delVehicle");
			object.put("params", param);
			param.put("objId", objId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "vehicleBusinessHisList", with a fixed page size of the int 10.
	 */
	public static String findVehicleBusinessHisList(String objId, String type, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleBusinessHisList");
			object.put("params", param);
			param.put("objId", objId);
			param.put("type", type);
			param.put("pageNo", pageNo);
			param.put("onePageNum", 10);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Describes an area by two corner points, each as latitude and longitude Strings, plus a page
	 * number; the page size is the literal int 20, independent of OnePageNum.
	 */
	public static String findVehicleList(String leftLatitude, String leftLongitude, String rightLatitude, String rightLongitude, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "findVehicleList");
			object.put("params", param);
			param.put("pageNo", pageNo);
			param.put("mapType", MAPTYPE);
			param.put("leftLatitude", leftLatitude);
			param.put("leftLongitude", leftLongitude);
			param.put("rightLongitude", rightLongitude);
			param.put("rightLatitude", rightLatitude);
			param.put("onePageNum", 20);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same paging as findVehicleList but with a single point instead of two corners.
	 */
	public static String findVehicleListByPoint(String latitude, String longitude, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "findVehicleListByPoint");
			object.put("params", param);
			param.put("pageNo", pageNo);
			param.put("mapType", MAPTYPE);
			param.put("longitude", longitude);
			param.put("latitude", latitude);
			param.put("onePageNum", 20);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every argument is passed through as given; null ones are dropped from params.
	 */
	public static String firstPageData(String cityId, String cityName, String userId, String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "firstPageData");
			object.put("params", param);
			param.put("cityId", cityId);
			param.put("cityName", cityName);
			param.put("userId", userId);
			param.put("objId", objId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "insuranceCorpList" with empty params.
	 */
	public static String getAllInsuranceCorpList() {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "insuranceCorpList");
			object.put("params", param);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends vspId and authId together with the auth block.
	 */
	public static String getBrandInfoV2(String vspId, String authId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getBrandInfoV2");
			object.put("params", param);
			param.put("vspId", vspId);
			param.put("authId", authId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "cityTree" for the given vspId.
	 */
	public static String getCityList(String vspId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "cityTree");
			object.put("params", param);
			param.put("vspId", vspId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Produces the same payload as ztCityStore for equal arguments.
	 */
	public static String getCityStore(String vspId, String cityId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getCityStore");
			object.put("params", param);
			param.put("vspId", vspId);
			param.put("cityId", cityId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fills params before attaching them; the result only carries the news id plus auth.
	 */
	public static String getCmsInfo4zt(String newsId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "cmsInfo4zt");
			param.put("newsId", newsId);
			object.put("params", param);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "vehicleTroubleCodeHis" without an auth block; page size is the int
	 * 10.
	 */
	public static String getFaultHis(String vehicleId, String beginTime, String endTime, String tcCode, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleTroubleCodeHis");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			param.put("beginTime", beginTime);
			param.put("endTime", endTime);
			param.put("tcCode", tcCode);
			param.put("pageNo", pageNo);
			param.put("onePageNum", 10);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; the coordinates are Strings and the page size the int 20.
	 */
	public static String getGrantedToMeVehicleList(String latitude, String longitude, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "grantToMeVehicleList");
			object.put("params", params);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 20);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends only the page number, with no page size and no auth block.
	 */
	public static String getGrantedVehicleList(int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "myGrantedVehicleList");
			object.put("params", params);
			params.put("pageNo", pageNo);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single objId with the auth block.
	 */
	public static String getLastVehicleExamV1(String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getLastVehicleExamV1");
			object.put("params", param);
			param.put("objId", objId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "vecMaintainGuide".
	 */
	public static String getMaintainGuide(String authId, String productId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vecMaintainGuide");
			object.put("params", param);
			param.put("authId", authId);
			param.put("productId", productId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "indVecMStatusList" with the given userId and objId.
	 */
	public static String getMaintainInfo(String userId, String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "indVecMStatusList");
			object.put("params", param);
			param.put("userId", userId);
			param.put("objId", objId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "vehicleSummary" without an auth block; "today" is always the int 1.
	 */
	public static String getMonthStatistics(String vehicleId, String month) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleSummary");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			param.put("month", month);
			param.put("today", 1);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single vehicleId with the auth block.
	 */
	public static String getMsgRemind(String vehicleId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getMsgRemind");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "participateActivities".
	 */
	public static String getParticipateActivities(String newsId, String userId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "participateActivities");
			object.put("params", param);
			param.put("newsId", newsId);
			param.put("userId", userId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The time is a String sent as given.
	 */
	public static String getPosition(String objId, String time) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getPosition");
			object.put("params", param);
			param.put("objId", objId);
			param.put("time", time);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a fixed page size of the int 20 but no page number.
	 */
	public static String getSOSDeptList(String type) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getSOSDeptList");
			object.put("params", param);
			param.put("type", type);
			param.put("onePageNum", 20);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single recUid with the auth block.
	 */
	public static String getSecondhandVehicleInfo(String recUid) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getSecondhandVehicleInfo");
			object.put("params", param);
			param.put("recUid", recUid);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the other list builders, the page size comes from the caller as an int.
	 */
	public static String getSecondhandVehicleList(String ageRange, String brandId, String priceRange, String cityId, String storeId, int onePageNum, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getSecondhandVehicleList");
			object.put("params", param);
			param.put("ageRange", ageRange);
			param.put("brandId", brandId);
			param.put("priceRange", priceRange);
			// Only the exact empty string triggers the fallback: "" becomes the cached
			// operatorDeptId, while null stays null and so drops the key.
			param.put("storeId", "".equals(storeId) ? MyApplication.getCarCache().operatorDeptId : storeId);
			param.put("status", "1");
			param.put("cityId", cityId);
			param.put("onePageNum", onePageNum);
			param.put("pageNo", pageNo);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "shareTrack" without an auth block.
	 */
	public static String getShareTrack(String userId, String objId, String startTime, String endTime) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "shareTrack");
			object.put("params", param);
			param.put("userId", userId);
			param.put("objId", objId);
			param.put("startTime", startTime);
			param.put("endTime", endTime);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single vehicleId without an auth block.
	 */
	public static String getVehicleExamEvent(String vehicleId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getVehicleExamEvent");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the command name "vehicleFuelAna" without an auth block.
	 */
	public static String getVehicleFuelAna(String vehicleId, String month) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleFuelAna");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			param.put("month", month);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the city id and name with the auth block.
	 */
	public static String getVehicleRest(String cityId, String cityName) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getVehicleRest");
			object.put("params", param);
			param.put("cityId", cityId);
			param.put("cityName", cityName);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds exactly the same request as vehicleStyleNewList for the same productId.
	 */
	public static String getVehicleStyleNewList(String productId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleStyleNewList");
			object.put("params", param);
			param.put("productId", productId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the city id and name with the auth block.
	 */
	public static String getWeatherAndWashIndex(String cityId, String cityName) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getWeatherAndWashIndex");
			object.put("params", param);
			param.put("cityId", cityId);
			param.put("cityName", cityName);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; suggestTime is a String in whatever format the caller uses.
	 */
	public static String gidAppSuggest(String userId, String suggestTime, String suggestType, String content) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "gidAppSuggest");
			object.put("params", param);
			param.put("userId", userId);
			param.put("suggestTime", suggestTime);
			param.put("suggestType", suggestType);
			param.put("content", content);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Visibility flags are always the booleans false; ids are copied in order into a JSON array
	 * under "privId", duplicates kept and an empty array sent as [].
	 */
	public static String grantPrivacy(String objId, String userName, String[] ids) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "grantPrivacy");
			object.put("params", params);
			params.put("objId", objId);
			params.put("userName", userName);
			params.put("toEveryone", false);
			params.put("toFriends", false);
			JSONArray array = new JSONArray();
			for (String id : ids) {
				array.put(id);
			}
			params.put("privId", array);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block even though mapType and appName are present; they travel in params here.
	 * appVersion is the literal "1.0" and device fields come from static MyApplication values.
	 */
	public static String init() {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "init");
			object.put("params", param);
			param.put("ua", DensityUtil.getDeviceInfo(MyApplication.deviceModel));
			param.put("sdk", DensityUtil.getDeviceInfo(MyApplication.sdkVersion));
			param.put("imei", MyApplication.imei);
			param.put("imsi", MyApplication.imsi);
			param.put("appVersion", "1.0");
			param.put("mapType", MAPTYPE);
			param.put("appName", APPNAME);
			param.put("platformType", "android");
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The operator ids are passed in rather than read from the cache.
	 */
	public static String initVehicleServiceDef(String vehicleId, String operatorCorpId, String operatorDeptId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "initVehicleServiceDef");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			param.put("operatorCorpId", operatorCorpId);
			param.put("operatorDeptId", operatorDeptId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The caller's JSONObject is nested by reference, so changes made to it before this call
	 * returns are what gets serialized.
	 */
	public static String modInsurProperty(JSONObject insurProperty) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "modInsurProperty");
			object.put("params", param);
			param.put("insurProperty", insurProperty);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Nests the caller's sales object by reference, as modInsurProperty does.
	 */
	public static String modSalesProperty(JSONObject salesProperty) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "modSalesProperty");
			object.put("params", param);
			param.put("salesProperty", salesProperty);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Nests the caller's object under the key "basicProperty".
	 */
	public static String modVehicleProperty(JSONObject basicProperty) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "modVehicleProperty");
			object.put("params", param);
			param.put("basicProperty", basicProperty);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * userId comes from the cache, so the cache must be set; the page size is the shared
	 * OnePageNum string.
	 */
	public static String msgListPage(String msgType, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "msgListPage");
			object.put("params", param);
			param.put("userId", MyApplication.getCarCache().userId);
			param.put("appName", APPNAME);
			param.put("msgType", msgType);
			param.put("pageNo", pageNo);
			param.put("onePageNum", OnePageNum);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every argument is passed through as given; bookDate's format is up to the caller.
	 */
	public static String onlineBooking(String userId, String storeId, String objId, String bookType, String bookDate) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "onlineBooking");
			object.put("params", param);
			param.put("userId", userId);
			param.put("storeId", storeId);
			param.put("objId", objId);
			param.put("bookType", bookType);
			param.put("bookDate", bookDate);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Prices and seat count are Strings sent unchanged, with the auth block.
	 */
	public static String paidInFull(String price, String factoryPrice, String seatNum) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "paidInFull");
			object.put("params", param);
			param.put("price", price);
			param.put("factoryPrice", factoryPrice);
			param.put("seatNum", seatNum);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Like paidInFull plus the loan terms, all as caller-formatted Strings.
	 */
	public static String paidInLoan(String price, String factoryPrice, String downPayment, String loanPeriod, String annualRate, String seatNum) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "paidInLoan");
			object.put("params", param);
			param.put("price", price);
			param.put("factoryPrice", factoryPrice);
			param.put("downPayment", downPayment);
			param.put("loanPeriod", loanPeriod);
			param.put("annualRate", annualRate);
			param.put("seatNum", seatNum);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single vehicleId without an auth block.
	 */
	public static String realTimeDetectHtml(String vehicleId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "realTimeDetectHtml");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; the new account's password is sent in params as given.
	 */
	public static String register(String username, String password, String mobile, String cityId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "register");
			object.put("params", param);
			param.put("userName", username);
			param.put("password", password);
			param.put("mobile", mobile);
			param.put("cityId", cityId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; price, date and seat count are sent as given Strings.
	 */
	public static String renewalCalculation(String price, String startDate, String seatNum) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "renewalCalculation");
			object.put("params", param);
			param.put("price", price);
			param.put("startDate", startDate);
			param.put("seatNum", seatNum);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single vehicleId with the auth block.
	 */
	public static String reportRescue(String vehicleId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "reportRescue");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; identifies the grant by userName and objId.
	 */
	public static String revokeViewPrivacy(String userName, String objId) {
		JSONObject object = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			object.put("cmd", "revokeViewPrivacy");
			object.put("params", params);
			params.put("userName", userName);
			params.put("objId", objId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The search key itself comes from the caller: name "k" with value "v" and page 1 yields
	 * params {"k":"v","pageNo":1,"onePageNum":10}. If name is "pageNo" or "onePageNum", the later
	 * put overwrites the caller's value.
	 */
	public static String searchPublicVehicle(String name, String value, int pagono) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "searchVehicle");
			object.put("params", param);
			param.put(name, value);
			param.put("pageNo", pagono);
			param.put("onePageNum", 10);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The vehicleId argument is sent under the key "recUid", not "vehicleId"; no auth block.
	 */
	public static String segTrackPressData(String vehicleId, String objId, String beginTime, String endTime) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "segTrackPressData");
			object.put("params", param);
			param.put("objId", objId);
			param.put("recUid", vehicleId);
			param.put("beginTime", beginTime);
			param.put("endTime", endTime);
			param.put("mapType", MAPTYPE);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The objId is sent under "paraValue", with "paraType" fixed to the int 1.
	 */
	public static String serviceObjsRealTrack(String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "serviceObjsRealTrack");
			object.put("params", param);
			param.put("paraValue", objId);
			param.put("paraType", 1);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block: the credentials travel in params, along with the same device fields init
	 * sends and the literal appVersion "1.0".
	 */
	public static String signin(String username, String password) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "signin");
			object.put("params", param);
			param.put("userName", username);
			param.put("password", password);
			param.put("ua", DensityUtil.getDeviceInfo(MyApplication.deviceModel));
			param.put("sdk", DensityUtil.getDeviceInfo(MyApplication.sdkVersion));
			param.put("imei", MyApplication.imei);
			param.put("imsi", MyApplication.imsi);
			param.put("appVersion", "1.0");
			param.put("mapType", MAPTYPE);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The caller's array is nested by reference under "serviceAttrList", so its contents at
	 * serialization time are what is sent.
	 */
	public static String switchMsgRemind(String vehicleId, JSONArray list) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "switchMsgRemind");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			param.put("serviceAttrList", list);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * platform is the int 0 and firstOpen the caller's int, both sent as JSON numbers; no auth
	 * block.
	 */
	public static String syncPushId(String userId, String pushId, int firstOpen) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "syncPushId");
			object.put("params", param);
			param.put("userId", userId);
			param.put("platform", 0);
			param.put("pushId", pushId);
			param.put("firstOpen", firstOpen);
			param.put("appName", APPNAME);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The startTime argument is sent under the key "beginTime".
	 */
	public static String trackSegmentListWithTime(String objId, String startTime, String endTime) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "trackSegmentListWithTime");
			object.put("params", param);
			param.put("objId", objId);
			param.put("beginTime", startTime);
			param.put("endTime", endTime);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The state argument is sent under the key "invisibleState" without an auth block.
	 */
	public static String transformVehicleInvisibleState(String vehicleId, String state) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "transformVehicleInvisibleState");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			param.put("invisibleState", state);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String transformVehiclePublicState(String vehicleId, boolean isshare, String serviceTypeDesc) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "transformVehiclePublicState");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			// For example, isshare true sends shareState "1" and false sends "0", as strings.
			param.put("shareState", (isshare ? "1" : "0"));// 0:不公开, else:公开
			param.put("serviceTypeDesc", serviceTypeDesc);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes objId before deviceId, the reverse of bindDeviceVehicle, and sends no auth block.
	 */
	public static String unBindDeviceVehicle(String objId, String deviceId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "unBindDeviceVehicle");
			object.put("params", param);
			param.put("objId", objId);
			param.put("deviceId", deviceId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Shares the "modUser" command with updateUserInfoMobile; each sends only its own fields plus
	 * userName.
	 */
	public static String updateUserInfoCity(String cityId, String provinceId, String userName) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "modUser");
			object.put("params", param);
			param.put("userName", userName);
			param.put("provinceId", provinceId);
			param.put("cityId", cityId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same "modUser" command as updateUserInfoCity, carrying only userName and mobile.
	 */
	public static String updateUserInfoMobile(String userName, String mobile) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "modUser");
			object.put("params", param);
			param.put("userName", userName);
			param.put("mobile", mobile);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; sends the user and store ids as given.
	 */
	public static String updateUserOwnStore(String userId, String storeId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "updateUserOwnStore");
			object.put("params", param);
			param.put("userId", userId);
			param.put("storeId", storeId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String userPasswordReset(String userName, int flag, String mobile, String email) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "userPasswordReset");
			object.put("params", param);
			param.put("userName", userName);
			// Concatenating with "" turns the int into a string, e.g. 2 becomes "2".
			param.put("flag", flag + "");
			param.put("mobile", mobile);
			param.put("email", email);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No auth block; all complaint fields are sent as given Strings.
	 */
	public static String vehicleComplain(String vehicleId, String complainTime, String complainType, String complainTarget, String content) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleComplain");
			object.put("params", param);
			param.put("vehicleId", vehicleId);
			param.put("complainTime", complainTime);// 投诉时间
			param.put("complainType", complainType);// 投诉类型
			param.put("complainTarget", complainTarget);// 被投诉对象
			param.put("content", content);// 描述被投诉内容
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single productId with the auth block.
	 */
	public static String vehicleDisplacementList(String productId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleDisplacementList");
			object.put("params", param);
			param.put("productId", productId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single objId without an auth block.
	 */
	public static String vehicleDynamicInfo(String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleDynamicInfo");
			object.put("params", param);
			param.put("objId", objId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single brandId with the auth block.
	 */
	public static String vehicleProductInfoV2(String brandId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleProductInfoV2");
			object.put("params", param);
			param.put("brandId", brandId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single productId with the auth block.
	 */
	public static String vehicleProductPic(String productId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleProductPic");
			object.put("params", param);
			param.put("productId", productId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single objId with the auth block.
	 */
	public static String vehicleProperty(String objId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleProperty");
			object.put("params", param);
			param.put("objId", objId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleRentDetail(String recuid) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleRentDetail");
			object.put("params", param);
			// The recuid argument is sent under the key "recUid".
			param.put("recUid", recuid);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleRentList(String cityId, String storeId, int pageNo) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleRentList");
			object.put("params", param);
			param.put("cityId", cityId);
			// Same exact-empty-string fallback as getSecondhandVehicleList; page size is the
			// shared OnePageNum string and status the fixed string "1".
			param.put("storeId", "".equals(storeId) ? MyApplication.getCarCache().operatorDeptId : storeId);
			param.put("status", "1");
			param.put("pageNo", pageNo);
			param.put("onePageNum", OnePageNum);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All eight values are Strings passed through unchanged; nulls drop their keys.
	 */
	public static String vehicleReportDanger(String userId, String realName, String vehicleId, String mobilePhone, String occurTime, String reportTime, String insuranceId,
			String detail) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleReportDanger");
			object.put("params", param);
			param.put("userId", userId);
			param.put("realName", realName);
			param.put("vehicleId", vehicleId);
			param.put("mobilePhone", mobilePhone);
			param.put("occurTime", occurTime);
			param.put("reportTime", reportTime);
			param.put("insuranceId", insuranceId);
			param.put("detail", detail);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends a single styleId with the auth block.
	 */
	public static String vehicleStyleDetail(String styleId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleStyleDetail");
			object.put("params", param);
			param.put("styleId", styleId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String vehicleStyleInfoV1(String isbind, String storeId, String productId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			// Sends the command name "vehicleStyleInfoV2".
			object.put("cmd", "vehicleStyleInfoV2");
			object.put("params", param);
			param.put("isBind", isbind);
			param.put("storeId", storeId);
			param.put("productId", productId);
			// When a current car exists, this second put replaces the storeId put above, e.g.
			// storeId "S1" and a car whose authId is "A9" send "A9"; without a current car the
			// argument stays.
			if (MyApplication.getCurrentCar() != null) {
				param.put("storeId", MyApplication.getCurrentCar().authId);
			}
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 相同车系的车型列表
	public static String vehicleStyleNewList(String productId) {
		// Builds exactly the same request as getVehicleStyleNewList for the same productId.
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "vehicleStyleNewList");
			object.put("params", param);
			param.put("productId", productId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same content and fixed "pic" literal as addPicWeibo but under the command "weiboSignin"; no
	 * auth block.
	 */
	public static String weiboSignin(String userId, String oauthType, String content, String imei) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "weiboSignin");
			object.put("params", param);
			param.put("userId", userId);
			param.put("oauthType", oauthType);
			param.put("content", content);
			param.put("pic",
					"iVBORw0KGgoAAAANSUhEUgAAAN4AAADeAQMAAABoqSz0AAAABlBMVEUAAAD///+l2Z/dAAAB0UlEQVRYhc2Y0Y3DMAxDBXiAjOTVPVIGEKATSbntbcCgCBy/fMQuRUmOwLVxe86qE0/1td74Xk5w9fjd+fS0yGmy3t0jR8hhPtUcE31v8m6uzxT2CpLT/ZiYtIbiEkZvvy+kTKhicGx5q/ufhoygQlCr+fn9xqcRrHtxp3f2i20YnEk/mPPNcIsmCr72OejFEWLYd9mbpul2XIoZhJZhEtjyfsjxY9qzH6QoJr/VBOIM0g9yHcjJ/e3JWIRqXv0bfpBLQbrgnW8h3SUkbQe/ZvycyRtMejEycYMnVZTVUbqAsT01ecUNIi1H3JJnwjKUPexgMuZivh3T2vtJHW6QkadvVwKhH7Ns94MqJIPBF/PWVjlsCPP2QEWxYBo2LDO2g9P6MARVRbLeOSou3ODY29whGf4Pqn3sYO/3kp9B1KUyDc0QNeQGQy0amwkuKC7fhnDdtBw046KxqQROSxiqcVTsXFGz4/SDN+yYNGjDdOVSFrSDMR7MV66WqXQ/SGnM6QKbNgmnPCEvNkCKOAaigjL84Kf4Le764unI9EaG8B47pVqK29AzP5vCORibk12KxRqeORR5gxlPNaYfnETxyc+0YTVwflAhyIJ9fO6Oww/+Ac2xn4AlYgE8AAAAAElFTkSuQmCC");
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends "getCityStore", so for equal arguments its output matches getCityStore's.
	 */
	public static String ztCityStore(String vspId, String cityId) {
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "getCityStore");
			object.put("params", param);
			param.put("vspId", vspId);
			param.put("cityId", cityId);
			return autoAdd(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取终端车辆信息
	public static String ztGetVehicleInfo(String userId) {
		// Sends a single userId without an auth block.
		JSONObject object = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			object.put("cmd", "ztGetVehicleInfo");
			object.put("params", param);
			param.put("userId", userId);
			return object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}

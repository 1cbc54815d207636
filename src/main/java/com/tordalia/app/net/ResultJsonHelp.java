package com.tordalia.app.net;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultJsonHelp {

	/**
	 * Reads the envelope of an answer; null when the text is not a JSON object.
	 */
	public static ResultJson unpackResult(String results) {
		JSONObject object;
		try {
			object = new JSONObject(results);
		} catch (JSONException e) {
			return null;
		}
		ResultJson rjson = new ResultJson();
		rjson.result = object.optInt("result", -1);
		rjson.resultNote = object.optString("resultNote", "");
		rjson.detail = object.optJSONObject("detail");
		rjson.pageNo = object.optInt("pageNo");
		rjson.pages = object.optInt("pages");
		return rjson;
	}
}

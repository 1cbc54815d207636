package com.tordalia.app.net;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultJsonHelp {

	/**
	 * Reads the envelope of an answer; throws when the text is not a JSON object.
	 */
	public static ResultJson unpackResult(String results) throws JSONException {
		JSONObject object = new JSONObject(results);
		ResultJson rjson = new ResultJson();
		rjson.result = object.optInt("result", -1);
		rjson.resultNote = object.optString("resultNote", "");
		rjson.detail = object.optJSONObject("detail");
		rjson.pageNo = object.optInt("pageNo");
		rjson.pages = object.optInt("pages");
		return rjson;
	}
}

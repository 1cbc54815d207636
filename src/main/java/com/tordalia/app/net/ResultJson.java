package com.tordalia.app.net;

import org.json.JSONObject;

/**
 * The common envelope of every answer: result code, note, detail and paging.
 */
public class ResultJson {
	public int result;
	public String resultNote;
	public JSONObject detail;
	public int pageNo;
	public int pages;
}

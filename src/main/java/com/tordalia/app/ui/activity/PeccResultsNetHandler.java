/*
 * Turns a successful results response into PeccResultItem objects, appends them to the activity's
 * items with the latest first, and refreshes the adapter. The JSON is an object whose first value
 * is itself an object of item objects. Each item's "when" text is parsed into a time that is used
 * for ordering. On failure, the network errors are shown in the list footer instead.
 */
package com.tordalia.app.ui.activity;

import android.util.Log;

import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.util.DateUtils;
import com.tordalia.rundong.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class PeccResultsNetHandler extends OFNetHandler {
	final PeccResultsActivity activity;
	
	PeccResultsNetHandler(PeccResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(OFNetMessage message) {
		Log.e("test", "result=" + message.results);
		// The footer is set to the all-data text before parsing; a JSON error then overwrites it
		// with the parse-error text.
		activity.footView.setStatusText(activity.getString(R.string.getalldata));
		JSONObject json;
		try {
			json = new JSONObject(message.results);
			Iterator<String> is = json.keys();
			// only the first top-level entry holds the result items
			if (is.hasNext()) {
				JSONObject itemsJson = json.getJSONObject(is.next());
				Iterator<String> itemKeys = itemsJson.keys();
				// mapItems looks an item up by its time, and keys collects those times for
				// sorting. Collisions are resolved beforehand, so each key maps to exactly one
				// item.
				HashMap<Long, PeccResultItem> mapItems = new HashMap<Long, PeccResultItem>();
				ArrayList<Long> keys = new ArrayList<Long>();
				while (itemKeys.hasNext()) {
					JSONObject itemJson = itemsJson.getJSONObject(itemKeys.next());
					// Items are keyed by their "when" time; a time already taken moves on by a
					// millisecond, so two items with the same time are both kept.
					long time = DateUtils.parseDate(itemJson.getString("when")).getTime();
					while (mapItems.containsKey(time)) time++;
					PeccResultItem resultItem = new PeccResultItem(activity);
					resultItem.when = itemJson.getString("when");
					resultItem.where = itemJson.getString("where");
					resultItem.why = itemJson.getString("why");
					if (itemJson.has("WSH")) {
						// A WSH of "null", in any letter case, becomes the unknown text. An item
						// with no WSH key keeps wsh as null, which the adapter also shows as
						// unknown.
						resultItem.wsh = "null".equalsIgnoreCase(itemJson.getString("WSH")) ?
								activity.getString(R.string.unknow2) :
									itemJson.getString("WSH");
					}
					 mapItems.put(time, resultItem);
					 keys.add(time);
				}
				// The times are sorted ascending and then walked backwards, so the latest is
				// appended first: times 100, 300 and 200 are added as 300, 200, 100.
				Collections.sort(keys);
				for (int i = keys.size() - 1; i >= 0; i--) {
					// Items are appended to the existing list rather than replacing it.
					activity.items.add(mapItems.get(keys.get(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.footView.setStatusText(activity.getString(R.string.of_json_bean_error));
		}
		// This runs even after a JSON error. Items are added only after every entry has parsed, so
		// a JSONException inside the loop adds none of this response's items.
		activity.resultsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The footer shows the error.
	 */
	@Override
	public void onFailure(OFNetMessage message) {
		activity.footView.showError(message.errors);
	}
}

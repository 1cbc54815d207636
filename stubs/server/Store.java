// Stand-in for the vehicle-service platform's data: the stand-in server's in-memory store, loaded from the
// seed file stubs/server/seed.json (read from the working directory, else from the classpath as
// server/seed.json). Every list of the seed is a JSON array of objects; the cmds read and change them here.
// Dates in the seed may be written relative to the time of loading: "@-2 08:20:00" is two days ago at
// 08:20:00, "@0" today, "@30" in thirty days, "@s-5400" 5400 seconds ago (so trips, messages and news
// stay recent).
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {
	public static final String SEED_FILE = "stubs/server/seed.json";

	private JSONObject data;
	private int counter;
	/** The user who signed in last: the one meant by requests that carry neither auth nor a known session. */
	String lastUser;
	/** Session id (the SID cookie) → user name, from signin and register. */
	final Map<String, String> sessions = new HashMap<String, String>();

	Store() {
		reset();
	}

	/** Drops every change and loads the seed again. */
	public synchronized void reset() {
		try {
			data = (JSONObject) resolveDates(new JSONObject(seedText()));
		} catch (JSONException e) {
			throw new IllegalStateException("stand-in server: bad seed file", e);
		}
		counter = 1000;
		lastUser = null;
		sessions.clear();
	}

	private static String seedText() {
		try {
			File file = new File(SEED_FILE);
			InputStream in = file.exists() ? new FileInputStream(file) : Store.class.getClassLoader().getResourceAsStream("server/seed.json");
			if (in == null) {
				throw new IllegalStateException("stand-in server: " + SEED_FILE + " not found");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read the seed", e);
		}
	}

	/** The whole data set (the seed's top-level object). */
	public synchronized JSONObject data() {
		return data;
	}

	/** The seed's system configuration (app version, picture paths, texts). */
	public synchronized JSONObject sysConfig() {
		return data.optJSONObject("sysConfig");
	}

	/** A top-level list of the data set by name ("users", "cars", "stores", ...); created empty if absent. */
	public synchronized JSONArray list(String name) {
		JSONArray a = data.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			put(data, name, a);
		}
		return a;
	}

	/** The items of a list as objects. */
	public synchronized List<JSONObject> items(String name) {
		return objects(list(name));
	}

	/** The first item of a list whose key holds the value (compared as text), or null. */
	public synchronized JSONObject find(String name, String key, String value) {
		if (value == null) {
			return null;
		}
		for (JSONObject o : items(name)) {
			if (value.equals(o.optString(key, null))) {
				return o;
			}
		}
		return null;
	}

	/** Every item of a list whose key holds the value. */
	public synchronized List<JSONObject> filter(String name, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : items(name)) {
			if (value != null && value.equals(o.optString(key, null))) {
				out.add(o);
			}
		}
		return out;
	}

	public synchronized JSONObject user(String userName) {
		return find("users", "userName", userName);
	}

	public synchronized JSONObject userById(String userId) {
		return find("users", "userId", userId);
	}

	public synchronized JSONObject car(String objId) {
		return find("cars", "objId", objId);
	}

	public synchronized JSONObject carByPlate(String lpno) {
		return find("cars", "lpno", lpno);
	}

	/** Appends an item to a list. */
	public synchronized void add(String name, JSONObject item) {
		list(name).put(item);
	}

	/** Removes the items of a list whose key holds the value; returns how many went. */
	public synchronized int remove(String name, String key, String value) {
		JSONArray a = list(name);
		int removed = 0;
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value != null && value.equals(o.optString(key, null))) {
				a.remove(i);
				removed++;
			}
		}
		return removed;
	}

	/** A new id for an added item: one that no item of the data set holds yet. */
	public synchronized String newId(String prefix) {
		String all = data.toString();
		String id;
		do {
			id = prefix + (++counter);
		} while (all.contains("\"" + id + "\""));
		return id;
	}

	private static final Pattern RELATIVE = Pattern.compile("@(-?\\d+)( \\d{2}:\\d{2}(:\\d{2})?)?");
	private static final Pattern RELATIVE_SECONDS = Pattern.compile("@s(-?\\d+)");

	/** Replaces every relative date "@n[ HH:mm[:ss]]" by the date n days from today. */
	private static Object resolveDates(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			List<String> keys = new ArrayList<String>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				keys.add(it.next());
			}
			for (String k : keys) {
				o.put(k, resolveDates(o.get(k)));
			}
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++) {
				a.put(i, resolveDates(a.get(i)));
			}
		} else if (v instanceof String) {
			Matcher m = RELATIVE.matcher((String) v);
			if (m.matches()) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
				return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + (m.group(2) == null ? "" : m.group(2));
			}
			m = RELATIVE_SECONDS.matcher((String) v);
			if (m.matches()) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.SECOND, Integer.parseInt(m.group(1)));
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
			}
		}
		return v;
	}

	static List<JSONObject> objects(JSONArray a) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (a != null) {
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.optJSONObject(i);
				if (o != null) {
					out.add(o);
				}
			}
		}
		return out;
	}

	static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}

/*
 * Turns beans into JSON text and back by reflection over public fields. toJson walks the value
 * with wrap, which builds org.json objects and arrays recursively. fromJson parses the text and
 * hands it to convert, which builds the target from its declared Type, recursing into field types
 * and element types. Both directions use only public non-static fields.
 */
package com.tordalia.oxygen.json;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves data between JSON text and beans whose public fields mirror the JSON keys: nested objects
 * fill nested bean classes, arrays fill T[] or ArrayList&lt;T&gt; fields.
 */
public class JsonUtils {

	/**
	 * Returns null both for a null bean and when wrapping throws; the stack trace is printed, not
	 * passed on.
	 */
	public static String toJson(Object bean) {
		try {
			Object json = wrap(bean);
			return json == null ? null : json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a JSON object into a new bean, or a JSON array into an ArrayList of beans.
	 */
	public static Object fromJson(String json, Type type) throws Exception {
		// Only the first non-blank character chooses between array and object, so " [1,2]" parses
		// as an array; parse errors reach the caller.
		Object value = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json);
		return convert(value, type);
	}

	private static Object wrap(Object value) throws Exception {
		// Values org.json already holds pass through unchanged, which also ends the recursion.
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
				|| value instanceof JSONObject || value instanceof JSONArray) {
			return value;
		}
		// Lists and Java arrays, primitive arrays included through Array.get, become JSON arrays
		// with each element wrapped in turn.
		if (value instanceof List || value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			int n = value instanceof List ? ((List<?>) value).size() : Array.getLength(value);
			for (int i = 0; i < n; i++) {
				array.put(wrap(value instanceof List ? ((List<?>) value).get(i) : Array.get(value, i)));
			}
			return array;
		}
		JSONObject object = new JSONObject();
		// getFields includes inherited public fields; null fields are left out, so the key is
		// absent rather than JSON null.
		for (Field field : value.getClass().getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
				object.put(field.getName(), wrap(field.get(value)));
			}
		}
		return object;
	}

	private static Object convert(Object value, Type type) throws Exception {
		// JSON null gives null whatever the target type.
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		// For a generic type such as List<Bean>, the raw class List drives the checks below.
		Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
		// An Object target also gets text, so a nested object put into an Object field arrives as
		// its JSON string.
		if (raw == String.class || raw == Object.class) {
			return value.toString();
		}
		if (raw == int.class || raw == Integer.class) {
			// Numbers are narrowed by Number's methods, so 3.7 into an int gives 3; text is
			// trimmed and parsed, so "42 " gives 42, and text that is not a number throws
			// NumberFormatException.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
		}
		if (raw == long.class || raw == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
		}
		if (raw == double.class || raw == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
		}
		if (raw == float.class || raw == Float.class) {
			return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
		}
		if (raw == boolean.class || raw == Boolean.class) {
			// Only true, "1" or "true" in any case give true; any other text, such as "yes" or
			// "0", gives false.
			return value instanceof Boolean ? value : Boolean.valueOf("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
		}
		if (raw == JSONObject.class || raw == JSONArray.class) {
			return value;
		}
		// Arrays take their element type from the component class, Lists from the first type
		// argument, so a List field must declare one, as in List<Bean>.
		if (raw.isArray() || List.class.isAssignableFrom(raw)) {
			// The value must be a JSON array here; any other value makes this cast throw.
			JSONArray array = (JSONArray) value;
			Type item = raw.isArray() ? raw.getComponentType() : ((ParameterizedType) type).getActualTypeArguments()[0];
			Object result = raw.isArray() ? Array.newInstance(raw.getComponentType(), array.length()) : new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				Object element = convert(array.get(i), item);
				if (raw.isArray()) {
					Array.set(result, i, element);
				} else {
					((List<Object>) result).add(element);
				}
			}
			return result;
		}
		// Anything left is treated as a bean, which needs a JSON object.
		if (!(value instanceof JSONObject)) {
			throw new JSONException("not an object for " + raw.getName() + ": " + value);
		}
		JSONObject object = (JSONObject) value;
		// The bean class needs a no-argument constructor.
		Object bean = raw.getDeclaredConstructor().newInstance();
		for (Field field : raw.getFields()) {
			// Final fields and keys absent from the JSON are skipped, keeping what the constructor
			// set. Example: {"id":"7","tags":["a","b"]} into a bean with public int id and
			// String[] tags gives id 7 and a two-element tags array.
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && object.has(field.getName())) {
				Object fieldValue = convert(object.get(field.getName()), field.getGenericType());
				// A null for a primitive field is not set, leaving its default, because setting
				// null on a primitive field throws.
				if (fieldValue != null || !field.getType().isPrimitive()) {
					field.set(bean, fieldValue);
				}
			}
		}
		return bean;
	}
}

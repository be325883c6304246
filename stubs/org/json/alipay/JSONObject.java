package org.json.alipay;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * Stand-in for the JSON library the converters were built on: an object over Android's
 * org.json.JSONObject, with unchecked exceptions; nested objects and arrays come back as this
 * package's types.
 */
public class JSONObject {
    private final org.json.JSONObject json;

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    public JSONObject(String source) {
        try {
            json = new org.json.JSONObject(source);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public JSONObject(Map map) {
        json = new org.json.JSONObject(map);
    }

    public boolean has(String key) {
        return json.has(key);
    }

    /**
     * The value under key, null when absent or JSON null.
     */
    public Object a(String key) {
        return wrap(json.opt(key));
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    public static String quote(String string) {
        return org.json.JSONObject.quote(string);
    }

    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        } else if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        } else if (value == org.json.JSONObject.NULL) {
            return null;
        }
        return value;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

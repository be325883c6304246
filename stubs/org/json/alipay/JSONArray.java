package org.json.alipay;

import java.util.Collection;

import org.json.JSONException;

/**
 * Stand-in for the JSON library the converters were built on: an array over Android's
 * org.json.JSONArray, with unchecked exceptions.
 */
public class JSONArray {
    private final org.json.JSONArray json;

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public JSONArray(String source) {
        try {
            json = new org.json.JSONArray(source);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public JSONArray(Collection collection) {
        json = new org.json.JSONArray(collection);
    }

    public int length() {
        return json.length();
    }

    /**
     * The element at index, null when JSON null.
     */
    public Object a(int index) {
        return JSONObject.wrap(json.opt(index));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

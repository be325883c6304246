/*
 * Holds either a raw string or a JSONObject, depending on the constructor. toJSON parses only the
 * string and toString serializes only the object, so each returns null for an instance built the
 * other way.
 */
package com.taldario.androidegret;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 通用消息转换类，封装了Message
 */
public class JSONMessage {
    public String message = null;
    public JSONObject jsonObject = null;

    public JSONMessage(String message) {
        this.message = message;
    }

    public JSONMessage(JSONObject message) {
        jsonObject = message;
    }

    public JSONObject toJSON() {
        if (message != null) {
            JSONTokener jsonTokener = new JSONTokener(message);
            JSONObject jsonObject = null;
            try {
                // Text whose first value isn't an object, e.g. "[1]", fails this cast and the
                // Throwable branch yields null; a parse error also yields null.
                jsonObject = (JSONObject) jsonTokener.nextValue();
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Throwable throwable) {

            }
            return jsonObject;
        } else {
            return null;
        }
    }

    public String toString() {
        String str = null;
        if (this.jsonObject != null) {
            str = this.jsonObject.toString();
        }
        return str;
    }
}

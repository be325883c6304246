/*
 * Builds a one-entry JSON object. A JSONException from put is printed and rethrown unchecked, so
 * callers never receive null.
 */
package com.taldario.androidegret.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 常用辅助类
 *
 *
 */
public class JSONUtil {
  public static JSONObject createJSON(String key, Object module) {
    JSONObject result = new JSONObject();
    try {
      result.put(key, module);
    } catch (JSONException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return result;
  }
}

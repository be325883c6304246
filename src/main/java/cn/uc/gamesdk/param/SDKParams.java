/*
 * Wraps a HashMap from string keys to untyped values. put calls can be chained, and reads are
 * typed and fall back to a default. The static get lets callers read from a params object that may
 * itself be null.
 */
package cn.uc.gamesdk.param;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * sdk参数字典。
 */
public class SDKParams implements Serializable {
	
	private Map<String, Object> values;
	
	/**
	 * 安全的获取SDKParams数据
	 */
	public static <T> T get(SDKParams params, String key, T dft) {
		if (params != null) {
			return params.get(key, dft);
		}
		return dft;
	}
	
	public SDKParams() {
		values = new HashMap<String, Object>();
	}
	
	public SDKParams(SDKParams params) {
		this();
		if (params != null && !params.isEmpty()) {
			// Copies the entries only, not the values they point to, so both objects share any
			// mutable value.
			values.putAll(params.values);
		}
	}
	
	public SDKParams(String key, Object value) {
		this();
		values.put(key, value);
	}
	
	public boolean contains(String key) {
		return values.containsKey(key);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T get(String key, T dft) {
		// The cast is unchecked because of erasure, so a wrong T fails with ClassCastException
		// where the caller uses the result, not here. A key mapped to null also yields dft.
		T t = (T) values.get(key);
		return t != null ? t : dft;
	}
	
	public boolean isEmpty() {
		return values.isEmpty();
	}
	
	/**
	 * 返回参数迭代器
	 */
	public Iterator<Map.Entry<String, Object>> iterator() {
		if (values == null) return null;
		return values.entrySet().iterator();
	}
	
	public SDKParams put(String key, Object value) {
		values.put(key, value);
		// Returns this so several puts can be chained in one expression.
		return this;
	}
	
	public SDKParams putAll(Map<String, Object> values) {
		this.values.putAll(values);
		return this;
	}
	
	public void remove(String key) {
		values.remove(key);
	}
	
	@Override
	public String toString() {
		return values.toString();
	}
}

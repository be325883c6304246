/*
 * One-method callback carrying an integer result code and typed data.
 */
package com.taldario.androidegret;

public interface SDKCallback<T> {
	void callback(final int code, final T data);
}

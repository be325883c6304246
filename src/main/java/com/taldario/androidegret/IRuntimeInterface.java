/*
 * Callback contract that receives one string message.
 */
package com.taldario.androidegret;

/**
 * 运行时接口类
 */
public interface IRuntimeInterface {
    void callback(String message);
}

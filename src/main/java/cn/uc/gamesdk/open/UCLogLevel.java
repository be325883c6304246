/*
 * Declares the SDK log levels, of which DEBUG is the only constant.
 */
package cn.uc.gamesdk.open;

/**
 * SDK日志级别
 */
public enum UCLogLevel {
	DEBUG
}

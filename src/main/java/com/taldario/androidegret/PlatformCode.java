/*
 * Integer result codes for SDKCallback; -1, 1 and 2 each carry several names, so a code's meaning
 * depends on which call reported it.
 */
package com.taldario.androidegret;

public class PlatformCode {
    public static final int INIT_FAIL = -1;
	public static final int LOGOUT_ACTION_LOGOUT = 1;
	public static final int LOGOUT_ACTION_RESTART = 2;
	public static final int LOGIN_CANCEL = -1;
	public static final int LOGIN_ERROR = -2;
	public static final int FAIL = -1;
	public static final int CANCEL = -3;
	public static final int SUCCESS = 0;
	public static final int EXIT = 2;
	public static final int RESUME = 1;	
}

package com.alipay.security.mobile.module.commonutils;

/**
 * Stand-in for the security module's string helper.
 */
public class CommonUtils {
    public static String getNonNullString(String string) {
        return string == null ? "" : string;
    }
}

package com.alipay.security.mobile.module.a;

import android.content.Context;

/**
 * Stand-in for the security module's factory of the remote device-data service client.
 */
public final class b_2 {
    public static a_2 a(Context context) {
        return new a_2();
    }
}

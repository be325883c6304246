/*
 * Holds the result of an app-list query; the constructor sets only the data and the version,
 * leaving c false and d null.
 */
package com.alipay.security.mobile.module.a.b;

/**
 * 应用列表数据
 */
public final class a {
    /** 应用列表数据 */
    public String a;
    /** 应用列表版本 */
    public String b;
    /** 成功标识 */
    public boolean c;
    /** 接口返回码 */
    public String d;

    public a(String appListData, String appListVer) {
        this.a = appListData;
        this.b = appListVer;
    }
}

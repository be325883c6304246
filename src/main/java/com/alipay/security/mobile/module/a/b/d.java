/*
 * Holds the fields of one device-data report: eight strings and a string map. The fields are set
 * one by one and then read back by the report builder. A setter and getter with the same letter
 * don't always share a field. a(String) pairs with a(), but b(String) through g(String) each store
 * into the field that the next letter's getter reads: b(String) feeds c(), and g(String) feeds
 * h(). h(String) feeds b(). String getters pass their field through CommonUtils.getNonNullString,
 * and i() never returns null.
 */
package com.alipay.security.mobile.module.a.b;

import com.alipay.security.mobile.module.commonutils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备数据上报请求参数对象
 */
public final class d {
    private String        a;
    private String        b;
    private String        c;
    private String        d;
    private String        e;
    private String        f;
    private String        g;
    private String        h;
    /**
     * Null until a(Map) is called; until then each i() call returns a new empty HashMap, so
     * anything written to that map is lost.
     */
    private Map<String, String> i;

    /** 获取os，为null时返回空串 */
    public final String a() {
        return CommonUtils.getNonNullString(a);
    }

    /** 设置os */
    public final void a(String os) {
        this.a = os;
    }

    /** 设置采集的设备数据map */
    public final void a(Map<String, String> dataMap) {
        this.i = dataMap;
    }

    /** 获取apdid */
    public final String b() {
        return CommonUtils.getNonNullString(b);
    }

    /** 设置pubApdid */
    public final void b(String pubApdid) {
        this.c = pubApdid;
    }

    /** 获取pubApdid */
    public final String c() {
        return CommonUtils.getNonNullString(c);
    }

    /** 设置priApdid */
    public final void c(String priApdid) {
        this.d = priApdid;
    }

    /** 获取priApdid */
    public final String d() {
        return CommonUtils.getNonNullString(d);
    }

    /** 设置token */
    public final void d(String token) {
        this.e = token;
    }

    /** 获取token */
    public final String e() {
        return CommonUtils.getNonNullString(e);
    }

    /** 设置umidToken */
    public final void e(String umidToken) {
        this.f = umidToken;
    }

    /** 获取umidToken */
    public final String f() {
        return CommonUtils.getNonNullString(f);
    }

    /** 设置version */
    public final void f(String version) {
        this.g = version;
    }

    /** 获取version */
    public final String g() {
        return CommonUtils.getNonNullString(g);
    }

    /** 设置lastTime */
    public final void g(String lastTime) {
        this.h = lastTime;
    }

    /** 获取lastTime */
    public final String h() {
        return CommonUtils.getNonNullString(h);
    }

    /** 设置apdid */
    public final void h(String apdid) {
        this.b = apdid;
    }

    /** 获取采集的设备数据map，为null时返回空map */
    public final Map<String, String> i() {
        if (i != null) {
            // Once set, the caller's own map reference is returned, not a copy.
            return i;
        }
        return new HashMap<String, String>();
    }

}

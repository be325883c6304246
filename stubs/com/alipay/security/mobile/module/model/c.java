package com.alipay.security.mobile.module.model;

/**
 * Stand-in for the security module's device data report result.
 */
public final class c {
    /** apdid */
    public String a;
    /** token */
    public String b;
    /** success */
    public boolean c;
    /** result code */
    public String d;
    /** server time */
    public String e;
    /** version */
    public String f;
    /** vkey switch */
    public String g;
    /** bugTrack switch */
    public String h;
    /** app list version */
    public String i;
}

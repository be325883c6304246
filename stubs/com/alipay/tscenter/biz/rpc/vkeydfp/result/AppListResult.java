package com.alipay.tscenter.biz.rpc.vkeydfp.result;

/**
 * Stand-in for the remote device-data service's app list result.
 */
public class AppListResult {
    public boolean success;
    public String resultCode;
    public String appListData;
    public String appListVer;
}

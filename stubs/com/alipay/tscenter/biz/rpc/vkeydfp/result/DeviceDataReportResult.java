package com.alipay.tscenter.biz.rpc.vkeydfp.result;

/**
 * Stand-in for the remote device-data service's report result.
 */
public class DeviceDataReportResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String token;
    public String currentTime;
    public String version;
    public String vkeySwitch;
    public String bugTrackSwitch;
    public String appListVer;
}

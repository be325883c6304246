package com.alipay.security.mobile.module.a;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the remote device-data service and its client, kept in memory. A report with every
 * field set is accepted: the device keeps the apdid it sent or gets a new one, and a new token;
 * each report of a device raises its app list version. The apdid check and the app list query
 * answer from the reports kept.
 */
public final class a_2 {
    private static final String VKEY_SWITCH = "1";
    private static final String BUGTRACK_SWITCH = "0";

    private final Map<String, DeviceDataReportRequest> reports = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> appListVersions = new HashMap<>();

    public DeviceDataReportResult a(DeviceDataReportRequest request) {
        DeviceDataReportResult result = new DeviceDataReportResult();
        result.currentTime = String.valueOf(System.currentTimeMillis());
        if (request.os == null || request.apdid == null || request.pubApdid == null
                || request.priApdid == null || request.token == null || request.umidToken == null
                || request.version == null || request.lastTime == null || request.dataMap == null) {
            result.success = false;
            result.resultCode = "PARAM_ERROR";
            return result;
        }
        String apdid = request.apdid.isEmpty() ? UUID.randomUUID().toString() : request.apdid;
        Integer appListVer = appListVersions.get(apdid);
        appListVer = appListVer == null ? 1 : appListVer + 1;
        reports.put(apdid, request);
        tokens.put(apdid, UUID.randomUUID().toString());
        appListVersions.put(apdid, appListVer);

        result.success = true;
        result.resultCode = "SUCCESS";
        result.apdid = apdid;
        result.token = tokens.get(apdid);
        result.version = request.version;
        result.vkeySwitch = VKEY_SWITCH;
        result.bugTrackSwitch = BUGTRACK_SWITCH;
        result.appListVer = String.valueOf(appListVer);
        return result;
    }

    public boolean a(String apdid) {
        return reports.containsKey(apdid);
    }

    /**
     * The app list of a reported device, its data as JSON, for the token its last report got.
     */
    public AppListResult a(String apdid, String pubApdid, String priApdid, String token) {
        AppListResult result = new AppListResult();
        if (!reports.containsKey(apdid) || !tokens.get(apdid).equals(token)) {
            result.success = false;
            result.resultCode = "NOT_FOUND";
            return result;
        }
        result.success = true;
        result.resultCode = "SUCCESS";
        result.appListData = new JSONObject(reports.get(apdid).dataMap).toString();
        result.appListVer = String.valueOf(appListVersions.get(apdid));
        return result;
    }
}

/*
 * Connects the device-data layer to a remote service helper. a(Context) builds one shared instance
 * and stores the helper from b_2.a(context); each of the three other methods forwards to that
 * helper. The app-list query copies data, version, success flag and result code into a new result
 * object. The report call copies every getter of a d into a DeviceDataReportRequest and copies the
 * reply into a c. Both return null when the helper returns null.
 */
package com.alipay.security.mobile.module.a.c;

import android.content.Context;

import com.alipay.security.mobile.module.a.a_2;
import com.alipay.security.mobile.module.model.c;
import com.alipay.security.mobile.module.a.b.d;
import com.alipay.security.mobile.module.a.b_2;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * 调用远程服务接口,提供应用列表查询与设备数据上报等服务的实现类
 */
public final class b implements a {
    public b() {
    }

    /**
     * Shared instance; once set, later a(Context) calls return it and ignore their context.
     */
    private static a a = null;
    /**
     * Set only on the first a(Context) call with a non-null context; all instance methods call
     * through it, so that call must come first.
     */
    private static a_2 b = null;

    public static a a(
            Context context) {
        if (context != null) {
            if (null == a) {
                b = context == null ? null : b_2
                        .a(context);
                a = new b();
            }
            return a;
        } else {
            // A null context returns null and leaves the shared state untouched.
            return null;
        }
    }

    /**
     * 调用应用列表数据查询接口
     */
    @Override
    public final com.alipay.security.mobile.module.a.b.a a(String apdid, String pubApdid,
                                          String priApdid, String token) {
        // 获取AppList数据
        AppListResult result = b.a(apdid, pubApdid,
                priApdid, token);
        // 判断response结果
        if (result != null) {
            // 获取应用列表数据
            com.alipay.security.mobile.module.a.b.a info = new com.alipay.security.mobile.module.a.b.a(result.appListData,
                    result.appListVer);
            // 设置成功标识与接口返回码
            info.c = result.success;
            info.d = result.resultCode;

            return info;
        }

        return null;
    }

    /**
     * 调用设备数据上报接口
     * 
     * @param params
     *            设备数据上报请求参数
     */
    @Override
    public final c a(d params) {
        // 组装上传对象
        DeviceDataReportRequest request = new DeviceDataReportRequest();
        // 系统参数
        request.os = params.a();
        // 设备ID
        request.apdid = params.b();
        // 公共设备id
        request.pubApdid = params.c();
        // 私有设备id
        request.priApdid = params.d();
        // 请求token
        request.token = params.e();
        request.umidToken = params.f();

        // 版本与上次上报时间
        request.version = params.g();
        request.lastTime = params.h();
        // 设备数据
        request.dataMap = params.i();
        // 上报设备数据
        DeviceDataReportResult result = b.a(request);

        c info = new c();

        // 判断response结果
        if (result != null) {
            // 设置接口请求相关信息
            info.c = result.success;
            info.d = result.resultCode;
            // 设备ID
            info.a = result.apdid;
            // token
            info.b = result.token;

            // 服务器时间
            info.e = result.currentTime;
            // 版本号
            info.f = result.version;
            // vkey开关
            info.g = result.vkeySwitch;
            // bugTrack开关
            info.h = result.bugTrackSwitch;
            // 应用列表版本
            info.i = result.appListVer;

            return info;
        }

        // No reply gives null rather than the empty c built above, so callers must check for null.
        return null;
    }

    /**
     * 调用远程服务接口查询，返回其结果
     */
    @Override
    public final boolean a(
                                      String apdid) {
        // The helper's answer is passed through unchanged.
        return b.a(apdid);
    }

}

package com.alipay.security.mobile.module.a.c;

import com.alipay.security.mobile.module.a.b.d;
import com.alipay.security.mobile.module.model.c;

/**
 * 远程服务接口：应用列表查询、设备数据上报与apdid查询
 */
public interface a {
    /**
     * 调用应用列表数据查询接口
     */
    com.alipay.security.mobile.module.a.b.a a(String apdid, String pubApdid, String priApdid, String token);

    /**
     * 调用设备数据上报接口
     */
    c a(d params);

    /**
     * 调用远程服务接口查询apdid
     */
    boolean a(String apdid);
}

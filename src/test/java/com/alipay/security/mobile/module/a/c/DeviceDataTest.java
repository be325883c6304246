/*
 * Drives the remote-service interface through the instance that b.a(context) returns. The first
 * report's a serves as the apdid and its b as the token for the later apdid check and app-list
 * query, which answer from that report, and a second report with the apdid returns the same a with
 * i at 2.
 */
package com.alipay.security.mobile.module.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alipay.security.mobile.module.a.b.d;
import com.alipay.security.mobile.module.model.c;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {

    @Test
    public void reportsThenAnswersTheApdidCheckAndTheAppListFromThem() {
        Context context = RuntimeEnvironment.getApplication();
        a service = b.a(context);
        // The same context gives the same instance, and a null context gives null.
        assertSame(service, b.a(context));
        assertNull(b.a((Context) null));

        d params = new d();
        params.a("android");
        params.f("3.2");
        params.a(Collections.singletonMap("AC1", "x"));
        c first = service.a(params);
        assertTrue(first.c);
        // These exact values are expected from the first report; i reads 1 here and 2 after the
        // second report.
        assertEquals("SUCCESS 3.2 1 0 1", first.d + " " + first.f + " " + first.g + " " + first.h + " " + first.i);
        assertTrue(first.a.length() > 0 && first.b.length() > 0 && Long.parseLong(first.e) > 0);

        // first.a passes the apdid check, while an unknown string fails it.
        assertTrue(service.a(first.a));
        assertFalse(service.a("unknown"));

        // With first.b as the token, the query succeeds and returns the reported map as JSON, with
        // version 1; any other token gives NOT_FOUND.
        com.alipay.security.mobile.module.a.b.a appList = service.a(first.a, "", "", first.b);
        assertTrue(appList.c);
        assertEquals("{\"AC1\":\"x\"} 1", appList.a + " " + appList.b);
        appList = service.a(first.a, "", "", "other");
        assertFalse(appList.c);
        assertEquals("NOT_FOUND", appList.d);

        // Passing the returned a back through h makes the next report return that same a, with i
        // at 2.
        params.h(first.a);
        c second = service.a(params);
        assertEquals(first.a + " 2", second.a + " " + second.i);
    }
}

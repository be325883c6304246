/*
 * Checks small helpers under Robolectric: UserInfo parsing and its JSON text, JSONMessage and
 * JSONUtil around org.json, and DisplayUtil's dp and px conversions. Each test compares exact
 * strings or numbers, so any change in key order or rounding fails.
 */
package com.taldario.androidegret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldario.androidegret.util.JSONUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void userInfoParsesEachFieldAndPrintsTheOriginalJson() {
        // The unknown "extra" key has no field of its own; it only shows up again through
        // toString.
        String json = "{\"uid\":\"u\",\"userId\":\"r\",\"serverId\":\"3\",\"serverName\":\"S3\",\"channelUserId\":\"c\","
                + "\"sex\":\"f\",\"vip\":2,\"name\":\"n\",\"level\":5,\"rank\":7,\"createTime\":1500000000123,"
                + "\"serverIdNum\":3,\"friendParams\":{\"k\":1},\"extra\":true}";
        UserInfo u = new UserInfo(json);
        assertEquals("u r 3 S3 c f 2 n 5 7 1500000000123 3 {\"k\":1}", u.uid + " " + u.userId + " " + u.serverId + " "
                + u.serverName + " " + u.channelUserId + " " + u.sex + " " + u.vip + " " + u.name + " " + u.level + " "
                + u.rank + " " + u.createTime + " " + u.serverIdNum + " " + u.friendParams);
        // When parsing succeeds, toString returns the input text exactly as given, including the
        // unknown key and its key order.
        assertEquals(json, u.toString());
    }

    @Test
    public void userInfoKeepsFieldsReadBeforeABadValueAndRebuildsItsJson() {
        // "high" is not a number, so reading stops at vip. uid, read before it, is kept, while
        // name, read after it, stays null.
        UserInfo u = new UserInfo("{\"uid\":\"u\",\"vip\":\"high\",\"name\":\"n\",\"friendParams\":null}");
        assertEquals("u", u.uid);
        assertNull(u.name);
        // After a failed parse, toString builds new JSON from the fields. Unset strings appear as
        // "" and numbers as 0, in a fixed key order that differs from the input's.
        assertEquals("{\"uid\":\"u\",\"userId\":\"\",\"serverId\":\"\",\"serverName\":\"\",\"channelUserId\":\"\",\"sex\":\"\","
                + "\"vip\":0,\"name\":\"\",\"level\":0,\"rank\":0,\"serverIdNum\":0,\"createTime\":0,\"friendParams\":\"\"}", u.toString());
    }

    @Test
    public void jsonMessageAndJsonUtil() throws Exception {
        assertEquals(1, new JSONMessage("{\"a\":1}").toJSON().getInt("a"));
        // An array, malformed text and null all leave toJSON returning null rather than throwing.
        assertNull(new JSONMessage("[1]").toJSON());
        assertNull(new JSONMessage("{bad").toJSON());
        assertNull(new JSONMessage((String) null).toJSON());
        assertEquals("{\"a\":1}", new JSONMessage(new JSONObject("{\"a\":1}")).toString());
        assertEquals("{\"k\":[1]}", JSONUtil.createJSON("k", new org.json.JSONArray("[1]")).toString());
        try {
            // org.json rejects NaN as a value; createJSON passes the JSONException on as the cause
            // of a RuntimeException.
            JSONUtil.createJSON("k", Double.NaN);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof org.json.JSONException);
        }
    }

    @Test
    public void displayConversionsFollowTheDensity() {
        RuntimeEnvironment.setQualifiers("xhdpi");
        DisplayUtil.setContext(RuntimeEnvironment.getApplication());
        // At xhdpi the density is 2, so 20 dp gives 40 px and 1.5 dp gives 3 px. px2dip(41) gives
        // 20.5, which comes out as 21, so halves round up instead of being cut off.
        assertEquals(40, DisplayUtil.dip2px(20));
        assertEquals(3, DisplayUtil.dip2px(1.5f));
        assertEquals(21, DisplayUtil.px2dip(41));
    }
}

/*
 * Checks, under Robolectric, that the UC SDK value types keep their data: the bundle GameParamInfo
 * builds, an OrderInfo round trip through a Parcel, the code mapping of UCOrientation, and how
 * SDKParams copies entries and falls back to defaults.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkTypesTest {

    @Test
    public void sdkDataTypesCarryTheirValues() {
        GameParamInfo info = new GameParamInfo();
        info.setCpId(1);
        info.setGameId(2);
        info.setServerId(3);
        info.setEnablePayHistory(true);
        info.setEnableUserChange(true);
        Bundle bundle = info.toBundleObject();
        // The bundle must hold exactly five entries: the three ids and the two flags.
        assertEquals("1 2 3 true true 5", bundle.getInt("cpId") + " " + bundle.getInt("gameId") + " " + bundle.getInt("serverId")
                + " " + bundle.getBoolean("enablePayHistory") + " " + bundle.getBoolean("enableUserChange") + " " + bundle.size());

        OrderInfo order = new OrderInfo(101, 6.5f, "ORD1");
        order.setPayWayName("alipay");
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets CREATOR read from the start what writeToParcel wrote.
        parcel.setDataPosition(0);
        OrderInfo back = (OrderInfo) OrderInfo.CREATOR.createFromParcel(parcel);
        // The 101 passed to the constructor first comes back through getPayWay, and 6.5 comes back
        // as the amount.
        assertEquals("101 6.5 ORD1 alipay", back.getPayWay() + " " + back.getOrderAmount() + " " + back.getOrderId() + " " + back.getPayWayName());

        assertEquals(UCOrientation.LANDSCAPE, UCOrientation.valueOf(1));
        assertEquals(UCOrientation.PORTRAIT, UCOrientation.valueOf(0));
        // A code of 2 falls back to PORTRAIT, as 0 does.
        assertEquals(UCOrientation.PORTRAIT, UCOrientation.valueOf(2));

        SDKParams params = new SDKParams("a", 1).put("b", "x");
        SDKParams copy = new SDKParams(params);
        params.remove("a");
        // The copy still holds "a" after the original removes it, so the two are independent.
        assertEquals(Integer.valueOf(1), copy.get("a", 0));
        // get returns the given default for a missing key and, in its static form, for null
        // params.
        assertEquals("y", copy.get("c", "y"));
        assertEquals("d", SDKParams.get(null, "a", "d"));
        assertTrue(new SDKParams((SDKParams) null).isEmpty());
    }
}

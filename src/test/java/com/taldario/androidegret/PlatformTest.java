/*
 * Exercises the Platform classes without MainActivity: the error dialog, the order of SDK init
 * callbacks in PlatformInstance, the merge rules for user info updates, and the pay result URL.
 * The dialogs are hosted by bare Robolectric activities, and the Platform objects are built
 * directly, with the test setting their fields where needed.
 */
package com.taldario.androidegret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretframeworknative.engine.EgretGameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void showErrorOpensDialogThatItsConfirmButtonCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Platform.showError(activity, "Cannot connect");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog);
        assertTrue(dialog.isShowing());
        // The message passed to showError becomes the dialog's title text.
        assertEquals("Cannot connect", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());

        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Clicking confirm does not close the dialog at once, so the main looper clock is advanced
        // two seconds to run the closing work before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void initCallbacksAreQueuedBeforeInitAndServedAtOnceAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformInstance platform = new PlatformInstance();
        // The platform is given an engine before init.
        platform.setGameEngine(new EgretGameEngine());
        final List<String> calls = new ArrayList<>();
        SDKCallback callback = new SDKCallback() {
            @Override
            public void callback(int code, Object data) {
                calls.add(code + ":" + data);
            }
        };
        platform.init(activity, callback);
        // init before beforeInit only queues the callback, so nothing is called yet.
        assertTrue(calls.isEmpty());
        platform.beforeInit(activity, callback);
        assertEquals(1, calls.size());
        // beforeInit runs the SDK init and serves the queued callback with SUCCESS and a message
        // starting "init succ".
        assertTrue(calls.get(0).startsWith(PlatformCode.SUCCESS + ":init succ"));
        platform.callbackAfterSDKInit(callback);
        // Once init has run, callbackAfterSDKInit calls back at once with the same code and text.
        assertEquals(calls.get(0), calls.get(1));
        platform.onDestroy(activity);
    }

    @Test
    public void userInfoUpdatesMergeByTheirRules() {
        Platform platform = new Platform();
        platform.onLogin(null, new UserInfo("{\"uid\":\"u1\",\"level\":5,\"vip\":3,\"rank\":10,\"createTime\":99}"));
        // Lower level, zero vip, zero rank and zero createTime change nothing, so the values from
        // the login stay 5, 3, 10 and 99.
        platform.onUpdate(null, new UserInfo("{\"level\":3,\"vip\":0,\"rank\":0,\"createTime\":0}"));
        assertEquals("u1 5 3 10 99", summary(platform.userInfo));
        // uid, the higher level 7, vip 4 and rank 2 are taken, the rank even though it is lower
        // than 10. The createTime is missing here, so 99 stays.
        platform.onUpdate(null, new UserInfo("{\"uid\":\"u2\",\"level\":7,\"vip\":4,\"rank\":2}"));
        assertEquals("u2 7 4 2 99", summary(platform.userInfo));
        // A rank of -1 is ignored, so the rank stays 2.
        platform.onRegister(null, new UserInfo("{\"rank\":-1}"));
        assertEquals(2, platform.userInfo.rank);
    }

    private static String summary(UserInfo u) {
        return u.uid + " " + u.level + " " + u.vip + " " + u.rank + " " + u.createTime;
    }

    @Test
    public void payUrlNamesGameAndChannelOnTheReleaseOrTestHost() {
        Platform platform = new Platform();
        platform.appId = 7;
        platform.zocId = 131;
        // The path ends with appId and zocId, so appId 7 and zocId 131 give .../7/131.
        assertEquals("http://zoo.studio.example/sdk/payresult/7/131", platform.getPayURL());
        platform.isDebug = true;
        // isDebug switches only the host, to the test subdomain; the path stays the same.
        assertEquals("http://test.zoo.studio.example/sdk/payresult/7/131", platform.getPayURL());
    }
}

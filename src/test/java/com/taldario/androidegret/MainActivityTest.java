/*
 * Drives MainActivity under Robolectric as a player would: start, the handshake that shows the
 * login panel, login, logout, pay and role reports. Calls from the game are simulated with
 * callRuntimeInterface. Replies are read back from EgretGameEngine log lines that begin with "to
 * game <name>: ". SDK activity is checked through the UCGameSdk and PlatformInstance:UC log tags.
 * start runs first in every test, loggedIn builds on it, and tearDown ends the activity and resets
 * the SDK pay way.
 */
package com.taldario.androidegret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.uc.gamesdk.UCGameSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept in a field so tearDown can end the activity's lifecycle after each test.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() throws InterruptedException {
        // setup() takes the activity through create, start and resume; waitFor then runs the main
        // looper until the engine view exists, for at most 5 seconds.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Start.waitFor(controller.get(), 5000);
        return controller.get();
    }

    private MainActivity loggedIn() throws InterruptedException {
        MainActivity activity = start();
        // The "__hs" handshake makes the login panel appear, and clicking its first child logs the
        // player in.
        activity.gameEngine.callRuntimeInterface("__hs", "hello");
        activity.loginView.linearLayout.getChildAt(0).performClick();
        return activity;
    }

    /** The messages the app handed to the game on the interface name. */
    static List<String> toGame(String name) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretGameEngine")) {
            if (item.msg.startsWith("to game " + name + ": ")) {
                // The skipped prefix is "to game " (8 characters) plus the name plus ": " (2
                // characters). For the name "login" that is 15 characters, which leaves only the
                // message.
                messages.add(item.msg.substring(name.length() + 10));
            }
        }
        return messages;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        // Resets the pay way that a test may set on defaultSdk(), so that a later pay sees 0,
        // which payIsUnpaidUnlessTheUserPays treats as the user leaving.
        UCGameSdk.defaultSdk().setPayWay(0);
        if (controller != null) {
            // Ends the activity in lifecycle order, pausing and stopping it before destroying it.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startGoesFromLoadingToTheEngineView() throws Exception {
        MainActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Once started, the engine's view has replaced the loading view as the first child of the
        // content frame.
        assertSame(activity.gameEngine.game_engine_get_view(), content.getChildAt(0));
        // The loading view returns true for touches, so a touch is taken there and does not pass
        // through to anything below it.
        assertTrue(activity.loadingView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    @Test
    public void withoutNetworkTheDialogShowsAndNothingStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the activity shows the no-internet alert and never creates the
        // engine view, so start waits the full 5 seconds.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(context.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(activity.gameEngine.game_engine_get_view());
    }

    @Test
    public void handshakeIsAnsweredAndTheLoginPanelShows() throws Exception {
        MainActivity activity = start();
        activity.gameEngine.callRuntimeInterface("__hs", "hello");
        // The handshake reply echoes the game's msg and adds the debug flag and the zocId, all in
        // one JSON object.
        assertEquals("[{\"msg\":\"hello\",\"isDebug\":false,\"zocId\":131}]", toGame("__hs").toString());
        assertNotNull(activity.loginView.getParent());
    }

    @Test
    public void loginThroughThePanelHandsTheTokenToTheGame() throws Exception {
        MainActivity activity = loggedIn();
        List<String> logins = toGame("login");
        assertEquals(1, logins.size());
        // The login message carries code 0 and a sid of 36 hex digits and dashes, which is the
        // UUID text form.
        assertTrue(logins.get(0).matches("\\{\"code\":0,\"token\":\\{\"sid\":\"[-0-9a-f]{36}\"}}"));
        // A login takes the panel off the screen again.
        assertNull(activity.loginView.getParent());
    }

    @Test
    public void logoutLogsInAgainWithANewSession() throws Exception {
        MainActivity activity = loggedIn();
        activity.gameEngine.callRuntimeInterface("logout", "");
        List<String> logins = toGame("login");
        assertEquals(2, logins.size());
        // After logout the game receives a second login message whose sid differs from the first.
        assertNotEquals(logins.get(0), logins.get(1));
    }

    @Test
    public void payIsUnpaidUnlessTheUserPays() throws Exception {
        MainActivity activity = loggedIn();
        String pay = "{\"cost\":6,\"itemName\":\"gems\",\"id\":\"ORD1\",\"orderInfo\":{\"sign\":\"s\",\"amount\":\"6.00\",\"cpOrderId\":\"ORD1\"}}";
        activity.gameEngine.callRuntimeInterface("pay", pay);
        // With pay way 0 the SDK reports that the user left the pay screen, and nothing is sent to
        // the game.
        assertTrue(logged("PlatformInstance:UC", "onPayUserExit"));
        assertTrue(toGame("pay").isEmpty());

        UCGameSdk.defaultSdk().setPayWay(101);
        activity.gameEngine.callRuntimeInterface("pay", pay);
        // With pay way 101 the game receives cost, order id and pay way, which toString prints as
        // a three-item list.
        assertEquals("[6.0,ORD1,101]", toGame("pay").toString());
    }

    @Test
    public void payWithoutOrderInfoIsRefusedWithTheErrorDialog() throws Exception {
        MainActivity activity = loggedIn();
        // Without orderInfo the pay is refused before it reaches the SDK.
        activity.gameEngine.callRuntimeInterface("pay", "{\"cost\":6,\"id\":\"ORD1\"}");
        assertEquals("pay info is empty", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertTrue(!logged("PlatformInstance:UC", "onPayUserExit") && toGame("pay").isEmpty());
    }

    @Test
    public void roleReportsGoToTheSdkInSecondsAndOnlyWhenTheLevelRises() throws Exception {
        MainActivity activity = loggedIn();
        // createTime is in milliseconds and level is 0; the report sends 1500000000 seconds, with
        // the last three digits dropped, and a role level of 1.
        activity.gameEngine.callRuntimeInterface("onLogin", "{\"userId\":\"r1\",\"name\":\"Hero\",\"serverId\":\"3\",\"level\":0,\"createTime\":1500000000999}");
        activity.gameEngine.callRuntimeInterface("onUpdate", "{\"level\":5}");
        // The level falls from 5 to 3, so no report is sent and the stored level stays 5. That
        // leaves two reports in all.
        activity.gameEngine.callRuntimeInterface("onUpdate", "{\"level\":3}");
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
            reports.add(item.msg);
        }
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).contains("roleCTime=1500000000,") && reports.get(0).contains("roleLevel=1,"));
        // The zone name is the serverId from the login, "3", followed by 区.
        assertTrue(reports.get(1).contains("roleLevel=5,") && reports.get(1).contains("zoneName=3区"));
        assertEquals(5, activity.platform.userInfo.level);
    }

    @Test
    public void roleWithoutCreateTimeIsNotReported() throws Exception {
        MainActivity activity = loggedIn();
        // Without a createTime no role report reaches the SDK.
        activity.gameEngine.callRuntimeInterface("onRegister", "{\"userId\":\"r1\",\"level\":2}");
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").isEmpty());
    }

    @Test
    public void backLeavesTheApp() throws Exception {
        MainActivity activity = start();
        // Back is sent as a full down and up pair, as a real key press would send it.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Channel adapter that runs the Platform flow on the UC game SDK. beforeInit checks the network,
 * registers sdkEventReceiver and starts SDK init. The SDK reports init, login, logout, exit and
 * order results as events, and the receiver routes them to the callbacks stored by init, login,
 * beforeExit and pay. report submits role data after login, register or a level rise. beforeInit
 * must run before the other SDK calls, setGameEngine before the init result reaches handler, and
 * onDestroy unregisters the receiver.
 */
package com.taldario.androidegret;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.taldario.androidegret.util.APNUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInstance extends Platform {
    /**
     * These statics hide the Platform fields of the same name, so code in this class reads these
     * values; ucInit, for one, passes this isDebug.
     */
    private static String TAG = "PlatformInstance:UC";

    public static int zocId = 131;
    public static boolean isDebug = false;
    public static String loadUrl = "http://res.studio.example/g2_rt/native2.json";

    /**
     * Ids sent in GameParamInfo by ucInit; serverId stays 0.
     */
    private int gameId = 533801;
    private int cpId = 54415;
    private int serverId = 0;
    /**
     * Last role level sent by report, which onUpdate uses to skip updates that do not raise it.
     */
    private long level = 0;
    private boolean isLogined = false;

    private boolean isPayPosted = false;


    /**
     * Stored by the public entry points and invoked later from sdkEventReceiver or handler.
     */
    SDKCallback initCallback;
    SDKCallback ucInitCallback;
    SDKCallback loginCallback;
    SDKCallback exitCallback;
    SDKCallback payCallback;
    SDKCallback beforeInitCallback;
    UCCallbackListener<String> logoutListener;
    /**
     * Hides Platform.activity; beforeInit sets this one, and the SDK logout, relogin and role
     * submission read it.
     */
    Activity activity;

    SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc(final String msg) {
            Log.i(TAG, "onInitSucc:" + msg);
            // finishInit runs first, so callbacks queued through init fire before beforeInit's
            // follow-up starts.
            finishInit(PlatformCode.SUCCESS, msg);
            ucInitCallback.callback(PlatformCode.SUCCESS, msg);
        }

        @Subscribe(event = 2)
        private void onInitFailed(final String msg) {
            Log.i(TAG, "onInitFailed:"+msg);
            finishInit(PlatformCode.INIT_FAIL, msg);
            ucInitCallback.callback(PlatformCode.INIT_FAIL, msg);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(final String msg) {
            // The session id is wrapped as {"code":0,"token":{"sid":...}} before it reaches the
            // login callback.
            String token = genLoginResult(msg);
            Log.i(TAG, "login result:" + token);

            if (loginCallback != null) {
                loginCallback.callback(PlatformCode.SUCCESS, token);
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(final String msg) {
            Log.i(TAG, "onLoginFailed:" + msg);

            if (loginCallback != null) {
                loginCallback.callback(PlatformCode.FAIL, msg);
            }
        }

        @Subscribe(event = 15)
        private void onExit(final String msg) {
            Log.i(TAG, "onExit:" + msg);

            if (exitCallback != null) {
                exitCallback.callback(PlatformCode.EXIT, null);
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(final String msg) {
            Log.i(TAG, "onExitCanceled:" + msg);

            if (exitCallback != null) {
                exitCallback.callback(PlatformCode.RESUME, null);
            }
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(final OrderInfo orderInfo) {
            Log.i(TAG, "onCreateOrderSucc");

            isPayPosted = true;

            // A null order still sets isPayPosted but reaches no callback.
            if (orderInfo != null) {
                // Amount, orderId and payWay are separated by commas, e.g. "6.0,ORD1,101".
                String out = orderInfo.getOrderAmount() + "," + orderInfo.getOrderId() + "," + orderInfo.getPayWay();
                if (payCallback != null) {
                    payCallback.callback(PlatformCode.SUCCESS, out);
                }
            }

            Log.i(TAG, "pay succ");
        }

        @Subscribe(event = 8)
        private void onPayUserExit(final OrderInfo paramOrderInfo) {
            Log.i(TAG, "onPayUserExit");
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Log.i(TAG, "onLogoutSucc");
            // A successful logout starts a new login with the same callback, so the game gets the
            // next login result there.
            login(activity, loginCallback);
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.i(TAG, "onLogoutFailed");
        }
    };

    /**
     * A null sid gives "{}" with no code; otherwise the result is {"code":0,"token":{"sid":sid}}.
     * A JSONException is only printed, and whatever was already put stays.
     */
    private String genLoginResult(final String sid) {
        JSONObject o = new JSONObject();
        if (sid != null) {
            try {
                o.put("code", 0);
                JSONObject t = new JSONObject();
                t.put("sid", sid);
                o.put("token", t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return o.toString();
    }


    /**
     * Stores the completion callback and registers the event receiver before initialising, since
     * the init result arrives only as an event through onInitSucc or onInitFailed. The SDK starts
     * in portrait with debug-level logging.
     */
    void ucInit(Activity activity, SDKCallback loginCallback) {
        ucInitCallback = loginCallback;
        UCGameSdk.defaultSdk().registeSDKEventReceiver(sdkEventReceiver);

        GameParamInfo gpi = new GameParamInfo();

        gpi.setCpId(cpId);
        gpi.setGameId(gameId);
        gpi.setServerId(serverId);
        gpi.setOrientation(UCOrientation.PORTRAIT);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gpi);
        sdkParams.put("logLevel", UCLogLevel.DEBUG);
        sdkParams.put("debugMode", isDebug);
        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the thread whose looper created it. It reports SUCCESS to the beforeInit caller with
     * the Message as data, then pauses and resumes the engine from setGameEngine, which must be
     * set by then.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            beforeInitCallback.callback(PlatformCode.SUCCESS, msg);
            gameEngine.game_engine_onPause();
            gameEngine.game_engine_onResume();

        }
    };

    @Override
    public void beforeInit(final Activity activity, SDKCallback callback) {
        this.activity = activity;

        // Without a network the SDK is not initialised: the dialog offers the system settings or
        // ending the process, and callback is not called from here.
        if(!APNUtil.isNetworkAvailable(activity)){
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(activity.getString(R.string.no_internet));
            dialog.setPositiveButton(activity.getString(R.string.set), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            });
            dialog.setNegativeButton(activity.getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            dialog.show();

        }else {
            beforeInitCallback = callback;
            // Whatever code init reports, beforeInitCallback is told SUCCESS later: this waits 300
            // ms on a Timer thread, then posts to handler so the rest runs on handler's thread.
            ucInit(activity, new SDKCallback() {
                @Override
                public void callback(int code, Object data) {
                    Log.i(TAG, "beforeInit:" + data);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.arg1 = 1;
                            handler.sendMessage(msg);
                        }
                    }, 300);
                }
            });
        }
    }

    @Override
    public void init(Activity activity, SDKCallback event) {
        Log.i(TAG, "start init");
        initCallback = event;
        // Answers at once if the SDK has already reported init, or else when onInitSucc or
        // onInitFailed calls finishInit.
        callbackAfterSDKInit(initCallback);
    }

    @Override
    public void login(Activity activity, SDKCallback event) {
        loginCallback = event;
        ucLogin(activity);
    }


    /**
     * The SDK's logout event then starts the login again (onLogoutSucc).
     */
    @Override
    public void logout(Activity activity, SDKCallback callback) {
        // The callback argument is not kept; results of the relogin go to the callback stored by
        // login.
        ucSdkLogout();
    }

    /**
     * SDK exceptions for a missing activity or an uninitialised SDK are only printed.
     */
    void ucSdkLogout() {
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores event for onCreateOrderSucc and resets the posted flag. A null orderInfo shows an
     * error dialog and returns without calling the SDK or event.
     */
    public void ucPay(final Activity activity, PayInfo info, SDKCallback event) {
        Log.i(TAG, info.cost+","+info.itemName+","+info.id);
        payCallback = event;
        isPayPosted = false;
        if(info.orderInfo == null){
            showError(activity, "pay info is empty");
            return;
        }
        // cpOrderId defaults to info.id and is replaced by the order's own cpOrderId if it has
        // one. A JSONException stops reading at that field and keeps the fields read before it.
        String cpOrderId = info.id;
        String callbackInfo = null;
        String accountId = null;
        String amount = null;
        String sign = null;
        // order fields are only taken from a signed order
        if(info.orderInfo.has("sign")){
            try{
                if(info.orderInfo.has("sign")){
                    sign = info.orderInfo.getString("sign");
                }
                if(info.orderInfo.has("amount")){
                    amount = info.orderInfo.getString("amount");
                }
                if(info.orderInfo.has("accountId")){
                    accountId = info.orderInfo.getString("accountId");
                }
                if(info.orderInfo.has("callbackInfo")){
                    callbackInfo = info.orderInfo.getString("callbackInfo");
                }
                if(info.orderInfo.has("cpOrderId")){
                    cpOrderId = info.orderInfo.getString("cpOrderId");
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

        Log.i(TAG, info.orderInfo.toString());

        // The sign is passed on as given and declared as MD5. SDK errors are only printed, so no
        // failure reaches event from here.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("callbackInfo", callbackInfo);
        sdkParams.put("amount", amount);
        sdkParams.put("cpOrderId", cpOrderId);
        sdkParams.put("accountId", accountId);
        sdkParams.put("signType", "MD5");
        sdkParams.put("sign", sign);
        try {
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogin(Activity activity, UserInfo info) {
        super.onLogin(activity, info);
        report();
    }

    @Override
    public void onRegister(Activity activity, UserInfo info) {
        super.onRegister(activity, info);
        report();
    }

    @Override
    public void onUpdate(Activity activity, UserInfo info) {
        super.onUpdate(activity, info);
        // Reports only when the incoming level is above the last reported one: with last 5,
        // incoming 5 returns and incoming 6 reports. The merge in super runs either way.
        if(level >= info.level){
            return;
        }
        report();
    }

    /**
     * Sends role data from the merged userInfo. Level is raised to at least 1, so level 0 is sent
     * and stored as 1. A missing serverName becomes serverId plus a fixed suffix. With createTime
     * 0 it returns before submitting, though level is already updated.
     */
    private void report(){
        if(userInfo == null){
            Log.e(TAG, "userInfo is null");
            return;
        }
        Log.i(TAG, "userInfo:"+userInfo.toString());
        Log.i(TAG, "createTime:"+userInfo.createTime);
        Log.i(TAG, "serverName:"+userInfo.serverName);
        level = userInfo.level;
        if(level < 1){
            level = 1;
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId",userInfo.userId);
        sdkParams.put("roleName",userInfo.name);
        sdkParams.put("roleLevel",level);
        sdkParams.put("zoneId", userInfo.serverId);
        String serverName = userInfo.serverName;
        if(serverName == null){
            serverName = userInfo.serverId + "区";
        }
        sdkParams.put("zoneName", serverName);
        long createAt = userInfo.createTime;
        if(createAt == 0){
            return;
        }
        // Turns milliseconds into seconds by integer division, e.g. 1500000000123 becomes
        // 1500000000.
        createAt = createAt/1000;
        sdkParams.put("roleCTime", createAt);
        Log.i(TAG, "createAt:"+createAt+","+userInfo.createTime + ",sdkParams:" + sdkParams.toString());
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces Platform's dialog with the SDK's own exit flow; the result comes back through
     * onExit as EXIT or onExitCanceled as RESUME.
     */
    @Override
    public void beforeExit(Activity activity, SDKCallback<String> callback) {
        Log.i(TAG, "beforeExit");
        this.exitCallback = callback;

        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);

        // Unregisters the receiver so the SDK stops delivering events to this instance.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sdkEventReceiver);
    }

    private void ucLogin(Activity activity) {
        Log.i(TAG, "ucLogin: start uc login");
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Activity activity, PayInfo info, SDKCallback callback) {
        ucPay(activity, info, callback);
    }

    @Override
    public void afterLogin() {
        super.afterLogin();
        Log.d(TAG, "afterLogin");
    }
}

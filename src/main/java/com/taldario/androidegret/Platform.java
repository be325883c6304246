/*
 * Base platform adapter between an Egret native game and a channel SDK, with static helpers for
 * blocking error dialogs. The SDK init result is recorded through finishInit, which releases
 * callbacks queued by callbackAfterSDKInit; later callers are answered at once from the stored
 * code and data. Player data from login, register, update and pay events is merged into one
 * UserInfo. connectEgret and registerEgretEvent bind SDKCallback handlers to named runtime
 * interfaces of the engine, and callEgretEvent sends data the other way. Most lifecycle and SDK
 * methods are empty here, and PlatformInstance overrides them.
 */
package com.taldario.androidegret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
    public String TAG = "Platform";
    public String sdkName;

    /**
     * Templates with {game} and {channel} placeholders; getPayURL fills the pay pair and picks the
     * test one when isDebug is set.
     */
    private static String ZOO_URL = "http://zoo.studio.example/game/{game}/{channel}";
    private static String ZOO_URL_TEST = "http://test.zoo.studio.example/game/{game}/{channel}";
    private static String ZOO_PAY_URL = "http://zoo.studio.example/sdk/payresult/{game}/{channel}";
    private static String ZOO_PAY_URL_TEST = "http://test.zoo.studio.example/sdk/payresult/{game}/{channel}";

    public static String loadUrl = "http://boss.lb.example/game/zipurl-native.json";
    public String initMessages;
    /**
     * Set by connectEgret; appId and zocId fill the {game} and {channel} placeholders of
     * getPayURL.
     */
    public boolean isDebug = false;
    public int zocId = 0;
    public int appId = 0;
    /**
     * Merged player record, null until the first onLogin, onRegister, onUpdate or onPay stores the
     * object passed in.
     */
    protected UserInfo userInfo;
    public SDKCallback doExitCallback;
    protected Activity activity;
    protected EgretGameEngine gameEngine;

    /**
     * Error dialogs now shown by showError; confirming one removes it, and hideAllError dismisses
     * and clears the rest. Being static, the list is shared by every Platform instance and
     * activity.
     */
    private static ArrayList<SweetAlertDialog> dialogs = new ArrayList<>(1);
    public static void hideAllError(){
        // Removing through the iterator lets the list shrink while it is walked without a
        // ConcurrentModificationException.
        Iterator<SweetAlertDialog> itr = dialogs.iterator();
        while (itr.hasNext()){
            SweetAlertDialog dialog = itr.next();
            dialog.dismissWithAnimation();
            itr.remove();
        }
    }
    public static void showError(final Activity activity, String text){
        showError(activity, text, null);
    }

    /**
     * In this two-string form the second string is body text, and the button keeps its default
     * label.
     */
    public static void showError(final Activity activity, String text, String content){
       showError(activity, text, content, null, null);
    }

    /**
     * Overload with a custom button and listener but no body text.
     */
    public static void showError(final Activity activity, String text, String buttonText, final SweetAlertDialog.OnSweetClickListener clickListener){
        showError(activity, text, null, buttonText, clickListener);
    }

    /**
     * The dialog is not cancelable, so it closes only through its confirm button or hideAllError.
     * A null buttonText falls back to the R.string.ok resource.
     */
    public static void showError(final Activity activity, String text, String content, String buttonText, final SweetAlertDialog.OnSweetClickListener clickListener){
        final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(text);
        dialog.setContentText(content);
        String confirmText = buttonText;
        if(confirmText == null){
            confirmText = activity.getResources().getString(R.string.ok);
        }
        dialog.setConfirmText(confirmText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The caller's listener runs first and receives this dialog; after it, the dialog
                // is dismissed and dropped from the list.
                if(clickListener != null){
                    clickListener.onClick(dialog);
                }
                dialog.dismissWithAnimation();
                dialogs.remove(dialog);
            }
        }).show();
        // Added after show() so that hideAllError can reach it.
        dialogs.add(dialog);
    }

    protected boolean isSDKInit = false;

    /**
     * Callbacks queued before the SDK reports its init result, plus that result, which is kept for
     * callers who arrive later.
     */
    private List<SDKCallback> _initCallbacks;
    private int _initCode;
    private String _initData;
    /**
     * Calls each queued callback once with the stored result and removes it, so a second run finds
     * the list empty.
     */
    private void callInitCallback(){
        Iterator<SDKCallback> itr = _initCallbacks.iterator();
        while (itr.hasNext()){
            SDKCallback cb = itr.next();
            cb.callback(_initCode, _initData);
            itr.remove();
        }
    }
    public Platform(Activity activity){
        this.activity = activity;
        _initCallbacks = new ArrayList<>(1);
    }
    /**
     * Leaves activity null until beforeInit or a subclass sets it.
     */
    public Platform(){
        _initCallbacks = new ArrayList<>(1);
    }
    /**
     * Marks init as done even for a failure code, so later callbackAfterSDKInit callers get that
     * same code, e.g. INIT_FAIL, at once instead of waiting.
     */
    protected void finishInit(int code, String data){
        isSDKInit = true;
        _initCode = code;
        _initData = data;
        callInitCallback();
    }

    /**
     * With appId 7 and zocId 131, {game} becomes "7" and {channel} becomes "131"; isDebug picks
     * the test template.
     */
    public String getPayURL(){
        return (isDebug ? ZOO_PAY_URL_TEST : ZOO_PAY_URL).replace("{game}", "" + appId).replace("{channel}", ""+zocId);
    }

    /**
     * Runs the callback now if finishInit has already run; otherwise queues it until finishInit
     * does.
     */
    public void callbackAfterSDKInit(SDKCallback callback){
        Log.i(TAG, "callbackAfterSDKInit:"+isSDKInit);
        if(isSDKInit){
            callback.callback(_initCode, _initData);
        }else{
            _initCallbacks.add(callback);
        }
    }

    public void init(Activity activity, SDKCallback event) {
    }

    /**
     * This default needs no preparation: it stores the activity and reports SUCCESS at once.
     */
    public void beforeInit(Activity activity, SDKCallback callback) {
        this.activity = activity;
        callback.callback(PlatformCode.SUCCESS, null);
    }

    public void afterInit() {
    }

    public void login(Activity activity, SDKCallback callback){

    }
    public void afterLogin() {
    }

    public void logout(Activity activity, SDKCallback callback){

    }

    public void doLogout(Activity activity, SDKCallback callback){

    }

    /**
     * Only stores the callback; nothing in this class invokes it.
     */
    public void doExit(Activity activity, SDKCallback doExit){
        this.doExitCallback = doExit;
    }

    /**
     * Default exit prompt: the cancel button reports RESUME and the confirm button reports EXIT,
     * and each closes the dialog before calling back.
     */
    public void beforeExit(Activity activity, final SDKCallback<String> callback) {
        final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(activity.getString( R.string.tips) )
            .setContentText(activity.getString(R.string.ready_to_exit))
                .setCancelText(activity.getString(R.string.notyet))
                .setConfirmText(activity.getString(R.string.ok))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.cancel();
                        callback.callback(PlatformCode.RESUME, null);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        dialog.cancel();
                        callback.callback(PlatformCode.EXIT, null);
                    }
                }).show();
    }

    public void pay(Activity activity, PayInfo info, SDKCallback callback){
    }

    public void onPay(Activity activity, PayInfo info, UserInfo _user){
        updateUserInfo(_user);
    }

    public void onLogin(Activity activity, UserInfo user){
        updateUserInfo(user);
    }
    public void onRegister(Activity activity, UserInfo _user){
        updateUserInfo(_user);
    }
    public void onUpdate(Activity activity, UserInfo _user){
        updateUserInfo(_user);
    }
    /**
     * The first call keeps the given object itself as userInfo, and a null argument leaves it
     * null. Later calls copy only fields that are set, so a partial update keeps known values.
     * level and vip only rise: stored level 10 with incoming 8 stays 10, incoming 12 gives 12.
     * serverIdNum and rank take any new nonzero or positive value.
     */
    private void updateUserInfo(UserInfo u){
        if(userInfo == null){
            userInfo = u;
            return;
        }

        if(u.uid != null){
            userInfo.uid = u.uid;
        }
        if(u.userId != null){
            userInfo.userId = u.userId;
        }
        if(u.serverId != null){
            userInfo.serverId = u.serverId;
        }
        if(u.serverName != null){
            userInfo.serverName = u.serverName;
        }
        if(u.createTime != 0){
            userInfo.createTime = u.createTime;
        }
        if(u.channelUserId != null){
            userInfo.channelUserId = u.channelUserId;
        }
        if(u.sex != null){
            userInfo.sex = u.sex;
        }
        if(u.friendParams != null){
            userInfo.friendParams = u.friendParams;
        }
        if(u.serverIdNum != 0 && u.serverIdNum != userInfo.serverIdNum){
            userInfo.serverIdNum = u.serverIdNum;
        }
        if(u.level > 0 && u.level > userInfo.level){
            userInfo.level = u.level;
        }
        if(u.vip > 0 && u.vip > userInfo.vip){
            userInfo.vip = u.vip;
        }
        if(u.rank > 0 && u.rank != userInfo.rank){
            userInfo.rank = u.rank;
        }
    }

    public void onActivityResult(Activity activity, int requestCode,
                                       int resultCode, Intent data){

    }
    /**
     * Stores the channel id and debug flag, then listens on the engine's "__hs" interface. Each
     * message from the game is wrapped as {msg, isDebug, zocId}, sent back to the game on "__hs"
     * and passed to loginCallback as SUCCESS. On a JSON error an error dialog is shown and
     * loginCallback is not called.
     */
    public  void connectEgret(Activity activity, EgretGameEngine game, int _zocId, boolean _isDebug, final SDKCallback<JSONObject> loginCallback){
        this.zocId = _zocId;
        this.isDebug = _isDebug;

        game.setRuntimeInterface("__hs", new IRuntimeInterface() {
            @Override
            public void callback(String message) {
                Log.i(TAG, "__hs" + message);

                JSONObject info = new JSONObject();
                try {
                    info.put("msg", message);
                    info.put("isDebug", _isDebug);
                    info.put("zocId", _zocId);
                    game.callEgretInterface("__hs", info.toString());
                    loginCallback.callback(PlatformCode.SUCCESS, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError(activity, "can not connect egret:"+e.getMessage());
                }
            }
        });
    }

    /**
     * Uses the engine given to setGameEngine, so that has to be called first.
     */
    public void callEgretEvent(String event, String data){
        callEgretEvent(gameEngine, event, data);
    }

    public void callEgretEvent(EgretGameEngine game, String event, String data){
        game.callEgretInterface(event, data);
    }

    public void setGameEngine(EgretGameEngine game){
        this.gameEngine = game;
    }

    /**
     * Activity lifecycle hooks, empty here; PlatformInstance overrides onDestroy.
     */
    public void onSaveInstanceState(Bundle outState) {

    }
    public void onStart(Activity activity) {

    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {}

    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onCreate(Activity activity, Bundle savedInstanceState) {}

    public void registerEgretEvent(String eventName, final SDKCallback<String> callback){
        registerEgretEvent(gameEngine, eventName, callback);
    }

    /**
     * Each message the game sends on eventName reaches callback with code SUCCESS and the raw
     * message string.
     */
    public void registerEgretEvent(EgretGameEngine game, String eventName, final SDKCallback<String> callback){
        game.setRuntimeInterface(eventName, new IRuntimeInterface() {
            @Override
            public void callback(String message) {
                callback.callback(PlatformCode.SUCCESS, message);
            }
        });
    }
}

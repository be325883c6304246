/*
 * Connects Android key events to the game engine. On onCreate the handler registers itself with
 * the engine as a runtime interface; the engine then calls callback with JSON naming the interface
 * to call back. callback stores that name and attaches this handler to the registered key-event
 * listener, after which each onKeyEvent is sent to the engine as a small JSON message.
 */
package org.egret.runtime.keyevent;

import android.content.Context;

import com.taldario.androidegret.IRuntimeInterface;

import java.lang.ref.WeakReference;

import org.egret.egretframeworknative.EgretUtil;
import org.egret.egretframeworknative.KeyEventCallback;
import org.egret.egretframeworknative.engine.EgretGameEngineBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards key events to the engine through the interface name supplied in callback; the engine is
 * held weakly.
 */
public class KeyEventHandler implements KeyEventCallback, RuntimeLifecycleListener, IRuntimeInterface {
    private static final String logTag = KeyEventHandler.class.getSimpleName();
    /**
     * Set only by callback; onKeyEvent uses it as the target interface.
     */
    private String interfaceName;
    /**
     * Weak, so every use checks that the engine still exists and logs a warning otherwise.
     */
    private WeakReference<EgretGameEngineBase> gameEngine;

    public KeyEventHandler(EgretGameEngineBase egretGameEngine) {
        gameEngine = new WeakReference<>(egretGameEngine);
    }

    // 记录接口名并注册按键事件回调
    @Override
    public void callback(String jsonString) {
        try {
            JSONObject obj = new JSONObject(jsonString);
            interfaceName = obj.getString("egretInterfaceName");
            // Key events start arriving only if an object is registered under "key_event";
            // otherwise only the name is stored.
            KeyEventListener keyEventListener = (KeyEventListener) EgretUtil.getRegisteredObject("key_event");
            if (keyEventListener != null) {
                keyEventListener.setKeyEventCallback(this);
                EgretUtil.logDebug(KeyEventHandler.logTag, "run");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 将按键事件转发给引擎
    @Override
    public void onKeyEvent(int code, int action) {
        if (gameEngine == null || gameEngine.get() == null) {
            EgretUtil.logWarning(logTag, "onKeyEvent : gameEngine is lost . ");
            return;
        }

        try {
            // Sent as {"type":"keyEvent","code":...,"action":...}, with code and action passed
            // through unchanged from the listener.
            JSONObject json = new JSONObject();
            json.put("type", "keyEvent");
            json.put("code", code);
            json.put("action", action);

            this.gameEngine.get().callEgretInterface(interfaceName, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Context context) {
        // Registers this handler under "runKeyEventListener" so the engine can later call
        // callback.
        if (gameEngine == null || gameEngine.get() == null) {
            EgretUtil.logWarning(logTag, "onCreate : gameEngine is lost . ");
            return;
        }

        this.gameEngine.get().setRuntimeInterface("runKeyEventListener", this);
    }

    /**
     * The lifecycle methods other than onCreate do nothing here.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }
}

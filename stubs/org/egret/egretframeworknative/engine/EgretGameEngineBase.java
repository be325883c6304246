package org.egret.egretframeworknative.engine;

import android.util.Log;

import com.taldario.androidegret.IRuntimeInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Egret engine's bridge between Java and the game's script. There is no script:
 * a message to the game is logged, and the game's side (the start runner, tests) calls a
 * registered interface with {@link #callRuntimeInterface}.
 */
public class EgretGameEngineBase {
    private static final String TAG = "EgretGameEngine";
    private final Map<String, IRuntimeInterface> runtimeInterfaces = new HashMap<>();

    public void setRuntimeInterface(String name, IRuntimeInterface runtimeInterface) {
        runtimeInterfaces.put(name, runtimeInterface);
    }

    public void callEgretInterface(String name, String message) {
        Log.i(TAG, "to game " + name + ": " + message);
    }

    /**
     * The game calls the interface registered under name; false when there is none.
     */
    public boolean callRuntimeInterface(String name, String message) {
        IRuntimeInterface runtimeInterface = runtimeInterfaces.get(name);
        if (runtimeInterface == null) {
            Log.w(TAG, "no runtime interface " + name);
            return false;
        }
        runtimeInterface.callback(message);
        return true;
    }
}

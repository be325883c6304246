package org.egret.egretframeworknative;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Egret engine's utilities: posting to the main thread, logging to
 * android.util.Log, and the engine's registry of named objects.
 */
public class EgretUtil {
    private static final Map<String, Object> registeredObjects = new HashMap<>();

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void registerObject(String name, Object object) {
        registeredObjects.put(name, object);
    }

    public static Object getRegisteredObject(String name) {
        return registeredObjects.get(name);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }
}

package org.egret.runtime.keyevent;

import android.content.Context;

/**
 * Engine lifecycle callbacks for the runtime's Java-side parts.
 */
public interface RuntimeLifecycleListener {
    void onCreate(Context context);

    void onResume();

    void onPause();

    /**
     * Implementations must keep the spelling onDestory to override this.
     */
    void onDestory();
}

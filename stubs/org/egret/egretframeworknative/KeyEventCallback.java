package org.egret.egretframeworknative;

/**
 * Stand-in for the Egret engine's key event callback.
 */
public interface KeyEventCallback {
    void onKeyEvent(int code, int action);
}

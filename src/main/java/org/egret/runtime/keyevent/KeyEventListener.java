package org.egret.runtime.keyevent;

import android.view.KeyEvent;
import android.view.View;

import org.egret.egretframeworknative.KeyEventCallback;

/**
 * Listens to the key events of the engine's view and hands each one (code, action) to the callback
 * set last; without a callback they are ignored. Events are never consumed, so the activity still
 * sees them.
 */
public class KeyEventListener implements View.OnKeyListener {
    private KeyEventCallback keyEventCallback;

    public KeyEventListener(View view) {
        // Replaces any key listener the view already had.
        view.setOnKeyListener(this);
    }

    public void setKeyEventCallback(KeyEventCallback callback) {
        keyEventCallback = callback;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyEventCallback != null) {
            // Down and up are both forwarded, so one key press calls back twice.
            keyEventCallback.onKeyEvent(keyCode, event.getAction());
        }
        return false;
    }
}

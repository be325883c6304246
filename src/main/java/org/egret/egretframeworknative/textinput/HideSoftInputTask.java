package org.egret.egretframeworknative.textinput;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard and takes the input view out of its container, so the next request can
 * show it again.
 */
class HideSoftInputTask implements Runnable {

    final TextInputOperator owner;

    HideSoftInputTask(TextInputOperator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of editText, not the token of inputView.
        imm.hideSoftInputFromWindow(owner.editText.getWindowToken(), 0);
        // With no container set there is nothing to remove, but the keyboard is still hidden.
        if (owner.inputView.containLayout != null) {
            owner.inputView.containLayout.removeView(owner.inputView);
        }
    }
}

/*
 * Reaches the input method service through the context passed in rather than through the
 * EditText's own context, then asks for the keyboard on the owner's editText.
 */
package org.egret.egretframeworknative.textinput;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard for the operator's EditText.
 */
class ShowSoftInputTask implements Runnable {

    final TextInputOperator owner;
    final Context context;

    ShowSoftInputTask(TextInputOperator owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as an implicit request rather than a forced one, so the system
        // may choose to leave the keyboard closed.
        imm.showSoftInput(owner.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}

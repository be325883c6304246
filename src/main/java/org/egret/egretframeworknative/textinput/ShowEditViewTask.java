/*
 * Runnable, posted by TextInputOperator to the container layout's thread, that configures the
 * custom input view, attaches it to that layout, shows it and then tells the engine the keyboard
 * is up.
 */
package org.egret.egretframeworknative.textinput;

import android.widget.FrameLayout;

import org.egret.egretframeworknative.EGTJniShell;

class ShowEditViewTask implements Runnable {
    final TextInputOperator owner;
    final TextInputOperator.TextInputConfig config;
    final FrameLayout layout;

    ShowEditViewTask(TextInputOperator owner, TextInputOperator.TextInputConfig config, FrameLayout layout) {

        this.owner = owner;
        this.config = config;
        this.layout = layout;
    }

    @Override
    public void run() {
        owner.inputView.setTextInputConfig(this.config);
        owner.inputView.setContainLayout(this.layout);
        // The operator posts this task only while inputView has no parent, so the view is not
        // added a second time to a layout.
        this.layout.addView(owner.inputView);
        owner.inputView.show();
        EGTJniShell.handleKeyboardDidShow();
    }
}

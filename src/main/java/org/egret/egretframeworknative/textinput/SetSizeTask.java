/*
 * Holds a width and a height and, when run, resizes the owner's inputView.
 */
package org.egret.egretframeworknative.textinput;

class SetSizeTask implements Runnable {

    final TextInputOperator owner;
    final float width;
    final float height;

    SetSizeTask(TextInputOperator owner, float width, float height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The values are truncated to int, and a negative size such as -1.0 becomes WRAP_CONTENT
        // in TextInputView.setSize.
        owner.inputView.setSize((int) this.width, (int) this.height);
    }
}

/*
 * Holds an alpha value captured at construction and sets it on the owner's inputView when run.
 */
package org.egret.egretframeworknative.textinput;

class SetAlphaTask implements Runnable {

    final TextInputOperator owner;
    final float alpha;

    SetAlphaTask(TextInputOperator owner, float alpha) {
        this.owner = owner;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        owner.inputView.setAlpha(this.alpha);
    }
}

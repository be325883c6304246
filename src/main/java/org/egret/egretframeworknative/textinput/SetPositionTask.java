/*
 * Holds a position and, when run, moves the owner's inputView there.
 */
package org.egret.egretframeworknative.textinput;

class SetPositionTask implements Runnable {

    final TextInputOperator owner;
    final float x;
    final float y;

    SetPositionTask(TextInputOperator owner, float x, float y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // The casts truncate toward zero, so an x of 10.9 becomes a left margin of 10.
        owner.inputView.setPosition((int) this.x, (int) this.y);
    }
}

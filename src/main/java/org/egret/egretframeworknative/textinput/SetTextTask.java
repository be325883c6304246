/*
 * Runnable that passes a string to the owner's input view as engine-set text;
 * TextInputOperator.setText queues it on the UI thread.
 */
package org.egret.egretframeworknative.textinput;

class SetTextTask implements Runnable {

    final TextInputOperator owner;
    final String text;

    SetTextTask(TextInputOperator owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.inputView.setTextByEngine(this.text);
    }
}

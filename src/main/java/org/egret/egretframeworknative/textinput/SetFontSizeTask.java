/*
 * Holds a font size captured at construction and applies it to the owner's inputView when run;
 * TextInputView.setFontSize treats the value as pixels.
 */
package org.egret.egretframeworknative.textinput;

class SetFontSizeTask implements Runnable {

    final TextInputOperator owner;
    final float fontSize;

    SetFontSizeTask(TextInputOperator owner, float fontSize) {
        this.owner = owner;
        this.fontSize = fontSize;
    }

    @Override
    public void run() {
        owner.inputView.setFontSize(this.fontSize);
    }
}

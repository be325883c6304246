/*
 * Holds a start and an end captured at construction and, when run, selects that range in the
 * owner's inputView.
 */
package org.egret.egretframeworknative.textinput;

class SetSelectionTask implements Runnable {

    final TextInputOperator owner;
    final int start;
    final int end;

    SetSelectionTask(TextInputOperator owner, int start, int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        // An equal start and end place the cursor without selecting any text.
        owner.inputView.setSelection(this.start, this.end);
    }
}

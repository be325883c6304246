/*
 * Runnable that reads an optional font color from a JSON string and applies it to the owner's
 * input view; TextInputOperator.setTextColor queues it on the UI thread.
 */
package org.egret.egretframeworknative.textinput;

import org.json.JSONObject;

class SetTextColorTask implements Runnable {

    final TextInputOperator owner;
    final String json;

    SetTextColorTask(TextInputOperator owner, String config) {
        this.owner = owner;
        this.json = config;
    }

    @Override
    public void run() {

        // This default is kept when the key is absent or parsing throws, and the color is still
        // applied in either case.
        int fontColor = 0xFFFFFFFF;
        try {
            String str = new String(this.json.getBytes("utf-8"));
            final JSONObject obj = new JSONObject(str);

            fontColor = obj.has(TextInputOperator.TextInputConfig.KEY_FONT_COLOR) ? obj.getInt(TextInputOperator.TextInputConfig.KEY_FONT_COLOR) : 0xFFFFFFFF;
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.inputView.setTextColorByEngine(fontColor);
    }

}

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

        int fontColor = 0xFFFFFFFF;
        try {
            String str = new String(this.json.getBytes("utf-8"));
            final JSONObject obj = new JSONObject(str);

            fontColor = obj.has(TextInputOperator.TextInputConfig.KEY_FONT_COLOR) ? obj.getInt(TextInputOperator.TextInputConfig.KEY_FONT_COLOR) : 0xFFFFFFFF;
            // A color with zero alpha byte is made opaque, so 0x336699 becomes 0xFF336699; a fully
            // transparent color cannot be set here.
            if( (fontColor & 0xFF000000) == 0 ) {
                fontColor |= 0xFF000000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.inputView.setTextColorByEngine(fontColor);
    }

}

package org.egret.egretframeworknative.egretjni;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * Stand-in for the Egret engine's hidden EditText that takes the soft keyboard's input.
 */
public class EgretEditText extends EditText {
    public EgretEditText(Context context) {
        super(context);
    }

    public void setTextMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}

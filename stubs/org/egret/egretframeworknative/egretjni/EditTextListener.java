package org.egret.egretframeworknative.egretjni;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.TextView;

import org.egret.egretframeworknative.EGTJniShell;

/**
 * Stand-in for the Egret engine's listener on its EditText: each edit reaches the engine's text as
 * deletions and an insertion, and the editor action ends the input.
 */
public class EditTextListener implements TextWatcher, TextView.OnEditorActionListener {
    private String text = "";

    public void setInitialText(String text) {
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String now = s.toString();
        int same = 0;
        while (same < text.length() && same < now.length() && text.charAt(same) == now.charAt(same)) {
            same++;
        }
        for (int i = same; i < text.length(); i++) {
            EGTJniShell.deleteBackward();
        }
        if (same < now.length()) {
            EGTJniShell.insertText(now.substring(same));
        }
        text = now;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        EGTJniShell.handleKeyboardFinish();
        return false;
    }
}

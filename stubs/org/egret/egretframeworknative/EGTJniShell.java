package org.egret.egretframeworknative;

import android.util.Log;

/**
 * Stand-in for the Egret engine's native side of text input: it holds the engine's text, which
 * insertText and deleteBackward change, and logs the keyboard notices.
 */
public class EGTJniShell {
    private static final String TAG = "EGTJniShell";
    private static final StringBuilder contentText = new StringBuilder();

    public static void insertText(String text) {
        contentText.append(text);
        Log.i(TAG, "insertText:" + text);
    }

    public static void deleteBackward() {
        if (contentText.length() > 0) {
            contentText.deleteCharAt(contentText.length() - 1);
        }
        Log.i(TAG, "deleteBackward");
    }

    public static String getContentText() {
        return contentText.toString();
    }

    public static void handleKeyboardDidShow() {
        Log.i(TAG, "handleKeyboardDidShow");
    }

    public static void handleKeyboardFinish() {
        Log.i(TAG, "handleKeyboardFinish");
    }
}

package org.egret.egretframeworknative.engine;

import android.app.AlertDialog;
import android.content.Context;

import org.egret.egretframeworknative.EgretUtil;

/**
 * Stand-in for the Egret engine's UI helpers: running on the UI thread, and a plain edit box
 * dialog with the title and text.
 */
public class EgretNativeUI {
    public static void runOnUIThread(Runnable runnable) {
        EgretUtil.post(runnable);
    }

    public static void showEditBoxDialog(Context context, String title, String text, int inputMode,
                                         int inputFlag, int returnType, int maxLength, int x, int y,
                                         int width, int height, int fontSize) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text).show();
    }
}

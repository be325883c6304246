package org.egret.egretframeworknative;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the Egret engine's game view. Nothing is rendered: a plain colour marks where the
 * game would be. It takes focus when it shows, so key events reach it.
 */
public class GL2JNIView extends FrameLayout {
    public GL2JNIView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(178, 216, 200));
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }
}

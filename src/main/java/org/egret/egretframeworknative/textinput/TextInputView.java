package org.egret.egretframeworknative.textinput;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The input view the engine places over the game for a text field with a position; its layout
 * params place it in the container layout, a FrameLayout.
 */
public class TextInputView extends EditText {

    FrameLayout containLayout;

    public TextInputView(Context context) {
        super(context);
    }

    /**
     * Applies position, size, font, colour, alignment, prompt and text. A size below 0 (absent)
     * wraps the content, an absent y is 0 and an absent font size keeps the current one.
     */
    public void setTextInputConfig(TextInputOperator.TextInputConfig config) {
        setPosition(config.x, config.y == Integer.MIN_VALUE ? 0 : config.y);
        setSize(config.width, config.height);
        if (config.fontSize != Integer.MIN_VALUE) {
            setFontSize(config.fontSize);
        }
        setTextColor(config.fontColor);
        setGravity(config.gravity);
        setHint(config.prompt);
        setText(config.text);
    }

    void setPosition(int x, int y) {
        FrameLayout.LayoutParams params = layoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
    }

    void setSize(int width, int height) {
        FrameLayout.LayoutParams params = layoutParams();
        params.width = width < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        params.height = height < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        setLayoutParams(params);
    }

    void setFontSize(float fontSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    private FrameLayout.LayoutParams layoutParams() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) getLayoutParams();
        }
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContainLayout(FrameLayout layout) {
        containLayout = layout;
    }

    public void show() {
        setVisibility(VISIBLE);
        requestFocus();
    }

    public void setTextColorByEngine(int color) {
        setTextColor(color);
    }

    public void setTextByEngine(String text) {
        setText(text);
    }
}

package org.egret.egretframeworknative.textinput;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.egret.egretframeworknative.egretjni.EditTextListener;

/**
 * The input view the engine places over the game for a text field with a position; its layout
 * params place it in the container layout, a FrameLayout.
 */
public class TextInputView extends EditText {

    /**
     * Null until setContainLayout; HideSoftInputTask checks it before removing the view.
     */
    FrameLayout containLayout;
    /** Joins what the user types, and the done action, to the engine, as on the hidden EditText. */
    final EditTextListener listener = new EditTextListener();

    public TextInputView(Context context) {
        super(context);
        addTextChangedListener(listener);
        setOnEditorActionListener(listener);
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
        setTextColorByEngine(config.fontColor);
        setGravity(config.gravity);
        setHint(config.prompt);
        setTextByEngine(config.text);
    }

    void setPosition(int x, int y) {
        FrameLayout.LayoutParams params = layoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        // setLayoutParams is called even on the same params object, so the view is laid out again
        // at the new place.
        setLayoutParams(params);
    }

    void setSize(int width, int height) {
        FrameLayout.LayoutParams params = layoutParams();
        params.width = width < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        params.height = height < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        setLayoutParams(params);
    }

    void setFontSize(float fontSize) {
        // Pixels, not sp, so the user's font scale does not alter the size the engine asks for.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    private FrameLayout.LayoutParams layoutParams() {
        // Reuses existing FrameLayout params, so position and size set separately both survive;
        // params of any other type are replaced.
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
        // Focus comes first because the keyboard attaches to the focused view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A colour with zero alpha byte is made opaque, so 0x336699 becomes 0xFF336699; a fully
     * transparent colour cannot be set here.
     */
    public void setTextColorByEngine(int color) {
        setTextColor((color & 0xFF000000) == 0 ? color | 0xFF000000 : color);
    }

    /** The engine already has this text, so it is not reported back as typing. */
    public void setTextByEngine(String text) {
        // Order matters: setText fires the text watcher, so the listener must know the initial
        // text first.
        listener.setInitialText(text);
        setText(text);
    }
}

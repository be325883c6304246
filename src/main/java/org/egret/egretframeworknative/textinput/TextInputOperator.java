/*
 * Turns engine text-input requests into one of three editing paths: the system soft keyboard on a
 * hidden EditText, a platform edit-box dialog, or the custom TextInputView placed in a container
 * layout. openIMEKeyboard2 parses the JSON request into a TextInputConfig and picks the path from
 * its inputType and x fields. Setters for font, position, size, alpha, selection, text and color
 * wrap their arguments in small Runnable tasks run on the UI thread, and those tasks act on the
 * shared inputView. The context and container layout are held weakly, so each path first checks
 * that they still exist and logs an error otherwise.
 */
package org.egret.egretframeworknative.textinput;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.egret.egretframeworknative.EGTJniShell;
import org.egret.egretframeworknative.EgretUtil;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.egretjni.EditTextListener;
import org.egret.egretframeworknative.egretjni.EgretEditText;
import org.egret.egretframeworknative.engine.EgretNativeUI;
import org.json.JSONException;
import org.json.JSONObject;

public class TextInputOperator {

    /**
     * Created once by the constructor and stays null if the context was already gone; the task
     * classes in this package read it through their owner.
     */
    TextInputView inputView;

    public EgretEditText editText;
    public EditTextListener editorActionListener;

    public WeakReference<Context> context;
    private WeakReference<FrameLayout> containLayout; // 应该也用弱引用

    /**
     * Starts at -1 and is set by setMaxLength.
     */
    private int textMaxLength = -1;
    /**
     * inputType of the most recent parsed request; isFullScreenInput reads it.
     */
    private int inputType ;

    /**
     * Both views are built immediately from the context, so one collected before this runs leaves
     * editText and inputView null.
     */
    public TextInputOperator(Context context) {
        this.context = new WeakReference<>(context);
        createEditText();
        createInputView();
    }

    /**
     * Parsed form of an open-keyboard request. Integer.MIN_VALUE for x, y and fontSize and -1 for
     * width and height mean the key was absent; openIMEKeyboard2 treats an absent x as a request
     * for the platform dialog.
     */
    static class TextInputConfig {
        public static String KEY_X = "x";
        public static String KEY_Y = "y";
        public static String KEY_WIDTH = "width";
        public static String KEY_HEIGHT = "height";
        public static String KEY_FONT_SIZE = "font_size";
        public static String KEY_FONT_COLOR = "font_color";
        public static String KEY_TEXT_ALIGN = "textAlign";
        public static String KEY_VERTICAL_ALIGN = "verticalAlign";
        public static String KEY_PROMPT = "prompt";

        public int inputType;
        public String text;
        public String title;
        public int inputMode;
        public int inputFlag;
        public int returnType;
        public int maxLength;

        public int x = Integer.MIN_VALUE;
        public int y = Integer.MIN_VALUE;
        public int width = -1;
        public int height = -1;
        public int fontColor = 0xFFFFFFFF;
        public int fontSize = Integer.MIN_VALUE;
        public int gravity = 0;
        public String prompt;

        /**
         * Returns null rather than a partly filled config when any required key is missing or has
         * the wrong type.
         */
        static TextInputConfig parse(String JSONString) {
            TextInputConfig inputConfig = new TextInputConfig();
            boolean isOK = inputConfig.parseFields(JSONString);

            if (!isOK) {
                return null;
            } else {
                return inputConfig;
            }
        }

        boolean parseFields(String JSONString) {
            try {
                String str = new String(JSONString.getBytes("utf-8"));
                final JSONObject obj = new JSONObject(str);

                // These seven keys are required; a missing one throws JSONException and parse
                // returns null.
                this.inputType = obj.getInt("inputType");
                this.text = obj.getString("text");
                this.title = obj.getString("title");
                this.inputMode = obj.getInt("inputMode");
                this.inputFlag = obj.getInt("inputFlag");
                this.returnType = obj.getInt("returnType");
                this.maxLength = obj.getInt("maxLength");

                // The remaining keys are optional and fall back to the sentinel defaults of the
                // fields.
                this.x = (obj.has(KEY_X) ? obj.getInt(KEY_X) : Integer.MIN_VALUE);
                this.y = (obj.has(KEY_Y) ? obj.getInt(KEY_Y) : Integer.MIN_VALUE);
                this.width = (obj.has(KEY_WIDTH) ? obj.getInt(KEY_WIDTH) : -1);
                this.height = (obj.has(KEY_HEIGHT) ? obj.getInt(KEY_HEIGHT) : -1);

                this.fontSize = (obj.has(KEY_FONT_SIZE) ? obj.getInt(KEY_FONT_SIZE) : Integer.MIN_VALUE);
                // When the key is absent the parsed default is 0xFF000000, which differs from the
                // field initializer and from the default used by SetTextColorTask.
                this.fontColor = (obj.has(KEY_FONT_COLOR) ? obj.getInt(KEY_FONT_COLOR) : 0xFF000000);

                // Any textAlign other than "center" or "right", including an absent one, leaves
                // LEFT; any verticalAlign other than "middle" or "bottom" gives TOP. For example,
                // "center" with "middle" yields CENTER_HORIZONTAL | CENTER_VERTICAL.
                String textAlign = (obj.has(KEY_TEXT_ALIGN) ? obj.getString(KEY_TEXT_ALIGN) : "left1");
                String verticalAlign = (obj.has(KEY_VERTICAL_ALIGN) ? obj.getString(KEY_VERTICAL_ALIGN) : "top1");
                this.gravity = Gravity.LEFT;
                if (textAlign.equals("center")) {
                    this.gravity = Gravity.CENTER_HORIZONTAL;
                } else if (textAlign.equals("right")) {
                    this.gravity = Gravity.RIGHT;
                }
                if (verticalAlign.equals("middle")) {
                    this.gravity |= Gravity.CENTER_VERTICAL;
                } else if (verticalAlign.equals("bottom")) {
                    this.gravity |= Gravity.BOTTOM;
                } else {
                    this.gravity |= Gravity.TOP;
                }

                this.prompt = (obj.has(KEY_PROMPT) ? obj.getString(KEY_PROMPT) : "");


                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    // 显示系统软键盘
    private void showSoftKeyboard(TextInputConfig textInputConfig) {
        // Needs a live context; if focus cannot be taken, nothing happens and no keyboard is
        // shown.
        Context context = this.context.get();
        if (context != null) {

            if (editText != null) {
                // The EditText is created unfocusable; it must take focus, touch mode included,
                // for requestFocus on the next line to succeed.
                editText.setFocusableInTouchMode(true);
            }

            if (editText != null && editText.requestFocus()) {
                // The listener is detached while the text is reset and refilled, so those
                // programmatic changes do not reach it as edits; setInitialText records the
                // starting text before it is re-attached.
                editText.removeTextChangedListener(editorActionListener);
                editText.setText("");
                editText.append(textInputConfig.text);
                editorActionListener.setInitialText(textInputConfig.text);
                editText.addTextChangedListener(editorActionListener);
                // The keyboard itself is shown by a separately posted task, after the text and
                // listener are in place.
                EgretUtil.post(new ShowSoftInputTask(this, context));
                EgretUtil.logDebug("GL2JNIView", "showSoftInput");
            }

        } else {
            EgretUtil.logError("TextInpuOperator", "openIMEKeyboard(String):context is lost");
        }
    }

    private void showCustomEditDialog(TextInputConfig textInputConfig) {
        // setContainLayout must have been called first with a layout that is still alive.
        if(this.containLayout == null || this.containLayout.get() == null) {
            EgretUtil.logError("TextInpuOperator", "openCustomizedEditDialog : _containLayout is null. ");
            return;
        }

        FrameLayout layout = this.containLayout.get();
        // A second open while the view is still attached is ignored.
        if(this.inputView.getParent() == null) {
            layout.post(new ShowEditViewTask(this, textInputConfig, layout));
        }
    }

    /**
     * 打开编辑框对话框
     */
    private void showEditDialog(TextInputConfig textInputConfig) {
        if(context.get() == null) {
            EgretUtil.logError("TextInpuOperator", "openEditDialog : context is lost");
        } else {

            // Every layout field is passed as parsed, so the absent-value sentinels reach the
            // dialog unchanged.
            EgretNativeUI.showEditBoxDialog(context.get(),
                    textInputConfig.title, textInputConfig.text,
                    textInputConfig.inputMode, textInputConfig.inputFlag,
                    textInputConfig.returnType, textInputConfig.maxLength,
                    textInputConfig.x, textInputConfig.y,
                    textInputConfig.width, textInputConfig.height,
                    textInputConfig.fontSize);

            // 短暂等待后再通知引擎键盘已显示
            try {
                Thread.sleep(200);
            } catch(Exception e) {
                e.printStackTrace();
            }
            // The engine is told the keyboard is shown only after the short pause on this thread.
            EGTJniShell.handleKeyboardDidShow();
        }
    }

    private void createEditText() {
        Context context = this.context.get();
        if (context != null) {
            // Full width and wrap-content height.
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editText = new EgretEditText(context);
            editText.setLayoutParams(param);
            editorActionListener = new EditTextListener();
            editText.setOnEditorActionListener(editorActionListener);
            // Starts unfocusable; showSoftKeyboard makes it focusable just before requesting
            // focus.
            editText.setFocusable(false);
        } else {
            EgretUtil.logError("TextInpuOperator", "createEditText:context is lost");
        }
    }

    private void createInputView() {
        Context context = this.context.get();
        if(context != null) {
            inputView = new TextInputView(context);
        } else {
            EgretUtil.logError("TextInpuOperator", "createEditText:context is lost");
        }
    }

    public EgretEditText getEditText() {
        return editText;
    }

    /**
     * Like the other UI setters, this captures the value in a task and applies it later on the UI
     * thread.
     */
    public void setFontSize(final float fontSize) {
        EgretNativeUI.runOnUIThread(new SetFontSizeTask(this, fontSize));
    }

    public void setPosition(final float x, final float y) {
        EgretNativeUI.runOnUIThread(new SetPositionTask(this, x, y));
    }

    /**
     * Unlike the other setters, this acts on editText directly on the calling thread, and editText
     * must be non-null.
     */
    public void setMaxLength(final int maxLength) {
        textMaxLength = maxLength;
        editText.setTextMaxLength(maxLength);
    }

    public void setSelection(final int start, final int end) {
        EgretNativeUI.runOnUIThread(new SetSelectionTask(this, start, end));
    }

    /**
     * The input view always receives the layout. The weak reference is replaced only when the
     * layout differs from the one already held.
     */
    public void setContainLayout(FrameLayout view) {
        if (inputView != null) {
            inputView.setContainLayout(view);
        }

        if (containLayout != null) {
            FrameLayout layoutSaved = containLayout.get();
            if (layoutSaved != null && layoutSaved == view)
                return;
        }
        containLayout = new WeakReference<>(view);
    }

    // 根据配置打开软键盘或编辑框
    public void openIMEKeyboard2(String textInputConfig) {
        EgretUtil.logDebug("TextInpuOperator", "openIMEKeyboard()");
        TextInputConfig inputConfig = TextInputConfig.parse(textInputConfig);
        if (inputConfig != null) {
            inputConfig.text = EGTJniShell.getContentText();
            // Stored before dispatch so that isFullScreenInput reflects this request even if the
            // chosen path then fails.
            inputType = inputConfig.inputType;

            if (inputConfig.inputType != 0) {
                if (inputConfig.x == Integer.MIN_VALUE) {
                    showEditDialog(inputConfig);
                } else {
                    showCustomEditDialog(inputConfig);
                }
            } else {
                showSoftKeyboard(inputConfig);
            }
        }

    }

    // 隐藏软键盘
    public void closeIMEKeyboard() {
        EgretUtil.logDebug("TextInpuOperator", "closeIMEKeyboard");
        // The hide task is queued only when an object is registered as "ui_handler"; the cast
        // requires that object to be a GL2JNIView.
        if (editText != null) {
            GL2JNIView egretView = (GL2JNIView) EgretUtil.getRegisteredObject("ui_handler");
            if (egretView != null) {
                EgretNativeUI.runOnUIThread(new HideSoftInputTask(this));
            }
            EgretUtil.logDebug("TextInpuOperator", "HideSoftInput");
        }
    }

    public void setAlpha(final float alpha) {
        EgretNativeUI.runOnUIThread(new SetAlphaTask(this, alpha));
    }

    public void setSize(final float width, final float height) {
        EgretNativeUI.runOnUIThread(new SetSizeTask(this, width, height));
    }

    /**
     * 插入一段文字
     */
    public void insertText(final String text) {
        // These two calls go straight to the engine on the calling thread, with no UI-thread
        // posting.
        EGTJniShell.insertText(text);
    }

    /**
     * 向前删除一段内容
     */
    public void deleteBackward() {
        EGTJniShell.deleteBackward();
    }



    public void setText(final String text) {
        EgretNativeUI.runOnUIThread(new SetTextTask(this, text));
    }

    public void setTextColor(final String textColor) {
        EgretNativeUI.runOnUIThread(new SetTextColorTask(this, textColor));
    }

    /**
     * inputType 1 counts as full screen regardless of the keyboard; otherwise the answer comes
     * from the input method's own fullscreen mode.
     */
    public boolean isFullScreenInput() {
        if(inputType == 1)
            return true;

        if(editText == null)
            return false;

        InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isFullscreenMode();
    }

    public void finishInput() {
        EGTJniShell.handleKeyboardFinish();
    }
}

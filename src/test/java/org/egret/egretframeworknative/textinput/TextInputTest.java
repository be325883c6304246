/*
 * Checks the Egret text input path: how TextInputOperator opens the plain edit field, the
 * full-screen dialog or the positioned TextInputView from a JSON config, how edits reach the
 * engine, and how key events travel from the engine view to the game. setUp builds an engine the
 * way the app does and puts its view on the screen. idle runs the main looper so that work the
 * operator posts to the UI thread takes effect. Engine text is read back through
 * EGTJniShell.getContentText, and engine callbacks through the EGTJniShell log tag.
 */
package org.egret.egretframeworknative.textinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.taldario.androidegret.GameLoadingView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.egret.egretframeworknative.EGTJniShell;
import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest {
    /**
     * The keys every config needs; without maxLength nothing opens. The "text" value does not
     * reach the input, which shows the engine's own text instead.
     */
    private static final String BASE = "\"text\":\"ignored\",\"title\":\"Name\",\"inputMode\":0,\"inputFlag\":0,\"returnType\":0,\"maxLength\":8";
    /**
     * inputType 1 with a position and size asks for the TextInputView. font_color 255 has no alpha
     * byte and comes out as opaque blue.
     */
    private static final String CUSTOM = "{\"inputType\":1," + BASE + ",\"x\":10,\"y\":20,\"width\":200,\"height\":40,"
            + "\"font_size\":18,\"font_color\":255,\"textAlign\":\"right\",\"verticalAlign\":\"bottom\",\"prompt\":\"Your name\"}";

    private Activity activity;
    private EgretGameEngine engine;
    /**
     * The operator the engine owns; its editText and inputView are read directly by the tests.
     */
    private TextInputOperator operator;

    /** The engine's parts as the app sets the engine going, its view on the screen. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = new EgretGameEngine();
        engine.game_engine_init(activity, new GameLoadingView(activity), "http://game.test/native.json");
        // The engine view has to be on the screen, because the custom input view is added to it as
        // a child.
        activity.setContentView(engine.game_engine_get_view());
        operator = engine.game_engine_get_text_input();
        idle();
    }

    /**
     * Runs whatever the operator has posted to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Test
    public void softKeyboardOpensOnTheEnginesTextAndEditsReachTheEngine() {
        operator.insertText("hi");
        String text = EGTJniShell.getContentText();
        // inputType 0 uses the plain editText. It takes the engine's text, gets the focus and
        // shows the soft keyboard.
        operator.openIMEKeyboard2("{\"inputType\":0," + BASE + "}");
        idle();
        assertEquals(text, operator.editText.getText().toString());
        assertTrue(operator.editText.hasFocus());
        assertTrue(shadowOf(imm()).isSoftInputVisible());

        // Each change to editText reaches the engine, both appending and a backward delete.
        operator.editText.append("!");
        assertEquals(text + "!", EGTJniShell.getContentText());
        operator.deleteBackward();
        assertEquals(text, EGTJniShell.getContentText());
        operator.finishInput();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EGTJniShell");
        assertEquals("handleKeyboardFinish", logs.get(logs.size() - 1).msg);
        // Plain input is not full-screen input.
        assertFalse(operator.isFullScreenInput());
    }

    @Test
    public void withoutPositionTheEditDialogShowsTheEnginesText() {
        // inputType 1 without x and y falls back to an alert dialog. Its title comes from "title"
        // and its message is the engine's text.
        operator.openIMEKeyboard2("{\"inputType\":1," + BASE + "}");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Name", dialog.getTitle().toString());
        assertEquals(EGTJniShell.getContentText(), dialog.getMessage().toString());
        assertEquals("handleKeyboardDidShow", ShadowLog.getLogsForTag("EGTJniShell").get(0).msg);
        // The dialog form counts as full-screen input.
        assertTrue(operator.isFullScreenInput());
    }

    @Test
    public void customInputViewShowsOnceWithTheConfigTakesTypingAndClosesForTheNextRequest() {
        operator.openIMEKeyboard2(CUSTOM);
        idle();
        TextInputView view = operator.inputView;
        // The custom view becomes a child of the engine view, placed by margins at x and y with
        // the given width and height.
        assertSame(engine.game_engine_get_view(), view.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals("10 20 200 40", params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
        assertEquals(18f, view.getTextSize(), 0);
        // font_color 255, 0x000000FF, gains full alpha and becomes Color.BLUE.
        assertEquals(Color.BLUE, view.getCurrentTextColor());
        // textAlign "right" and verticalAlign "bottom" combine into one gravity.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, view.getGravity());
        assertEquals("Your name", view.getHint().toString());
        String text = EGTJniShell.getContentText();
        assertEquals(text, view.getText().toString());
        assertTrue(view.hasFocus());
        assertTrue(shadowOf(imm()).isSoftInputVisible());

        view.append("Bo");
        assertEquals(text + "Bo", EGTJniShell.getContentText());
        // The done action ends input, which the engine receives as handleKeyboardFinish.
        view.onEditorAction(EditorInfo.IME_ACTION_DONE);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EGTJniShell");
        assertEquals("handleKeyboardFinish", logs.get(logs.size() - 1).msg);
        // Text set by the game changes the view after idle but is not echoed back: the engine text
        // is still the typed one.
        operator.setText("set by the game");
        idle();
        assertEquals("set by the game", view.getText().toString());
        assertEquals(text + "Bo", EGTJniShell.getContentText());

        // A second open while the view is shown leaves its config in place, so the hint is still
        // the first prompt.
        operator.openIMEKeyboard2(CUSTOM.replace("Your name", "Other"));
        idle();
        assertEquals("Your name", view.getHint().toString());

        // Closing removes the view from the engine view and hides the keyboard. Opening again adds
        // the same view object back.
        operator.closeIMEKeyboard();
        idle();
        assertNull(view.getParent());
        assertFalse(shadowOf(imm()).isSoftInputVisible());
        operator.openIMEKeyboard2(CUSTOM);
        idle();
        assertSame(engine.game_engine_get_view(), view.getParent());
    }

    @Test
    public void settersChangeTheInputViewOnTheUiThread() {
        operator.openIMEKeyboard2(CUSTOM);
        idle();
        operator.setText("abcdef");
        operator.setTextColor("{\"font_color\":3368601}");
        operator.setFontSize(30);
        operator.setPosition(5, 6);
        operator.setSize(100, 50);
        operator.setAlpha(0.5f);
        operator.setSelection(1, 3);
        operator.setMaxLength(4);
        TextInputView view = operator.inputView;
        // Before idle the view still shows the engine's text alone, which shows that every setter
        // only queued its change.
        assertEquals("", view.getText().toString().replace(EGTJniShell.getContentText(), ""));
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals("abcdef 30.0 5 6 100 50 0.5 1 3", view.getText() + " " + view.getTextSize() + " " + params.leftMargin
                + " " + params.topMargin + " " + params.width + " " + params.height + " " + view.getAlpha()
                + " " + view.getSelectionStart() + " " + view.getSelectionEnd());
        // 3368601 is 0x336699 with no alpha byte, so it gains full alpha.
        assertEquals(0xFF336699, view.getCurrentTextColor());
        // setMaxLength puts a LengthFilter of 4 first on editText.
        assertEquals(4, ((InputFilter.LengthFilter) operator.editText.getFilters()[0]).getMax());

        // A color with its own alpha, 0x80, is written in the JSON as a negative int and is kept
        // with that alpha.
        operator.setTextColor("{\"font_color\":" + 0x80336699 + "}");
        idle();
        assertEquals(0x80336699, view.getCurrentTextColor());
    }

    @Test
    public void configWithoutARequiredKeyOpensNothing() {
        // A positioned config without maxLength, and a plain config with only "text", open
        // nothing: no view, no focus and no dialog.
        operator.openIMEKeyboard2(CUSTOM.replace("\"maxLength\":8,", ""));
        operator.openIMEKeyboard2("{\"inputType\":0,\"text\":\"\"}");
        idle();
        assertNull(operator.inputView.getParent());
        assertFalse(operator.editText.hasFocus());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void configParsingDefaultsAndGravity() {
        TextInputOperator.TextInputConfig config = TextInputOperator.TextInputConfig.parse("{\"inputType\":1," + BASE + "}");
        // An absent x is Integer.MIN_VALUE, the marker for no position. Color defaults to opaque
        // black, alignment to left and top, and the prompt to "".
        assertEquals(Integer.MIN_VALUE, config.x);
        assertEquals(0xFF000000, config.fontColor);
        assertEquals(Gravity.LEFT | Gravity.TOP, config.gravity);
        assertEquals("", config.prompt);
        config = TextInputOperator.TextInputConfig.parse(CUSTOM.replace("right", "center").replace("bottom", "middle"));
        // "center" and "middle" map to the horizontal and vertical centre gravities.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, config.gravity);
        // A config with only inputType parses to null.
        assertNull(TextInputOperator.TextInputConfig.parse("{\"inputType\":1}"));
    }

    @Test
    public void keysOnTheEngineViewReachTheGameUntilTheEngineIsGone() throws Exception {
        // Asks the engine to forward key events from its view to the game interface named onKey.
        engine.callRuntimeInterface("runKeyEventListener", "{\"egretInterfaceName\":\"onKey\"}");
        View view = engine.game_engine_get_view();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // The message carries key code 29, KEYCODE_A, and action 1, ACTION_UP.
        assertEquals("to game onKey: {\"type\":\"keyEvent\",\"code\":29,\"action\":1}",
                ShadowLog.getLogsForTag("EgretGameEngine").get(0).msg);

        // Only a weak reference remains once the field is cleared. The loop runs GC up to 20 times
        // until the engine is collected.
        WeakReference<EgretGameEngine> gone = new WeakReference<>(engine);
        engine = null;
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // With the engine gone the key is not forwarded, so no second message reaches the game.
        // The handler instead writes its own line, the second in its log tag.
        assertEquals(1, ShadowLog.getLogsForTag("EgretGameEngine").size());
        assertEquals("onKeyEvent : gameEngine is lost . ", ShadowLog.getLogsForTag("KeyEventHandler").get(1).msg);
    }
}

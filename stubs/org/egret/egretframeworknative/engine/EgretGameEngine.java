package org.egret.egretframeworknative.engine;

import android.content.Context;

import com.taldario.androidegret.GameLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretframeworknative.EgretUtil;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.textinput.TextInputOperator;
import org.egret.runtime.keyevent.KeyEventHandler;
import org.egret.runtime.keyevent.KeyEventListener;
import org.egret.runtime.keyevent.RuntimeLifecycleListener;

/**
 * Stand-in for the Egret game engine: no renderer and no script. Its init creates the engine's
 * Java-side parts (view, text input, key events) as the engine does, downloads nothing, and reports
 * the game zip update to the loading view.
 */
public class EgretGameEngine extends EgretGameEngineBase {
    private GL2JNIView view;
    private TextInputOperator textInputOperator;
    private final List<RuntimeLifecycleListener> lifecycleListeners = new ArrayList<>();

    public void game_engine_init(Context context, GameLoadingView loadingView, String loaderUrl) {
        view = new GL2JNIView(context);
        EgretUtil.registerObject("ui_handler", view);
        textInputOperator = new TextInputOperator(context);
        textInputOperator.getEditText().setAlpha(0);
        view.addView(textInputOperator.getEditText());
        textInputOperator.setContainLayout(view);
        EgretUtil.registerObject("key_event", new KeyEventListener(view));
        KeyEventHandler keyEventHandler = new KeyEventHandler(this);
        keyEventHandler.onCreate(context);
        lifecycleListeners.add(keyEventHandler);

        if (loaderUrl == null) {
            loadingView.onGameZipUpdateError();
            return;
        }
        loadingView.onGameZipUpdateProgress(100);
        loadingView.onGameZipUpdateSuccess();
    }

    public GL2JNIView game_engine_get_view() {
        return view;
    }

    public TextInputOperator game_engine_get_text_input() {
        return textInputOperator;
    }

    public void game_engine_onPause() {
        for (RuntimeLifecycleListener listener : lifecycleListeners) {
            listener.onPause();
        }
    }

    public void game_engine_onResume() {
        for (RuntimeLifecycleListener listener : lifecycleListeners) {
            listener.onResume();
        }
    }
}

/*
 * Starts the game once the channel platform allows it, then bridges the game and the platform.
 * onCreate picks the platform by channel, shows the loading view, creates the engine and hands it
 * to the platform, and only then calls beforeInit and init. The beforeInit callback starts the
 * engine loading from PlatformInstance.loadUrl. Named events from the game, such as pay and
 * onLogin, are forwarded to the platform, and results go back to the game as pay and login events.
 * Every lifecycle callback is passed on to the platform, and resume and pause also reach the
 * engine.
 */
package com.taldario.androidegret;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;

/**
 * 游戏入口：先显示加载界面，渠道SDK初始化后启动游戏引擎，与游戏握手后显示登录面板
 */
public class MainActivity extends Activity {
    /**
     * Assigned first thing in onCreate, since every lifecycle method below dereferences it.
     */
    Platform platform;
    EgretGameEngine gameEngine;
    GameLoadingView loadingView;
    LoginView<String> loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A test channel gets a PlatformInstance; any other channel gets a Platform bound to this
        // activity.
        platform = PlatformName.testChannel(BuildConfig.CHANNEL_ID) ? new PlatformInstance() : new Platform(this);

        loadingView = new GameLoadingView(this);
        // onSuccess swaps the loading view for the engine's view, so it depends on gameEngine,
        // which is assigned further down in onCreate before startGame can begin loading.
        loadingView.addCallback(new LaunchCallback() {
            @Override
            public void onSuccess() {
                setContentView(gameEngine.game_engine_get_view());
            }

            @Override
            public void onError() {
                Platform.showError(MainActivity.this, getString(R.string.connectingError));
            }

            @Override
            public boolean onTouch(MotionEvent event) {
                // Touches are taken while loading.
                return true;
            }
        });
        setContentView(loadingView);

        gameEngine = new EgretGameEngine();
        // The engine is handed over before beforeInit, whose callback goes on to start the game
        // through the platform.
        platform.setGameEngine(gameEngine);
        platform.onCreate(this, savedInstanceState);
        // The game starts whatever code beforeInit reports.
        platform.beforeInit(this, new SDKCallback() {
            @Override
            public void callback(int code, Object data) {
                startGame();
            }
        });
        // Only a SUCCESS code leads to afterInit; any other code shows data in the error text, so
        // a null data shows "init failed:null".
        platform.init(this, new SDKCallback() {
            @Override
            public void callback(int code, Object data) {
                if (code == PlatformCode.SUCCESS) {
                    platform.afterInit();
                } else {
                    Platform.showError(MainActivity.this, "init failed:" + data);
                }
            }
        });
    }

    private void startGame() {
        // The handshake callback is registered before the engine is initialised, and showLogin
        // runs whatever code comes back.
        platform.connectEgret(this, gameEngine, PlatformInstance.zocId, PlatformInstance.isDebug, new SDKCallback<JSONObject>() {
            @Override
            public void callback(int code, JSONObject data) {
                showLogin();
            }
        });
        // Registering here puts the handlers in place before the engine starts loading the game.
        registerGameEvents();
        loadingView.showLoading();
        gameEngine.game_engine_init(this, loadingView, PlatformInstance.loadUrl);
    }

    private void registerGameEvents() {
        // The game's pay message becomes a PayInfo; whatever data the platform returns goes back
        // to the game as a "pay" event, with String.valueOf turning null into "null".
        platform.registerEgretEvent("pay", new SDKCallback<String>() {
            @Override
            public void callback(int code, String message) {
                platform.pay(MainActivity.this, new PayInfo(message), new SDKCallback() {
                    @Override
                    public void callback(int code, Object data) {
                        platform.callEgretEvent("pay", String.valueOf(data));
                    }
                });
            }
        });
        // Each role message is wrapped in a new UserInfo and passed on; nothing is sent back to
        // the game.
        platform.registerEgretEvent("onLogin", new SDKCallback<String>() {
            @Override
            public void callback(int code, String message) {
                platform.onLogin(MainActivity.this, new UserInfo(message));
            }
        });
        platform.registerEgretEvent("onRegister", new SDKCallback<String>() {
            @Override
            public void callback(int code, String message) {
                platform.onRegister(MainActivity.this, new UserInfo(message));
            }
        });
        platform.registerEgretEvent("onUpdate", new SDKCallback<String>() {
            @Override
            public void callback(int code, String message) {
                platform.onUpdate(MainActivity.this, new UserInfo(message));
            }
        });
        // The logout message text is not passed on, and logout gets a null callback.
        platform.registerEgretEvent("logout", new SDKCallback<String>() {
            @Override
            public void callback(int code, String message) {
                platform.logout(MainActivity.this, null);
            }
        });
    }

    private void showLogin() {
        // Any button press starts login, whatever id the press reports.
        loginView = new LoginView<>(this, new SDKCallback<String>() {
            @Override
            public void callback(int code, String id) {
                login();
            }
        });
        loginView.addButton(R.drawable.login_icon, R.string.login, PlatformName.CHANNEL_UC);
        // addContentView layers the panel, centred, over the current content instead of replacing
        // it.
        addContentView(loginView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * On success the token goes to the game and the panel goes; on failure the panel stays for
     * another try.
     */
    private void login() {
        platform.login(this, new SDKCallback<String>() {
            @Override
            public void callback(int code, String token) {
                if (code != PlatformCode.SUCCESS) {
                    return;
                }
                // The game gets the token before afterLogin runs.
                platform.callEgretEvent("login", token);
                platform.afterLogin();
                // The parent check lets a repeated success callback pass without touching a panel
                // that has already been removed.
                if (loginView.getParent() != null) {
                    ((ViewGroup) loginView.getParent()).removeView(loginView);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press never finishes the activity directly: only an EXIT code from beforeExit
        // closes it, and any other code leaves it running.
        platform.beforeExit(this, new SDKCallback<String>() {
            @Override
            public void callback(int code, String data) {
                if (code == PlatformCode.EXIT) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume(this);
        // Unlike the other lifecycle steps, resume and pause also reach the engine.
        gameEngine.game_engine_onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause(this);
        gameEngine.game_engine_onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        platform.onSaveInstanceState(outState);
    }
}

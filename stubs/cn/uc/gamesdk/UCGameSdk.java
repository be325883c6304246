package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UC channel game SDK (sign-in and billing service). It keeps the SDK's calls and
 * its events: each event reaches every registered receiver's methods annotated with
 * {@code @Subscribe(event = N)}. Sign-in gives a new session id; billing answers unpaid (the user
 * leaves the payment) unless a test has called {@link #setPayWay(int)}.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean inited = false;
    private String sid;
    private int payWay = 0;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registeSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        inited = true;
        sid = null;
        fire(1, "init succ, params:" + params);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInit();
        sid = UUID.randomUUID().toString();
        fire(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (sid == null) {
            fire(14, "not logged in");
            return;
        }
        sid = null;
        fire(13, null);
    }

    /**
     * The user confirms leaving at once.
     */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        fire(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) {
        String amount = params.get("amount", "0");
        OrderInfo order = new OrderInfo(payWay, Float.parseFloat(amount), params.get("cpOrderId", (String) null));
        fire(payWay != 0 ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkInit();
        Log.i(TAG, "submitRoleData:" + params);
    }

    /**
     * For tests only: a pay way other than 0 makes the user complete the next payments with it;
     * 0 makes the user leave them unpaid again.
     */
    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    private void checkInit() throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void fire(int event, Object arg) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, arg);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("event " + event + " failed", e);
                }
            }
        }
    }
}

/*
 * Stands as a lazily created singleton between the game and one ThirdApi adapter. Each game-facing
 * method records the Activity it was given, then forwards to the adapter with the same arguments.
 * pay also stores the order, because the inner CallBack answers a successful payment from that
 * stored order. The game must call setSdkResultListener before any adapter report arrives, since
 * each CallBack method calls the listener directly.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.qudao.LoginInfo;
import com.pelmetia.sdk.third.ThirdApi;

/**
 * The publisher SDK: forwards the game's calls to the channel adapter, and turns the adapter's
 * reports to getCallBack() into calls of the game's listener. Code 1 is success.
 */
public class SYSDK {
    private static SYSDK instance;

    /**
     * Each SYSDK builds its own ThirdApi, so the adapter lives as long as the singleton.
     */
    private final ISYApi api = new ThirdApi();
    private final CallBack callBack = new CallBack();
    private ISdkResultListener listener;
    /**
     * The Activity from the most recent forwarding call, exposed by getActivity; lifecycle calls
     * such as onDestroy replace it too.
     */
    private Activity activity;
    /**
     * Only the latest order is kept: if pay runs twice before the first report, a success report
     * for the first order reads the second order's role and product.
     */
    private SYOrderInfo order;

    public static SYSDK getInstance() {
        if (instance == null) {
            instance = new SYSDK();
        }
        return instance;
    }

    public void setSdkResultListener(ISdkResultListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void initSdk(Activity activity, boolean debug) {
        this.activity = activity;
        api.initSdk(activity);
    }

    public void login(Activity activity) {
        this.activity = activity;
        api.login(activity);
    }

    public void logout(Activity activity) {
        this.activity = activity;
        api.logout(activity);
    }

    /**
     * The order is stored before the adapter is called, so a report delivered during api.pay still
     * finds it.
     */
    public void pay(SYOrderInfo order, Activity activity) {
        this.activity = activity;
        this.order = order;
        api.pay(order, activity);
    }

    public void submitRoleInfo(SYRoleInfo roleInfo, Activity activity) {
        this.activity = activity;
        api.submitRoleInfo(roleInfo, activity);
    }

    public void exit(Activity activity) {
        this.activity = activity;
        api.exit(activity);
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        api.onCreate(activity);
    }

    public void onStart(Activity activity) {
        this.activity = activity;
        api.onStart(activity);
    }

    public void onRestart(Activity activity) {
        this.activity = activity;
        api.onRestart(activity);
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        api.onResume(activity);
    }

    public void onPause(Activity activity) {
        this.activity = activity;
        api.onPause(activity);
    }

    public void onStop(Activity activity) {
        this.activity = activity;
        api.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        this.activity = activity;
        api.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
        api.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        api.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        this.activity = activity;
        api.onConfigurationChanged(activity, newConfig);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.activity = activity;
        api.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    // What the channel adapter reports to
    public class CallBack {

        /**
         * Any code other than 1, such as 0 or -1, counts as failure and passes msg on.
         */
        public void initSdk(String msg, int code) {
            if (code == 1) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(msg);
            }
        }

        /**
         * The overload decides the outcome, not the code: this one passes the LoginInfo token to
         * onLoginSuccess, the String one passes msg to onLoginFailed.
         */
        public void login(LoginInfo info, int code) {
            listener.onLoginSuccess(info.getToken());
        }

        public void login(String msg, int code) {
            listener.onLoginFailed(msg);
        }

        public void logout(String msg, int code) {
            if (code == 1) {
                listener.onLogoutSuccess();
            } else {
                listener.onLogoutFailed(msg);
            }
        }

        public void exit(String msg, int code) {
            if (code == 1) {
                listener.onExitSuccess();
            } else {
                listener.onExitFailed(msg);
            }
        }

        /**
         * On failure the code goes to the listener as text: code 4 with cpOrderId "A7" gives ("pay
         * failed, order A7", "4"); on success the stored order must exist.
         */
        public void pay(int code, String orderId, String cpOrderId, String extString) {
            if (code == 1) {
                listener.onPaySuccess(order.getRoleId(), order.getProductId(), extString);
            } else {
                listener.onPayFailed("pay failed, order " + cpOrderId, String.valueOf(code));
            }
        }

        public void submitRoleInfo(String msg, int code) {
            if (code == 1) {
                listener.onSetRoleInfoSuccess();
            } else {
                listener.onSetRoleInfoFailed(msg);
            }
        }
    }
}

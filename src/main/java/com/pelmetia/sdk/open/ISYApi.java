/*
 * Lists what a channel adapter handles: the account and billing actions the game starts, plus the
 * Activity lifecycle events that SYSDK passes on after recording the activity. Every method
 * returns void, so an adapter reports outcomes through SYSDK's CallBack instead of returning them.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;

// What a channel adapter implements; SYSDK forwards the game's calls to it
public interface ISYApi {

    /**
     * Takes a Context, and SYSDK.initSdk passes its Activity here.
     */
    void initSdk(Context ctx);

    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void showFloatWindow(Activity activity);

    void exit(Activity activity);

    /**
     * SYSDK stores the order before this call, so the adapter's later pay report can be answered
     * with that order's role and product.
     */
    void pay(SYOrderInfo orderInfo, Activity activity);

    void submitRoleInfo(SYRoleInfo roleInfo, Activity activity);

    void onCreate(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}

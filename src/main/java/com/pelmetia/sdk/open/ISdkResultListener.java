/*
 * Each action has a success callback and one or more failure callbacks; SYSDK.CallBack chooses
 * between them by the code the adapter reports.
 */
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.core.model.SYUserInfo;

// The game's side of SYSDK: every result of the channel arrives here
public interface ISdkResultListener {

    void onInitSuccess();

    void onInitFailed(String message);

    /**
     * Receives the token from the channel's LoginInfo as the session string.
     */
    void onLoginSuccess(String session);

    void onLoginCancel();

    void onLoginFailed(String message);

    void onSwitchAccountSuccess(SYUserInfo userInfo);

    void onSwitchAccountCancel();

    void onSwitchAccountFailed(String message);

    void onLogoutSuccess();

    void onLogoutFailed(String message);

    void onExitSuccess();

    void onExitFailed(String message);

    void onSetRoleInfoSuccess();

    void onSetRoleInfoFailed(String message);

    /**
     * SYSDK fills roleId and productId from its stored order and extraInfo from the adapter's
     * report.
     */
    void onPaySuccess(String roleId, String productId, String extraInfo);

    void onPayCancel(String message);

    void onPayFailed(String message, String exception);
}

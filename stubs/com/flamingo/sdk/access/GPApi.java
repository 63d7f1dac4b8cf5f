// Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what ThirdApi uses.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

// The api object that GPApiFactory hands out: one signed-in user at a time, and billing that
// answers unpaid (4) unless a test has called answerPaid(true)
public class GPApi implements IGPApi {
    private static final String TAG = "GPApi";

    private static boolean paid = false;

    private IGPSDKInnerEventObserver innerEventObserver;
    private String loginUin;
    private String loginToken;

    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        observer.onInitFinish(result);
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        innerEventObserver = observer;
    }

    @Override
    public boolean isLogin() {
        return loginToken != null;
    }

    @Override
    public void login(Activity activity, IGPUserObsv observer) {
        loginUin = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        loginToken = UUID.randomUUID().toString();
        Log.i(TAG, "login: uin " + loginUin);
        GPUserResult result = new GPUserResult();
        result.mErrCode = 0;
        observer.onFinish(result);
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public void logout() {
        loginUin = null;
        loginToken = null;
        innerEventObserver.onSdkLogout();
    }

    @Override
    public void exit(IGPExitObsv observer) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        observer.onExitFinish(result);
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        Log.i(TAG, "buy: " + payment.mItemId + " " + payment.mItemPrice + " order " + payment.mSerialNumber
                + (paid ? ": paid" : ": unpaid"));
        GPPayResult result = new GPPayResult();
        result.mErrCode = paid ? 0 : 4;
        observer.onPayFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
        Log.i(TAG, "uploadPlayerInfo: playerId " + playerInfo.mPlayerId + ", name " + playerInfo.mPlayerNickName
                + ", level " + playerInfo.mGameLevel + ", server " + playerInfo.mServerId + " " + playerInfo.mServerName);
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = 0;
        observer.onUploadFinish(result);
    }
}

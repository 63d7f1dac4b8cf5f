// Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what ThirdApi uses.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    boolean isLogin();

    void login(Activity activity, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void exit(IGPExitObsv observer);

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer);
}

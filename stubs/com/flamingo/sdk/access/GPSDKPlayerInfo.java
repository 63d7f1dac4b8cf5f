// Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what ThirdApi uses.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
}

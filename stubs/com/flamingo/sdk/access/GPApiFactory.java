// Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what ThirdApi uses.
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(new GPApi());
    }
}

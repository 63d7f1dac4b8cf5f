/*
 * Loads the game settings when the process starts; if the asset cannot be read, the error is
 * logged and the app runs on with an empty settings map.
 */
package com.pelmetia.sdk.core;

import android.app.Application;
import android.util.Log;

import java.io.IOException;

public class SYApplication extends Application {
    private static final String TAG = "SYApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ConfigInfo.getInstance().load(this);
        } catch (IOException e) {
            Log.e(TAG, "game_config.properties not loaded", e);
        }
    }
}

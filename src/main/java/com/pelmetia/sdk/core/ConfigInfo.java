/*
 * Loads the key-value pairs of the game_config.properties asset into one shared map, read through
 * getInstance().getConfigInfo(). The map is returned as is, so a write through it reaches every
 * reader.
 */
package com.pelmetia.sdk.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

// The settings of game_config.properties, loaded once by SYApplication
public class ConfigInfo {
    private static final ConfigInfo instance = new ConfigInfo();

    private final Map<String, String> configInfo = new HashMap<>();

    public static ConfigInfo getInstance() {
        return instance;
    }

    public Map<String, String> getConfigInfo() {
        return configInfo;
    }

    /**
     * A failure to open or parse throws before the copy loop, so the map stays as it was.
     */
    void load(Context context) throws IOException {
        Properties properties = new Properties();
        try (InputStream inputStream = context.getAssets().open("game_config.properties")) {
            properties.load(inputStream);
        }
        for (String key : properties.stringPropertyNames()) {
            configInfo.put(key, properties.getProperty(key));
        }
    }
}

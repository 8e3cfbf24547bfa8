package com.torlavio.sdk;

import java.util.Properties;

/**
 * The SDK parameters of the game, read from the params file shipped in the assets.
 */
public class SDKParams {

    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return properties.getProperty(key);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false. Only "true", in any letter case, gives true.
        return Boolean.parseBoolean(getString(key));
    }
}

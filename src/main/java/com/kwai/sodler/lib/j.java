package com.kwai.sodler.lib;

import com.kwai.sodler.lib.ext.c;

/**
 * The plugin manager singleton; it holds the shared plugin config.
 */
public final class j {
    /**
     * Created eagerly, so b() always returns the same config object.
     */
    private static final j INSTANCE = new j();
    private final c config = new c();

    public static j a() {
        return INSTANCE;
    }

    public c b() {
        return config;
    }
}

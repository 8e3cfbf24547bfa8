package com.kwai.sodler.lib.a;

/**
 * Plugin info; a plugin record's e() gives its f.
 */
public class b {
    /**
     * A plain public field, null until it is assigned.
     */
    public String f;
}

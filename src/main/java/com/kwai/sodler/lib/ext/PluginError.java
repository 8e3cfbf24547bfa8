package com.kwai.sodler.lib.ext;

public class PluginError extends Exception {
    public PluginError(String message) {
        super(message);
    }

    /**
     * Thrown when a plugin cannot be loaded.
     */
    public static class LoadError extends PluginError {
        /**
         * Extends PluginError, so a catch of PluginError also catches this.
         */
        public LoadError(String message) {
            super(message);
        }
    }
}

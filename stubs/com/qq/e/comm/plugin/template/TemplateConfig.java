package com.qq.e.comm.plugin.template;

/** Plain stand-in for the ad SDK's template settings: the stand-in has no alternate host activities. */
public class TemplateConfig {
    public static boolean useAlternateActivity() {
        return false;
    }
}

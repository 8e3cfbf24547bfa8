/** Plain stand-in for the ad SDK's template settings: the stand-in has no alternate host activities. */
package com.qq.e.comm.plugin.template;

public class TemplateConfig {
    public static boolean useAlternateActivity() {
        return false;
    }
}

/** Plain stand-in naming the host activities (TemplateHostActivity); there are no alternate ones. */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.template.TemplateHostActivity;

public class ActivityClassNames {
    public static String getPortraitActivityName() {
        return TemplateHostActivity.class.getName();
    }

    public static String getLandscapeActivityName() {
        return TemplateHostActivity.Landscape.class.getName();
    }

    public static String getAlternatePortraitActivityName() {
        return getPortraitActivityName();
    }

    public static String getAlternateLandscapeActivityName() {
        return getLandscapeActivityName();
    }
}

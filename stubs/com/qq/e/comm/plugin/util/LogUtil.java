/** Plain stand-in for the ad SDK's debug log: format lines through android.util.Log. */
package com.qq.e.comm.plugin.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String msg, Object... args) {
        Log.d("LogUtil", args.length == 0 ? msg : String.format(msg, args));
    }
}

/** Plain stand-in for the ad SDK's logger: error lines through android.util.Log. */
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void e(String msg) {
        Log.e("GDTLogger", msg);
    }
}

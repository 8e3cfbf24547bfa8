/** Plain stand-in for the ad SDK's show statistics: each report is a log line (tag ShowStatUtil). */
package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.common.AdType;
import com.qq.e.comm.plugin.report.ShowReportData;

public class ShowStatUtil {
    private static final String TAG = "ShowStatUtil";

    public static void reportShowStart(AdType type, boolean template, ShowReportData data) {
        Log.i(TAG, "start " + type + " " + data);
    }

    public static void reportShowCheck(ShowReportData data) {
        Log.i(TAG, "check " + data);
    }

    public static void reportShowSuccess(ShowReportData data) {
        Log.i(TAG, "success " + data);
    }

    public static void reportShowFail(AdType type, boolean template, int errorCode, ShowReportData data) {
        Log.i(TAG, "fail " + errorCode + " " + type + " " + data);
    }
}

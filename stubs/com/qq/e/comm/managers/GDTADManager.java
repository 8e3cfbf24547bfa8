/**
 * Plain stand-in for the ad SDK's manager: the app context from the host's init call, the
 * per-placement integer settings the host sets, and the screen orientation ("l" landscape, else
 * "p") from the app context's configuration.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final SM sm = new SM();
    private final DeviceStatus deviceStatus = new DeviceStatus();
    private Context appContext;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public static class SM {
        private final Map<String, Integer> values = new HashMap<>();

        public int getIntegerForPlacement(String key, String posId, int defaultValue) {
            Integer value = values.get(key + "/" + posId);
            return value == null ? defaultValue : value;
        }

        public void setIntegerForPlacement(String key, String posId, int value) {
            values.put(key + "/" + posId, value);
        }
    }

    public class DeviceStatus {
        public String getScreenOrientation() {
            int orientation = appContext.getResources().getConfiguration().orientation;
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
        }
    }
}

package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torlavio.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The framework's entry point: holds the application, the game activity and the SDK parameters,
 * forwards the game activity's lifecycle to the plug-in and hands results on to the game.
 */
public class MARSDK {

    private static final String TAG = "MARSDK";
    private static final String PARAMS_FILE = "sdk_params.properties";
    /**
     * An eager singleton whose fields are plain and unsynchronised.
     */
    private static final MARSDK instance = new MARSDK();

    /**
     * The game's receiver of plug-in results, such as 100 with "1" or "0" after a reward video.
     */
    public interface ResultListener {
        void onResult(int code, String msg);
    }

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private ActivityCallbackAdapter activityCallback;
    private ResultListener listener;

    public static MARSDK getInstance() {
        return instance;
    }

    /**
     * Called by the Application: keeps it and loads the SDK parameters from the assets.
     */
    public void onAppCreate(Application app) {
        application = app;
        // When the asset is missing or unreadable, the error is only logged and sdkParams stays
        // null, so callers of getSDKParams must check for null.
        try (InputStream in = app.getAssets().open(PARAMS_FILE)) {
            Properties properties = new Properties();
            properties.load(in);
            sdkParams = new SDKParams(properties);
        } catch (IOException e) {
            Log.e(TAG, "load " + PARAMS_FILE + " failed: " + e.getMessage());
        }
    }

    /**
     * Called by the game activity when it is created.
     */
    public void init(Activity activity) {
        // Keeps a strong reference to the activity that is never cleared. getContext returns null
        // until this runs.
        context = activity;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        // Replaces any earlier callback. Passing null stops the lifecycle forwarding.
        activityCallback = callback;
    }

    public void setResultListener(ResultListener resultListener) {
        listener = resultListener;
    }

    /**
     * With no listener set, the result is only logged and lost.
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult code:" + code + " msg:" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}

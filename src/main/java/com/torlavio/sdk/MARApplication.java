package com.torlavio.sdk;

import android.app.Application;

/**
 * The app's Application: hands itself to MARSDK, which loads the SDK parameters.
 */
public class MARApplication extends Application {

    @Override
    public void onCreate() {
        // super comes first, then the params are loaded, all before any activity is created.
        super.onCreate();
        MARSDK.getInstance().onAppCreate(this);
    }
}

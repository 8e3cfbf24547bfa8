/*
 * Puts an activity into sticky immersive full-screen mode, hiding the status and navigation bars
 * while content lays out beneath them. On Android 9 and later the window may also extend into
 * display cutouts on the short edges. A null activity is ignored.
 */
package com.torlavio.sdk.gg.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusLan {

    @SuppressLint("WrongConstant")
    public static void hideStatusLan(Activity activity){
        if (activity == null) {
            return;
        }
        // Sticky immersive lets the bars reappear briefly on a swipe, then hide again.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        // 适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

}

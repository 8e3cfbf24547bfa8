package com.torlavio.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

public class MARGgUtils {

    /**
     * Empties the view if it is a group and detaches it from its parent.
     */
    public static void destroySelf(View view) {
        // view must not be null, because the parent lookup below would throw.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

package com.torlavio.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Finds the host app's resources by a name of the form "R.type.name", e.g. "R.layout.main".
 */
public class ResourceHelper {

    /**
     * Returns 0 when no such resource exists.
     */
    public static int getIdentifier(Context context, String name) {
        // name needs at least three dot-separated parts, or this throws. "R.layout.main" gives
        // type layout and entry main.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static int getResource(Context context, String name) {
        return getIdentifier(context, name);
    }

    public static View getViewByWindow(Window window, String name) {
        return window.findViewById(getIdentifier(window.getContext(), name));
    }
}

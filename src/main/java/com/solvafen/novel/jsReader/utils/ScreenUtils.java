/*
 * Reads the system's status and navigation bar heights in pixels from the platform's own dimension
 * resources.
 */
package com.solvafen.novel.jsReader.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and then the height is
        // reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

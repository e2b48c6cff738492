package com.solvafen.novel.helper;

import android.os.SystemClock;

/**
 * Tells a second tap within 1.5 s of the one before (the "press back again to exit" check).
 */
public final class DoubleClickHelper {

    private static long lastClickTime;

    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = lastClickTime != 0 && now - lastClickTime < 1500;
        // A match resets the time to 0, so a third quick tap counts as a first.
        lastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}

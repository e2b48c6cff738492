package com.solvafen.novel.jsReader.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Status and navigation bars of the reader, through the decor view's system UI flags.
 */
public class SystemBarUtils {
    /**
     * Sticky immersive: a swipe shows the bars briefly, and they hide again without these flags
     * being cleared.
     */
    private static final int NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** Content under a transparent status bar, so the toolbar can pad itself below it. */
    public static void applyToolbarBars(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        flags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, true);
    }

    /** Hides the status bar. */
    public static void clearBars(Activity activity) {
        flags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN, true);
    }

    public static void showStatusBar(Activity activity) {
        flags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN, false);
    }

    /** Hides the navigation bar, the content laid out under it. */
    public static void hideBars(Activity activity) {
        flags(activity, NAV | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, true);
    }

    /** Shows the navigation bar, the content kept above it. */
    public static void showBars(Activity activity) {
        // Clears the same bits hideBars sets, IMMERSIVE_STICKY included.
        flags(activity, NAV | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, false);
    }

    /** Shows the navigation bar over the content. */
    public static void showNavBar(Activity activity) {
        flags(activity, NAV, false);
    }

    private static void flags(Activity activity, int flags, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int current = decor.getSystemUiVisibility();
        // Read-modify-write, so flags set by the other methods stay as they are.
        decor.setSystemUiVisibility(on ? current | flags : current & ~flags);
    }
}

package app.common;

import android.view.View;

/**
 * What a screen's title-bar title and right-button callbacks do when the screen has nothing of
 * its own to do: nothing (the same under both names).
 */
public final class TitleBarClickHandler {

    /**
     * host and view are not read; any value, null included, does nothing, under either name.
     */
    public static void onTitleClick(Object host, View view) {
    }

    public static void onRightClick(Object host, View view) {
    }

    public static void handleTitleClick(Object host, View view) {
    }

    public static void handleRightClick(Object host, View view) {
    }
}

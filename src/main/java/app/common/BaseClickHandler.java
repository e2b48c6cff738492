package app.common;

import android.view.View;

/**
 * What a screen's or dialog's click callback does when the screen has nothing of its own to do:
 * nothing (the same under its three names).
 */
public final class BaseClickHandler {

    /**
     * host and view are not read; any value, null included, does nothing.
     */
    public static void onClick(Object host, View view) {
    }

    public static void handleClick(Object host, View view) {
    }

    public static void dispatch(Object host, View view) {
    }
}

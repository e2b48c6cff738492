/*
 * Switches the reader window between its own brightness and the system's, and reads the system's
 * brightness settings. The window level works through the activity's window attributes and does
 * not change the system setting.
 */
package com.solvafen.novel.jsReader.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the reader window, and the system's brightness settings.
 */
public class BrightnessUtils {

    public static boolean isAutoBrightness(Context context) {
        // A missing mode setting reads as 0 and so counts as manual brightness.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** 0..255 */
    public static int getScreenBrightness(Context context) {
        // Falls back to 255, full brightness, when the setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** brightness 0..255 */
    public static void setBrightness(Activity activity, int brightness) {
        // The floor of 1 keeps the window from going fully dark: 0 gives 1/255, about 0.004, and
        // 255 gives 1.0.
        apply(activity, Math.max(1, brightness) / 255f);
    }

    /** Hands the window back to the system brightness. */
    public static void setAutoBrightness(Activity activity) {
        apply(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void apply(Activity activity, float value) {
        // The attributes are copied out, changed and set back, because only setAttributes applies
        // the change to the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}

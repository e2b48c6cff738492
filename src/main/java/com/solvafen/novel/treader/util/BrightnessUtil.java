package com.solvafen.novel.treader.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness of the local reader's window.
 */
public class BrightnessUtil {

    /** value 0..1 */
    public static void setBrightness(Activity activity, float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 0.01..1, so a negative value never reaches the window and 0 is raised to
        // 0.01.
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, value));
        activity.getWindow().setAttributes(lp);
    }

    /** The system's brightness, 0..255. */
    public static int getBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** Gives the window the system's brightness (0..255) again. */
    public static void saveBrightness(Activity activity, int brightness) {
        // For example, 128 gives 128/255, about 0.50.
        setBrightness(activity, brightness / 255f);
    }
}

/*
 * Looks up strings from the application's Resources, which are captured once when this class is
 * loaded.
 */
package app.math;

import android.content.res.Resources;

import app.core.AppApplication;

public class ResourceUtils {
    private static Resources resources = AppApplication.application.getResources();

    public static String getString(int resId) {
        return resources.getString(resId);
    }
}

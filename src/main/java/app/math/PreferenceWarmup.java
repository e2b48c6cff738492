/*
 * The private constructor opens the app's private "SharedPreferences" file and discards the
 * result.
 */
package app.math;

import android.content.Context;

import app.core.AppApplication;

public class PreferenceWarmup {
    private PreferenceWarmup() {
        AppApplication.appContext.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }
}

package app.ui;

import android.app.Activity;

/**
 * A screen that HomeActivity releases and finishes when it starts and when the app exits; none of
 * the screens of this build registers as one, so instance stays null.
 */
public class ActivityHelper extends Activity {

    public static ActivityHelper instance;

    /**
     * Only clears the static field; finishing is up to the caller.
     */
    public void release() {
        instance = null;
    }
}

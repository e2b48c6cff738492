// Stand-in for LitePalApplication of org.litepal 1.x (not served): keeps the context LitePal's database opens with.
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        // This gives null before initialize, whereas LitePal throws an exception there.
        return sContext;
    }
}

// Stand-in for MobSDK of MobTech's ShareSDK (a sign-in/share service; not on Maven Central).
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted) {
    }

    /** The application, which MobSDK takes at start-up. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

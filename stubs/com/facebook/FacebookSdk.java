// Stand-in for FacebookSdk of the Facebook SDK (a sign-in/analytics service).
package com.facebook;

public final class FacebookSdk {

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}

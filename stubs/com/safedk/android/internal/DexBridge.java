// Stand-in for DexBridge of SafeDK (ad-SDK instrumentation; not public).
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
    }
}

// Stand-in for com.tencent.bugly:crashreport (a crash-reporting service with native parts): reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}

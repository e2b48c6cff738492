// Stand-in for CreativeInfoManager of SafeDK (ad-SDK instrumentation; not public): passes the streams on.
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CreativeInfoManager {

    public static FileOutputStream a(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static void a(String sdk, FileInputStream stream, String path) {
    }
}

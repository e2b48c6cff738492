// Stand-in for EasyLog of com.hjq:http EasyHttp 5.x-8.x (not on Maven Central): writes to the Android log.
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    public static void print(String log) {
        Log.d("EasyHttp", log);
    }
}

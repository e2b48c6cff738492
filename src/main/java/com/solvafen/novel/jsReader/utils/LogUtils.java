/*
 * Sends throwables to the Android error log under one tag, with the stack trace.
 */
package com.solvafen.novel.jsReader.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "jsReader";

    /** A null throwable logs nothing. */
    public static void printError(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, throwable.toString(), throwable);
        }
    }

    /**
     * Same as printError.
     */
    public static void logError(Throwable throwable) {
        printError(throwable);
    }
}

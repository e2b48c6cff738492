/*
 * Formats timestamps with a pattern, and fetches string resources through the application context.
 */
package com.solvafen.novel.jsReader.utils;

import androidx.annotation.StringRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.AppApplication;

public class StringUtils {

    public static String formatDate(long time, String pattern) {
        // A new formatter is built on each call, with the pattern read in the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getString(@StringRes int id) {
        return AppApplication.appContext.getString(id);
    }
}

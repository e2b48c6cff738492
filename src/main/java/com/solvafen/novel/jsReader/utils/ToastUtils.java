/*
 * Shows a short toast through the application context.
 */
package com.solvafen.novel.jsReader.utils;

import android.widget.Toast;

import app.core.AppApplication;

public class ToastUtils {

    public static void show(CharSequence text) {
        Toast.makeText(AppApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(CharSequence text) {
        show(text);
    }
}

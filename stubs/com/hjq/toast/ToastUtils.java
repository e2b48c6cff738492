// Stand-in for ToastUtils of com.hjq:toast 8.x (not on Maven Central): shows plain Android toasts.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static ToastInterceptor sInterceptor = new ToastInterceptor();

    public static void init(Application application) {
        sApplication = application;
    }

    /** setToastInterceptor */
    public static void OooOO0(ToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        show(sApplication.getText(id));
    }

    public static void show(CharSequence text) {
        Runnable runnable = () -> {
            Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            if (!sInterceptor.OooO00o(toast, text)) {
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /** show(int) */
    public static void OooOO0o(int id) {
        show(id);
    }

    /** show(CharSequence) */
    public static void OooOOO0(CharSequence text) {
        show(text);
    }
}

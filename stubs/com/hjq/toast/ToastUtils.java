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

    public static void setToastInterceptor(ToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        show(sApplication.getText(id));
    }

    public static void show(CharSequence text) {
        Runnable runnable = () -> {
            // This is always a short system toast, while the real class draws a styled view of its
            // own.
            Toast toast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            if (!sInterceptor.intercept(toast, text)) {
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}

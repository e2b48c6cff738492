// Stand-in for ToastInterceptor of com.hjq:toast 8.x (not on Maven Central): holds back empty texts.
package com.hjq.toast;

import android.widget.Toast;

public class ToastInterceptor {

    /** true keeps the toast from showing */
    public boolean intercept(Toast toast, CharSequence text) {
        return text == null || text.length() == 0;
    }
}

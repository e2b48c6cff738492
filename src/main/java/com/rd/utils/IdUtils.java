/*
 * Supplies view ids, using the platform generator on API 17 and above and a local lock-free
 * counter below that.
 */
package com.rd.utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class IdUtils {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    /**
     * Compare-and-set loop that returns the current value and advances the counter, wrapping after
     * 0x00ffffff back to 1, and retries if another thread changed it in the meantime.
     */
    private static int generateId() {
        for (; ; ) {
            final int result = sNextId.get();
            // Keep ids within 0x00ffffff.
            int newValue = result + 1;
            if (newValue > 0x00ffffff) newValue = 1; // Roll over to 1, not 0.
            if (sNextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < 17)
            return generateId();
        else {
            return View.generateViewId();
        }
    }
}

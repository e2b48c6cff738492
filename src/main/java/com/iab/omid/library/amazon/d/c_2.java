/*
 * Two static overloads that, only while the static flag a_2.a is true, test the message for
 * emptiness and discard the result.
 */
package com.iab.omid.library.amazon.d;

import android.text.TextUtils;

import com.iab.omid.library.amazon.a_2;

public final class c_2 {

    public static void a(String part1) {
        if (a_2.a) {
            TextUtils.isEmpty(part1);
        }
    }

    public static void a(String part1, Exception ex) {
        if (a_2.a) {
            TextUtils.isEmpty(part1);
        }
    }
}

package com.solvafen.novel.treader.util;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class AppUtils {

    /** Logged in: login stored a token in MMKV "token" (logout empties it). */
    public static boolean isLogin() {
        // A missing key reads as the default and counts as logged out.
        return !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token", ""));
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }
}

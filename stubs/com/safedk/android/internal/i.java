// Stand-in for the web-view hook i of SafeDK (ad-SDK instrumentation; not public).
package com.safedk.android.internal;

import android.webkit.WebView;

public final class i {

    public static void a(String sdk, WebView webView, String url) {
    }
}

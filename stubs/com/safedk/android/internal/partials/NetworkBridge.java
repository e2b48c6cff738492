// Stand-in for NetworkBridge of SafeDK (ad-SDK instrumentation; not public): logs the request.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

public class NetworkBridge {

    public static void logWebviewLoadURLRequest(String sdk, WebView webView, String url) {
        Logger.d("SafeDKNetwork", sdk + " loads " + url);
    }
}

/*
 * Wraps WebView.loadUrl: it logs the call and the URL, passes the WebView and URL to
 * NetworkBridge.logWebviewLoadURLRequest and to i.a with the tag "cn.sharesdk", then performs the
 * load.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.i;
import com.safedk.android.utils.Logger;

public class ShareSDKNetworkBridge {

    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("ShareSDKNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ShareSDKNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
        NetworkBridge.logWebviewLoadURLRequest("cn.sharesdk", webView, url);
        i.a("cn.sharesdk", webView, url);
        // The page loads only after both calls above return normally.
        webView.loadUrl(url);
    }
}

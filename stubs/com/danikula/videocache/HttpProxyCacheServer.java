// Stand-in for HttpProxyCacheServer of com.danikula:videocache (not served): no local proxy, a URL is played as it is.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    private final File mCacheRoot;

    public HttpProxyCacheServer(Context context) {
        mCacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * Returns url unchanged, unlike the library, which routes it through a local proxy.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    /** Public as in the copy DKPlayer ships; private in stock AndroidVideoCache 2.7.1. */
    public File getCacheFile(String url) {
        return new File(mCacheRoot, Integer.toHexString(url.hashCode()));
    }
}

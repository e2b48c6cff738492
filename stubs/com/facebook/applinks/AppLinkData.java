// Stand-in for AppLinkData of the Facebook SDK (an attribution service): there is never a deferred link.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        // Calls back at once on the calling thread; the Facebook SDK fetches the link first.
        handler.onDeferredAppLinkDataFetched(null);
    }

    public Uri getTargetUri() {
        return null;
    }

    public interface CompletionHandler {

        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}

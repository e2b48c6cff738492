// Stand-in for OnekeyShare of MobTech's ShareSDK (a share service): records each share in SHARED and reports it done.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {

    /** Every share shown so far: platform, title, imageUrl, text, url, hashtag. */
    public static final List<Map<String, String>> SHARED = new ArrayList<>();

    private final Map<String, String> mParams = new HashMap<>();
    private PlatformActionListener mCallback;

    public void setPlatform(String platform) {
        mParams.put("platform", platform);
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setHashtag(String hashtag) {
        mParams.put("hashtag", hashtag);
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    /** Reports ACTION_SHARE (9) to the callback on the main thread. */
    public void show(Context context) {
        SHARED.add(mParams);
        String platform = mParams.get("platform");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallback != null) {
                // Always reports success, while the real OnekeyShare opens a share panel and can
                // report errors or cancels.
                mCallback.onComplete(platform != null ? ShareSDK.getPlatform(platform) : null, 9, new HashMap<>());
            }
        });
    }
}

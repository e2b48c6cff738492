// Stand-in for Platform of MobTech's ShareSDK (a sign-in/share service): signs in to a local account of its own.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Platform {

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Ignored here, while ShareSDK turns single sign-on off when given true.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Signs in and reports the account to the listener (ACTION_USER_INFOR, 8) on the main thread. */
    public void showUser(String account) {
        String id = "local-" + String.valueOf(mName).toLowerCase(Locale.ROOT);
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("nickname", mName + " user");
        data.put("email", id + "@localhost");
        data.put("gender", "0");
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            mDb.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        mDb.put("userID", id);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onComplete(this, 8, data);
            }
        });
    }
}

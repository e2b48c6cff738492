// Stand-in for the system-settings store of Tencent MTA statistics (not served): Settings.System.
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.provider.Settings;

public final class SystemSettings {

    private final Context mContext;

    private SystemSettings(Context context) {
        mContext = context;
    }

    public static SystemSettings getInstance(Context context) {
        return new SystemSettings(context);
    }

    public boolean putString(String key, String value) {
        return Settings.System.putString(mContext.getContentResolver(), key, value);
    }

    public String getString(String key) {
        return Settings.System.getString(mContext.getContentResolver(), key);
    }
}

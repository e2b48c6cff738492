// Stand-in for PlatformDb of MobTech's ShareSDK (a sign-in/share service): the signed-in account's fields.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> mValues = new HashMap<>();

    void put(String key, String value) {
        mValues.put(key, value);
    }

    public String get(String key) {
        return mValues.get(key);
    }
}

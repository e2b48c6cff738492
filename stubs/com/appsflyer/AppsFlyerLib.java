// Stand-in for AppsFlyerLib of the AppsFlyer SDK (an analytics service): keeps the dev key and the events logged.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /** Every event logged so far: its values plus its name under "event". */
    public static final List<Map<String, Object>> LOGGED = new ArrayList<>();
    public String devKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
    }

    /**
     * Only stores the event in LOGGED; the real SDK sends events out.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = new HashMap<>(eventValues);
        event.put("event", eventName);
        LOGGED.add(event);
    }
}

/*
 * Provides static AppsFlyer helpers on a Firebase messaging service subclass. initAppsFlyer
 * registers the shared conversion listener and starts the SDK for an activity, and logPurchase
 * sends purchase events through the same AppsFlyerLib singleton.
 */
package app.ui;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AttributionMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    /**
     * Shared by every initAppsFlyer call. Objects.requireNonNull makes onConversionDataSuccess
     * throw NullPointerException when the map has no af_status entry.
     */
    static AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(@NonNull Map<String, Object> map) {
            if (Objects.requireNonNull(map.get("af_status")).toString().equals("Organic"))
                ;
        }

        @Override
        public void onConversionDataFail(String s) {

        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {

        }

        @Override
        public void onAttributionFailure(String s) {

        }
    };

    /**
     * init registers the key and listener before start begins the session for this activity.
     */
    public static void initAppsFlyer(Activity activity) {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener,activity);
        AppsFlyerLib.getInstance().start(activity);
    }

    /**
     * Currency is fixed to USD and the price string is sent unchanged. For example, logPurchase(a,
     * "b7", "vip", "4.99") reports content b7 of type vip with revenue "4.99" in USD.
     */
    public static void logPurchase(Activity activity, String itemId, String itemType, String itemUnitPrice) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, itemId);
        eventValues.put(AFInAppEventParameterName.CONTENT_TYPE, itemType);
        eventValues.put(AFInAppEventParameterName.CURRENCY, "USD");
        eventValues.put(AFInAppEventParameterName.REVENUE, itemUnitPrice);
        AppsFlyerLib.getInstance().logEvent(activity, AFInAppEventType.PURCHASE, eventValues);
    }
}

package app.ui;

/**
 * What Home starts once the app is up: the Google Play billing client, which the payment screens
 * (recharge, VIP, pending-purchase recovery) use and nothing else builds.
 */
public class StartupHelper {

    /**
     * Call once the app is up, before any payment screen uses billing.
     */
    public static void init() {
        GooglePayManager.initBillingClient();
    }
}

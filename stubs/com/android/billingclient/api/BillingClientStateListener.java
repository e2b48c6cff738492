// Stand-in for BillingClientStateListener of Play Billing 4.x (a Google Play service).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

// Stand-in for ConsumeResponseListener of Play Billing 4.x (a Google Play service).
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

// Stand-in for SkuDetailsResponseListener of Play Billing 4.x (a Google Play service).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

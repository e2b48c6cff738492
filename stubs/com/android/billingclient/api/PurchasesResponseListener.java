// Stand-in for PurchasesResponseListener of Play Billing 4.x (a Google Play service).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

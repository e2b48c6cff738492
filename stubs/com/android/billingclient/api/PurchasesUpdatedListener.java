// Stand-in for PurchasesUpdatedListener of Play Billing 4.x (a Google Play service).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

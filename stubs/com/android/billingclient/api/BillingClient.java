// Stand-in for BillingClient of Play Billing 4.x (a Google Play service): answers unpaid; only testPurchaseToken buys.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** Test hook: when set, the next launchBillingFlow buys its item under this purchase token, then it is cleared. */
    public static String testPurchaseToken;
    /** Bought and not yet consumed. */
    private static final List<Purchase> OWNED = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        // Always reports OK on the next main-thread turn and is ready at once, without the
        // connection to Google Play that the real client makes.
        mHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return mReady;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (OWNED) {
            return new Purchase.PurchasesResult(BillingResponseCode.OK, new ArrayList<>(OWNED));
        }
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = queryPurchases(skuType).getPurchasesList();
        mHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * Answers OK with one SkuDetails per requested id, whether or not Google Play has that item.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.mSkus) {
            details.add(new SkuDetails(sku));
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * Shows no purchase screen: with no testPurchaseToken it fails as BILLING_UNAVAILABLE, and
     * with one it buys at once.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String token = testPurchaseToken;
        testPurchaseToken = null;
        BillingResult result = token != null ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play billing is not available");
        List<Purchase> purchases = null;
        if (token != null) {
            Purchase purchase = new Purchase("GPA.test-" + token, token);
            synchronized (OWNED) {
                OWNED.add(purchase);
            }
            purchases = Collections.singletonList(purchase);
        }
        List<Purchase> updated = purchases;
        mHandler.post(() -> mListener.onPurchasesUpdated(result, updated));
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean owned;
        synchronized (OWNED) {
            owned = OWNED.removeIf(purchase -> purchase.getPurchaseToken().equals(params.mPurchaseToken));
        }
        BillingResult result = owned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        mHandler.post(() -> listener.onConsumeResponse(result, params.mPurchaseToken));
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {

        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without enablePendingPurchases, where Play Billing throws.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}

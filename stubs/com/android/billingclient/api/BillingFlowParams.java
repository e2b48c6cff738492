// Stand-in for BillingFlowParams of Play Billing 4.x (a Google Play service).
package com.android.billingclient.api;

public final class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        /** setObfuscatedAccountId */
        public Builder OooO0O0(String obfuscatedAccountId) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}

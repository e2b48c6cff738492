// Stand-in for RxBus of cuieney RxPay (a payment library; not served): nothing here waits for payment results.
package com.cuieney.sdk.rxpay;

public final class RxBus {

    /** Companion */
    public static final Companion OooO0O0 = new Companion();
    private static final RxBus DEFAULT = new RxBus();

    /** post */
    public void OooO00o(Object event) {
    }

    public static final class Companion {

        /** getDefault */
        public RxBus OooO00o() {
            return DEFAULT;
        }
    }
}

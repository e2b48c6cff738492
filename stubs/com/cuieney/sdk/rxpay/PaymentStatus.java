// Stand-in for PaymentStatus of cuieney RxPay (a payment library; not served).
package com.cuieney.sdk.rxpay;

public class PaymentStatus {

    public final boolean status;

    public PaymentStatus(boolean status) {
        this.status = status;
    }
}

// Stand-in for RxBus of cuieney RxPay (a payment library; not served): payment results go out on an RxJava subject.
package com.cuieney.sdk.rxpay;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class RxBus {

    /** Companion */
    public static final Companion OooO0O0 = new Companion();
    private static final RxBus DEFAULT = new RxBus();
    private final FlowableProcessor<Object> mBus = PublishProcessor.create().toSerialized();

    /** post */
    public void OooO00o(Object event) {
        mBus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        return mBus.ofType(type);
    }

    public static final class Companion {

        /** getDefault */
        public RxBus OooO00o() {
            return DEFAULT;
        }
    }
}

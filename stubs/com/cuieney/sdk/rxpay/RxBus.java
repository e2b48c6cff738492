// Stand-in for RxBus of cuieney RxPay (a payment library; not served): payment results go out on an RxJava subject.
package com.cuieney.sdk.rxpay;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class RxBus {

    public static final Companion Companion = new Companion();
    private static final RxBus DEFAULT = new RxBus();
    private final FlowableProcessor<Object> mBus = PublishProcessor.create().toSerialized();

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        return mBus.ofType(type);
    }

    public static final class Companion {

        public RxBus getDefault() {
            return DEFAULT;
        }
    }
}

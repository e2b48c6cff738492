// Stand-in for @WX of cuieney RxPay (a payment library; not served): marks the screen that pays through WeChat.
package com.cuieney.rxpay_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface WX {
}

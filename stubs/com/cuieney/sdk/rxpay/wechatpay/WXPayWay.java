// Stand-in for WXPayWay of cuieney RxPay (a payment library; not served): reads the app's manifest meta-data.
package com.cuieney.sdk.rxpay.wechatpay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class WXPayWay {

    public static final WXPayWay INSTANCE = new WXPayWay();

    public String getMetaData(Activity activity, String name) {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getString(name) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

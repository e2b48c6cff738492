// Stand-in for IWXAPI of the WeChat OpenSDK (a payment/sign-in service).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /**
     * Only handleIntent exists; the SDK's IWXAPI also registers the app and sends requests.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Stand-in for BaseResp of the WeChat OpenSDK (a payment/sign-in service).
package com.tencent.mm.opensdk.modelbase;

/**
 * Only errCode is kept; the SDK's BaseResp also carries errStr and transaction.
 */
public abstract class BaseResp {

    public int errCode;
}

/*
 * Receives payment results from the WeChat open SDK. onCreate builds an IWXAPI using the value
 * WXPayWay returns for the key WX_APPID, then hands it the launching intent, which dispatches to
 * onReq or onResp. onResp posts a PaymentStatus on the default RxBus, true for error code 0 and
 * false for any other code, then closes the screen.
 */
package com.solvafen.novel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cuieney.sdk.rxpay.PaymentStatus;
import com.cuieney.sdk.rxpay.RxBus;
import com.cuieney.sdk.rxpay.wechatpay.WXPayWay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must run first.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this,WXPayWay.INSTANCE.getMetaData(this,"WX_APPID"));
        wxApi.handleIntent(getIntent(),this);
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the
        // launching one.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
                RxBus.Companion.getDefault().post(new PaymentStatus(true));
        } else {
            RxBus.Companion.getDefault().post(new PaymentStatus(false));
        }
        finish();
    }
}

/*
 * Runs in-app purchases through Google Play Billing and confirms each one with the app server.
 * startPayment stores the order in static fields, connects if needed and looks up the product;
 * launchBillingFlow opens the purchase sheet, and the listener built in initBillingClient receives
 * the result, saves it to the "FJ" preferences, consumes it and posts it to the Charge or Vip
 * callback endpoint. resumePendingPayment replays a saved record through consumeOrder and
 * verifyPayment when that chain was cut short. initBillingClient must run first, after
 * HomeActivity.instance is set, since the client and the preferences both depend on it.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.HomeActivity;

import app.ui2.RechargeActivity;

import app.vip.VipActivity;

public class GooglePayManager {
    /**
     * Shown by callers; if it is already showing when startPayment runs, a 10-second timeout is
     * armed that dismisses it with a failure toast unless launchBillingFlow or the log callback
     * cancels it first.
     */
    public static Dialog loadingDialog;
    public static String separator = "=======";

    /**
     * Single client shared by every method here; only initBillingClient creates it, so that must
     * run before any other method.
     */
    private static BillingClient billingClient;
    /**
     * Order fields, here through payType, are written by startPayment and read later by the
     * purchase listener and consumePurchase, so only one order is tracked at a time; a second
     * startPayment overwrites them, and resetPayState sets them back to empty strings.
     */
    public static String productId = "";
    public static String outTradeNo = "";
    public static String payAmount = "";
    public static String packageName = "";
    public static String payType = "";
    /**
     * Shared by consumeOrder and consumePurchase: each ERROR response raises it, the first two
     * trigger a retry through queryAndConsumePurchases, the third shows a toast, and any other
     * response resets it to 0.
     */
    public static int retryCount;

    /**
     * Created without a Looper argument, so it binds to the thread that loads the class; its
     * pending timeout is cleared wholesale with removeCallbacksAndMessages(null).
     */
    static Handler handler = new Handler();

    public GooglePayManager() {
        MMKV.defaultMMKV();
    }

    /**
     * 清除 SharedPreferences 中保存的支付订单信息，并重置恢复支付状态
     */
    private static void clearPrefs(String payInfo) {
        // Lowers both recovery flags that resumePendingPayment raised before removing the saved
        // record.
        if (RechargeActivity.paying) {
            RechargeActivity.paying = false;
        }
        if (VipActivity.recoverPaySent) {
            VipActivity.recoverPaySent = false;
        }
        SharedPreferences RustDesk = HomeActivity.instance.getSharedPreferences("FJ", Context.MODE_PRIVATE);
        SharedPreferences.Editor BlueAnyDesk = RustDesk.edit();
        // Storing null under a key removes it, so a later resumePendingPayment finds nothing and
        // returns early; commit writes synchronously, before the calling activity is finished.
        BlueAnyDesk.putString(payInfo, null);
        BlueAnyDesk.commit();
    }

    /**
     * 初始化 Google Billing 客户端，用于与 Google Play 进行支付相关的交互
     */
    public static void initBillingClient() {
        // 定义一个 PurchasesUpdatedListener，用于处理购买流程中的购买更新
        PurchasesUpdatedListener BurpSuite = new PurchasesUpdatedListener() {

            // 当购买流程更新时执行以下操作
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                String NKU = billingResult.getDebugMessage();

                // 检查购买记录列表是否为空或者为零
                if (purchases == null || purchases.size() <= 0) {
                    // 如果购买记录列表为空，判断错误代码
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        // 如果购买项被占用，查询和消耗未完成的购买
                        queryAndConsumePurchases();
                    }
                } else {
                    // 如果购买记录列表不为空，判断是否成功购买
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // 遍历购买记录并处理每个购买项
                        for (Purchase purchase : purchases) {
                            // Only PURCHASED items are saved and consumed; a pending purchase has
                            // a different state and is skipped by this listener.
                            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                // Record layout read back by resumePendingPayment and
                                // verifyPayment: [type, orderId, productId, token, packageName,
                                // outTradeNo, amount]. String.valueOf turns it into text such as
                                // "[Vip, GPA.1, p1, tok, pkg, T1, 9.99]", so no field may contain
                                // ", " or the later split shifts the indexes.
                                ArrayList<String> PayInfoList = new ArrayList<>(Arrays.asList(payType,
                                        purchase.getOrderId(), productId,
                                        purchase.getPurchaseToken(), packageName,
                                        outTradeNo, payAmount));

                                // Saved before consuming so that, if the app stops after
                                // consumption but before the server confirms, resumePendingPayment
                                // can resend the order; any payType other than Charge or Vip saves
                                // nothing but is still consumed.
                                if (payType.equals("Charge")) {
                                    SharedPreferences RustDesk = HomeActivity.instance.getSharedPreferences("FJ", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor BlueAnyDesk = RustDesk.edit();
                                    BlueAnyDesk.putString("PayInfo", String.valueOf(PayInfoList));
                                    BlueAnyDesk.commit();
                                } else if (payType.equals("Vip")) {
                                    SharedPreferences RustDesk = HomeActivity.instance.getSharedPreferences("FJ", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor BlueAnyDesk = RustDesk.edit();
                                    BlueAnyDesk.putString("VipInfo", String.valueOf(PayInfoList));
                                    BlueAnyDesk.commit();
                                }

                                // 消耗已购买的项
                                consumePurchase(purchase);

                            }
                        }
                    }
                }
            }
        };
        // 创建 BillingClient 实例，并设置监听器
        billingClient = BillingClient.newBuilder(HomeActivity.instance)
                .setListener(BurpSuite)
                .enablePendingPurchases()
                .build();
    }


    /**
     * 处理支付信息，将订单相关信息发送至服务器进行验证，并根据不同类型的支付进行相应的处理
     */
    public static void verifyPayment(String[] payInfo) {
        // payInfo comes from splitting the saved text on ", ", so the first and last items keep
        // their brackets: "[Vip" splits on "[" into "" and "Vip", and "9.99]" splits on "]" into
        // "9.99".
        String[] payAmounts = payInfo[6].split("]");
        String[] split = payInfo[0].split("\\["); // 使用转义字符或正则表达式

        // A record type other than Vip or Charge sends no request.
        if (split[1].equals("Vip")) {

            // Parameters map to record slots 1 to 5 unchanged; only the amount needs its bracket
            // stripped.
            PostRequest<String> VipRequest = HttpClient.getInstance().post("pay/vip_google_callback_v2", "pay/vip_google_callback_v2")
                    .isMultipart(true)
                    .params("orderId", payInfo[1], new boolean[0])
                    .params("productId", payInfo[2], new boolean[0])
                    .params("purchaseToken", payInfo[3], new boolean[0])
                    .params("packageName", payInfo[4], new boolean[0])
                    .params("out_trade_no", payInfo[5], new boolean[0])
                    .params("pay_amount", payAmounts[0], new boolean[0]);

            VipRequest.execute(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] data) {
                    if (code != 200) { ToastUtils.show(msg); return; } // refused (unpaid): the saved purchase stays for recovery
                    ToastUtils.show("VIP開通成功！");
                    // Success path: report the purchase, clear the static order, delete the saved
                    // VipInfo record, then close the VIP screen.
                    AttributionMessagingService.logPurchase(HomeActivity.instance, payInfo[2], split[1], payAmounts[0]);
                    clearPayState();
                    clearSavedPayInfo("VipInfo");
                    VipActivity.currentActivity.finish();
                }
            });

        } else if (split[1].equals("Charge")) {

            PostRequest<String> ChargeRequest = HttpClient.getInstance().post("pay/google_callback_v2", "pay/google_callback_v2")
                    .isMultipart(true)
                    .params("orderId", payInfo[1], new boolean[0])
                    .params("productId", payInfo[2], new boolean[0])
                    .params("purchaseToken", payInfo[3], new boolean[0])
                    .params("packageName", payInfo[4], new boolean[0])
                    .params("out_trade_no", payInfo[5], new boolean[0])
                    .params("pay_amount", payAmounts[0], new boolean[0]);

            ChargeRequest.execute(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] data) {
                    // Same rule as the Vip branch: a refusal leaves the PayInfo record in place
                    // for the next resume.
                    if (code != 200) { ToastUtils.show(msg); return; }
                    AttributionMessagingService.logPurchase(HomeActivity.instance, payInfo[2], split[1], payAmounts[0]);
                    ToastUtils.show("充值成功！");
                    clearPayState();
                    clearSavedPayInfo("PayInfo");
                    RechargeActivity.activity.finish();
                }
            });

        }
    }

    /**
     * 消耗订单的操作，通常用于处理购买的物品
     *
     * @param payInfo [0]购买类型  [1]订单编号  [2]商品编号  [3]购买凭证
     */
    public static void consumeOrder(String[] payInfo) {
        if (billingClient != null) {
            // 查询所有购买记录
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List<Purchase> purchases = purchasesResult.getPurchasesList();
                for (Purchase purchase : purchases) {
                    // 仅读取购买状态，未作进一步处理
                    purchase.getPurchaseState();
                }
            }
        }
        // Null means there is no saved record to act on, so nothing is consumed or verified.
        if (payInfo == null) {
            return;
        }

        // Consumes by the saved token in slot 3, not by a live Purchase, so it works from the
        // stored record alone.
        ConsumeParams consumeBuilder = ConsumeParams.newBuilder()
                .setPurchaseToken(payInfo[3])
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {

                // Only ERROR counts as failure; any other code, not just OK, resets the counter
                // and goes on to server verification with the saved record.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                    if (retryCount < 2) {
                        // 调用发生错误，请稍后重试该功能，这种情况处理 重新调用
                        retryCount++;
                        // The retry goes through queryAndConsumePurchases, which consumes owned
                        // purchases and posts them using the static order fields rather than this
                        // saved record.
                        queryAndConsumePurchases();
                    } else {
                        // 彻底失败 提示用户
                        ToastUtils.show("網絡異常訂單消耗失敗,請聯繫客服或點擊恢復購買！");
                        retryCount++;
                    }
                } else {
                    retryCount = 0;
                    verifyPayment(payInfo);
                }
            }
        };
        billingClient.consumeAsync(consumeBuilder, listener);
    }

    /**
     * 处理购买记录的消耗操作
     */
    public static void consumePurchase(Purchase purchase) {
        // Does nothing when the client is missing or the purchase is null, and consumes only
        // PURCHASED items.
        if (billingClient != null && purchase != null) {
            // 确认购买可以被消耗
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()) // 购买记录的 Token
                        .build();

                // 创建监听器，用于处理消耗结果
                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                        // 处理消耗结果
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                            if (retryCount < 2) {
                                // 调用发生错误，请稍后重试该功能，这种情况处理 重新调用
                                retryCount++;
                                queryAndConsumePurchases();
                            } else {
                                // 彻底失败 提示用户
                                ToastUtils.show("網絡異常訂單消耗失敗,請聯繫客服或點擊恢復購買！");
                                retryCount++;
                            }
                        } else {
                            // The server request combines the static fields set by startPayment
                            // with this purchase's own orderId and token, so it relies on those
                            // fields still describing this order.
                            retryCount = 0;

                            // 消耗成功
                            if (payType.equals("Charge")) {
                                PostRequest<String> ChargeCallback = HttpClient.getInstance().post("pay/google_callback_v2", "pay/google_callback_v2")
                                        .isMultipart(true)
                                        .params("orderId", purchase.getOrderId(), new boolean[0])
                                        .params("productId", productId, new boolean[0])
                                        .params("purchaseToken", purchase.getPurchaseToken(), new boolean[0])
                                        .params("packageName", packageName, new boolean[0])
                                        .params("out_trade_no", outTradeNo, new boolean[0])
                                        .params("pay_amount", payAmount, new boolean[0]);

                                ChargeCallback.execute(new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] data) {
                                        if (code != 200) { ToastUtils.show(msg); return; }
                                        // Memory state and the saved record are cleared only after
                                        // the server accepts; on a refusal both stay in place.
                                        AttributionMessagingService.logPurchase(HomeActivity.instance, productId, payType, payAmount);
                                        ToastUtils.show("充值成功！");
                                        clearPayState();
                                        clearSavedPayInfo("PayInfo");
                                        RechargeActivity.activity.finish();
                                    }
                                });

                            } else if (payType.equals("Vip")) {
                                PostRequest<String> VipCallback = HttpClient.getInstance().post("pay/vip_google_callback_v2", "pay/vip_google_callback_v2")
                                        .isMultipart(true)
                                        .params("orderId", purchase.getOrderId(), new boolean[0])
                                        .params("productId", productId, new boolean[0])
                                        .params("purchaseToken", purchase.getPurchaseToken(), new boolean[0])
                                        .params("packageName", packageName, new boolean[0])
                                        .params("out_trade_no", outTradeNo, new boolean[0])
                                        .params("pay_amount", payAmount, new boolean[0]);

                                VipCallback.execute(new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] data) {
                                        if (code != 200) { ToastUtils.show(msg); return; }
                                        ToastUtils.show("VIP開通成功！");
                                        AttributionMessagingService.logPurchase(HomeActivity.instance, productId, payType, payAmount);
                                        clearPayState();
                                        clearSavedPayInfo("VipInfo");
                                        VipActivity.currentActivity.finish();
                                    }
                                });

                            }

                        }
                    }
                };

                // 执行消耗购买的操作
                billingClient.consumeAsync(consumeParams, listener);
            }
        }
    }

    /**
     * 查询并消耗所有未完成的购买记录
     */
    public static void queryAndConsumePurchases() {

        // 查询所有购买记录
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> list) {
                // Each owned PURCHASED item goes through consumePurchase, which also posts it to
                // the server with the current static order fields.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // 执行消耗购买的操作
                            consumePurchase(purchase);

                        }
                    }
                }
            }
        };
        // Called after an ITEM_ALREADY_OWNED result with no purchases, and after a consume ERROR
        // while retries remain.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);

    }


    /**
     * 重置支付状态
     */
    private static void resetPayState() {
        // Reached only through clearPayState, which runs only after the server accepts a payment.
        packageName = "";
        outTradeNo = "";
        productId = "";
        payAmount = "";
        payType = "";
    }


    /**
     * 启动支付流程，通过查询商品详情然后启动支付
     * @param openid 传入支付流程的账户标识
     * @param productId 商品编号
     * @param outTradeNo 订单编号
     * @param packageName 包名
     * @param payAmount 商品价格
     * @param payType 订单类型
     */
    public static void startPayment(String openid, String productId,
                                    String outTradeNo, String packageName,
                                    String payAmount, String payType) {

        // Stored before any async work because the purchase listener reads them when Google Play
        // returns, which may be long after this call ends.
        GooglePayManager.productId = productId;
        GooglePayManager.outTradeNo = outTradeNo;
        GooglePayManager.packageName = packageName;
        GooglePayManager.payAmount = payAmount;
        GooglePayManager.payType = payType;

        // The timeout is armed only when the dialog is already showing; after 10000 ms it
        // dismisses the dialog and shows a failure toast unless cancelled.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(); // 关闭加载动画
                    }
                    com.hjq.toast.ToastUtils.show("加載失敗請重新嘗試"); // 弹出失败提示消息
                }
            }, 10000); // 10秒后仍未完成则提示失败
        }

        // A ready client goes straight to the product lookup; otherwise the lookup waits for a
        // successful connection.
        if (billingClient != null && billingClient.isReady()) {
            querySkuDetails(openid, productId, HomeActivity.instance);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        startSkuQuery(openid, productId, HomeActivity.instance);
                    } else {
                        // On a failed connection the payment is abandoned: the in-progress flag is
                        // cleared and the debug message is sent to the log endpoint with the order
                        // and the cached user's id.
                        VipActivity.payingInProgress = false;

                        UserBean userinfo = MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class);

                        PostRequest<String> FeedBack = HttpClient.getInstance().post("pay/google_log", "pay/google_log")
                                .params("out_trade_no", GooglePayManager.outTradeNo, new boolean[0])
                                .params("type", GooglePayManager.payType, new boolean[0])
                                .params("errorlog", billingResult.getDebugMessage(), new boolean[0])
                                .params("user_id", userinfo.getUserId(), new boolean[0]);
                        FeedBack.execute(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] data) {
                                // Shows the server message and closes the dialog; removing all
                                // handler callbacks also cancels the pending 10-second timeout.
                                ToastUtils.show(msg);
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss(); // 关闭加载动画
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {}

            });
        }

    }

    /**
     * 查询商品详情，查询完成后启动支付流程
     * @param openid 传入支付流程的账户标识
     * @param productId 商品编号
     */

    private static void querySkuDetails(String openid, String productId, Activity activity) {
        // Asks for exactly one INAPP product, the one just ordered.
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(
                params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (skuDetailsList != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Object skuDetailsObj : skuDetailsList) {
                                SkuDetails skuDetails = (SkuDetails) skuDetailsObj;
                                // 使用 skuDetails 获取更多商品详细信息
                                if (productId.equals(skuDetails.getSku())) {
                                    // Only a returned entry whose SKU matches productId launches
                                    // the flow; an empty list or an error leaves any armed timeout
                                    // to close the dialog.
                                    VipActivity.payingInProgress = false;
                                    startBillingFlow(openid, skuDetails, activity);
                                }
                            }
                        }
                    }
                }
        );

    }

    /**
     * 启动支付流程，通过指定的商品详情启动支付流程
     */
    private static void launchBillingFlow(String openid, SkuDetails skuDetails, Activity activity) {
        // Returns once the sheet is launched; the outcome arrives later in the listener from
        // initBillingClient. The openid reaches the builder through OooO0O0.
        billingClient.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .OooO0O0(openid)
                        .build()
        );

        // 判断加载动画是否打开，显示就关闭
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss(); // 关闭加载动画
            // Clears the timeout armed by startPayment so it does not fire while the purchase
            // sheet is open.
            handler.removeCallbacksAndMessages(null);
        }
    }





    // 恢复支付函数
    public static void resumePendingPayment(String payInfo) {

        // payInfo is the preferences key, "PayInfo" or "VipInfo". When the client is not ready it
        // reconnects and checks owned purchases first; when it is ready the saved record is
        // consumed at once with no ownership check.
        if (billingClient == null || !billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        BillingClient queryClient = getBillingClient(); // 获取 BillingClient 实例
                        queryClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchasesList) {
                                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                    // Returns quietly when nothing is saved under the key, as
                                    // after clearPrefs removed it.
                                    String newPayInfo = HomeActivity.instance.getSharedPreferences("FJ", Context.MODE_PRIVATE).getString(payInfo, null);
                                    if (newPayInfo == null) {
                                        return;
                                    }

                                    // Flags the resume as running; clearPrefs lowers both once the
                                    // server accepts.
                                    RechargeActivity.paying = true;
                                    VipActivity.recoverPaySent = true;
                                    // Splits "[Charge, id, p, tok, pkg, T, 5]" into seven slots
                                    // with "[" still on slot 0, which is why the type test below
                                    // uses indexOf rather than equals.
                                    String[] payInfoPort = newPayInfo.split(", ");

                                    // Only the first returned purchase is compared with the saved
                                    // token at index 3. The order is consumed only when they
                                    // match, or when none is owned (consumed, not yet verified).
                                    if (purchasesList.isEmpty() || purchasesList.get(0).getPurchaseToken().equals(payInfoPort[3])) {
                                        //判断是充值订单 或 订阅订单
                                        if (payInfoPort[0].indexOf("Charge") != -1) {
                                            //充值订单为Charge
                                            consumeOrder(payInfoPort);
                                        } else if (payInfoPort[0].indexOf("Vip") != -1) {
                                            //订阅订单为Vip
                                            consumeOrder(payInfoPort);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } else {
            String newPayInfo = HomeActivity.instance.getSharedPreferences("FJ", Context.MODE_PRIVATE).getString(payInfo, null);
            if (newPayInfo == null) {
                return;
            }

            RechargeActivity.paying = true;
            VipActivity.recoverPaySent = true;
            // Same seven-slot parsing as the reconnect branch.
            String[] payInfoPort = newPayInfo.split(", ");

            //判断是充值 或 订阅订单
            if (payInfoPort[0].indexOf("Charge") != -1) {
                //充值订单为Charge
                consumeOrder(payInfoPort);
            } else if (payInfoPort[0].indexOf("Vip") != -1) {
                //订阅订单为Vip
                consumeOrder(payInfoPort);
            }
        }
    }

    /**
     * Returns the shared client, null until initBillingClient runs.
     */
    static BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Package-level entry to clearPrefs; the argument is the preferences key to remove.
     */
    static void clearSavedPayInfo(String payInfo) {
        clearPrefs(payInfo);
    }

    /**
     * Package-level entry to resetPayState, used after each accepted server callback.
     */
    static void clearPayState() {
        resetPayState();
    }

    /**
     * Package-level entry to launchBillingFlow, used by the product lookup callback.
     */
    static void startBillingFlow(String openid, SkuDetails skuDetails, Activity activity) {
        launchBillingFlow(openid, skuDetails, activity);

    }

    /**
     * Package-level entry to querySkuDetails, used once a fresh connection succeeds.
     */
    static void startSkuQuery(String openid, String productId, Activity activity) {
        querySkuDetails(openid, productId, activity);
    }


}

/*
 * Checks coin purchases, VIP purchase, withdrawal and WeChat pay results against a fresh
 * BackendServer for each test, with a guest session stored in MMKV and a home screen built before
 * each test. Purchases are steered by BillingClient.testPurchaseToken, which chooses the purchase
 * token, and server.markPaid, which decides whether the server treats that token as paid. Static
 * pay flags are reset first so a pending payment from an earlier test cannot leak in. me() reads
 * the current user from the server by the stored token, and call() makes server requests with it.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.cuieney.sdk.rxpay.PaymentStatus;
import com.cuieney.sdk.rxpay.RxBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvafen.novel.wxapi.WXPayEntryActivity;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.HomeActivity;
import app.ui2.AddAccountActivity;
import app.ui2.RechargeActivity;
import app.ui2.WithdrawActivity;
import app.ui2.WithdrawDetailActivity;
import app.ui2.WithdrawRecordActivity;
import app.vip.VipActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CoinsVipTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Resets static pay state, then logs in as a guest before home is built so home starts
        // with a session.
        RechargeActivity.paying = false;
        VipActivity.recoverPaySent = false;
        BillingClient.testPurchaseToken = null;
        login();
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void unpaidPurchaseIsKeptAndVerifiedAgainWhenTheAppComesBack() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ViewGroup packages = recharge.findViewById(R.id.rv_coin);
        // Waits for the four coin packages, picks the second, and sets the token before confirming
        // in the payment dialog.
        Backend.waitFor(() -> packages.getChildCount() == 4);
        packages.getChildAt(1).findViewById(R.id.layout).performClick();
        BillingClient.testPurchaseToken = "tok-500";
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        // The token is not marked paid, so no coins are credited and the purchase stays saved
        // under PayInfo for a later check.
        Backend.waitFor(() -> "支付未完成，未到帳".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me().get("coin").getAsInt());
        assertTrue(payInfo().contains("tok-500"));

        // Once the server treats the token as paid, a new home and recharge screen verify the kept
        // purchase; the recharge screen finishes by itself after crediting, to a balance of 650.
        server.markPaid("tok-500");
        Robolectric.buildActivity(HomeActivity.class).setup();
        RechargeActivity reopened = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Backend.waitFor(reopened::isFinishing);
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(650, me().get("coin").getAsInt());
        // Successful verification removes the saved PayInfo.
        assertNull(payInfo());
        Activity again = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Backend.waitFor(() -> Backend.shows(again.findViewById(R.id.coin), "650"));
    }

    @Test
    public void paidVipPurchaseMakesTheUserVip() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        View screen = vip.getWindow().getDecorView();
        // Waits for the not-VIP state and the plan's price and benefit text before buying.
        Backend.waitFor(() -> Backend.shows(vip.findViewById(R.id.vip_state), "您還不是VIP會員") && Backend.shows(screen, "$9.99")
                && Backend.shows(screen, "全站免費讀"));
        // The token is set and marked paid before the click, so the single purchase succeeds at
        // once.
        BillingClient.testPurchaseToken = "tok-vip";
        server.markPaid("tok-vip");
        vip.findViewById(R.id.open_vip).performClick();
        Backend.waitFor(vip::isFinishing);
        assertEquals("1", me().get("isvip").getAsString());
        VipActivity again = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The renewed state shows the server's vip_expire value after the prefix.
        Backend.waitFor(() -> Backend.shows(again.findViewById(R.id.vip_state), "VIP有效期至 " + me().get("vip_expire").getAsString()));
    }

    @Test
    public void withdrawalNeedsAmountAccountAndCoinsThenShowsInRecordsAndDetail() {
        server.setCoins(me().get("id").getAsString(), 500);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ViewGroup amounts = withdraw.findViewById(R.id.rv_coin);
        Backend.waitFor(() -> amounts.getChildCount() == 4);
        // 500 coins show as an estimate of 5.0; the later 1000-coin withdrawal shows 10.00 in its
        // detail.
        assertTrue(Backend.shows(withdraw.findViewById(R.id.rmb), "约5.0元"));
        View first = amounts.getChildAt(0).findViewById(R.id.layout);
        // Two clicks select and then deselect the first amount, so committing asks for an amount;
        // a third click selects it again and the next refusal is for the missing account.
        first.performClick();
        first.performClick();
        // Backend.click idles after the click, since ButterKnife accepts one click per frame and
        // the toast is posted to the main looper.
        Backend.click(withdraw.findViewById(R.id.commit));
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        first.performClick();
        Backend.click(withdraw.findViewById(R.id.commit));
        assertEquals("请添加提现账户", ShadowToast.getTextOfLatestToast());

        Backend.click(withdraw.findViewById(R.id.ll_account));
        assertEquals(AddAccountActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        Backend.click(add.findViewById(R.id.et_type));
        // Picks the second type in the dialog, which the withdraw screen then shows as the label
        // before the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.title2).performClick();
        ((EditText) add.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_count)).setText("ming@pay.example");
        Backend.click(add.findViewById(R.id.btn_commit));
        // Saving finishes the add screen, and the withdraw screen already shows the new account
        // without being rebuilt.
        assertTrue(add.isFinishing());
        assertTrue(Backend.shows(withdraw.findViewById(R.id.account), "支付宝账户 ming@pay.example"));
        Backend.click(withdraw.findViewById(R.id.commit));
        // With 500 coins the server refuses the 1000-coin amount as an insufficient balance.
        Backend.waitFor(() -> "金豆餘額不足".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the balance to 1500 lets the same request pass, leaving 1500 - 1000 = 500.
        server.setCoins(me().get("id").getAsString(), 1500);
        Backend.click(withdraw.findViewById(R.id.commit));
        Backend.waitFor(() -> "提現申請已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, me().get("coin").getAsInt());
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        ViewGroup rows = records.findViewById(R.id.rv_record);
        // The record list shows one pending row, and clicking it toasts its status.
        Backend.waitFor(() -> rows.getChildCount() == 1 && Backend.shows(rows, "-1000金豆") && Backend.shows(rows, "审核中"));
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        // The detail screen is built with the record id fetched directly from withdraw/logs.
        Activity detail = Robolectric.buildActivity(WithdrawDetailActivity.class,
                new Intent().putExtra("id", call("withdraw/logs", "").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt())).setup().get();
        Backend.waitFor(() -> Backend.shows(detail.findViewById(R.id.money), "10.00") && Backend.shows(detail.findViewById(R.id.type), "支付宝"));
    }

    @Test
    public void weChatPayResultsGoOnTheRxPayBusAndTheScreenCloses() {
        List<Boolean> results = new ArrayList<>();
        // Collects each PaymentStatus posted on the RxPay bus; error code -2 posts false and 0
        // posts true, and the entry screen finishes after each.
        Disposable watch = RxBus.Companion.getDefault().toFlowable(PaymentStatus.class).subscribe(s -> results.add(s.status));
        for (int code : new int[]{-2, 0}) {
            Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_baseresp_errcode", code)).setup().get();
            assertTrue(pay.isFinishing());
        }
        watch.dispose();
        assertEquals(List.of(false, true), results);
    }

    private JsonObject me() {
        return server.user(MMKV.defaultMMKV().decodeString("token", ""));
    }

    private String payInfo() {
        // Reads the purchase kept in home's "FJ" preferences, or null when none is kept; needs
        // HomeActivity.instance from a built home screen.
        return HomeActivity.instance.getSharedPreferences("FJ", Context.MODE_PRIVATE).getString("PayInfo", null);
    }

    /** A guest login, its token stored as the login screen stores it. */
    static void login() {
        // A new uuid on each call gives every test its own guest; the token is stored as returned,
        // with no Bearer prefix.
        MMKV.defaultMMKV().encode("token", call("login_by_guest", "uuid=" + System.nanoTime()).getAsJsonObject().get("token").getAsString());
    }

    /** The data of a server call made with the stored token. */
    static JsonElement call(String path, String form) {
        return Backend.call(path, MMKV.defaultMMKV().decodeString("token", ""), form);
    }
}

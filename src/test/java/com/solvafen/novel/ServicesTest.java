/*
 * Checks the app's wiring to outside services under Robolectric, with each test starting logged
 * out on a fresh Home and a per-test backend. The test doubles record what they receive in static
 * lists, which setUp clears so every check sees only its own test's events. One test follows a
 * guest login into a VIP purchase and the attribution event it logs. One shares from the Mine tab,
 * and one calls each method of the AppService the locator returns and checks its effect.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.elvivex.base.BaseDialog;
import com.elvivex.base.app.AppService;
import com.example.video.dialog.SketchPayDialog;
import com.rallatia.serviceproviderbuilder.ServiceProviderBuilder;
import com.solvafen.novel.share.module.AppSkip;
import com.solvafen.novel.ui.dialog.InviteShareDialog;
import com.solvafen.novel.ui.fragment.myFragment.MineFragment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.ads.HomeActivity;
import app.coin.ConfigManager;
import app.ui.AttributionMessagingService;
import app.ui2.LoginActivity;
import app.vip.VipActivity;
import backend.BackendServer;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** Push and attribution, sharing, and the service locator the video part uses. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() {
        server = Backend.start();
        MMKV.defaultMMKV().encode(ConfigManager.agreeKey, true);
        MMKV.defaultMMKV().encode("token", "");
        // The share texts and the recorded shares and events are static, so they are cleared
        // before Home loads; the share test then waits for the title to be filled again.
        MineFragment.shareTitle = "";
        OnekeyShare.SHARED.clear();
        AppsFlyerLib.LOGGED.clear();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void pushServiceIsDeclaredAndAVerifiedPurchaseLogsItsEvent() {
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerLib.getInstance().devKey);
        // The manifest must route the messaging-event action to AttributionMessagingService.
        assertEquals(AttributionMessagingService.class.getName(), home.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(home.getPackageName()), 0).serviceInfo.name);
        Robolectric.setupService(AttributionMessagingService.class).onNewToken("push-token");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A guest login stores a token before the VIP screen opens.
        login.findViewById(R.id.login_fasttx).performClick();
        Backend.waitFor(login::isFinishing);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Backend.waitFor(() -> Backend.shows(vip.getWindow().getDecorView(), "您還不是VIP會員"));
        // The billing double returns this purchase token, and marking it paid on the server lets
        // verification succeed; after that one purchase event is logged and the VIP screen
        // finishes.
        BillingClient.testPurchaseToken = "tok-17";
        server.markPaid("tok-17");
        vip.findViewById(R.id.open_vip).performClick();
        Backend.waitFor(() -> !AppsFlyerLib.LOGGED.isEmpty());
        Map<String, Object> event = AppsFlyerLib.LOGGED.get(0);
        assertEquals("af_purchase", event.get("event"));
        assertEquals("Vip", event.get("af_content_type"));
        assertEquals("USD", event.get("af_currency"));
        assertTrue(vip.isFinishing());
    }

    @Test
    public void shareFromTheMineTabCarriesTheServersShareTexts() {
        Backend.waitFor(() -> !MineFragment.shareTitle.isEmpty());
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        Backend.waitFor(() -> home.findViewById(R.id.mine_share) != null);
        home.findViewById(R.id.mine_share).performClick();
        Backend.waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> shared = OnekeyShare.SHARED.get(0);
        assertEquals("好書短劇看不停", shared.get("title"));
        // The shared text is the server's content and URL joined by one space.
        assertEquals(MineFragment.shareContent + " " + MineFragment.shareUrl, shared.get("text"));
        assertEquals(MineFragment.sharePic, shared.get("imageUrl"));
        assertTrue(shared.get("url").endsWith("/h5/share"));

        BaseDialog invite = new InviteShareDialog.Builder(home).show();
        Backend.waitFor(() -> true);
        invite.findViewById(R.id.tv_cancel).performClick();
        assertFalse(invite.isShowing());
    }

    @Test
    public void videoPartFindsAppServiceAndEachCallReachesWhatItNames() {
        // The locator must hand the video part AppSkip as its AppService.
        AppService app = ServiceProviderBuilder.getService(AppService.class);
        assertTrue(app instanceof AppSkip);
        // The pay dialog's open button leads to VipActivity.
        new SketchPayDialog(home, 1).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.skGoOpen).performClick();
        assertEquals(VipActivity.class.getName(), next(home));

        app.toLogin(home);
        assertEquals(LoginActivity.class.getName(), next(home));
        assertFalse(app.isLoggedIn());
        // A stored token turns isLoggedIn from false to true.
        MMKV.defaultMMKV().encode("token", "Bearer t");
        assertTrue(app.isLoggedIn());
        app.showLoading(home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.stopLoading(home);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // setAgreed writes straight through to ConfigManager.agreed.
        app.setAgreed(false);
        assertFalse(ConfigManager.agreed);
        app.setAgreed(true);
        assertTrue(app.isAgreed());
        app.shareApp(home);
        // SHARED was cleared in setUp, so a size of 1 means shareApp made exactly this share.
        Backend.waitFor(() -> OnekeyShare.SHARED.size() == 1);
    }

    private static String next(Activity from) {
        // Reads the next activity the given one started and returns its class name.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}

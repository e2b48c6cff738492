/*
 * Robolectric tests that drive the welfare page and the message screen against a local backend.
 * Before each test the backend is started, a user is logged in and HomeActivity is built, and the
 * backend is stopped afterwards. Each test clicks views, then polls with Backend.waitFor until the
 * UI or toast reaches the expected state, since backend calls finish asynchronously. Coin totals
 * are read from the server's record for the current token, not from the screen.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.gson.JsonArray;
import com.solvafen.novel.ui.dialog.SignSuccessDialog;
import com.solvafen.novel.ui.fragment.myFragment.WealFragment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import app.ads.HomeActivity;
import app.ui.FeedbackActivity;
import app.ui.RewardAdActivity;
import app.ui2.LoginActivity;
import app.ui2.MessageActivity;
import app.ui2.RechargeActivity;
import app.vip.VipActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WelfareMessagesTest {

    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() {
        server = Backend.start();
        // The ad test sets testNoFill to true, so it is reset here to keep it from carrying into
        // the next test.
        MaxRewardedAd.testNoFill = false;
        RewardAdActivity.retryCount = 0;
        CoinsVipTest.login();
        // The login comes first so HomeActivity starts with a token in MMKV.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void signInOnceADayAndTaskRowsOpenTheirScreensOrLogin() {
        View page = openWelfare();
        // getValue runs 1 for Monday to 7 for Sunday, so subtracting one indexes the table; a
        // Wednesday gives index 2, a reward of 15.
        int sign = new int[]{10, 10, 15, 15, 20, 20, 30}[LocalDate.now().getDayOfWeek().getValue() - 1];
        Backend.click(page.findViewById(R.id.sign));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
        Dialog signed = ShadowDialog.getLatestDialog();
        assertTrue(Backend.shows(signed.findViewById(R.id.coin), sign + "金豆"));
        // The ad must be loaded before lingcoin is clicked, or the click would have nothing to
        // show.
        Backend.waitFor(() -> RewardAdActivity.rewardedAd != null && RewardAdActivity.rewardedAd.isReady());
        signed.findViewById(R.id.lingcoin).performClick();
        Backend.waitFor(() -> "獲得獎勵成功,今日還能獲得4次獎勵".equals(ShadowToast.getTextOfLatestToast()));
        signed.dismiss();
        Backend.waitFor(() -> Backend.shows(page.findViewById(R.id.coin), (sign + 5) + "金豆"));
        Backend.click(page.findViewById(R.id.sign));
        Backend.waitFor(() -> "今日已簽到".equals(ShadowToast.getTextOfLatestToast()));
        // A second sign-in on the same day must not open a new dialog, so the latest dialog is
        // still the one from the first tap.
        assertSame(signed, ShadowDialog.getLatestDialog());
        // The server balance holds the sign-in reward plus the single ad watched from the dialog,
        // with nothing added by the repeated tap.
        assertEquals(sign + 25, coins());

        ViewGroup tasks = page.findViewById(R.id.newb_record);
        Class<?>[] opens = {null, RechargeActivity.class, VipActivity.class, FeedbackActivity.class};
        // Rows are clicked from last to first, so row 0 goes last; it starts no activity, and its
        // effect is the pager change checked after the loop.
        for (int i = 3; i >= 0; i--) {
            tasks.getChildAt(i).findViewById(R.id.status).performClick();
            if (opens[i] != null) {
                // getNextStartedActivity takes started intents in order, so each check sees the
                // intent from this row's click.
                assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Idling runs any work posted to the main looper before the pager item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.mViewPager.getCurrentItem());
        // With an empty token the same recharge row must send the user to LoginActivity with a
        // prompt.
        MMKV.defaultMMKV().encode("token", "");
        tasks.getChildAt(1).findViewById(R.id.status).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("請先登錄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedAdsGrantCoinsUpToTheDailyCountAndAFailedLoadIsReported() {
        View page = openWelfare();
        Backend.waitFor(() -> RewardAdActivity.rewardedAd != null && RewardAdActivity.rewardedAd.isReady());
        View watch = ((ViewGroup) page.findViewById(R.id.rv_song)).getChildAt(0).findViewById(R.id.guankan);
        // left is the number of rewards still allowed after each watch, so five watches run and
        // the fifth gives the all-used message.
        for (int left = 4; left >= 0; left--) {
            String said = left > 0 ? "獲得獎勵成功,今日還能獲得" + left + "次獎勵" : "獲得獎勵成功,今日已獲得全部獎勵";
            watch.performClick();
            // Waiting for isReady again ensures the next click has a freshly loaded ad.
            Backend.waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast()) && RewardAdActivity.rewardedAd.isReady());
        }
        watch.performClick();
        Backend.waitFor(() -> "今日觀看次數已用完".equals(ShadowToast.getTextOfLatestToast()));
        // Five rewarded watches add up to 100 coins on the server.
        assertEquals(100, coins());

        MaxRewardedAd.testNoFill = true;
        RewardAdActivity.loadRewardedAd();
        // Moving the main looper clock three seconds lets delayed load callbacks run before the
        // failure toast is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("暫無廣告請稍後再試！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesShowInTheirTabsAndAreReadOrDeleted() {
        // The current user's token is saved because login() replaces it before the like and reply,
        // and it is restored so the message screen opens for the comment's author.
        String mine = MMKV.defaultMMKV().decodeString("token", "");
        int comment = CoinsVipTest.call("comment/add", "anime_id=1&content=好看").getAsJsonObject().get("id").getAsInt();
        CoinsVipTest.login();
        CoinsVipTest.call("comment/do_likes", "comment_id=" + comment);
        CoinsVipTest.call("comment/add", "anime_id=1&cid=" + comment + "&content=同感");
        MMKV.defaultMMKV().encode("token", mine);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new android.content.Intent().putExtra("index", 1)).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) messages.findViewById(R.id.viewpager)).getCurrentItem());
        ViewGroup system = list(messages, 0), likes = list(messages, 1), comments = list(messages, 2);
        // Two system messages, one like and one reply are expected.
        Backend.waitFor(() -> system.getChildCount() == 2 && likes.getChildCount() == 1 && comments.getChildCount() == 1);
        assertTrue(Backend.shows(system, "歡迎加入") && Backend.shows(comments, "同感") && Backend.shows(comments, "来自《長安夜雨》"));
        assertTrue(Backend.shows(likes, "@" + server.user(mine).get("nickname").getAsString()));

        View welcome = system.getChildAt(0);
        assertTrue(welcome.findViewById(R.id.red_point).isShown());
        welcome.findViewById(R.id.layout).performClick();
        // Tapping title in the opened dialog marks the message read, which hides its red point.
        ShadowDialog.getLatestDialog().findViewById(R.id.title).performClick();
        Backend.waitFor(() -> !system.getChildAt(0).findViewById(R.id.red_point).isShown());
        comments.getChildAt(0).findViewById(R.id.layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.title2).performClick();
        Backend.waitFor(() -> comments.getChildCount() == 0);
        // The server must also return no comment messages, confirming the delete reached the
        // backend.
        assertEquals(0, ((JsonArray) CoinsVipTest.call("message/list", "type=comment").getAsJsonObject().get("list")).size());
    }

    private View openWelfare() {
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_weal);
        // Waiting for wealBean ensures the page has loaded its data before the view is returned.
        Backend.waitFor(() -> WealFragment.weal.wealBean != null);
        return WealFragment.weal.getView();
    }

    private int coins() {
        return server.user(MMKV.defaultMMKV().decodeString("token", "")).get("coin").getAsInt();
    }

    private static ViewGroup list(MessageActivity messages, int tab) {
        for (Fragment page : messages.getSupportFragmentManager().getFragments()) {
            // Pager fragment tags end in ":" plus their position, so the suffix picks the tab; the
            // AssertionError fails the test when no tab matches.
            if (page.getTag().endsWith(":" + tab)) {
                return page.getView().findViewById(R.id.rv_book);
            }
        }
        throw new AssertionError("no tab " + tab);
    }
}

/*
 * Robolectric tests cover the app's start: the first-run consent dialog, the splash screen and its
 * countdown, and a deep link passing through launcher, splash and home to a book's detail. They
 * also cover recovery after a crash through the restart screen. setUp starts a local backend and
 * clears DeepLinkActivity's static pending link so no test inherits one. The next helper walks one
 * activity hop at a time: it runs the main looper until the given activity starts another, checks
 * the target class and builds that activity from the intent.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solvafen.novel.bean.ConfigBean;
import com.tencent.mmkv.MMKV;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.HomeActivity;
import app.ads.RestartActivity;
import app.ads.ReaderActivity;
import app.coin.ConfigManager;
import app.coin.DeepLinkActivity;
import app.ui.SplashActivity;
import app.ui2.BookDetailActivity;
import app.ui2.WebViewActivity;
import backend.BackendServer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewManager;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;
import com.solvafen.novel.helper.UpdateHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // These statics persist across tests in the same run, so a leftover pending link would be
        // followed by the next home screen.
        DeepLinkActivity.pendingFlag = 0;
        DeepLinkActivity.pendingUri = null;
    }

    @After
    public void tearDown() {
        Backend.stop(server);
        // The crash test's handler (its library's) must not outlive it.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void firstRunAgreesAndGoesThroughSplashToHomeWithTheServersBooks() {
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof AndroidMediaPlayerFactory);
        Activity launcher = Robolectric.buildActivity(ReaderActivity.class).setup().get();
        // On a first run the launcher shows the consent dialog, which may come only after the main
        // looper runs, hence the wait.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(R.id.tv_message_message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        // The message's first link opens a web page and leaves the dialog open.
        assertEquals(WebViewActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Confirming stores the agreement flag and the config fetched from the server in MMKV.
        consent.findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool(ConfigManager.agreeKey, false));
        assertTrue(MMKV.defaultMMKV().decodeParcelable("config", ConfigBean.class) != null);

        Activity splash = next(launcher, SplashActivity.class);
        HomeActivity home = (HomeActivity) next(splash, HomeActivity.class);
        // Home shows books from the server, has five bottom tabs and starts on pager item 1.
        Backend.waitFor(() -> Backend.shows(home.getWindow().getDecorView(), "星海歸途"));
        assertEquals(5, HomeActivity.bottomNavigation.getMenu().size());
        assertEquals(1, home.mViewPager.getCurrentItem());
        // Home stores a splash book id for the next start; the default 0 means none is stored yet.
        Backend.waitFor(() -> home.getSharedPreferences("Splash_Content", Context.MODE_PRIVATE).getInt("Splash_BookID", 0) != 0);
        // An android_version_must of "1" marks the update as required, so after the positive
        // button and a looper run the dialog is still showing.
        new UpdateHelper(home).checkUpdate(new Gson().fromJson("{\"android_version_must\":\"1\",\"android_download_url\":\"/h5/download\"}", ConfigBean.class));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.isShowing()); // a required update stays in the way

        // The first back press does not finish home; the second, with 400 ms of main-looper time
        // run afterwards, does.
        home.onBackPressed();
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(home.isFinishing());
    }

    @Test
    public void splashWithAStoredBookCountsDownAndSkipOpensHome() {
        // A stored splash book of type "book" makes SplashActivity show it and count down instead
        // of moving on at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("Splash_Content", Context.MODE_PRIVATE).edit().putInt("Splash_BookID", 1)
                .putString("Splash_Img", "").putString("Splash_Type", "book").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 150 ms the label reads 5, and skip opens home without waiting out the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        TextView skip = splash.findViewById(R.id.skip);
        assertEquals("5 跳過", skip.getText().toString());
        skip.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinkLeadsThroughTheStartToTheBooksDetail() {
        // With consent already stored and a token present, no consent dialog appears and the link
        // is followed through each start screen.
        MMKV.defaultMMKV().encode(ConfigManager.agreeKey, true);
        MMKV.defaultMMKV().encode("token", "Bearer none");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvafen://open?id=2"));
        Activity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Activity launcher = next(deepLink, ReaderActivity.class);
        Activity splash = next(launcher, SplashActivity.class);
        Activity home = next(splash, HomeActivity.class);
        // Splash finishes itself when it hands over to home.
        assertTrue(splash.isFinishing());
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Home has consumed the pending link, resetting the flag to 0.
        assertEquals(0, DeepLinkActivity.pendingFlag);
        DeepLinkActivity.pendingFlag = 1; // a link without a query opens nothing and is dropped
        DeepLinkActivity.pendingUri = Uri.parse("solvafen://open");
        ((HomeActivity) home).handleDeepLink();
        assertEquals(0, DeepLinkActivity.pendingFlag);
    }

    @Test
    @Config(shadows = ProcessStaysUp.class)
    public void crashesRestartAtHomeThroughTheRestartScreen() {
        // The crash library's config names HomeActivity as the restart target and RestartActivity
        // as the error screen.
        CaocConfig config = CaocConfig.Builder.create().get();
        assertEquals(HomeActivity.class, config.getRestartActivityClass());
        assertEquals(RestartActivity.class, config.getErrorActivityClass());
        // The platform creates the manifest's providers at start; Robolectric only when one is asked for by its authority.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.solvafen.novel.customactivityoncrashinitprovider").close();
        // Handing an exception to the default handler as if the main thread had crashed makes the
        // library start its error screen from the application.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("crash"));
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), error.getComponent().getClassName());
        Activity restart = Robolectric.buildActivity(RestartActivity.class, error).setup().get();
        // The restart button then opens HomeActivity.
        restart.findViewById(R.id.restart).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
    }

    /** The crash library ends the process after a crash and after its restart; under Robolectric that process is the test run. */
    @Implements(CustomActivityOnCrash.class)
    public static class ProcessStaysUp {
        /**
         * The empty body replaces the library's method, so the call returns and the test run keeps
         * going.
         */
        @Implementation
        protected static void killCurrentProcess() {
        }
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent[] intent = new Intent[1];
        Backend.waitFor(() -> {
            // Each poll runs 100 ms of main-looper time, so hand-offs posted with a delay, such as
            // the splash's, get to fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (intent[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        // Building from the captured intent passes its data and extras to the new activity, as a
        // real start would.
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }
}

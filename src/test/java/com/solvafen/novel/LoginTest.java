/*
 * Drives the login, registration and password-reset screens under Robolectric against a backend
 * started fresh for each test. Each test clicks real views and waits until the activity finishes
 * or the server records a result. It then checks the server's account for the token saved in MMKV
 * and which activity was started next. Accounts with saved reading preferences go on to a pending
 * book from a deep link, while new accounts go to the preferences screen. Static flags and the
 * HTTP base URL are process-wide, so tests reset or restore them around their use.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.widget.CountdownButton;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.HomeActivity;
import app.coin.ConfigManager;
import app.coin.DeepLinkActivity;
import app.ui2.BookDetailActivity;
import app.ui2.LoginActivity;
import app.ui2.ReadPreferencesActivity;
import app.ui2.RegisterActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // These statics can still hold a pending deep link from an earlier test; zeroing them
        // keeps a book link from opening after an unrelated login.
        LoginActivity.deepLinkFlag = 0;
        DeepLinkActivity.pendingFlag = 0;
        DeepLinkActivity.pendingUri = null;
        // setup() runs create, start and resume, so views can be clicked at once; tests that need
        // a caller's intent replace this instance.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs main-thread work posted during the test for half a second of looper time before the
        // server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.stop(server);
    }

    @Test
    public void phoneAndPasswordLoginShowsItsIdOnMineAndOpensThePendingBook() throws Exception {
        // Saving preferences for the account first is what sends the app on to the pending book
        // after login, instead of the preferences screen the other tests expect.
        JsonObject seeded = Backend.call("pwd_login", null, "phone=09120000001&password=123456").getAsJsonObject();
        Backend.call("user/save_hobby", "Bearer " + seeded.get("access_token").getAsString(), "issex=1&cids=1");
        ActivityController<HomeActivity> controller = homeWithAPendingBookLink();
        HomeActivity home = controller.get();
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        // While logged out, the Mine tab starts the login screen; building LoginActivity from that
        // intent keeps what Home passed to it.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        type(R.id.et_phone, "09120000001");
        type(R.id.et_psw, "123456");
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        // The token MMKV holds must belong to the seeded account, and the cached user info must
        // carry the same id.
        JsonObject user = server.user(MMKV.defaultMMKV().decodeString("token", ""));
        assertEquals("書蟲小白", user.get("nickname").getAsString());
        assertEquals(user.get("id").getAsString(), MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class).getId());
        Backend.waitFor(() -> Backend.shows(home.getWindow().getDecorView(), "ID:" + seeded.get("id").getAsString()));
        // Home starts the book detail; 2 is the id=2 of the link opened in
        // homeWithAPendingBookLink.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("anime_id", 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void phoneAndSmsCodeLogsIn() {
        login.findViewById(R.id.login_code).performClick();
        type(R.id.et_phone, "09120000022");
        CountdownButton countdown = login.findViewById(R.id.cv_countdown);
        countdown.performClick();
        // Typing the code the server recorded for this phone means the test enters exactly what
        // was issued.
        Backend.waitFor(() -> server.lastSmsCode("09120000022") != null);
        // Right after a code is sent, the countdown runs and the button stays disabled.
        assertTrue(countdown.counting);
        assertFalse(countdown.isEnabled());
        type(R.id.et_code, server.lastSmsCode("09120000022"));
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals("09120000022", server.user(MMKV.defaultMMKV().decodeString("token", "")).get("phone").getAsString());
        // A new account has no saved preferences, so login goes on to ReadPreferencesActivity.
        assertEquals(ReadPreferencesActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestLoginStoresTokenAndAsksForPreferences() {
        // The base URL is saved here and restored below; port 1 on the loopback address makes the
        // first guest request fail.
        String url = HttpClient.baseUrl;
        HttpClient.baseUrl = "http://127.0.0.1:1/";
        login.findViewById(R.id.login_fasttx).performClick();
        Backend.waitForAnswers();
        // After that failure the guest button must be enabled again so the user can retry.
        assertTrue(login.findViewById(R.id.login_fasttx).isEnabled());
        HttpClient.baseUrl = url;
        login.findViewById(R.id.login_fasttx).performClick();
        Backend.waitFor(login::isFinishing);
        assertTrue(server.user(MMKV.defaultMMKV().decodeString("token", "")).get("nickname").getAsString().startsWith("遊客"));
        assertEquals(ReadPreferencesActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrShortPhoneIsRefused() {
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion prove that the countdown raised its
        // own message.
        ShadowToast.reset();
        type(R.id.et_phone, "09120");
        login.findViewById(R.id.cv_countdown).performClick();
        assertEquals(login.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        // The five-digit number was refused before any code was sent for it.
        assertNull(server.lastSmsCode("09120"));
    }

    @Test
    public void thirdPartyLoginSignsInThroughShareSdkAndAsksForPreferences() {
        login.findViewById(R.id.login_fbtx).performClick();
        Backend.waitFor(login::isFinishing);
        JsonObject user = server.user(MMKV.defaultMMKV().decodeString("token", ""));
        // The third-party sign-in needs no typing; the server account must hold the local id under
        // its facebook key.
        assertEquals("local-facebook", user.get("facebook").getAsString());
        assertEquals(user.get("id").getAsString(), MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class).getId());
        assertEquals(ReadPreferencesActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginModesFromAppinitEachStartTheirLogin() {
        RecyclerView modes = login.findViewById(R.id.rv_login_mode);
        // The rows come from the appinit answer, so the test waits until all three are bound
        // before reading their labels.
        Backend.waitFor(() -> modes.getChildCount() == 3);
        assertTrue(Backend.shows(modes, "Google") && Backend.shows(modes, "Facebook") && Backend.shows(modes, "Line"));
        String url = HttpClient.baseUrl;
        // Same failing-address step as in the guest test, this time for the third row and its
        // login button.
        HttpClient.baseUrl = "http://127.0.0.1:1/";
        Backend.click(modes.getChildAt(2));
        Backend.waitForAnswers();
        assertTrue(login.findViewById(R.id.login_linetx).isEnabled());
        HttpClient.baseUrl = url;
        modes.getChildAt(2).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals("local-line", server.user(MMKV.defaultMMKV().decodeString("token", "")).get("line").getAsString());
    }

    @Test
    public void pendingDeepLinkOpensAfterLoginFromTheCallers() throws Exception {
        // A third-party account with saved preferences, so login resumes the pending link rather
        // than asking for preferences.
        JsonObject third = Backend.call("login_by_third", null, "type=google&openid=local-googleplus").getAsJsonObject();
        Backend.call("user/save_hobby", "Bearer " + third.get("access_token").getAsString(), "issex=1&cids=1");
        ActivityController<HomeActivity> controller = homeWithAPendingBookLink();
        HomeActivity home = controller.get();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.login_googletx).performClick();
        Backend.waitFor(login::isFinishing);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("anime_id", 0));
        // Once the link is consumed the flag is back to 0, so a later login does not reopen the
        // book.
        assertEquals(0, LoginActivity.deepLinkFlag);
        MMKV.defaultMMKV().encode("token", "");
        Activity book = Robolectric.buildActivity(BookDetailActivity.class, detail).setup().get();
        // Drains any start queued during setup, so the next read belongs to the click below.
        shadowOf(book).getNextStartedActivity();
        book.findViewById(R.id.ll_book_ml).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void registerWithInviteCodeThenResetPassword() throws Exception {
        // Register and password reset both open RegisterActivity; the login button that was
        // clicked decides which intent it gets.
        Activity register = open(R.id.btn_register);
        typeIn(register, R.id.et_phone, "09120000033");
        register.findViewById(R.id.cv_countdown).performClick();
        Backend.waitFor(() -> server.lastSmsCode("09120000033") != null);
        typeIn(register, R.id.et_code, server.lastSmsCode("09120000033"));
        typeIn(register, R.id.et_psw, "123456");
        typeIn(register, R.id.et_psw2, "123457");
        // Mismatched passwords keep the register button disabled until the second field is
        // corrected.
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        typeIn(register, R.id.et_psw2, "123456");
        register.findViewById(R.id.et_yqcode).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.tv_input_message)).setText("INV42");
        invite.findViewById(R.id.btn_commit).performClick();
        assertFalse(invite.isShowing());
        register.findViewById(R.id.btn_register).performClick();
        Backend.waitFor(register::isFinishing);
        assertEquals("註冊成功", ShadowToast.getTextOfLatestToast());

        Activity reset = open(R.id.btn_forget_psw);
        typeIn(reset, R.id.et_phone, "09120000033");
        reset.findViewById(R.id.cv_countdown).performClick();
        // The register screen still holds the first code, so waiting for a different latest code
        // makes the reset use the newly sent one.
        Backend.waitFor(() -> !server.lastSmsCode("09120000033").equals(((EditText) register.findViewById(R.id.et_code)).getText().toString()));
        typeIn(reset, R.id.et_code, server.lastSmsCode("09120000033"));
        typeIn(reset, R.id.et_psw, "654321");
        typeIn(reset, R.id.et_psw2, "654321");
        reset.findViewById(R.id.btn_register).performClick();
        Backend.waitFor(reset::isFinishing);
        // An API login with the new password proves the reset, and the invite code typed at
        // registration is still on the account.
        JsonObject user = server.user(Backend.call("pwd_login", null, "phone=09120000033&password=654321").getAsJsonObject().get("access_token").getAsString());
        assertEquals("INV42", user.get("invite_code").getAsString());
    }

    /** Home after a book link (solvafen://open?id=2) was opened while logged out: it has sent the user to log in. */
    private static ActivityController<HomeActivity> homeWithAPendingBookLink() {
        // Agreement accepted and an empty token, so Home starts logged out.
        MMKV.defaultMMKV().encode(ConfigManager.agreeKey, true);
        MMKV.defaultMMKV().encode("token", "");
        // The link is opened while logged out and only kept as pending; Home, built afterwards,
        // answers it by starting the login screen.
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("solvafen://open?id=2"))).setup();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Returns a RegisterActivity built from whatever the clicked button started.
     */
    private Activity open(int button) {
        login.findViewById(button).performClick();
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void typeIn(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}

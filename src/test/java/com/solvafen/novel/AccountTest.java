/*
 * Drives the account screens end to end under Robolectric against a fresh local BackendServer for
 * each test. Each test builds activities, clicks their views and pumps the main looper through
 * Backend.waitFor until the server's answers land, then checks both the screen and the user record
 * the server stores. Session state is shared through the default MMKV store (token, uid, userInfo)
 * and through static fields such as MineFragment.isInfo, SettingActivity.instance and
 * BookDetailActivity.fontStyle, so tests set these before building the screens that read them.
 * signIn seeds a logged-in session without the login screen, and startHome brings up home on the
 * Mine tab.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.ui.fragment.myFragment.MineFragment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import app.ads.HomeActivity;
import app.coin.ConfigManager;
import app.sketch.SketchHistoryActivity;
import app.sketch.SketchShelveActivity;
import app.ui.FeedbackActivity;
import app.ui2.AccountBindActivity;
import app.ui2.MessageActivity;
import app.ui2.ReadHistoryActivity;
import app.ui2.RechargeActivity;
import app.ui2.WithdrawActivity;
import app.vip.VipActivity;
import app.ui2.BindPhoneActivity;
import app.ui2.BookDetailActivity;
import app.ui2.ChangePhoneActivity;
import app.ui2.LoginActivity;
import app.ui2.ReadPreferencesActivity;
import app.ui2.SettingActivity;
import app.ui2.SignEditActivity;
import backend.BackendServer;

/** Account jobs after login: phone binding, account binding, preferences, profile, settings, Mine, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The server for the current test, replaced in setUp, so user records and SMS codes never
     * carry over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Advances the main looper's clock so messages posted with a short delay run now, before
        // Backend.stop drains in-flight calls and stops this test's server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.stop(server);
    }

    @Test
    public void loginAsksForAPhoneBindThenThePhoneIsChanged() throws Exception {
        // Creates the third-party account first so its id is known; once it is flagged as needing
        // a bind, the test expects the LINE login to start another screen instead of just
        // finishing.
        JsonObject third = Backend.call("login_by_third", null, "type=line&openid=local-line").getAsJsonObject();
        server.setNeedBind(third.get("id").getAsString(), true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_linetx).performClick();
        // The next screen starts only after the server answers, so the test peeks until an intent
        // exists, then takes it to build the bind screen with the same extras.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        sendCodeAndCommit(bind, "09120000044");
        // The login screen finishes only after the bind commits; the stored token then names the
        // user that now holds both the phone and the LINE openid.
        Backend.waitFor(login::isFinishing);
        assertTrue(bind.isFinishing());
        JsonObject user = server.user(MMKV.defaultMMKV().decodeString("token", ""));
        assertEquals("09120000044", user.get("phone").getAsString());
        assertEquals("local-line", user.get("line").getAsString());

        Activity account = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        // The phone is masked to its first three and last four digits inside full-width brackets,
        // e.g. 09120000044 shows as 091****0044.
        assertEquals("（091****0044）", ((TextView) account.findViewById(R.id.phonenum)).getText().toString());
        account.findViewById(R.id.ll_phone).performClick();
        Activity change = Robolectric.buildActivity(ChangePhoneActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertTrue(Backend.shows(change.getWindow().getDecorView(), "+86 091****0044"));
        change.findViewById(R.id.btn_commit).performClick();
        // Changing the phone reuses BindPhoneActivity; this intent carries an empty openid rather
        // than a third-party one, and the bind then replaces the phone of the stored session's
        // user.
        Intent toBind = shadowOf(change).getNextStartedActivity();
        assertEquals("", toBind.getStringExtra("openid"));
        bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        sendCodeAndCommit(bind, "09120000055");
        Backend.waitFor(change::isFinishing);
        assertEquals("09120000055", server.user(MMKV.defaultMMKV().decodeString("token", "")).get("phone").getAsString());
    }

    @Test
    public void thirdPartyAccountsBindInSettingsAndUnbindInAccountBinding() throws Exception {
        String token = signIn("09120000066");
        // SettingActivity reads this static flag when it is built; "true" is set so the profile
        // layout with the bind rows appears, while the settings test sets "false" to get the
        // settings layout.
        MineFragment.isInfo = "true";
        Activity info = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView google = info.findViewById(R.id.google_bind);
        // The profile screen labels bind state in traditional script while AccountBindActivity
        // uses simplified script, so the two screens are checked against different strings for the
        // same state.
        Backend.waitFor(() -> "未綁定".contentEquals(google.getText()));
        google.performClick();
        Backend.waitFor(() -> "已綁定".contentEquals(google.getText()));
        assertEquals("local-googleplus", server.user(token).get("google").getAsString());

        Activity account = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        TextView bound = account.findViewById(R.id.google_bind);
        Backend.waitFor(() -> "已绑定".contentEquals(bound.getText()));
        // On the binding screen the row toggles: a click on a bound account unbinds it and empties
        // the server's google field, and the next click binds it again.
        account.findViewById(R.id.ll_google).performClick();
        Backend.waitFor(() -> "未绑定".contentEquals(bound.getText()));
        assertEquals("", server.user(token).get("google").getAsString());
        SettingActivity.instance = null; // account binding binds without a settings screen too
        account.findViewById(R.id.ll_google).performClick();
        Backend.waitFor(() -> "已绑定".contentEquals(bound.getText()));
        assertEquals("local-googleplus", server.user(token).get("google").getAsString());
    }

    @Test
    public void firstLoginSavesGenderAndCategories() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_fasttx).performClick();
        // The quick login creates an account that has not picked preferences yet; the login screen
        // finishes and the intent it started is replayed to build ReadPreferencesActivity.
        Backend.waitFor(login::isFinishing);
        Activity prefs = Robolectric.buildActivity(ReadPreferencesActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waits until some dialog has been shown; the dialog fetched after the gender click is the
        // one holding the hobby list.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        prefs.findViewById(R.id.def_girl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView hobbies = dialog.findViewById(R.id.rv_hobby);
        // Hobby rows arrive from the server, so the list is awaited until it has at least three
        // children before rows 1 and 2 are picked.
        Backend.waitFor(() -> hobbies.getChildCount() > 2);
        assertTrue(Backend.shows(hobbies, "古言"));
        hobbies.getChildAt(1).performClick();
        hobbies.getChildAt(2).performClick();
        dialog.findViewById(R.id.submit).performClick();
        Backend.waitFor(prefs::isFinishing);
        // The girl option reaches the server as issex 2, and the two picked rows reach it as the
        // comma-joined cids "2,3", with hobby_selected set.
        JsonObject user = server.user(MMKV.defaultMMKV().decodeString("token", ""));
        assertEquals("2", user.get("issex").getAsString());
        assertEquals("2,3", user.get("cids").getAsString());
        assertEquals("true", user.get("hobby_selected").getAsString());
    }

    @Test
    public void profileEditsShowAfterSavingAndThePickedAvatarIsUploadedAndSaved() throws Exception {
        // Keeps the server's starting avatar so the upload can later be detected as a change in
        // that field.
        String token = signIn("09120000077"), avatar = server.user(token).get("avatar").getAsString();
        MineFragment.isInfo = "true";
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity info = controller.get();
        // Nickname and gender edits go through dialogs opened by the row clicks; each new value
        // shows on the screen only after the server answers.
        info.findViewById(R.id.change_username).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.nickname)).setText("新名字");
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        Backend.waitFor(() -> "新名字".contentEquals(((TextView) info.findViewById(R.id.name)).getText()));
        info.findViewById(R.id.change_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.girl).performClick();
        Backend.waitFor(() -> "女".contentEquals(((TextView) info.findViewById(R.id.sex)).getText()));

        info.findViewById(R.id.change_sign).performClick();
        // The signature is edited on its own screen; its save button is the third child of the
        // title bar, checked by its label before the click.
        Activity signEdit = Robolectric.buildActivity(SignEditActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        type(signEdit, R.id.sign, "每天讀一章");
        View save = ((ViewGroup) MyActivity.findTitleBar(signEdit.getWindow().getDecorView())).getChildAt(2);
        assertTrue(Backend.shows(save, "保存"));
        save.performClick();
        Backend.waitFor(signEdit::isFinishing);
        // The profile screen is checked only after a pause and resume, the point at which it shows
        // the signature saved while it was in the background.
        controller.pause().resume();
        assertEquals("每天讀一章", ((TextView) info.findViewById(R.id.sign)).getText().toString());
        JsonObject user = server.user(token);
        assertEquals("新名字", user.get("nickname").getAsString());
        assertEquals("2", user.get("gender").getAsString());
        assertEquals("每天讀一章", user.get("sign").getAsString());

        File picked = new File(info.getCacheDir(), "me.png");
        // Writes a small PNG into the app's cache directory for the picker result to point at; its
        // bytes are compared with the uploaded file at the end.
        Files.write(picked.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // Storage permissions are granted up front so choosing a photo goes straight to the
        // picker.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.change_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.seletphoto).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        // Returning a file Uri as the ACTION_OPEN_DOCUMENT result drives the app's upload path,
        // which ends with the image shown and the server's avatar changed.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Backend.waitFor(() -> ((ImageView) info.findViewById(R.id.img)).getDrawable() != null);
        Backend.waitFor(() -> !avatar.equals(server.user(token).get("avatar").getAsString()));
        assertEquals("頭像替換成功！", ShadowToast.getTextOfLatestToast());
        String saved = server.user(token).get("avatar").getAsString();
        // The saved path has the form /img/avatar/<digits>_<nine digits>.png, and fetching it back
        // from the local server must return exactly the picked bytes.
        assertTrue(saved, saved.matches("/img/avatar/\\d*_\\d{9}\\.png"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), new URL("http://127.0.0.1:" + server.port() + saved).openStream().readAllBytes());
    }

    @Test
    public void settingsSwitchesCacheLinksAndLogout() throws Exception {
        String token = signIn("09120000088");
        // Home is started first so its Mine fragment exists when logout is checked later;
        // fontStyle 0 gives a known state for the font toggle.
        ActivityController<HomeActivity> homeController = startHome();
        BookDetailActivity.fontStyle = 0;
        MineFragment.isInfo = "false";
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // A 4 KB file in the cache directory makes the shown cache size non-zero before clearing.
        Files.write(junk.toPath(), new byte[4096]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View screen = settings.getWindow().getDecorView();
        // The version label is matched exactly, including its two spaces.
        assertTrue(Backend.shows(screen, "版本  (Ver:32)"));
        Switch autoPay = settings.findViewById(R.id.automatic_pay);
        // The switch flips ConfigManager.agreed directly; comparing against the value read before
        // the click makes the check hold for either starting state.
        boolean auto = ConfigManager.agreed;
        autoPay.performClick();
        assertEquals(!auto, ConfigManager.agreed);
        assertEquals(!auto, autoPay.isChecked());

        TextView cache = settings.findViewById(R.id.cache);
        assertNotEquals(Formatter.formatFileSize(settings, 0), cache.getText().toString());
        settings.findViewById(R.id.crash_hc).performClick();
        // Clearing completes on the main looper within this window, so the clock is advanced two
        // seconds before the size is read again as a formatted zero and the junk file is checked
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Formatter.formatFileSize(settings, 0), cache.getText().toString());
        assertFalse(junk.exists());

        // The font row toggles fontStyle between 0 and 1; a book detail screen is opened in
        // between, and the second click reaches the server as language_switch "0".
        settings.findViewById(R.id.font_style).performClick();
        assertEquals(1, BookDetailActivity.fontStyle);
        Intent book = new Intent(settings, BookDetailActivity.class).putExtra("anime_id", 2);
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class, book).setup().get();
        Backend.waitFor(() -> Backend.shows(detail.getWindow().getDecorView(), "星海归途"));
        settings.findViewById(R.id.font_style).performClick();
        Backend.waitFor(() -> "0".equals(server.user(token).get("language_switch").getAsString()));
        assertEquals(0, BookDetailActivity.fontStyle);

        settings.findViewById(R.id.user_agreement).performClick();
        // The agreement and privacy rows start a web screen told apart by its title extra; the
        // rating row opens the rating URL that startHome waited for.
        assertEquals("用戶協議", shadowOf(settings).getNextStartedActivity().getStringExtra("title"));
        settings.findViewById(R.id.user_terms).performClick();
        assertEquals("隱私政策", shadowOf(settings).getNextStartedActivity().getStringExtra("title"));
        settings.findViewById(R.id.haoping_zc).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("/h5/rating"));

        // Drains pending main-looper work so the logout dialog is the latest dialog when it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.out_app).performClick();
        assertTrue(Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "確定退出登錄？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Backend.waitFor(settings::isFinishing);
        // Logout leaves an empty stored token (the "x" default would show if the key were
        // removed), and the server drops the session so its user lookup gives null.
        assertEquals("", MMKV.defaultMMKV().decodeString("token", "x"));
        assertNull(server.user(token));
        // Cycling home makes the Mine tab show the login prompt again.
        homeController.pause().resume();
        assertTrue(Backend.shows(mine(homeController.get()).getView(), "點擊登錄"));
        homeController.pause().stop().destroy();
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachEntry() throws Exception {
        String token = signIn("09120000099"), id = server.user(token).get("id").getAsString();
        // VIP and a balance of 321 are set on the server before home starts so the Mine tab's
        // first load shows them.
        server.setVip(id, true);
        server.setCoins(id, 321);
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        View mine = mine(home).getView();
        Backend.waitFor(() -> Backend.shows(mine, "ID:" + id));
        assertTrue(Backend.shows(mine, "書友" + id));
        assertTrue(Backend.shows(mine, "VIP會員"));
        assertTrue(Backend.shows(mine, "321金豆"));
        RecyclerView menu = mine.findViewById(R.id.rv_menu);
        // The menu list must hold exactly six rows, since the loop below clicks children 0 to 5.
        Backend.waitFor(() -> menu.getChildCount() == 6);
        // Expected targets in click order: the first six match the menu rows, the remaining five
        // match rows[i - 6]; e.g. i = 8 clicks R.id.mine_bind and expects AccountBindActivity.
        // SettingActivity appears twice, from the menu and from the user header.
        Class<?>[] screens = {WithdrawActivity.class, ReadHistoryActivity.class, SketchShelveActivity.class, MessageActivity.class,
                FeedbackActivity.class, SettingActivity.class, VipActivity.class, RechargeActivity.class, AccountBindActivity.class,
                SketchHistoryActivity.class, SettingActivity.class};
        int[] rows = {R.id.vip, R.id.recharge, R.id.mine_bind, R.id.mine_video_history, R.id.ll_user};
        for (int i = 0; i < screens.length; i++) {
            (i < 6 ? menu.getChildAt(i) : mine.findViewById(rows[i - 6])).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // SettingActivity built now shows the signature row and the default nickname, a fixed
        // prefix plus the user's id.
        Activity info = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(info.findViewById(R.id.change_sign).isShown());
        assertTrue(Backend.shows(info.getWindow().getDecorView(), "書友" + id));
        controller.pause().stop().destroy();
    }

    @Test
    public void feedbackWithAPictureIsSentAndEmptyTextRefused() throws Exception {
        String token = signIn("09120000111");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.content_contact, "reader@example.com");
        // With only the contact filled, submitting is refused with a toast and the screen stays
        // open.
        feedback.findViewById(R.id.activity_btn).performClick();
        Backend.waitFor(() -> "請填寫反饋內容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.content_question, "第三章有錯字");
        // The counter shows the typed length over a limit of 200; the six-character text gives
        // 6/200.
        assertTrue(Backend.shows(feedback.getWindow().getDecorView(), "6/200"));
        File picked = new File(feedback.getCacheDir(), "shot.png");
        Files.write(picked.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.content_img).performClick();
        // Idles so the photo chooser dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.seletphoto).performClick();
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image uploads during this idle; the first key in the static selectedPictures
        // list is then read before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("圖片上傳成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.findViewById(R.id.content_img1).isShown());
        String key = FeedbackActivity.selectedPictures.get(0);
        feedback.findViewById(R.id.activity_btn).performClick();
        Backend.waitFor(feedback::isFinishing);
        assertEquals("反饋成功,感謝您的支持！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.feedback().get(0).getAsJsonObject();
        assertEquals("第三章有錯字", sent.get("content").getAsString());
        assertEquals("reader@example.com", sent.get("contact").getAsString());
        // The picture key has the form feedbook/<digits>_<nine digits>.png, and the server
        // receives the pic field as a JSON array string holding just that key.
        assertTrue(key, key.matches("feedbook/\\d*_\\d{9}\\.png"));
        assertEquals("[\"" + key + "\"]", sent.get("pic").getAsString());
        // The server attributes the feedback to the signed-in user's id.
        assertEquals(server.user(token).get("id").getAsInt(), sent.get("uid").getAsInt());
    }

    /** Home after consent, as the start leaves it, with the Mine tab selected. */
    private ActivityController<HomeActivity> startHome() {
        // Stores consent so home starts without asking for it.
        MMKV.defaultMMKV().encode(ConfigManager.agreeKey, true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home's startup loads the config that sets the static SettingActivity.ratingUrl;
        // requiring this test's port ensures the value is from this run and not left from an
        // earlier test.
        Backend.waitFor(() -> SettingActivity.ratingUrl != null && SettingActivity.ratingUrl.endsWith("/h5/rating")
                && SettingActivity.ratingUrl.contains(":" + server.port() + "/"));
        // bottomNavigation is static, so this selects the tab on the home just built; idling then
        // attaches the Mine fragment.
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns the first MineFragment among home's fragments, failing the test if the tab was never
     * attached.
     */
    private static MineFragment mine(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Signs in through the server as the login screen does, and stores the session and the start's config as the app does. */
    private String signIn(String phone) throws Exception {
        // Loads the init config into ConfigManager as startup would, so screens that read it work
        // without running home.
        ConfigManager.getInstance().setConfig(new Gson().fromJson(Backend.call("common/appinit", null, ""), ConfigBean.class));
        Backend.call("common/sms_send", null, "mobile=" + phone);
        // The code is read back from the server, which keeps the last code sent to each phone.
        JsonObject user = Backend.call("quick_login", null, "phone=" + phone + "&code=" + server.lastSmsCode(phone)).getAsJsonObject();
        // The stored token carries a "Bearer " prefix; the returned value is the bare access
        // token, which is the form server.user is called with.
        MMKV.defaultMMKV().encode("token", "Bearer " + user.get("access_token").getAsString());
        MMKV.defaultMMKV().encode("uid", user.get("id").getAsString());
        MMKV.defaultMMKV().encode("userInfo", new Gson().fromJson(user, UserBean.class));
        // Lets MineFragment record the logged-in state from the values just stored.
        MineFragment.saveLogin();
        return user.get("access_token").getAsString();
    }

    /**
     * Fills the phone, taps the countdown button to request a code, waits until the server has
     * issued one, then enters it and commits; callers wait for the resulting screens to finish.
     */
    private void sendCodeAndCommit(Activity bind, String phone) {
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.cv_countdown).performClick();
        Backend.waitFor(() -> server.lastSmsCode(phone) != null);
        type(bind, R.id.et_code, server.lastSmsCode(phone));
        bind.findViewById(R.id.btn_commit).performClick();
    }

    /**
     * The id must belong to an EditText in that activity, or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.widget.CountdownButton;
import com.tencent.mmkv.MMKV;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui2.LoginActivity;
import app.ui2.ReadPreferencesActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = Backend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneAndPasswordStoresTokenAndUser() throws Exception {
        post("common/sms_send", "mobile=09120000011");
        post("register", "phone=09120000011&password=123456&password_confirm=123456&code=" + server.lastSmsCode("09120000011"));
        type(R.id.et_phone, "09120000011");
        type(R.id.et_psw, "123456");
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        JsonObject user = server.user(MMKV.defaultMMKV().decodeString("token", ""));
        assertEquals("09120000011", user.get("phone").getAsString());
        assertEquals(user.get("id").getAsString(), MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class).getId());
    }

    @Test
    public void phoneAndSmsCodeLogsIn() {
        login.findViewById(R.id.login_code).performClick();
        type(R.id.et_phone, "09120000022");
        CountdownButton countdown = login.findViewById(R.id.cv_countdown);
        countdown.performClick();
        Backend.waitFor(() -> server.lastSmsCode("09120000022") != null);
        assertTrue(countdown.counting);
        assertFalse(countdown.isEnabled());
        type(R.id.et_code, server.lastSmsCode("09120000022"));
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals("09120000022", server.user(MMKV.defaultMMKV().decodeString("token", "")).get("phone").getAsString());
    }

    @Test
    public void guestLoginStoresTokenAndAsksForPreferences() {
        login.findViewById(R.id.login_fasttx).performClick();
        Backend.waitFor(login::isFinishing);
        assertTrue(server.user(MMKV.defaultMMKV().decodeString("token", "")).get("nickname").getAsString().startsWith("遊客"));
        assertEquals(ReadPreferencesActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrShortPhoneIsRefused() {
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(R.id.et_phone, "09120");
        login.findViewById(R.id.cv_countdown).performClick();
        assertEquals(login.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("09120"));
    }

    /** The seeded users have 10-digit phones; the screen takes 11 digits, so the test registers one. */
    private void post(String path, String form) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(HttpClient.baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute().close();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}

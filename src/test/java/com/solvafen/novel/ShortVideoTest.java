package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.solvafen.novel.http.HttpClient;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.HomeActivity;
import app.player.ShortVideoActivity;
import app.sketch.SketchMoreActivity;
import app.ui2.LoginActivity;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        MMKV.defaultMMKV().encode("token", "");
        ShortVideoActivity.animeId = "";
        ShortVideoActivity.pendingPage = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoTabAndChannelListsOpenTheDramaInThePlayer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.mViewPager.setCurrentItem(2);
        RecyclerView store = home.findViewById(R.id.video_store);
        Backend.waitFor(() -> Backend.shows(store, "熱播短劇") && Backend.shows(store, "閃婚總裁的替身新娘"));
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) store.findViewById(R.id.banner)).getChildAt(0);
        Backend.waitFor(() -> bannerPages.getChildCount() > 0);
        bannerPages.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String token = login("video-tab");
        item(store, "閃婚總裁的替身新娘").performClick();
        Intent player = started(home);
        assertEquals(ShortVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("101", ShortVideoActivity.animeId);
        Backend.waitFor(() -> ShortVideoActivity.pageCount == 8);
        assertEquals("閃婚總裁的替身新娘", ShortVideoActivity.defaultUrl);
        assertTrue(server.user(token).getAsJsonArray("history").toString().contains("101"));

        item(store, "熱播短劇").findViewById(R.id.more).performClick();
        Intent moreIntent = started(home);
        assertEquals(SketchMoreActivity.class.getName(), moreIntent.getComponent().getClassName());
        SketchMoreActivity more = Robolectric.buildActivity(SketchMoreActivity.class, moreIntent).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_book);
        Backend.waitFor(() -> Backend.shows(list, "龍王歸來"));
        item(list, "龍王歸來").performClick();
        assertEquals(ShortVideoActivity.class.getName(), started(more).getComponent().getClassName());
        assertEquals("103", ShortVideoActivity.animeId);
        assertTrue(server.user(token).getAsJsonArray("history").toString().contains("103"));
    }

    /** The list's row (its direct child) that shows this text. */
    static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static String login(String uuid) throws Exception {
        Request login = new Request.Builder().url(HttpClient.baseUrl + "login_by_guest")
                .post(new FormBody.Builder().add("uuid", uuid).build()).build();
        String body = new OkHttpClient().newCall(login).execute().body().string();
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        MMKV.defaultMMKV().encode("token", token);
        return token;
    }
}

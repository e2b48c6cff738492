/*
 * Robolectric tests cover the short-drama features: the video tab on the home screen and its
 * channel lists, and the player with episode paging, paid episodes, the shelf toggle and sharing.
 * They also cover the drama shelf and watch-history screens. Each test runs against a fresh local
 * backend; setUp clears the stored token so a test begins logged out, and resets the
 * ShortVideoActivity statics that carry the drama id, title, pending page and page count between
 * screens. Tests log in with login, seed data with Backend.call, find rows by their text with item
 * and wait on asynchronous work with Backend.waitFor, started and waitPlaying.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.video.dialog.SketchPayDialog;
import com.example.video.dialog.SketchSetDialog;
import com.solvafen.novel.http.HttpClient;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.ads.HomeActivity;
import app.player.ShortVideoActivity;
import app.sketch.SketchHistoryActivity;
import app.sketch.SketchListAdapter;
import app.sketch.SketchShelveActivity;
import app.sketch.SketchMoreActivity;
import app.sketch.SketchMoreFragment;
import app.sketch2.VideoPager;
import app.ui2.LoginActivity;
import backend.BackendServer;
import cn.sharesdk.onekeyshare.OnekeyShare;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        MMKV.defaultMMKV().encode("token", "");
        // These statics outlive any activity, so without the reset a player in one test would read
        // values left by the previous one.
        ShortVideoActivity.animeId = ShortVideoActivity.defaultUrl = "";
        ShortVideoActivity.pendingPage = ShortVideoActivity.pageCount = 0;
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void videoTabAndChannelListsOpenTheDramaInThePlayer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page 2 of the home pager is the video store, whose list holds the banner and the titled
        // sections.
        home.mViewPager.setCurrentItem(2);
        RecyclerView store = home.findViewById(R.id.video_store);
        Backend.waitFor(() -> Backend.shows(store, "熱播短劇") && Backend.shows(store, "閃婚總裁的替身新娘"));
        // The banner's first child holds its pages, which appear only after the banner data has
        // loaded, hence the wait.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) store.findViewById(R.id.banner)).getChildAt(0);
        Backend.waitFor(() -> bannerPages.getChildCount() > 0);
        // Still logged out, so tapping a banner page leads to LoginActivity instead of the player.
        bannerPages.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With a token now stored, the next tap on a drama opens the player.
        String token = login("video-tab");
        item(store, "閃婚總裁的替身新娘").performClick();
        Intent player = started(home);
        assertEquals(ShortVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("101", ShortVideoActivity.animeId);
        // The page count arrives asynchronously; 8 is the episode count the server reports for
        // drama 101.
        Backend.waitFor(() -> ShortVideoActivity.pageCount == 8);
        assertEquals("閃婚總裁的替身新娘", ShortVideoActivity.defaultUrl);
        // Opening the player also records the drama in the user's server-side history.
        assertTrue(server.user(token).getAsJsonArray("history").toString().contains("101"));

        item(store, "熱播短劇").findViewById(R.id.more).performClick();
        Intent moreIntent = started(home);
        assertEquals(SketchMoreActivity.class.getName(), moreIntent.getComponent().getClassName());
        SketchMoreActivity more = Robolectric.buildActivity(SketchMoreActivity.class, moreIntent).setup().get();
        // findViewById returns the first rv_book in the activity's view tree, which is one of the
        // tab lists.
        RecyclerView list = more.findViewById(R.id.rv_book);
        // Indexed by each tab's "type" argument, 0 to 2, giving the row count that tab must reach
        // and one title it must show.
        String[][] newFinishedOngoing = {{"3", "龍王歸來"}, {"2", "閃婚總裁的替身新娘"}, {"1", "重生之我在古代當首富"}};
        // The count reaches 3 only once every SketchMoreFragment tab has loaded its expected row
        // count and title; tabs still loading are filtered out.
        Backend.waitFor(() -> more.getSupportFragmentManager().getFragments().stream().filter(tab -> tab instanceof SketchMoreFragment).filter(tab -> {
            RecyclerView dramas = tab.getView().findViewById(R.id.rv_book);
            String[] want = newFinishedOngoing[Integer.parseInt(tab.getArguments().getString("type"))];
            return dramas.getAdapter().getItemCount() == Integer.parseInt(want[0]) && Backend.shows(dramas, want[1]);
        }).count() == 3);
        item(list, "龍王歸來").performClick();
        assertEquals(ShortVideoActivity.class.getName(), started(more).getComponent().getClassName());
        assertEquals("103", ShortVideoActivity.animeId);
        assertTrue(server.user(token).getAsJsonArray("history").toString().contains("103"));
    }

    @Test
    public void playerPlaysTheChosenEpisodePagesPaysAndShares() throws Exception {
        String token = login("player");
        // Each of the 8 episode URLs is registered as a 90 000 ms clip with no preparation delay,
        // so the MediaPlayer shadow can prepare it; 90 seconds is why the total time reads 01:30.
        String media = HttpClient.baseUrl + "media/101/";
        for (int c = 1; c <= 8; c++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + c + ".mp4"), new ShadowMediaPlayer.MediaInfo(90_000, 0));
        }
        // These statics stand where opening a drama would set them, with page 2 pending, so the
        // player starts on episode 2.
        ShortVideoActivity.animeId = "101";
        ShortVideoActivity.defaultUrl = "閃婚總裁的替身新娘";
        ShortVideoActivity.pageCount = 8;
        ShortVideoActivity.pendingPage = 2;
        ShortVideoActivity player = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        VideoPager pager = player.findViewById(R.id.vvp);
        waitPlaying(player, 2);
        // Episode 2 sits at zero-based pager item 1.
        assertEquals(1, pager.getCurrentItem());
        // The VideoView's parent is the page layout that holds this episode's title and controls.
        View page = (View) playing(player).getParent();
        assertEquals("第2集", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        TextView all = page.findViewById(R.id.tv_all_time);
        Backend.waitFor(() -> "01:30".equals(all.getText().toString()));

        // A tap on the control overlay pauses playback and shows the play button.
        page.findViewById(R.id.tiktok_View).performClick();
        assertEquals(VideoView.STATE_PAUSED, playing(player).getCurrentPlayState());
        assertTrue(page.findViewById(R.id.play_btn).isShown());
        SeekBar seek = page.findViewById(R.id.seekBar);
        // The listener is called as a user drag would call it, with fromUser true; progress 50
        // lands at 45 000 ms, half of the 90 000 ms clip.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        Backend.waitFor(() -> playing(player).getCurrentPosition() == 45_000);
        // A second tap resumes, and the current-time label then shows the sought position, 00:45.
        page.findViewById(R.id.tiktok_View).performClick();
        Backend.waitFor(() -> "00:45".equals(((TextView) page.findViewById(R.id.tv_now_time)).getText().toString()));
        assertEquals(VideoView.STATE_PLAYING, playing(player).getCurrentPlayState());

        // Moving the pager to item 2 starts episode 3.
        pager.setCurrentItem(2);
        waitPlaying(player, 3);

        ((View) playing(player).getParent()).findViewById(R.id.tv_title).performClick();
        // Tapping the title on the playing page opens the episode picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SketchSetDialog && picker.isShowing());
        RecyclerView episodes = picker.findViewById(R.id.anthology_view);
        Backend.waitFor(() -> episodes.getChildCount() == 8);
        // Child 3 is episode 4, which is not free: instead of playing, a pay dialog opens naming
        // the episode and the price 30.
        episodes.getChildAt(3).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SketchPayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(Backend.shows(pay.getWindow().getDecorView(), "第4集") && Backend.shows(pay.getWindow().getDecorView(), "30"));
        // The first purchase fails with the not-enough-coins toast; after setCoins gives 100, the
        // same button buys episode 4, it plays, and the balance is 100 − 30 = 70.
        pay.findViewById(R.id.tvBySketch).performClick();
        Backend.waitFor(() -> "購買失敗，金豆不足".equals(ShadowToast.getTextOfLatestToast()));
        server.setCoins(server.user(token).get("id").getAsString(), 100);
        pay.findViewById(R.id.tvBySketch).performClick();
        waitPlaying(player, 4);
        assertEquals(70, server.user(token).get("coin").getAsInt());
        // The overlay of episode 4's page, which carries the collect and share buttons used below.
        View controls = ((View) playing(player).getParent()).findViewById(R.id.tiktok_View);
        Backend.waitForAnswers(); // a page's late chapter answer would reset the shared shelf flag

        // Collect toggles the drama onto the shelf and off again; the label and the server shelf
        // must change together.
        controls.findViewById(R.id.sketch_collect).performClick();
        Backend.waitFor(() -> Backend.shows(controls, "已追劇"));
        assertEquals("[101]", server.user(token).get("shelf").toString());
        controls.findViewById(R.id.sketch_collect).performClick();
        Backend.waitFor(() -> Backend.shows(controls, "追劇"));
        assertEquals("[]", server.user(token).get("shelf").toString());

        // Counting the shared entries before the click lets the check hold however many entries
        // the static list already has.
        int shared = OnekeyShare.SHARED.size();
        controls.findViewById(R.id.sketch_share).performClick();
        Backend.waitFor(() -> OnekeyShare.SHARED.size() == shared + 1);
    }

    @Test
    public void videoShelfSortsSwitchesOpensAndRemovesTheSelected() throws Exception {
        String token = login("video-shelf");
        for (String id : new String[]{"101", "102", "103"}) {
            // Video shelf calls carry the drama id in the request body.
            Backend.call("videostores/add_to_shelve", token, "anime_id=" + id);
        }
        // Pausing more than a second keeps the history call's time apart from the shelf calls',
        // which the update-time sort below depends on.
        Thread.sleep(1100);
        Backend.call("videostores/add_read_history", token, "anime_id=101&chaps=3");
        SketchShelveActivity shelf = Robolectric.buildActivity(SketchShelveActivity.class).setup().get();
        RecyclerView list = shelf.findViewById(R.id.sketch_book);
        // Three shelved dramas give four children here; drama 101's row shows its progress, 3 of 8
        // episodes.
        Backend.waitFor(() -> list.getChildCount() == 4 && Backend.shows(list, "3/8集"));
        assertTrue(Backend.shows(list.getChildAt(0), "閃婚總裁的替身新娘"));

        ViewGroup title = shelf.findViewById(R.id.sketch_title);
        // Title child 2 opens the sort dialog; choosing update time puts 龍王歸來 first.
        title.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.time_update).performClick();
        Backend.waitFor(() -> Backend.shows(list.getChildAt(0), "龍王歸來"));
        // Title child 1 switches to the list layout backed by SketchListAdapter, where a row spans
        // the full list width.
        title.getChildAt(1).performClick();
        Backend.waitFor(() -> list.getAdapter() instanceof SketchListAdapter && list.getChildCount() == 4);
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());

        item(list, "閃婚總裁的替身新娘").performClick();
        assertEquals(ShortVideoActivity.class.getName(), started(shelf).getComponent().getClassName());
        assertEquals("101", ShortVideoActivity.animeId);
        // Opening from the shelf passes the recorded episode 3 on as the pending page.
        Backend.waitFor(() -> ShortVideoActivity.pendingPage == 3);

        // The long press starts selection with 龍王歸來, and the following click adds a second drama,
        // so the status counts two.
        item(list, "龍王歸來").performLongClick();
        item(list, "重生之我在古代當首富").performClick();
        assertTrue(Backend.shows(shelf.findViewById(R.id.sketch_select_status), "已选择2短剧"));
        shelf.findViewById(R.id.sketch_move).performClick();
        // Removal leaves two children and hides the move button; only 101 remains on the server
        // shelf.
        Backend.waitFor(() -> list.getChildCount() == 2 && !shelf.findViewById(R.id.sketch_move).isShown());
        assertEquals("[101]", server.user(token).get("shelf").toString());
    }

    @Test
    public void videoHistoryListsDeletesShelvesOpensAndClearsOnlyVideos() throws Exception {
        String token = login("video-history");
        // A book history entry, which the video history screen must neither show nor clear.
        Backend.call("bookstores/add_read_history", token, "anime_id=1");
        for (String id : new String[]{"101", "102", "103"}) {
            Backend.call("videostores/add_read_history", token, "anime_id=" + id + "&chaps=2");
        }
        SketchHistoryActivity history = Robolectric.buildActivity(SketchHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Only the three video entries appear as rows, each watched to episode 2 of 8.
        Backend.waitFor(() -> list.getChildCount() == 3 && Backend.shows(list, "已觀看2集/8集"));

        item(list, "龍王歸來").findViewById(R.id.tv_add_status).performClick();
        // 龍王歸來, the last one added, is the adapter's first item; its shelf flag turns "1" and the
        // server shelf holds 103, then the second tap turns both back.
        Backend.waitFor(() -> "1".equals(history.adapter.getData().get(0).getIsShelve()));
        assertEquals("[103]", server.user(token).get("shelf").toString());
        item(list, "龍王歸來").findViewById(R.id.tv_add_status).performClick();
        Backend.waitFor(() -> "0".equals(history.adapter.getData().get(0).getIsShelve()));
        assertEquals("[]", server.user(token).get("shelf").toString());

        item(list, "龍王歸來").findViewById(R.id.book).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Backend.waitFor(() -> list.getChildCount() == 2);
        // Deleting removes only 103; the book entry 1 and the other dramas stay.
        assertEquals("[1,101,102]", server.user(token).get("history").toString());

        item(list, "閃婚總裁的替身新娘").findViewById(R.id.book).performClick();
        assertEquals(ShortVideoActivity.class.getName(), started(history).getComponent().getClassName());
        assertEquals("101", ShortVideoActivity.animeId);
        // The drama's recorded episode 2 becomes the pending page.
        assertEquals(2, ShortVideoActivity.pendingPage);

        ((ViewGroup) history.findViewById(R.id.toolbar)).getChildAt(2).performClick();
        // Confirming clear-all empties the list, but on the server only the video entries go,
        // leaving [1].
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Backend.waitFor(() -> list.getChildCount() == 0);
        assertEquals("[1]", server.user(token).get("history").toString());
    }

    /**
     * Waits until the activity's chapter index equals this episode and a page's VideoView is in
     * the playing state.
     */
    private static void waitPlaying(ShortVideoActivity player, int episode) {
        Backend.waitFor(() -> player.chapterIndex == episode && playing(player) != null
                && playing(player).getCurrentPlayState() == VideoView.STATE_PLAYING);
    }

    /** The VideoView on the page that plays, if any. */
    private static VideoView playing(ShortVideoActivity player) {
        // Only each pager child's first child is checked, and the first VideoView in child order
        // is returned.
        ViewGroup pager = player.findViewById(R.id.vvp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            if (view instanceof VideoView) {
                return (VideoView) view;
            }
        }
        return null;
    }

    /** The list's row (its direct child) that shows this text. */
    static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test at once, rather than returning null, when no attached row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    static Intent started(Activity from) {
        // A one-element array lets the lambda pass the intent out, because a lambda cannot assign
        // a local variable; each poll also consumes any started intent it finds.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static String login(String uuid) throws Exception {
        // The uuid goes in the request body; the token is stored in MMKV for the app and returned
        // for server lookups.
        String token = Backend.call("login_by_guest", null, "uuid=" + uuid).getAsJsonObject().get("token").getAsString();
        MMKV.defaultMMKV().encode("token", token);
        return token;
    }}

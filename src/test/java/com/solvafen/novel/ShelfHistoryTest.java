/*
 * Robolectric tests drive the book shelf on the home screen and the read-history screen against a
 * local backend started for each test, then check both what the views show and what the server
 * stored for the guest user. setUp logs a guest in and puts the token into MMKV, where the app
 * reads it. It also clears ReaderController.currentBook and BookRepository's static instance, so
 * nothing carries over from an earlier test. Each test seeds data through Backend.call before
 * building any activity, then uses Backend.waitFor for asynchronous loads instead of asserting at
 * once.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.jsReader.model.local.BookRepository;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.ads.HomeActivity;
import app.base.ReaderController;
import app.ui2.ReadHistoryActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfHistoryTest {

    private BackendServer server;
    private String token;

    @Before
    public void setUp() {
        server = Backend.start();
        token = Backend.call("login_by_guest?uuid=shelf", null, "").getAsJsonObject().get("token").getAsString();
        MMKV.defaultMMKV().encode("token", token);
        ReaderController.currentBook = null;
        // The repository lives in a static field, so without this reset a test would reuse the
        // instance, and whatever it holds, from the previous test.
        ReflectionHelpers.setStaticField(BookRepository.class, "instance", null);
    }

    @After
    public void tearDown() {
        Backend.stop(server);
    }

    @Test
    public void shelfListsSortsOpensAndRemovesSelectedBooks() throws Exception {
        Backend.call("bookstores/add_to_shelve?anime_id=1", token, "");
        Backend.call("bookstores/add_to_shelve?anime_id=2", token, "");
        // Pausing more than a second keeps the history call's time apart from the shelf calls',
        // which the two sort orders checked below depend on.
        Thread.sleep(1100);
        Backend.call("bookstores/add_read_history?anime_id=1&chaps=2", token, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivity.bottomNavigation.setSelectedItemId(R.id.menu_shelve);
        RecyclerView shelf = home.findViewById(R.id.rv_shelve);
        // Two shelved books give two rows; book 1, read to chapter 2, is expected first in the
        // default order.
        Backend.waitFor(() -> shelf.getChildCount() == 2 && Backend.shows(item(shelf, 0), "長安夜雨"));
        assertTrue(Backend.shows(item(shelf, 0), "讀至2/4章"));
        home.findViewById(R.id.sort).performClick();
        // The update-time option of the sort dialog reorders the rows and brings the other book to
        // the top.
        ShadowDialog.getLatestDialog().findViewById(R.id.time_update).performClick();
        Backend.waitFor(() -> Backend.shows(item(shelf, 0), "星海歸途"));
        // After the sort, row 1 is the book read to chapter 2, so the reader must open it at
        // zero-based chapter index 1 rather than at the start.
        item(shelf, 1).performClick();
        Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ReaderController.class.getName(), read.getComponent().getClassName());
        ReaderController reader = Robolectric.buildActivity(ReaderController.class, read).setup().get();
        // Waiting for load state 2 before reading the index keeps the assertion from racing the
        // reader's asynchronous load.
        Backend.waitFor(() -> reader.pageController.getLoadState() == 2);
        assertEquals(1, reader.pageController.getCurrentIndex());
        // long press selects, the Home bar removes
        item(shelf, 0).performLongClick();
        // Once the long press has started selection mode, a plain click adds row 1 instead of
        // opening it, so the bar counts two.
        item(shelf, 1).performClick();
        assertTrue(Backend.shows(home.findViewById(R.id.select_bar), "已選擇2本"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_move_book).getVisibility());
        home.findViewById(R.id.ll_move_book).performClick();
        // Removing both empties the shelf, so the empty-state view appears; the server copy is
        // checked as well.
        Backend.waitFor(() -> home.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, server.user(token).getAsJsonArray("shelf").size());
        assertEquals(View.GONE, home.findViewById(R.id.ll_move_book).getVisibility());
    }

    @Test
    public void historyListsDeletesTogglesShelfContinuesAndClears() {
        // History is added for books 1 to 4 in that order, and only book 4 is also shelved; rows
        // are expected newest first, so row 0 is book 4.
        for (int id = 1; id <= 4; id++) Backend.call("bookstores/add_read_history?anime_id=" + id + "&chaps=1", token, "");
        Backend.call("bookstores/add_to_shelve?anime_id=4", token, "");
        ReadHistoryActivity history = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && Backend.shows(item(list, 0), "青梅竹馬的約定"));
        // shelf toggle both ways
        item(list, 0).findViewById(R.id.tv_add_status).performClick();
        // Row 0 is book 4, the shelved one, so its toggle takes it off and leaves the server shelf
        // empty.
        Backend.waitFor(() -> server.user(token).getAsJsonArray("shelf").size() == 0);
        // Row 1 is book 3, which is not shelved, so its toggle adds it and the shelf becomes [3].
        item(list, 1).findViewById(R.id.tv_add_status).performClick();
        Backend.waitFor(() -> server.user(token).getAsJsonArray("shelf").toString().equals("[3]"));
        // delete one after confirming
        item(list, 1).findViewById(R.id.book).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3 && !server.user(token).getAsJsonArray("history").toString().contains("3"));
        // With book 3 gone the rows are 4, 2, 1, so position 2 is book 1, which the click must
        // hand to the reader through currentBook.
        item(list, 2).findViewById(R.id.book).performClick();
        Backend.waitFor(() -> ReaderController.currentBook != null);
        assertEquals("1", ReaderController.currentBook.getBookId());
        assertEquals(ReaderController.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // clear all from the title bar's right end
        ((ViewGroup) history.findViewById(R.id.toolbar)).getChildAt(2).performClick();
        // After confirming, both the list and the server-side history must end up empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, server.user(token).getAsJsonArray("history").size());
    }

    /**
     * Returns the attached child at this index, which matches the adapter position only while the
     * list sits at its top with these rows laid out.
     */
    private static View item(RecyclerView list, int position) {
        return list.getChildAt(position);
    }}

/*
 * Exercises the online reader against a per-test backend, with a guest token stored in MMKV and
 * config fetched fresh; the reader's singletons are first reset by reflection. open() starts the
 * reader through its static launcher, waits for the book, builds the activity from the started
 * intent and waits until the chapter is loaded. tap, swipe and touch feed touch events to the page
 * view and idle the main looper after each one. The tests cover page turns, chapter changes,
 * settings that persist across a reopen, leaving with shelf and reading-time reports, and paid
 * chapters bought with coins or read as VIP.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.interfaces.CommonCallback;
import com.solvafen.novel.interfaces.CommonCallback;
import com.solvafen.novel.jsReader.model.local.BookRepository;
import com.solvafen.novel.jsReader.model.local.ReadSettingManager;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.base.ReaderController;
import app.coin.ConfigManager;
import app.ui.WaitingDialog;
import app.ui2.RechargeActivity;
import app.ui2.BookDetailActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineReaderTest {

    private BackendServer server;
    private String token;
    /**
     * Holds only the last opened reader; a test that reopens a book destroys the earlier one
     * first.
     */
    private ActivityController<ReaderController> controller;

    @Before
    public void setUp() {
        server = Backend.start();
        // Clears the cached singletons so chapters and read settings stored by a previous test are
        // not reused.
        ReflectionHelpers.setStaticField(BookRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(ReadSettingManager.class, "instance", null);
        ReaderController.exitConfirmed = true;
        ConfigManager.agreed = true;
        BookDetailActivity.fontStyle = 0;
        // A guest login gives each test its own account and token for both the API and the app.
        token = get("login_by_guest?uuid=reader").get("token").getAsString();
        MMKV.defaultMMKV().encode("token", token);
        // Dropping the config and waiting for a new one means the reader sees config from this
        // test's server.
        ConfigManager.getInstance().setConfig(null);
        ConfigManager.getInstance().requestConfig(new CommonCallback<ConfigBean>() { });
        Backend.waitFor(() -> ConfigManager.getInstance().loadConfig() != null);
    }

    @After
    public void tearDown() {
        Backend.stop(server); // a reader's late chapter answer would land in the next test
        BookDetailActivity.fontStyle = 0;
    }

    @Test
    public void readsPagesChaptersSettingsAndLeaves() {
        ReaderController reader = open(1);
        assertEquals(0, reader.pageController.getCurrentIndex());
        // font size up to the largest: the first chapter no longer fits one page
        tap(reader, 0.5f);
        reader.findViewById(R.id.read_tv_setting).performClick();
        // Presses past the cap change nothing; the stored size checked later is 40 scaled pixels,
        // for example 80 px when scaledDensity is 2.
        for (int i = 0; i < 30; i++) ShadowDialog.getLatestDialog().findViewById(R.id.btn_font_plus).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_bg)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_system_light).performClick();
        // The window brightness becomes 100/255, about 0.392, and is checked again after the
        // reader reopens.
        assertEquals(100 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        View page = reader.findViewById(R.id.read_pv_page);
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode lets the page draw real pixels, so the corner pixel must be the
        // third background's color.
        page.draw(new Canvas(shot));
        assertEquals(reader.getColor(R.color.read_bg_2), shot.getPixel(1, 1));
        SeekBar progress = reader.findViewById(R.id.read_sb_chapter_progress);
        // The seek bar's max is the last page index, so a max of 3 means 4 pages.
        int pages = progress.getMax() + 1;
        assertTrue(pages > 1);
        ShadowDialog.getLatestDialog().dismiss();
        tap(reader, 0.9f);
        assertEquals(1, reader.pageController.getPageIndex());
        swipe(reader, false);
        assertEquals(0, reader.pageController.getPageIndex());
        // From page 0, pages-1 swipes reach the last page and one more crosses into the next
        // chapter; with 4 pages the fourth swipe lands on chapter 1.
        for (int i = 0; i < pages; i++) swipe(reader, true);
        assertEquals(1, reader.pageController.getCurrentIndex());
        // The next chapter's text comes from the server, so the test waits for load state 2 before
        // turning back.
        Backend.waitFor(() -> reader.pageController.getLoadState() == 2);
        // A tap near the left edge turns back into chapter 0 at its last page, index pages-1.
        tap(reader, 0.1f);
        assertEquals(0, reader.pageController.getCurrentIndex());
        assertEquals(pages - 1, reader.pageController.getPageIndex());
        // chapter drawer, ascending then descending
        ListView catalogue = reader.findViewById(R.id.read_iv_category);
        reader.findViewById(R.id.read_tv_category).performClick();
        catalogue.performItemClick(null, 0, 0);
        assertEquals(0, reader.pageController.getCurrentIndex());
        reader.findViewById(R.id.tvOrder).performClick();
        // After the order is reversed, position 2 must open index 1, not 2.
        catalogue.performItemClick(null, 2, 2);
        assertEquals(1, reader.pageController.getCurrentIndex());
        reader.findViewById(R.id.read_tv_night_mode).performClick();
        // Settings are written to the read_setting preferences; the text size is 40 scaled to
        // pixels and rounded.
        SharedPreferences settings = reader.getSharedPreferences("read_setting", Context.MODE_PRIVATE);
        assertTrue(settings.getBoolean("night_mode", false));
        assertEquals(2, settings.getInt("page_style", 0));
        assertEquals(Math.round(40 * reader.getResources().getDisplayMetrics().scaledDensity), settings.getInt("text_size", 0));
        // to simplified: stored for the user and on the server; the reader closes and reopens where it was
        reader.findViewById(R.id.read_tv_font_style).performClick();
        assertTrue(reader.isFinishing());
        controller.pause().stop().destroy();
        Backend.waitFor(() -> "1".equals(server.user(token).get("language_switch").getAsString()));
        ReaderController back = open(1);
        // Reopening the same book resumes at chapter index 1, where it was left.
        assertEquals(1, back.pageController.getCurrentIndex());
        assertEquals("长安夜雨", ((TextView) back.findViewById(R.id.title_name)).getText().toString());
        assertEquals(100 / 255f, back.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("第二章 初见端倪", back.pageController.getChapterItems().get(1).getTitle());
        assertTrue(BookRepository.getInstance().getChapterInfo("1", "第二章 初见端倪").startsWith("次日天色放晴，院中的石榴花被雨打落了一地。\n母亲"));
        // leaving after 70 s: add to shelf, then the recommendations, then the time read is reported
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The recommendations dialog counts as ready once its book name is filled.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaitingDialog
                && !((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wait_book_name)).getText().toString().isEmpty());
        assertTrue(server.user(token).getAsJsonArray("shelf").toString().contains("1"));
        assertFalse(Backend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "长安夜雨"));
        ShadowDialog.getLatestDialog().findViewById(R.id.wait_close).performClick();
        assertTrue(back.isFinishing());
        Backend.waitFor(() -> get("bookstores/shelf").get("today_read_time").getAsInt() == 1);
    }

    @Test
    public void paidChapterIsBoughtWithCoinsOrReadFreeByVip() {
        String uid = server.user(token).get("id").getAsString();
        // With 10 coins, the 30-coin chapter cannot be bought.
        server.setCoins(uid, 10);
        ReaderController reader = open(1);
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        // Two next-chapter clicks reach the third chapter, index 2, which is paid and shows the
        // paywall dialog.
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        assertTrue(reader.vipDialog.isShowing());
        assertEquals("30金豆/章", ((TextView) reader.vipDialog.findViewById(R.id.tvCoin)).getText().toString());
        // Auto-buy is on by default, which is why buying chapter 3 below also buys chapter 4.
        assertTrue(((CheckBox) reader.vipDialog.findViewById(R.id.cbAuto)).isChecked());
        // too few coins: the message, then recharge
        reader.vipDialog.findViewById(R.id.tvByCurrent).performClick();
        Backend.waitFor(() -> "購買失敗,金豆不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RechargeActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // enough coins: chapter 3 opens, and chapter 4 is bought on by itself
        server.setCoins(uid, 100);
        reader.vipDialog.findViewById(R.id.tvByCurrent).performClick();
        // Waits until index 3 is marked paid and loaded, which shows that the auto-buy ran without
        // a click.
        Backend.waitFor(() -> reader.pageController.getChapterItems().get(3).isPaid() && reader.pageController.getLoadState() == 2);
        assertFalse(reader.vipDialog.isShowing());
        assertEquals(2, server.user(token).getAsJsonArray("bought").size());
        assertEquals(40, server.user(token).get("coin").getAsInt());
        assertTrue(BookRepository.getInstance().getChapterInfo("1", "第三章 中秋宮宴").endsWith("」"));
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        Backend.waitFor(() -> reader.pageController.getLoadState() == 2);
        // Chapter 4 was already bought, so moving to it leaves the page unlocked.
        assertFalse(reader.pageController.isLocked());
        // a VIP reads paid chapters without buying them
        server.setVip(uid, true);
        // The cached user info is refreshed from the server so the app knows the user is VIP.
        MMKV.defaultMMKV().encode("userInfo", new Gson().fromJson(get("user_info"), UserBean.class));
        ReaderController vip = open(4);
        vip.findViewById(R.id.read_tv_next_chapter).performClick();
        vip.findViewById(R.id.read_tv_next_chapter).performClick();
        Backend.waitFor(() -> vip.pageController.getLoadState() == 2);
        assertEquals(null, vip.vipDialog);
        assertFalse(BookRepository.getInstance().getChapterInfo("4", "第三章 約定").contains("付費"));
        // The count stays at 2 because the VIP's chapter was read, not bought.
        assertEquals(2, server.user(token).getAsJsonArray("bought").size());
    }

    @Test
    public void paywallInDescendingOrderBuysTheChapterOnScreen() {
        server.setCoins(server.user(token).get("id").getAsString(), 100);
        ReaderController reader = open(2);
        // Reversing the order first checks that the paywall names and prices the chapter actually
        // on screen, here 25 per chapter in book 2.
        reader.findViewById(R.id.tvOrder).performClick();
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        assertEquals("第三章 冥王星", ((TextView) reader.vipDialog.findViewById(R.id.tvBookCurrent)).getText().toString());
        assertEquals("25金豆/章", ((TextView) reader.vipDialog.findViewById(R.id.tvCoin)).getText().toString());
        // closed, then the page's paywall text opens it again for the same chapter
        reader.vipDialog.findViewById(R.id.ivClose).performClick();
        View page = reader.findViewById(R.id.read_pv_page);
        // A tap at 90% of the page height, in the middle, hits the paywall text and reopens the
        // dialog.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, page.getWidth() / 2f, page.getHeight() * 0.9f, 0));
        }
        assertTrue(reader.vipDialog.isShowing());
        assertEquals("第三章 冥王星", ((TextView) reader.vipDialog.findViewById(R.id.tvBookCurrent)).getText().toString());
        reader.vipDialog.findViewById(R.id.tvByCurrent).performClick();
        Backend.waitFor(() -> server.user(token).getAsJsonArray("bought").size() == 1 && reader.pageController.getLoadState() == 2
                && !reader.pageController.isLocked());
        // There is exactly one purchase, stored as book 2, chapter 3, and the reader stays on
        // index 2.
        assertEquals("[\"2:3\"]", server.user(token).getAsJsonArray("bought").toString());
        assertEquals(2, reader.pageController.getCurrentIndex());
    }

    private JsonObject get(String path) {
        return Backend.call(path, token, "").getAsJsonObject();
    }

    private ReaderController open(int book) {
        // A bare Activity acts as the caller so the reader's intent can be taken from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared first so the wait below sees the book loaded by this call, not the one from the
        // previous open.
        ReaderController.currentBook = null;
        ReaderController.startReadActivity(from, book, false, 1, "0", false);
        Backend.waitFor(() -> ReaderController.currentBook != null);
        controller = Robolectric.buildActivity(ReaderController.class, shadowOf(from).getNextStartedActivity()).setup();
        ReaderController reader = controller.get();
        Backend.waitFor(() -> reader.pageController.getLoadState() == 2);
        return reader;
    }

    private void tap(ReaderController reader, float x) {
        View page = reader.findViewById(R.id.read_pv_page);
        touch(page, MotionEvent.ACTION_DOWN, page.getWidth() * x);
        touch(page, MotionEvent.ACTION_UP, page.getWidth() * x);
    }

    private void swipe(ReaderController reader, boolean next) {
        View page = reader.findViewById(R.id.read_pv_page);
        float from = page.getWidth() * (next ? 0.8f : 0.2f), to = page.getWidth() * (next ? 0.2f : 0.8f);
        touch(page, MotionEvent.ACTION_DOWN, from);
        touch(page, MotionEvent.ACTION_MOVE, to);
        touch(page, MotionEvent.ACTION_UP, to);
    }

    private void touch(View view, int action, float x) {
        // Each event is stamped with the current uptime; idling after it runs the page's posted
        // work before the next event.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Covers reading books stored as TXT files on the device: importing them from storage, paging and
 * styling them in ReadActivity, the chapter and bookmark screen, a server book opened in the same
 * reader, and the cover screen. Native graphics mode lets tests read real pixels from the reader's
 * page bitmaps. The reader settings live in a static ServiceInitializer instance, so every test
 * clears it by reflection before creating a fresh one and clears it again after. The static
 * helpers write test books in a chosen charset, build reader Intents and send touches given as
 * fractions of a view's size.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solvafen.novel.treader.db.BookList;
import com.solvafen.novel.treader.db.BookMarks;
import com.solvafen.novel.treader.util.PageFactory;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.core.BookImportActivity;
import app.core.ReadActivity;
import app.core.ReadingMarkActivity;
import app.core.ServiceInitializer;
import app.reader.PageView;
import app.ui2.BookCoverActivity;
import backend.BackendServer;
import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalBooksTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Clearing must come before getInstance below, or the old instance would be reused.
        forgetReaderSettings();
        ServiceInitializer.getInstance(RuntimeEnvironment.getApplication());
        // The page factory is set up after the settings instance exists.
        PageFactory.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Backend.stop(server);
        forgetReaderSettings();
    }

    /** The reader settings singleton holds the prefs of the test that made it. */
    private static void forgetReaderSettings() throws Exception {
        Field config = ServiceInitializer.class.getDeclaredField("instance");
        config.setAccessible(true);
        // Setting the static field named "instance" to null, with null as the target since the
        // field is static.
        config.set(null, null);
    }

    @Test
    public void importFindsTxtFilesAndSavesTheCheckedOnesOnce() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "books");
        File gbk = book(dir, "星夜.txt", "GBK", 3, 20);
        book(dir, "晨光.txt", "UTF-8", 2, 20);
        Files.write(new File(dir, "notes.md").toPath(), new byte[]{'x'});
        BookImportActivity importer = Robolectric.buildActivity(BookImportActivity.class).setup().get();
        // The importer asks for storage permission with request code 10; the grant is then
        // delivered by calling the callback directly.
        assertEquals(10, shadowOf(importer).getLastRequestedPermission().requestCode);
        importer.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ListView files = importer.findViewById(R.id.lv_file_drawer);
        Button add = importer.findViewById(R.id.btn_add_file);
        // Only the two .txt files are listed; notes.md is left out.
        Backend.waitFor(() -> files.getChildCount() == 2);
        // The row whose text is the GBK book's name plus its formatted size is chosen, since the
        // test does not fix which of the two rows comes first.
        files.getChildAt(Backend.shows(files.getChildAt(0), "星夜.txt  " + Formatter.formatFileSize(importer, gbk.length())) ? 0 : 1).performClick();
        Backend.waitFor(() -> "加入书架(1)项".equals(add.getText().toString()));
        add.performClick();
        Backend.waitFor(() -> "添加书本成功".equals(ShadowToast.getTextOfLatestToast()));
        List<BookList> saved = DataSupport.where("bookpath = ?", gbk.getAbsolutePath()).find(BookList.class);
        assertEquals("星夜", saved.get(0).getBookname());
        importer.findViewById(R.id.btn_choose_all).performClick();
        Backend.waitFor(() -> "加入书架(2)项".equals(add.getText().toString()));
        add.performClick();
        // With both checked, the already saved book is reported as a duplicate and neither file is
        // added, so only one row exists under the folder.
        Backend.waitFor(() -> "书本星夜重复了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DataSupport.where("bookpath like ?", dir + "%").find(BookList.class).size());
        importer.findViewById(R.id.btn_delete).performClick();
        Backend.waitFor(() -> "加入书架(0)项".equals(add.getText().toString()));
    }

    @Test
    public void readerPagesTurnsSettingsAndKeepsThePosition() throws Exception {
        File file = book(new File(Environment.getExternalStorageDirectory(), "books"), "星夜.txt", "GBK", 3, 100);
        BookList row = new BookList();
        row.setBookname("星夜");
        row.setBookpath(file.getAbsolutePath());
        row.save();
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, reading(row)).setup();
        ReadActivity read = controller.get();
        PageView page = read.findViewById(R.id.bookpage);
        SeekBar seek = read.findViewById(R.id.sb_progress);
        TextView progress = read.findViewById(R.id.tv_progress);
        // A tap on the right tenth turns forward; the left tenth turns back and the middle shows
        // the menu bar.
        tap(page, 0.9f);
        Backend.waitFor(() -> seek.getProgress() > 0);
        // The progress text starts with the file's charset name, so the GBK file was read as GBK.
        assertTrue(progress.getText().toString().startsWith("GBK\n\n"));
        tap(page, 0.1f);
        Backend.waitFor(() -> seek.getProgress() == 0);
        tap(page, 0.5f);
        assertEquals(View.VISIBLE, read.findViewById(R.id.appbar).getVisibility());
        Backend.click(read.findViewById(R.id.tv_next));
        int chapter1 = seek.getProgress();
        assertTrue(chapter1 > 0);
        Backend.click(read.findViewById(R.id.tv_dayornight));
        assertTrue(ServiceInitializer.getExistingInstance().isNightMode());
        // Night mode paints the page with day_night; pixel converts that colour the way the
        // RGB_565 page stores it before the compare.
        assertEquals(pixel(read.getColor(R.color.day_night)), page.getCurPage().getPixel(2, 2));
        Backend.click(read.findViewById(R.id.tv_dayornight));
        Backend.click(read.findViewById(R.id.tv_setting));
        Dialog settings = ShadowDialog.getLatestDialog();
        float size = ServiceInitializer.getExistingInstance().getFontSize();
        settings.findViewById(R.id.btn_font_plus).performClick();
        assertTrue(ServiceInitializer.getExistingInstance().getFontSize() > size);
        ((RadioGroup) settings.findViewById(R.id.rg_typeface)).getChildAt(0).performClick();
        // The first typeface choice stores an empty font type.
        assertEquals("", ServiceInitializer.getExistingInstance().getFontType());
        ((RadioGroup) settings.findViewById(R.id.rg_bg)).getChildAt(2).performClick();
        assertEquals(pixel(read.getColor(R.color.read_bg_2)), page.getCurPage().getPixel(2, 2));
        ((SeekBar) settings.findViewById(R.id.sb_brightness)).setProgress(40);
        settings.findViewById(R.id.cb_system_light).performClick();
        // Once system light is unticked, the seek value 40 becomes window brightness 0.4.
        assertEquals(0.4f, read.getWindow().getAttributes().screenBrightness, 0.001f);
        settings.findViewById(R.id.tv_page_mode).performClick();
        ViewGroup modes = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((RadioGroup) modes.getChildAt(0)).getChildAt(PageView.PAGE_MODE_UP_DOWN).performClick();
        assertEquals(PageView.PAGE_MODE_UP_DOWN, ServiceInitializer.getExistingInstance().getPageMode());
        // In up-down mode a swipe upward from 80% to 20% of the height moves forward past the
        // chapter start.
        touch(page, MotionEvent.ACTION_DOWN, 0.5f, 0.8f);
        touch(page, MotionEvent.ACTION_MOVE, 0.5f, 0.2f);
        touch(page, MotionEvent.ACTION_UP, 0.5f, 0.2f);
        Backend.waitFor(() -> seek.getProgress() > chapter1);
        seek.setProgress(5000);
        // Setting progress alone is not enough; calling the stop-tracking callback is what makes
        // the reader jump there.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        int middle = seek.getProgress();
        // After the jump the bar reads above 4500 and at most the 5000 that was set.
        assertTrue(middle > 4500 && middle <= 5000);
        // Destroying the reader stores the position; a new reader built from the saved row must
        // come back to the same progress.
        controller.pause().stop().destroy();
        BookList saved = DataSupport.where("bookpath = ?", file.getAbsolutePath()).find(BookList.class).get(0);
        ReadActivity again = Robolectric.buildActivity(ReadActivity.class, reading(saved)).setup().get();
        SeekBar seekAgain = again.findViewById(R.id.sb_progress);
        Backend.waitFor(() -> seekAgain.getProgress() == middle);
    }

    @Test
    public void readerOfAServerBookShowsItsChaptersTogglesTheShelfSharesAndReportsReadingTime() throws Exception {
        String token = Backend.call("login_by_guest", null, "uuid=local-books").getAsJsonObject().get("token").getAsString();
        MMKV.defaultMMKV().encode("token", token);
        // Gson fills anid and is_shelve directly from JSON, as a server book would carry them.
        BookList online = new Gson().fromJson("{\"anid\":2,\"is_shelve\":\"0\"}", BookList.class);
        online.setBookpath(book(new File(Environment.getExternalStorageDirectory(), "books"), "星海.txt", "UTF-8", 3, 100).getAbsolutePath());
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, reading(online)).setup().get();
        SeekBar seek = read.findViewById(R.id.sb_progress);
        RecyclerView chapters = read.findViewById(R.id.rv_directory);
        Backend.click(read.findViewById(R.id.tv_directory));
        Backend.waitFor(() -> chapters.getChildCount() == 3);
        DrawerLayout drawer = read.findViewById(R.id.drawerLayout);
        // A second of looper time plus computeScroll finishes the drawer's open animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("星海歸途", ((TextView) read.findViewById(R.id.book_name)).getText().toString());
        chapters.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Chapter two of three lands between 3000 and 4000 on the bar.
        assertTrue(seek.getProgress() > 3000 && seek.getProgress() < 4000);
        shadowOf(read).clickMenuItem(R.id.action_shelve);
        Backend.waitFor(() -> "已加入書架".equals(ShadowToast.getTextOfLatestToast()));
        // The shelve menu item toggles: the first tap puts id 2 on the server shelf, the second
        // empties it.
        assertEquals("[2]", server.user(token).getAsJsonArray("shelf").toString());
        shadowOf(read).clickMenuItem(R.id.action_shelve);
        Backend.waitFor(() -> "已移出書架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.user(token).getAsJsonArray("shelf").size());
        shadowOf(read).clickMenuItem(R.id.action_read_book2);
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView platforms = share.findViewById(R.id.rv_share_list);
        // The dialog's list is measured and laid out by hand to 480 by 200 so its rows exist to be
        // checked and tapped.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 480, 200);
        assertTrue(Backend.shows(platforms, "微信") && Backend.shows(platforms, "朋友圈") && Backend.shows(platforms, "QQ"));
        assertNotNull(((ImageView) platforms.getChildAt(1).findViewById(R.id.iv_share_image)).getDrawable());
        platforms.getChildAt(1).performClick();
        Backend.waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The last recorded share is read from the static SHARED list on OnekeyShare.
        Map<String, String> shared = OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1);
        assertEquals("Line 星海歸途", shared.get("platform") + " " + shared.get("title"));
        assertTrue(shared.get("url").endsWith("/h5/share/2"));
        assertFalse(share.isShowing());
        // Ten minutes pass on the looper clock; the server later reports 10 for today's reading
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        read.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        read.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(read.isFinishing()); // the shelf question decides
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Backend.waitFor(read::isFinishing);
        assertEquals(10, Backend.call("bookstores/shelf", token, "").getAsJsonObject().get("today_read_time").getAsInt());
    }


    @Test
    public void markScreenListsChaptersAndBookmarksAndGoesThereInTheReader() throws Exception {
        File file = book(new File(Environment.getExternalStorageDirectory(), "books"), "晨光.txt", "UTF-8", 3, 100);
        BookList row = new Gson().fromJson("{\"bookname\":\"晨光\",\"is_shelve\":\"0\"}", BookList.class);
        row.setBookpath(file.getAbsolutePath());
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, reading(row)).setup().get();
        SeekBar seek = read.findViewById(R.id.sb_progress);
        // Half the book's length is used as the bookmark's start, which the list shows as 50.0%.
        long length = PageFactory.getInstance().getBookLen();
        new Gson().fromJson("{\"bookpath\":\"" + file.getAbsolutePath() + "\",\"begin\":" + length / 2
                + ",\"text\":\"夜色漸深\",\"time\":\"2026-12-13 09:30:15\"}", BookMarks.class).save();
        // Built with no Intent, the mark screen still names the book the reader has open.
        ReadingMarkActivity marks = Robolectric.buildActivity(ReadingMarkActivity.class).setup().get();
        assertEquals("晨光.txt", marks.getSupportActionBar().getTitle().toString());
        ListView catalog = (ListView) marks.getSupportFragmentManager().getFragments().get(0).getView();
        ListView bookmarks = (ListView) marks.getSupportFragmentManager().getFragments().get(1).getView();
        // Four catalog entries come from a book with three chapter headings.
        assertEquals(4, catalog.getCount());
        assertTrue(Backend.shows(catalog, "第2章 第2夜"));
        // Tapping a catalog entry closes the screen and moves the still open reader into chapter
        // 2.
        catalog.performItemClick(catalog.getChildAt(2), 2, 2);
        assertTrue(marks.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        int chapter2 = seek.getProgress();
        assertTrue(chapter2 > 3000 && chapter2 < 4000);
        assertTrue(Backend.shows(bookmarks, "夜色漸深") && Backend.shows(bookmarks, "2026-12-13 09:30"));
        assertTrue(Backend.shows(bookmarks, "50.0%"));
        ReadingMarkActivity again = Robolectric.buildActivity(ReadingMarkActivity.class).setup().get();
        ListView marks2 = (ListView) again.getSupportFragmentManager().getFragments().get(1).getView();
        // Tapping the bookmark moves the reader to its start, half way through.
        marks2.performItemClick(marks2.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seek.getProgress() > 4500 && seek.getProgress() <= 5000);
    }

    @Test
    public void coverShowsTheServersBookAndTapsRightToClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCoverActivity.class).putExtra("anime_id", 2);
        BookCoverActivity cover = Robolectric.buildActivity(BookCoverActivity.class, intent).setup().get();
        Backend.waitFor(() -> Backend.shows(cover.findViewById(R.id.book_name), "星海歸途"));
        // Genre, time and state all show somewhere inside the cover layout.
        assertTrue(Backend.shows(cover.findViewById(R.id.layout), "科幻" + cover.getString(R.string.xiaoshuo)));
        assertTrue(Backend.shows(cover.findViewById(R.id.layout), "2024-06-11 09:00:00"));
        assertTrue(Backend.shows(cover.findViewById(R.id.layout), cover.getString(R.string.lianzai)));
        View page = cover.findViewById(R.id.bookpage);
        tap(page, 0.1f);
        tap(page, 0.5f);
        assertFalse(cover.isFinishing());
        tap(page, 0.9f);
        assertTrue(cover.isFinishing());
    }

    static Intent reading(BookList book) {
        // Passing BookList this way needs it to be Serializable or Parcelable for putExtra to
        // accept it.
        return new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("bookList", book);
    }

    /** A tap at fx of the view's width, half way down. */
    static void tap(View view, float fx) {
        touch(view, MotionEvent.ACTION_DOWN, fx, 0.5f);
        touch(view, MotionEvent.ACTION_UP, fx, 0.5f);
    }

    static void touch(View view, int action, float fx, float fy) {
        // Fractions of the view's size give the touch point; idling after each event runs what the
        // handlers post.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fx * view.getWidth(), fy * view.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The color as the pages' RGB_565 bitmaps hold it. */
    static int pixel(int color) {
        // RGB_565 drops low colour bits, so the expected colour goes through a 1 by 1 bitmap of
        // that config first.
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        one.eraseColor(color);
        return one.getPixel(0, 0);
    }

    /** A TXT book of chapters "第N章" with paragraphs of filler text, in the given charset. */
    static File book(File dir, String name, String charset, int chapters, int paragraphs) throws Exception {
        // Example: 3 chapters of 20 paragraphs give one opening line, 3 heading lines and 60
        // paragraph lines, each ending in CRLF.
        StringBuilder text = new StringBuilder("序言：這是一本測試用的書。\r\n");
        for (int c = 1; c <= chapters; c++) {
            text.append("第").append(c).append("章 第").append(c).append("夜\r\n");
            for (int p = 0; p < paragraphs; p++) {
                text.append("　　").append(p).append("：夜色漸深，燈火在遠處閃爍，旅人沿著河岸慢慢前行。\r\n");
            }
        }
        // The folder is created if missing; the result of mkdirs is not checked.
        dir.mkdirs();
        File file = new File(dir, name);
        // The text is encoded in the given charset, so the reader must detect GBK or UTF-8 from
        // the bytes.
        Files.write(file.toPath(), text.toString().getBytes(Charset.forName(charset)));
        return file;
    }
}

package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvafen.novel.http.HttpClient;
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

import app.core.BookImportActivity;
import app.core.ReadActivity;
import app.core.ReadingMarkActivity;
import app.core.ServiceInitializer;
import app.reader.PageView;
import app.ui2.BookCoverActivity;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalBooksTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Field config = ServiceInitializer.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        ServiceInitializer.getInstance(RuntimeEnvironment.getApplication());
        PageFactory.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void importFindsTxtFilesAndSavesTheCheckedOnesOnce() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "books");
        File gbk = book(dir, "星夜.txt", "GBK", 3, 20);
        book(dir, "晨光.txt", "UTF-8", 2, 20);
        Files.write(new File(dir, "notes.md").toPath(), new byte[]{'x'});
        BookImportActivity importer = Robolectric.buildActivity(BookImportActivity.class).setup().get();
        assertEquals(10, shadowOf(importer).getLastRequestedPermission().requestCode);
        importer.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ListView files = importer.findViewById(R.id.lv_file_drawer);
        Button add = importer.findViewById(R.id.btn_add_file);
        Backend.waitFor(() -> files.getChildCount() == 2);
        files.getChildAt(Backend.shows(files.getChildAt(0), "星夜.txt  " + Formatter.formatFileSize(importer, gbk.length())) ? 0 : 1).performClick();
        Backend.waitFor(() -> "加入书架(1)项".equals(add.getText().toString()));
        add.performClick();
        Backend.waitFor(() -> "添加书本成功".equals(ShadowToast.getTextOfLatestToast()));
        List<BookList> saved = DataSupport.where("bookpath = ?", gbk.getAbsolutePath()).find(BookList.class);
        assertEquals("星夜", saved.get(0).getBookname());
        importer.findViewById(R.id.btn_choose_all).performClick();
        Backend.waitFor(() -> "加入书架(2)项".equals(add.getText().toString()));
        add.performClick();
        Backend.waitFor(() -> "书本星夜重复了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, DataSupport.where("bookpath like ?", dir + "%").find(BookList.class).size());
        importer.findViewById(R.id.btn_delete).performClick();
        Backend.waitFor(() -> "加入书架(0)项".equals(add.getText().toString()));
    }

    /** A TXT book of chapters "第N章" with paragraphs of filler text, in the given charset. */
    static File book(File dir, String name, String charset, int chapters, int paragraphs) throws Exception {
        StringBuilder text = new StringBuilder("序言：這是一本測試用的書。\r\n");
        for (int c = 1; c <= chapters; c++) {
            text.append("第").append(c).append("章 第").append(c).append("夜\r\n");
            for (int p = 0; p < paragraphs; p++) {
                text.append("　　").append(p).append("：夜色漸深，燈火在遠處閃爍，旅人沿著河岸慢慢前行。\r\n");
            }
        }
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.toString().getBytes(Charset.forName(charset)));
        return file;
    }
}

package com.solvafen.novel.jsReader.model.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvafen.novel.jsReader.model.bean.BookChapterBean;
import com.solvafen.novel.jsReader.model.bean.BookRecordBean;
import com.solvafen.novel.jsReader.model.bean.CollBookBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.AppApplication;
import io.reactivex.Single;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Local store of the online reader: books, chapter lists and reading records as JSON in the
 * SharedPreferences file "book_repository", chapter text as files under files/book_cache/bookId/.
 */
public class BookRepository {
    /**
     * One instance per process; getInstance is synchronized so two threads cannot each build one.
     */
    private static BookRepository instance;
    private final Gson gson = new Gson();
    private final Context context = AppApplication.appContext;
    private final SharedPreferences prefs = context.getSharedPreferences("book_repository", Context.MODE_PRIVATE);

    public static synchronized BookRepository getInstance() {
        if (instance == null) {
            instance = new BookRepository();
        }
        return instance;
    }

    public void saveBook(CollBookBean book) {
        // apply() writes to disk asynchronously; later reads see the value at once, but a crash
        // before the write ends loses it.
        prefs.edit().putString("book_" + book.getBookId(), gson.toJson(book)).apply();
    }

    /** The list is stored under the book id its first chapter carries. */
    public void saveChapters(List<BookChapterBean> chapters) {
        if (chapters != null && !chapters.isEmpty()) {
            // A null or empty list is not saved, so the list stored before for that book stays.
            prefs.edit().putString("chapters_" + chapters.get(0).getBookId(), gson.toJson(chapters)).apply();
        }
    }

    /** Emits the stored chapter list, empty when none is stored. */
    public Single<List<BookChapterBean>> queryChapters(String bookId) {
        return Single.fromCallable(() -> {
            // A missing key yields a null string, which Gson turns into a null list; that case
            // becomes an empty list.
            List<BookChapterBean> list = gson.fromJson(prefs.getString("chapters_" + bookId, null),
                    new TypeToken<List<BookChapterBean>>() {}.getType());
            return list != null ? list : new ArrayList<>();
        });
    }

    public void saveRecord(BookRecordBean record) {
        prefs.edit().putString("record_" + record.getBookId(), gson.toJson(record)).apply();
    }

    /** null when the book was never opened. */
    public BookRecordBean findRecord(String bookId) {
        return gson.fromJson(prefs.getString("record_" + bookId, null), BookRecordBean.class);
    }

    private File chapterFile(String bookId, String title) {
        // '/' in a title becomes '_' so it cannot open a subdirectory; e.g. book "12", title "A/B"
        // gives files/book_cache/12/A_B.nb. A null title gives "null.nb".
        return new File(context.getFilesDir(), "book_cache/" + bookId + "/" + String.valueOf(title).replace('/', '_') + ".nb");
    }

    public void saveChapterInfo(String bookId, String title, String content) {
        File file = chapterFile(bookId, title);
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            // A null content is written as the text "null".
            sink.writeUtf8(String.valueOf(content));
        } catch (IOException e) {
            // Write failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /** Stored text of the chapter, or null when it was never downloaded. */
    public String getChapterInfo(String bookId, String title) {
        File file = chapterFile(bookId, title);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            // A read error looks the same as a chapter never downloaded.
            return null;
        }
    }
}

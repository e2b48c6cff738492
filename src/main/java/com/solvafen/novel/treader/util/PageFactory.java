/*
 * One process-wide reader engine is made by init and fetched by getInstance. openBook must run,
 * and a PageView with bitmaps must be attached through setPageView, before anything is laid out or
 * drawn. The shown page is the offset pair begin/end. layout fills the lines list from begin and
 * returns end, and show draws those lines, writes begin into the BookList and reports progress to
 * the PageEvent. Every move or font change sets begin and goes through onViewSized, which snaps
 * begin to a page start counted from its chapter's start. Colour, battery and clock changes only
 * repaint through redraw.
 */
package com.solvafen.novel.treader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.solvafen.novel.R;
import com.solvafen.novel.treader.db.BookList;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ServiceInitializer;
import app.reader.PageView;
import okio.BufferedSource;
import okio.Okio;

import org.litepal.crud.DataSupport;

/**
 * Engine of the local TXT reader. Opens a book file (UTF-8, else GBK), splits it into chapters at
 * "第…章" lines and into pages for the view's size and font (a page never spans two chapters),
 * draws pages into the PageView's bitmaps and moves by page, chapter, percentage or offset.
 * Positions are character offsets into the book's text: BookList.begin, bookmarks' begin.
 */
public class PageFactory {

    /**
     * Called by show after each new page, with begin divided by the text length and the open
     * BookList, whose begin has just been updated.
     */
    public interface PageEvent {
        void onPageChanged(float progress, BookList book);
    }

    /**
     * begin is the offset where the heading text starts, after any leading spaces. toString
     * returns the title, so ArrayAdapter rows show it.
     */
    public static class Chapter {
        public final String title;
        public final int begin;

        Chapter(String title, int begin) {
            this.title = title;
            this.begin = begin;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Matches a whole line: optional spaces, tabs or ideographic spaces, then 第, a run of ASCII,
     * full-width or Chinese numerals, one of the listed unit characters, and up to 30 more
     * characters. Multiline mode makes ^ and $ match at each line.
     */
    private static final Pattern CHAPTER = Pattern.compile(
            "(?m)^[ \\t\\u3000]*(第[0-9０-９零〇一二三四五六七八九十百千萬万两兩]+[章回節节卷集部篇].{0,30})$");
    /**
     * Indexed by the background setting. draw clamps the index into 0..4, so an out-of-range value
     * uses the nearest end.
     */
    private static final int[] BACKGROUNDS = {R.color.read_bg_default, R.color.read_bg_1, R.color.read_bg_2,
            R.color.read_bg_3, R.color.read_bg_4};
    /**
     * null until init runs.
     */
    private static PageFactory instance;
    private final Context context;
    private final ServiceInitializer config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private PageView view;
    private BookList book;
    private String text = "";
    /**
     * begin and end bound the shown page. lastBegin is begin from before the latest turn and is
     * used by cancelAnimation.
     */
    private int begin, end, lastBegin;
    /** Index of the first "第…章" chapter: 1 when a preface is in front of it. */
    private int firstChapter;
    private int battery = 100;
    private boolean night;
    private int background;
    private PageEvent pageEvent;

    /**
     * Keeps the application context rather than the context passed in. margin is 16dp in pixels,
     * and tip text is three quarters of it: at density 3, a 48px margin gives 36px text.
     */
    private PageFactory(Context context) {
        this.context = context.getApplicationContext();
        config = ServiceInitializer.getInstance(context);
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        tipPaint.setTextSize(margin * 3 / 4f);
    }

    /**
     * Replaces any earlier instance, so its book, view and listener are dropped.
     */
    public static void init(Context context) {
        instance = new PageFactory(context);
    }

    public static PageFactory getInstance() {
        return instance;
    }

    public void setPageView(PageView view) {
        this.view = view;
    }

    public void setPageEvent(PageEvent pageEvent) {
        this.pageEvent = pageEvent;
    }

    public void openBook(BookList book, boolean fromStart) throws IOException {
        byte[] bytes;
        // The whole file is read into memory. An IOException from opening or reading leaves the
        // previous book and text in place.
        try (BufferedSource source = Okio.buffer(Okio.source(new File(book.getBookpath())))) {
            bytes = source.readByteArray();
        }
        Charset charset = Charset.forName("UTF-8");
        // Strict UTF-8 decoding is used only as a test: malformed input throws, and any such
        // failure switches to GBK.
        try {
            charset.newDecoder().decode(ByteBuffer.wrap(bytes));
        } catch (CharacterCodingException e) {
            charset = Charset.forName("GBK");
        }
        book.setCharset(charset.name());
        // CRLF becomes LF so layout only splits on '\n'. Every byte-order mark is removed, so it
        // is never drawn or counted in offsets.
        text = new String(bytes, charset).replace("\r\n", "\n").replace("\uFEFF", "");
        this.book = book;
        splitChapters();
        night = config.isNightMode();
        background = config.getBookBg();
        paint.setTextSize(config.getFontSize());
        paint.setTypeface(config.getTypeface());
        // A saved position larger than the text is clamped to its length. onViewSized then snaps
        // it to a page start.
        begin = fromStart ? 0 : (int) Math.min(book.getBegin(), text.length());
        onViewSized();
    }

    /**
     * After this runs, chapters is never empty, which chapterOf and draw rely on. A book with no
     * heading, or with non-blank text before the first one, gets an entry at 0 titled with the
     * book name. firstChapter is 1 only when that entry sits in front of real chapters: a preface
     * plus 20 headings gives 21 entries and firstChapter 1, while no headings gives one entry and
     * firstChapter 0.
     */
    private void splitChapters() {
        chapters.clear();
        Matcher m = CHAPTER.matcher(text);
        while (m.find()) {
            chapters.add(new Chapter(m.group(1).trim(), m.start(1)));
        }
        boolean preface = chapters.isEmpty() || !text.substring(0, chapters.get(0).begin).trim().isEmpty();
        if (preface) {
            chapters.add(0, new Chapter(book.getBookname() != null ? book.getBookname() : "", 0));
        }
        firstChapter = preface && chapters.size() > 1 ? 1 : 0;
    }

    /** Chapters are read again from the text; the page stays. */
    public void reloadChapters() {
        if (book != null) {
            splitChapters();
            onViewSized();
        }
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    /** The view has (new) bitmaps: lays out and draws the current page. */
    public void onViewSized() {
        // Until a book and a drawable view both exist, this does nothing, and begin waits for a
        // later call.
        if (book != null && view != null && view.getCurPage() != null) {
            begin = pageStart(begin);
            show();
        }
    }

    /**
     * Walks down from the last chapter to the first one starting at or before pos, stopping at
     * index 0. Example: begins 0, 120 and 900 with pos 500 give 1.
     */
    private int chapterOf(int pos) {
        int i = chapters.size() - 1;
        while (i > 0 && chapters.get(i).begin > pos) {
            i--;
        }
        return i;
    }

    private int chapterEnd(int chapter) {
        return chapter + 1 < chapters.size() ? chapters.get(chapter + 1).begin : text.length();
    }

    /** Fills out with the lines of the page starting at from; returns where the next page starts. */
    private int layout(int from, List<String> out) {
        out.clear();
        int limit = chapterEnd(chapterOf(from));
        int width = view.getWidth() - 2 * margin;
        // Rows that fit below two margins at the top and above two at the bottom, with at least
        // one. Example: height 1920, margin 48 and spacing 60 give (1920-192)/60 = 28.
        int max = Math.max(1, (int) ((view.getHeight() - 4 * margin) / paint.getFontSpacing()));
        // Newlines are skipped at the page start and after every row, so blank lines never take a
        // row.
        int pos = skipNewlines(from, limit);
        while (out.size() < max && pos < limit) {
            int nl = text.indexOf('\n', pos);
            // A paragraph runs to the next newline, or to the chapter limit if it comes first.
            nl = nl < 0 || nl > limit ? limit : nl;
            // breakText counts the characters that fit in the width. Forcing at least 1 keeps the
            // loop moving when a single character is wider than the page.
            int count = Math.max(1, paint.breakText(text, pos, nl, true, width, null));
            out.add(text.substring(pos, pos + count));
            pos = skipNewlines(pos + count, limit);
        }
        return pos;
    }

    private int skipNewlines(int pos, int limit) {
        while (pos < limit && text.charAt(pos) == '\n') {
            pos++;
        }
        return pos;
    }

    /** Start of the page that holds offset pos. */
    private int pageStart(int pos) {
        // Lays pages out from the chapter start, so page breaks do not depend on the offset passed
        // in. Example: with pages at 120, 520 and 900, pos 700 lays out from 120 (next is 520, not
        // past 700), then from 520 (next is 900, past 700), and returns 520. The cost grows with
        // the number of pages before pos.
        int chapter = chapterOf(pos);
        int start = chapters.get(chapter).begin;
        int limit = chapterEnd(chapter);
        List<String> scratch = new ArrayList<>();
        for (int next; (next = layout(start, scratch)) <= pos && next < limit; ) {
            start = next;
        }
        return start;
    }

    private void show() {
        if (book == null || view == null || view.getCurPage() == null) {
            return;
        }
        // end comes from the same layout as pageStart, so a forward turn starts exactly where this
        // page stopped.
        end = layout(begin, lines);
        draw(view.getCurPage());
        view.invalidate();
        // Only the BookList object changes here. release copies the value into stored rows.
        book.setBegin(begin);
        if (pageEvent != null) {
            pageEvent.onPageChanged(progress(), book);
        }
    }

    private void redraw() {
        if (book != null && view != null && view.getCurPage() != null) {
            draw(view.getCurPage());
            view.invalidate();
        }
    }

    private float progress() {
        // For example, begin 2500 of 10000 characters gives 0.25, which draw shows as 25.00%.
        return text.isEmpty() ? 0 : (float) begin / text.length();
    }

    /**
     * Draws whatever is in lines, so a caller must have laid out the page it means. turn uses this
     * to paint the old page before moving begin.
     */
    private void draw(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(context, night ? R.color.day_night
                : BACKGROUNDS[Math.max(0, Math.min(background, BACKGROUNDS.length - 1))]));
        int color = ContextCompat.getColor(context, night ? R.color.read_font_night : R.color.read_font_default);
        paint.setColor(color);
        tipPaint.setColor(color);
        canvas.drawText(chapters.get(chapterOf(begin)).title, margin, margin * 1.5f, tipPaint);
        float y = 2 * margin;
        for (String line : lines) {
            y += paint.getFontSpacing();
            canvas.drawText(line, margin, y, paint);
        }
        float bottom = bitmap.getHeight() - margin;
        canvas.drawText(battery + "%  " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), margin, bottom, tipPaint);
        String percent = new DecimalFormat("0.00%").format(progress());
        canvas.drawText(percent, bitmap.getWidth() - margin - tipPaint.measureText(percent), bottom, tipPaint);
    }

    public boolean hasNextPage() {
        // end is where the next page would start. Once it reaches the text length, the last page
        // is showing.
        return end < text.length();
    }

    public boolean hasPrevPage() {
        return begin > 0;
    }

    /**
     * Moves one page: the page left is drawn into the view's next bitmap, the new one into its
     * current bitmap. false when there is no page that way.
     */
    public boolean turn(boolean next) {
        if (book == null || (next ? !hasNextPage() : !hasPrevPage())) {
            return false;
        }
        // The old page is still in lines, so the next bitmap gets the page being left before begin
        // moves.
        draw(view.getNextPage());
        lastBegin = begin;
        // Going back, the page holding the character just before begin is found through pageStart,
        // so it ends where this page began. Example: begin 520 gives pageStart(519).
        begin = next ? end : pageStart(begin - 1);
        show();
        return true;
    }

    public void tapNext() {
        if (turn(true)) {
            view.animateTurn(true);
        }
    }

    public void tapPrev() {
        if (turn(false)) {
            view.animateTurn(false);
        }
    }

    /** Takes back the last turn (a swipe let go too early). */
    public void cancelAnimation() {
        // Only one step is kept, so a second call shows the same page again and goes no further
        // back.
        begin = lastBegin;
        show();
    }

    /** To the next chapter's first page. */
    public void nextPage() {
        int chapter = chapterOf(begin);
        if (chapter + 1 < chapters.size()) {
            skipTo(chapters.get(chapter + 1).begin);
        }
    }

    /** To the previous chapter: its first page when toChapterStart, else its last. */
    public void prevPage(boolean toChapterStart) {
        int chapter = chapterOf(begin);
        if (chapter > 0) {
            // One character before this chapter's start falls in the previous chapter's last page,
            // and pageStart finds it.
            skipTo(toChapterStart ? chapters.get(chapter - 1).begin : chapters.get(chapter).begin - 1);
        }
    }

    /** chaps: 1-based number of a "第…章" chapter (text before the first one does not count). */
    public void jumpToChapter(String chaps) {
        // Example: "3" gives index 3 when a preface exists and 2 without one. A non-numeric string
        // throws NumberFormatException, and numbers out of range are ignored.
        int chapter = Integer.parseInt(chaps) - 1 + firstChapter;
        if (chapter >= 0 && chapter < chapters.size()) {
            skipTo(chapters.get(chapter).begin);
        }
    }

    public void seekToProgress(float progress) {
        skipTo((long) (progress * text.length()));
    }

    /** To the page holding character offset pos (chapter starts, bookmarks). */
    public void skipTo(long pos) {
        // Any offset inside a page lands on that page once onViewSized snaps it.
        begin = (int) Math.max(0, Math.min(pos, text.length()));
        onViewSized();
    }

    public void setTextSize(int size) {
        // A new size moves page breaks, so the page holding begin is laid out again. The same
        // applies to setTypeface.
        paint.setTextSize(size);
        onViewSized();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        onViewSized();
    }

    public void setNightMode(Boolean nightMode) {
        // Colour-only changes here and below repaint the current lines without a new layout.
        night = nightMode;
        redraw();
    }

    public void setBackgroundColor(int pos) {
        background = pos;
        redraw();
    }

    public void setBatteryLevel(int level) {
        battery = level;
        redraw();
    }

    public void updateTime() {
        redraw();
    }

    public String getBookPath() {
        return book != null ? book.getBookpath() : "";
    }

    public long getBookLen() {
        return text.length();
    }

    /** Keeps the reading position of an imported book and lets go of the view. */
    public void release() {
        if (book != null) {
            // Every stored row with this path gets the position. With no such row, nothing is
            // written.
            for (BookList saved : DataSupport.where("bookpath = ?", book.getBookpath()).find(BookList.class)) {
                saved.setBegin(book.getBegin());
                saved.save();
            }
        }
        // Without a view, layout and drawing stop until setPageView is called again. The book and
        // text stay loaded.
        view = null;
    }
}

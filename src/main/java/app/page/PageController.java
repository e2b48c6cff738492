package app.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.jsReader.model.bean.BookChapterBean;
import com.solvafen.novel.jsReader.model.bean.BookRecordBean;
import com.solvafen.novel.jsReader.model.bean.CollBookBean;
import com.solvafen.novel.jsReader.model.local.BookRepository;
import com.solvafen.novel.jsReader.model.local.ReadSettingManager;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.math.CommonUtils;

/**
 * Online reader engine behind PageView: keeps the chapter items of the book, the current chapter
 * and page, opens a chapter from the text BookRepository holds (asking the listener to fetch it
 * otherwise), lays it out in pages for the view's size and font and draws the current page.
 * A chapter that costs coins and is neither bought nor read by a VIP is locked: it shows its title
 * and a purchase notice, and turning past it is refused.
 */
public class PageController {
    /**
     * Returned by getLoadState. Only STATE_FINISH draws page lines; the other two draw a centred
     * tip instead.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_ERROR = 3;

    public interface OnPageChangeListener {
        /** The catalogue, in book order (a copy: the items are shared). */
        void onChapterListUpdated(List<ChapterItem> list);

        /** Pages of the opened chapter. */
        void onPageCountChanged(int count);

        /** Page shown, within the chapter. */
        void onPageProgress(int currentPage);

        /** Chapters whose text has to be fetched and stored. */
        void onChaptersReady(List<ChapterItem> chapterList);

        /** A locked chapter was opened. */
        void onChapterChanged(CollBookBean collBook, int chapterIndex);

        /** The chapter index changed. */
        void onPageSelected(int pageIndex);
    }

    /**
     * Indexed by the stored page style, which must be 0 to 4.
     */
    private static final int[] BACKGROUNDS = {R.color.read_bg_default, R.color.read_bg_1, R.color.read_bg_2, R.color.read_bg_3, R.color.read_bg_4};

    private static class Page {
        final List<String> lines = new ArrayList<>();
        /**
         * The first titleLines lines are drawn with the title paint. Only a chapter's first page
         * has any.
         */
        int titleLines;
    }

    private final PageView view;
    private final CollBookBean book;
    private final ReadSettingManager settings = ReadSettingManager.getInstance();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private final Set<String> requested = new HashSet<>();
    private OnPageChangeListener listener;
    private List<ChapterItem> items = new ArrayList<>();
    private List<Page> pages = new ArrayList<>();
    private int chapterIndex;
    private int pageIndex;
    private boolean openAtEnd;
    /** Whether the chapter on display was opened locked. */
    private boolean shownLocked;
    private int state = STATE_LOADING;
    private boolean vip;
    private boolean night;
    private int battery = 100;
    private int width, height;

    PageController(PageView view, CollBookBean book, int startChapter) {
        this.view = view;
        this.book = book;
        // startChapter is 1-based; 0 or less opens the first chapter.
        chapterIndex = Math.max(0, startChapter - 1);
        Context context = view.getContext();
        // 16dp in pixels, for example 48 at density 3. The header, footer and side gaps are all
        // measured in this margin.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        // The header and footer text is three quarters of the margin, for example 36px.
        tipPaint.setTextSize(margin * 3 / 4f);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        applyTextSize(settings.getTextSize());
        night = settings.isNightMode();
    }

    private void applyTextSize(int size) {
        textPaint.setTextSize(size);
        // The title is 1.3 times the body size, for example 26 for 20.
        titlePaint.setTextSize(size * 1.3f);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public CollBookBean getBook() {
        return book;
    }

    public List<ChapterItem> getChapterItems() {
        return items;
    }

    /**
     * Rebuilds the chapter items from the book's chapters (bought state included) and re-reads the
     * VIP state. The list keeps book order whatever the catalogue shows: the reader reverses its
     * own copy. Opens the current chapter the first time, and again when its lock changed.
     */
    public void setAscending(boolean ascending) {
        vip = CommonUtils.isVipUser(MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class));
        items = new ArrayList<>();
        for (BookChapterBean c : book.getChapters()) {
            items.add(new ChapterItem(c.getBookId(), c.getLink(), c.getTitle(), c.getCoin(), c.getIs_pay()));
        }
        // Keeps the index valid when the book now has fewer chapters; with no chapters it becomes
        // 0.
        chapterIndex = Math.min(chapterIndex, Math.max(0, items.size() - 1));
        listener.onChapterListUpdated(new ArrayList<>(items));
        // Lays the chapter out on the first call, or when a purchase or a VIP change unlocks or
        // locks it.
        if (pages.isEmpty() || shownLocked != isLocked()) {
            openChapter();
        }
    }

    public boolean isLocked() {
        if (items.isEmpty()) {
            return false;
        }
        ChapterItem item = items.get(chapterIndex);
        // VIP users read everything; a price of 0 is free.
        return !vip && item.getCoin() > 0 && !item.isPaid();
    }

    void setDisplaySize(int w, int h) {
        width = w;
        height = h;
        openChapter();
    }

    /** Lays the current chapter out again from the stored text; fetches it when there is none. */
    private void openChapter() {
        // Before the view has a size there is nothing to lay out; setDisplaySize calls this again.
        if (items.isEmpty() || width == 0) {
            return;
        }
        ChapterItem item = items.get(chapterIndex);
        shownLocked = isLocked();
        // A locked chapter gets empty text, so only its title is laid out and the state becomes
        // STATE_FINISH.
        String text = shownLocked ? "" : BookRepository.getInstance().getChapterInfo(book.getBookId(), item.getTitle());
        // null means the text is not stored yet: the chapter shows loading until invalidatePage
        // lays it out again.
        state = text == null ? STATE_LOADING : STATE_FINISH;
        pages = paginate(item.getTitle(), text == null ? "" : text);
        // openAtEnd stays set while the text is loading, so the last page is chosen once the text
        // arrives.
        if (state == STATE_FINISH && openAtEnd) {
            pageIndex = pages.size() - 1;
            openAtEnd = false;
        }
        // After a relayout, for example with a larger font, there can be fewer pages. pages always
        // holds at least one, so the index never drops below 0.
        pageIndex = Math.min(pageIndex, pages.size() - 1);
        fetch();
        listener.onPageSelected(chapterIndex);
        listener.onPageCountChanged(pages.size());
        if (shownLocked) {
            listener.onChapterChanged(book, chapterIndex);
        }
        pageShown();
    }

    /**
     * Asks for the text of the current and the next chapter when missing; locked ones only when the
     * book buys on by itself (the presenter pays for them first).
     */
    private void fetch() {
        List<ChapterItem> list = new ArrayList<>();
        boolean autoBuy = MMKV.defaultMMKV().decodeBool(book.getBookId(), false);
        // The current and the next chapter; at the last chapter only the current one, for example
        // 4 and 5 of 10.
        for (int i = chapterIndex; i < Math.min(chapterIndex + 2, items.size()); i++) {
            ChapterItem item = items.get(i);
            boolean locked = !vip && item.getCoin() > 0 && !item.isPaid() && !autoBuy;
            // Each title is asked for at most once until refreshPage clears the set. It is marked
            // even when its text is already stored.
            if (!locked && requested.add(item.getTitle())
                    && BookRepository.getInstance().getChapterInfo(book.getBookId(), item.getTitle()) == null) {
                list.add(item);
            }
        }
        if (!list.isEmpty()) {
            listener.onChaptersReady(list);
        }
    }

    private void pageShown() {
        listener.onPageProgress(pageIndex);
        if (view.adListener != null) {
            // The ad shows only on the last page of a loaded, unlocked chapter for non-VIP users.
            // Any other page hides it.
            if (!vip && state == STATE_FINISH && !isLocked() && pageIndex == pages.size() - 1) {
                view.adListener.onAdShown(pageIndex);
            } else {
                view.adListener.onAdHidden();
            }
        }
        view.invalidate();
    }

    private List<Page> paginate(String title, String text) {
        List<Page> result = new ArrayList<>();
        float lineHeight = textPaint.getFontSpacing();
        // Two margins above the text for the header and two below for the footer, for example 1920
        // - 4 * 48 = 1728px.
        float contentHeight = height - 4 * margin;
        int contentWidth = width - 2 * margin;
        Page page = new Page();
        for (String line : breakLines(String.valueOf(title), titlePaint, contentWidth)) {
            page.lines.add(line);
            page.titleLines++;
        }
        // The title lines, plus one body line of space, which draw leaves between the title and
        // the text.
        float used = page.titleLines * titlePaint.getFontSpacing() + lineHeight;
        for (String paragraph : text.split("\n")) {
            paragraph = paragraph.trim();
            if (paragraph.isEmpty()) {
                continue;
            }
            // Blank paragraphs were dropped above. Each kept paragraph is indented by two
            // ideographic spaces.
            for (String line : breakLines("\u3000\u3000" + paragraph, textPaint, contentWidth)) {
                // A page always takes at least one line, so a line taller than the page cannot
                // make empty pages without end.
                if (used + lineHeight > contentHeight && !page.lines.isEmpty()) {
                    result.add(page);
                    page = new Page();
                    used = 0;
                }
                page.lines.add(line);
                used += lineHeight;
            }
        }
        // The last page is added even when empty, so the result is never empty.
        result.add(page);
        return result;
    }

    private static List<String> breakLines(String text, Paint paint, int width) {
        List<String> lines = new ArrayList<>();
        for (int start = 0; start < text.length(); ) {
            // At least one character per line, so a width too narrow for any character still ends
            // the loop.
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    void draw(Canvas canvas) {
        Context context = view.getContext();
        // Colours are read at each draw, so a night mode or page style change only needs a redraw.
        canvas.drawColor(ContextCompat.getColor(context, night ? R.color.day_night : BACKGROUNDS[settings.getPageStyle()]));
        int color = ContextCompat.getColor(context, night ? R.color.read_font_night : R.color.read_font_default);
        textPaint.setColor(color);
        titlePaint.setColor(color);
        tipPaint.setColor(color);
        // With no chapters only the background is painted.
        if (items.isEmpty()) {
            return;
        }
        ChapterItem item = items.get(chapterIndex);
        canvas.drawText(String.valueOf(item.getTitle()), margin, margin * 1.5f, tipPaint);
        float bottom = height - margin;
        canvas.drawText(battery + "%  " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), margin, bottom, tipPaint);
        String count = (pageIndex + 1) + "/" + pages.size();
        canvas.drawText(count, width - margin - tipPaint.measureText(count), bottom, tipPaint);
        // While loading or after an error, the header and footer show but no page lines.
        if (state != STATE_FINISH) {
            String tip = state == STATE_LOADING ? "正在加載…" : "加載失敗";
            canvas.drawText(tip, (width - textPaint.measureText(tip)) / 2, height / 2f, textPaint);
            return;
        }
        Page page = pages.get(pageIndex);
        float y = 2 * margin;
        for (int i = 0; i < page.lines.size(); i++) {
            Paint paint = i < page.titleLines ? titlePaint : textPaint;
            // drawText takes a baseline, so y moves down before each line. The first body line
            // after a title gets one extra body line of space.
            y += paint.getFontSpacing() + (i == page.titleLines && i > 0 ? textPaint.getFontSpacing() : 0);
            canvas.drawText(page.lines.get(i), margin, y, paint);
        }
        if (shownLocked) {
            String tip = "付費章節，點擊此處購買後閱讀";
            // At five sixths of the height, inside the lower third where PageView takes a tap as a
            // paywall tap.
            canvas.drawText(tip, (width - textPaint.measureText(tip)) / 2, height * 5 / 6f, textPaint);
        }
    }

    public int getLoadState() {
        return state;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getCurrentIndex() {
        return chapterIndex;
    }

    public void seekToPage(int page) {
        // Clamped, for example 10 with 4 pages gives 3 and a negative page gives 0.
        pageIndex = Math.max(0, Math.min(page, pages.size() - 1));
        pageShown();
    }

    /** Opens chapter index (book order) at its first page. */
    public void setCurrentIndex(int index) {
        open(index, false);
    }

    /** atEnd: at the chapter's last page (once its text is there). */
    private void open(int index, boolean atEnd) {
        // Clamped to a valid chapter; with no chapters it becomes 0 and openChapter does nothing.
        chapterIndex = Math.max(0, Math.min(index, items.size() - 1));
        pageIndex = 0;
        openAtEnd = atEnd;
        openChapter();
    }

    /** Turns to the next page, into the next chapter at a chapter's end; refused past a locked chapter. */
    public boolean turnNextPage() {
        if (isLocked()) {
            if (view.vipListener != null) {
                view.vipListener.onVipRequired();
            }
            return false;
        }
        if (pageIndex < pages.size() - 1) {
            pageIndex++;
            pageShown();
            return true;
        }
        // At the chapter's last page this opens the next chapter at its first page; false at the
        // last chapter.
        return canGoNext();
    }

    public boolean turnPrevPage() {
        if (pageIndex > 0) {
            pageIndex--;
            pageShown();
            return true;
        }
        if (chapterIndex == 0) {
            return false;
        }
        // Going back across a chapter opens the previous one at its last page.
        open(chapterIndex - 1, true);
        return true;
    }

    /** Moves to the previous chapter; false at the first. */
    public boolean canGoPrev() {
        if (chapterIndex == 0) {
            return false;
        }
        setCurrentIndex(chapterIndex - 1);
        return true;
    }

    /** Moves to the next chapter; false at the last. */
    public boolean canGoNext() {
        if (chapterIndex >= items.size() - 1) {
            return false;
        }
        setCurrentIndex(chapterIndex + 1);
        return true;
    }

    public void saveProgress() {
        // The chapter index is 0-based book order; the page is within that chapter.
        BookRepository.getInstance().saveRecord(new BookRecordBean(book.getBookId(), chapterIndex, pageIndex));
    }

    /** The view stops drawing and turning pages through this controller. */
    public void release() {
        view.detach();
    }

    public void setNightMode(boolean nightMode) {
        night = nightMode;
        settings.setNightMode(nightMode);
        view.invalidate();
    }

    public void setPageStyle(int style) {
        settings.setPageStyle(style);
        view.invalidate();
    }

    public void setTextSize(int size) {
        settings.setTextSize(size);
        applyTextSize(size);
        // Line breaks depend on the font size, so the chapter is laid out again, not just redrawn.
        openChapter();
    }

    /** The text of the current chapter has been stored: lays it out. */
    public void invalidatePage() {
        openChapter();
    }

    /** Fetching failed: shows the stored text if there is some by now, the error page if not. */
    public void refreshPage() {
        openChapter();
        // Laid out first, so text stored in the meantime shows. If it is still missing, the error
        // page shows and the requests are cleared so the next open asks again.
        if (state == STATE_LOADING) {
            state = STATE_ERROR;
            requested.clear();
            view.invalidate();
        }
    }

    public void updateBattery(int level) {
        battery = level;
        view.invalidate();
    }

    /**
     * Redraws so the footer clock shows the current minute.
     */
    public void updateTime() {
        view.invalidate();
    }
}

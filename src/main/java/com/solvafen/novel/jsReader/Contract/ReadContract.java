package com.solvafen.novel.jsReader.Contract;

import app.page.ChapterItem;

import java.util.List;

/**
 * Online reader: the presenter fetches and stores chapter text, the view (ReaderController) is told
 * when a chapter is bought, stored (finishChapter) or failed (errorChapter).
 */
public interface ReadContract {

    interface View extends BaseContract.BaseView {
        /** chapterIndex is the 1-based chapter number, as text. */
        void onChapterPaid(String chapterIndex);

        void onChaptersChanged();

        void onPageRefresh();

        void finishChapter();

        void errorChapter();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Called when the reader opens a book, before its chapters are loaded.
         */
        void onBookSelected(String bookId);

        /**
         * chapters are the entries of bookId whose text is to be fetched and stored.
         */
        void loadChapters(String bookId, List<ChapterItem> chapters);
    }
}

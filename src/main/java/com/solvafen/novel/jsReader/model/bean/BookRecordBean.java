package com.solvafen.novel.jsReader.model.bean;

/**
 * Where a book was left: chapter index (0-based, book order) and page in that chapter.
 */
public class BookRecordBean {
    /**
     * No setters: a record is replaced whole through BookRepository.saveRecord.
     */
    private String bookId;
    /**
     * Counts from 0, while BookChapterBean.link counts from 1.
     */
    private int chapterIndex;
    private int pageIndex;

    public BookRecordBean(String bookId, int chapterIndex, int pageIndex) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    public String getBookId() { return bookId; }

    public int getChapterIndex() { return chapterIndex; }

    public int getPageIndex() { return pageIndex; }
}

/*
 * Holds one online book's details, reading state and chapter list as plain fields, with no checks
 * and no copying. Many setters are aliases: two, and for the chapter count four, setter names
 * write the same field. Likewise some getter pairs read one field. So a value written under any
 * alias is read back by every getter of that field.
 */
package com.solvafen.novel.jsReader.model.bean;

import java.util.List;

/**
 * An online book with its chapter list. BookDetailActivity and ReaderController fill it under two
 * sets of setter names (setId/setBookId, setCover/setCoverUrl, setIsLocal/setLocal, ...): each pair
 * writes one field.
 */
public class CollBookBean {
    private String bookId;
    private String title;
    private String author;
    private String cover;
    private String intro;
    private String updated;
    /**
     * Written by both setLastUpdate and setLastRead, so whichever is called last wins.
     */
    private String lastRead;
    private String category;
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    /** 1 = still being written (iswz). */
    private int status;
    /**
     * Four setters write this one count: setChapterCount, setChaptersCount, setTotalChapters and
     * setLastChapter.
     */
    private int chapterCount;
    private int payChapter;
    private int wordCount;
    /**
     * Set by setReadPosition or setReadChapter.
     */
    private int readChapter;
    /**
     * Set by setRating or setReadProgress, so a rating passed to setRating is kept as the read
     * progress.
     */
    private double readProgress;
    /**
     * The default false makes a fresh bean count as online, since isOnline returns the negation.
     */
    private boolean local;
    /**
     * Written by setFavorite as well as setIsDownloaded, so both calls change what isDownloaded
     * reports.
     */
    private boolean downloaded;
    /**
     * setUpdated has two overloads. The boolean one writes this flag, and the String one writes
     * updated. Java picks one by the argument's type.
     */
    private boolean isUpdate;
    /**
     * The list is kept and returned by reference, so changes the caller makes to it later show
     * through getChapters and getChapterList.
     */
    private List<BookChapterBean> chapters;

    public String getBookId() { return bookId; }

    public void setBookId(String bookId) { this.bookId = bookId; }

    public void setId(String id) { bookId = id; }

    public String getTitle() { return title; }

    public String getName() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getAuthor() { return author; }

    public void setAuthor(String author) { this.author = author; }

    public String getCoverUrl() { return cover; }

    public String getCover() { return cover; }

    public void setCoverUrl(String cover) { this.cover = cover; }

    public void setCover(String cover) { this.cover = cover; }

    public void setIntro(String intro) { this.intro = intro; }

    public void setUpdated(String updated) { this.updated = updated; }

    public void setLastUpdate(String lastRead) { this.lastRead = lastRead; }

    public void setLastRead(String lastRead) { this.lastRead = lastRead; }

    public void setCategory(String category) { this.category = category; }

    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }

    public void setShareDesc(String shareDesc) { this.shareDesc = shareDesc; }

    public void setShareLink(String shareLink) { this.shareLink = shareLink; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public void setIswz(int iswz) { status = iswz; }

    public int getChapterCount() { return chapterCount; }

    public void setChapterCount(int count) { chapterCount = count; }

    public void setChaptersCount(int count) { chapterCount = count; }

    public void setTotalChapters(int count) { chapterCount = count; }

    public void setLastChapter(int count) { chapterCount = count; }

    public void setPayChapter(int payChapter) { this.payChapter = payChapter; }

    public void setWordCount(int wordCount) { this.wordCount = wordCount; }

    public void setReadPosition(int chapter) { readChapter = chapter; }

    public void setReadChapter(int chapter) { readChapter = chapter; }

    public void setRating(double progress) { readProgress = progress; }

    public void setReadProgress(double progress) { readProgress = progress; }

    public boolean isOnline() { return !local; }

    public void setLocal(boolean local) { this.local = local; }

    public void setIsLocal(boolean local) { this.local = local; }

    public boolean isDownloaded() { return downloaded; }

    public void setFavorite(boolean downloaded) { this.downloaded = downloaded; }

    public void setIsDownloaded(boolean downloaded) { this.downloaded = downloaded; }

    public void setUpdated(boolean isUpdate) { this.isUpdate = isUpdate; }

    public void setIsUpdate(boolean isUpdate) { this.isUpdate = isUpdate; }

    public List<BookChapterBean> getChapters() { return chapters; }

    public List<BookChapterBean> getChapterList() { return chapters; }

    public void setChapters(List<BookChapterBean> chapters) { this.chapters = chapters; }

    public void setBookChapters(List<BookChapterBean> chapters) { this.chapters = chapters; }
}

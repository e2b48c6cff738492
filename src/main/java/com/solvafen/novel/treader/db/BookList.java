package com.solvafen.novel.treader.db;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A book of the local reader: an imported TXT file (bookname, bookpath, reading position begin as
 * a character offset, charset found when opened) and the server book it stands for (anid,
 * is_shelve). bookstores/read answers in the same shape (title, info = chapter text).
 */
public class BookList extends DataSupport implements Serializable {
    /**
     * LitePal maps fields to table columns and Serializable lets the object travel in an Intent,
     * so renaming a field affects both.
     */
    private String bookname;
    private String bookpath;
    private long begin;
    private String charset;
    /**
     * anid, title and info have no setters here; this class only reads them.
     */
    private int anid;
    private String is_shelve;
    private String title;
    private String info;

    public String getBookname() { return bookname; }

    public void setBookname(String bookname) { this.bookname = bookname; }

    public String getBookpath() { return bookpath; }

    public void setBookpath(String bookpath) { this.bookpath = bookpath; }

    public long getBegin() { return begin; }

    public void setBegin(long begin) { this.begin = begin; }

    public String getCharset() { return charset; }

    public void setCharset(String charset) { this.charset = charset; }

    public int getAnid() { return anid; }

    public String getIs_shelve() { return is_shelve; }

    public void setIs_shelve(String is_shelve) { this.is_shelve = is_shelve; }

    public String getTitle() { return title; }

    public String getInfo() { return info; }
}

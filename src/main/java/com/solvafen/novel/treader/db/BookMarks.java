package com.solvafen.novel.treader.db;

import org.litepal.crud.DataSupport;

/**
 * A bookmark in a local book: character offset begin, the text there, time "yyyy-MM-dd HH:mm:ss".
 */
public class BookMarks extends DataSupport {
    private String bookpath;
    private long begin;
    private String text;
    /**
     * With this fixed-width format, string order equals time order.
     */
    private String time;

    public long getBegin() { return begin; }

    public String getText() { return text; }

    public String getTime() { return time; }
}

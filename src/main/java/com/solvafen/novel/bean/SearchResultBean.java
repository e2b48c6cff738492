/*
 * Holds one search result with getters only: an int anid plus the strings title, desc, coverpic,
 * author and isvip, where isvip is text rather than a boolean.
 */
package com.solvafen.novel.bean;

public class SearchResultBean {

    private int anid;
    private String title;
    private String desc;
    private String coverpic;
    private String author;
    private String isvip;

    public int getAnid() {
        return anid;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getIsvip() {
        return isvip;
    }
}

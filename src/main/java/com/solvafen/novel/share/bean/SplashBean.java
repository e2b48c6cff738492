/*
 * Holds a type string, an image string and a book id, all read-only; book_id defaults to 0.
 */
package com.solvafen.novel.share.bean;

public class SplashBean {

    private String type;
    private String infopic;
    private int book_id;

    public int getBookId() {
        return book_id;
    }

    public String getInfopic() {
        return infopic;
    }

    public String getType() {
        return type;
    }
}

/*
 * Holds one chapter of an online book: the book id, its title, its chapter number as text, a price
 * in coins and whether it was paid for, with getters and setters.
 */
package com.solvafen.novel.jsReader.model.bean;

/**
 * One chapter of an online book: link is the 1-based chapter number the server calls chaps.
 */
public class BookChapterBean {
    private String bookId;
    private String title;
    private String link;
    private boolean unreadble;
    private int coin;
    /**
     * Named after the server's field is_pay, which is why its accessors are getIs_pay and
     * setIs_pay.
     */
    private boolean is_pay;

    public String getBookId() { return bookId; }

    public void setBookId(String bookId) { this.bookId = bookId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public void setUnreadble(boolean unreadble) { this.unreadble = unreadble; }

    public int getCoin() { return coin; }

    public void setCoin(int coin) { this.coin = coin; }

    public boolean getIs_pay() { return is_pay; }

    public void setIs_pay(boolean is_pay) { this.is_pay = is_pay; }
}

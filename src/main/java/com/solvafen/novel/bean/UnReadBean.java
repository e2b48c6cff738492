/*
 * Carries a single int, unread_total, read through its getter; it reads 0 if unfilled.
 */
package com.solvafen.novel.bean;

public class UnReadBean {

    private int unread_total;

    public int getUnread_total() {
        return unread_total;
    }
}

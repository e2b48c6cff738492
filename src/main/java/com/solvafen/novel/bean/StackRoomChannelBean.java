/*
 * Pairs an int id and an int type with a title string; all three are read-only here.
 */
package com.solvafen.novel.bean;

public class StackRoomChannelBean {

    private int id;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}

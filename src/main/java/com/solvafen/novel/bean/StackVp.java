/*
 * Holds an int itemType and a title, both readable only through getters.
 */
package com.solvafen.novel.bean;

public class StackVp {

    private int itemType;
    private String title;

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}

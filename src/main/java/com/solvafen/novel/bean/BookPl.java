/*
 * Holds one comment's content, creation time text and author name, read through getters only.
 */
package com.solvafen.novel.bean;

public class BookPl {

    private String content;
    private String createTime;
    private String name;


    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }
}

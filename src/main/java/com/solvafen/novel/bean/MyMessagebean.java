/*
 * Holds one message as the server sends it. Each field is a String named after its JSON key. The
 * class has only getters and no setters or constructor, so values can be set only by reflective
 * parsing and never change afterwards, and flags such as is_vip stay text rather than booleans.
 */
package com.solvafen.novel.bean;

/**
 * One message of message/list: its sender, text and read state (read_status "1" once read).
 */
public class MyMessagebean {

    private String id;
    private String send_avatar;
    private String is_vip;
    private String send_nickname;
    private String summary;
    private String time_detail;
    private String rel_title;
    private String content;
    private String at_alt;
    private String title;
    private String read_status;

    public String getId() {
        return id;
    }

    public String getSend_avatar() {
        return send_avatar;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getSend_nickname() {
        return send_nickname;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime_detail() {
        return time_detail;
    }

    public String getRel_title() {
        return rel_title;
    }

    public String getContent() {
        return content;
    }

    public String getAt_alt() {
        return at_alt;
    }

    public String getTitle() {
        return title;
    }

    public String getRead_status() {
        return read_status;
    }
}

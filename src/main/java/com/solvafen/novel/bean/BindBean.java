/*
 * Holds three int flags, bind_facebook, bind_google and bind_line, each read through a getter;
 * there are no setters.
 */
package com.solvafen.novel.bean;

public class BindBean {
    private int bind_facebook;
    private int bind_google;
    private int bind_line;

    public int getBindFacebook() {
        return bind_facebook;
    }

    public int getBindGoogle() {
        return bind_google;
    }

    public int getBindLine() {
        return bind_line;
    }

}

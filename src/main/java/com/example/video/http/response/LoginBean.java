/*
 * Holds a token string; nothing in this class assigns it, so it stays null unless filled
 * elsewhere.
 */
package com.example.video.http.response;

public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}

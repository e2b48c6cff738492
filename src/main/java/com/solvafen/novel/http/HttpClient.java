package com.solvafen.novel.http;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tencent.mmkv.MMKV;

/**
 * Makes the app's server calls: base URL + path, with the login token (MMKV "token", stored as
 * the server issues it: token_type + access_token) in the Authorization header.
 */
public class HttpClient {

    /**
     * The server, ending in "/". Tests set it; the start command passes
     * -Dnovel.server=http://127.0.0.1:PORT/ ; by default this machine's port 8080.
     */
    public static String baseUrl = System.getProperty("novel.server", "http://127.0.0.1:8080/");

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the base URL and the token are read for each call. */
    public void init() {
    }

    public GetRequest<String> get(String path, String tag) {
        // path must not start with "/", since baseUrl already ends in one.
        return auth(OkGo.<String>get(baseUrl + path));
    }

    public PostRequest<String> post(String path, String tag) {
        return auth(OkGo.<String>post(baseUrl + path));
    }

    private static <R extends Request<String, R>> R auth(R request) {
        // Read on each request, so a login or logout takes effect on the next call.
        String token = MMKV.defaultMMKV().decodeString("token", "");
        // With no stored token the request carries no Authorization header at all.
        return TextUtils.isEmpty(token) ? request : request.headers("Authorization", token);
    }
}

/*
 * OkHttp request body that sends a JSONObject as text, declared as UTF-8 JSON; the no-argument
 * constructor sends an empty object.
 */
package com.hjq.http.model;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONObject;

/**
 * desc   : 自定义的 RequestBody，带 JSON 的类型
 */
public final class JsonBody extends RequestBody {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    private final JSONObject json;

    public JsonBody() {
        this(new JSONObject());
    }

    public JsonBody(JSONObject json) {
        this.json = json;
    }

    @Override
    public MediaType contentType() {
        return MEDIA_TYPE;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The object is serialized when the body is written, so changes made to it before sending
        // are included.
        byte[] bytes = json.toString().getBytes();
        sink.write(bytes, 0, bytes.length);
    }
}

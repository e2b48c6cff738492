package com.solvafen.novel.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The server's reply envelope: {"code":200,"msg":"ok","status":"success","data":...}.
 */
public class Data {

    public int code;
    public String msg;
    public String status;
    public JsonElement data;

    /**
     * data as the callbacks get it: an array gives one entry per element (strings bare, the rest as
     * JSON), an object its JSON, another value its text, none no entry.
     */
    public String[] getData() {
        if (data == null || data.isJsonNull()) {
            return new String[0];
        }
        if (!data.isJsonArray()) {
            // A single value such as 5 or "ok" gives one entry with its text; an object gives its
            // JSON.
            return new String[]{data.isJsonPrimitive() ? data.getAsString() : data.toString()};
        }
        JsonArray array = data.getAsJsonArray();
        String[] items = new String[array.size()];
        for (int i = 0; i < items.length; i++) {
            JsonElement item = array.get(i);
            // Only JSON strings lose their quotes; for example ["a",1,{}] gives a, 1 and {}.
            items[i] = item.isJsonPrimitive() && item.getAsJsonPrimitive().isString() ? item.getAsString() : item.toString();
        }
        return items;
    }
}

// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: url, params and headers of one call, sent with OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** isReplace (default true): the value replaces the ones already set under key; null is left out. */
    public R params(String key, String value, boolean... isReplace) {
        if (value == null) {
            return (R) this;
        }
        List<String> values = params.get(key);
        if (values == null) {
            params.put(key, values = new ArrayList<>());
        } else if (isReplace.length == 0 || isReplace[0]) {
            values.clear();
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    /** Sends the call; the callback hears of it on the main thread. */
    public void execute(final Callback<T> callback) {
        // Unlike the real OkGo, no onStart call reaches the callback before sending.
        okhttp3.Request request = generateRequest().headers(headers.build()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Every non-2xx code fails here before conversion, while the real OkGo fails
                    // only 404 and 5xx codes and converts the rest.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    deliver(callback, Response.success(callback.convertResponse(response)));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        MAIN.post(() -> {
            try {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            } finally {
                callback.onFinish();
            }
        });
    }
}

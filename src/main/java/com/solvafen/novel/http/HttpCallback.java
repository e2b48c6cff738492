package com.solvafen.novel.http;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.util.Objects;

/**
 * Hears of one server call on the main thread: onSuccess(code, msg, data) for every envelope the
 * server sends (code 200 = done; others such as 201 refused, 401 login needed carry msg and no
 * data), onError() when the call or its envelope fails, then always onFinish().
 */
public abstract class HttpCallback extends AbsCallback<String> {

    private static final Gson GSON = new Gson();

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        // The body can be read only once, so it is read here.
        return response.body().string();
    }

    @Override
    public void onSuccess(Response<String> response) {
        Data data;
        try {
            // An empty body parses to null; requireNonNull sends that down the error path too.
            data = Objects.requireNonNull(GSON.fromJson(response.body(), Data.class));
        } catch (RuntimeException e) {
            // Then onError() and, as for any call, onFinish() run; onSuccess does not.
            onError(Response.<String>error(e));
            return;
        }
        if (data.code == 200) {
            onSuccess(data.code, data.msg, data.getData());
            return;
        }
        // Most screens read data[0] without looking at the code; a refusal then shows its msg.
        try {
            onSuccess(data.code, data.msg, data.getData());
        } catch (RuntimeException e) {
            ToastUtils.show(data.msg);
        }
    }

    @Override
    public void onError(Response<String> response) {
        onError();
    }
}

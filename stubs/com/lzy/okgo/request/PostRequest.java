// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: params go in a form body, multipart when asked.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Only text params exist here, while the real request also takes files and JSON or string
     * bodies.
     */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        // An empty multipart body cannot be built.
        RequestBody body = isMultipart && !params.isEmpty() ? multipart.build() : form.build();
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}

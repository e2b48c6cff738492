/*
 * Handles the reply to the token request. When the code is 200 and the body is not empty, it reads
 * "token" from the JSON in the first body element, stores it in owner and resumes uploading. Any
 * other reply is ignored.
 */
package com.solvafen.novel.upload;

import com.alibaba.fastjson.JSON;
import com.solvafen.novel.http.HttpCallback;

class UploadQnImpl$1 extends HttpCallback {

    /**
     * Must be assigned before the reply arrives.
     */
    UploadQnImpl owner;

    @Override
    public void onSuccess(int code, String msg, String[] body) {
        if (code == 200) {
            if (body.length > 0) {
                UploadQnImpl.setToken(owner, JSON.parseObject(body[0]).getString("token"));
                UploadQnImpl.continueUpload(owner);
            }
        }
    }
}

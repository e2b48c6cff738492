// Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * The real class also has onStart and progress hooks.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}

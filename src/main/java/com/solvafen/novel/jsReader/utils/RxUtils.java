package com.solvafen.novel.jsReader.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /** Work on the io scheduler, results on the main thread; used as compose(RxUtils::ioToMain). */
    public static <T> SingleSource<T> ioToMain(Single<T> upstream) {
        // observeOn acts on everything after it, so downstream callbacks run on the main thread
        // whatever the caller does upstream.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

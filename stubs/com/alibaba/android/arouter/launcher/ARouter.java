// Stand-in for ARouter of com.alibaba:arouter-api (its route tables need a Gradle plugin or dex scanning): routes nowhere.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    public static void init(Application application) {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard();
    }
}

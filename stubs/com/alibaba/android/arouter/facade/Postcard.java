// Stand-in for Postcard of com.alibaba:arouter-api: no route is registered, so navigation() finds nothing.
package com.alibaba.android.arouter.facade;

public final class Postcard {

    public Postcard withFlags(int flags) {
        return this;
    }

    public Object navigation() {
        return null;
    }
}

package com.solvafen.novel.interfaces;

/**
 * Hands over one result. It is delivered through callback(), which passes it on to onCallback()
 * and that to onSuccess(): a user overrides the one it listens on.
 */
public abstract class CommonCallback<T> {

    /**
     * Overriding callback or onCallback skips onSuccess unless the override calls super.
     */
    public void callback(T bean) {
        onCallback(bean);
    }

    public void onCallback(T bean) {
        onSuccess(bean);
    }

    public void onSuccess(T bean) {
    }
}

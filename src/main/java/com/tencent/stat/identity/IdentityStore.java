/*
 * Base for the places that keep the device identity. save() serializes a StatUserInfo to JSON and
 * encodes it, then hands it to writeValue(); load() takes the string from readValue(), decodes it
 * and parses it. Each step runs only when the subclass's isAvailable() reports true, so subclasses
 * deal only with the raw encoded string.
 */
package com.tencent.stat.identity;

import android.content.Context;

/**
 * 各个存储器存储方式的父类
 */
public abstract class IdentityStore {
    protected Context context = null;

    /**
     * 各个子类构造函数
     *
     * @param context 上下文
     */
    protected IdentityStore(Context context) {
        this.context = context;
    }

    /**
     * 子类具体实现
     *
     * @param value 需要存储的值
     */
    protected abstract void writeValue(String value);

    /**
     * 子类具体实现
     *
     * @return 获取该种存储方式是否可使用
     */
    protected abstract boolean isAvailable();

    /**
     * 子类具体实现
     *
     * @return 读取本种存储方式存的值
     */
    protected abstract String readValue();

    /**
     * 执行保存操作
     *
     * @param userInfo 需要保存的系统唯一值结构对象
     */
    public final void save(StatUserInfo userInfo) {
        if (userInfo == null)
            return;

        // The JSON text is encoded before it is written, so every subclass stores the same encoded
        // form.
        String value = userInfo.toString();
        if (isAvailable())
            writeValue(StatUtils.compressAndEncode(value));
    }

    /**
     * 执行读取操作
     *
     * @return 系统唯一值结构对象
     */
    public final StatUserInfo load() {
        String value = null;
        // If the store is unavailable or readValue() returns null, decodeAndDecompress passes null
        // through and load() returns null.
        if (isAvailable())
            value = StatUtils.decodeAndDecompress(readValue());

        StatUserInfo userInfo = null;
        // fromJson never returns null, so any non-null decoded text gives an object, even text
        // that is not valid JSON, in which case the defaults are kept.
        if (value != null)
            userInfo = StatUserInfo.fromJson(value);

        return userInfo;
    }
}

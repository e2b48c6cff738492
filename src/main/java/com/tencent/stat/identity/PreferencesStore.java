/*
 * Keeps the encoded identity in the app's default SharedPreferences under one key. It is always
 * available, so the identity can still be kept when the other stores lack permissions or storage.
 */
package com.tencent.stat.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * preference 存储器存储方式
 */
final class PreferencesStore extends IdentityStore {
    public PreferencesStore(Context context) {
        super(context);
    }

    @Override
    protected final void writeValue(String value) {
        synchronized (this) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(super.context).edit();
            edit.putString(StatUtils.decodeAndDecompress(""), value);
            // commit() writes synchronously before the lock is released, so a later readValue() on
            // this instance sees the new value.
            edit.commit();
        }
    }

    @Override
    protected final boolean isAvailable() {
        return true;
    }

    @Override
    protected final String readValue() {
        synchronized (this) {
            // A null default means an absent key makes load() return null and not an empty
            // identity.
            return PreferenceManager.getDefaultSharedPreferences(super.context).getString(StatUtils.decodeAndDecompress(""), null);
        }
    }
}

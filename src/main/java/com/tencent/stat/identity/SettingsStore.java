/*
 * Keeps the encoded identity through SystemSettings under one key. Reads and writes happen only
 * when the WRITE_SETTINGS permission check passes, and they lock on this store instance.
 */
package com.tencent.stat.identity;

import android.content.Context;

import com.tencent.wxop.stat.common.SystemSettings;

/**
 * 系统设置中存储
 */
public final class SettingsStore extends IdentityStore {
    public SettingsStore(Context context) {
        super(context);
    }

    @Override
    protected final void writeValue(String value) {
        synchronized (this) {
            SystemSettings.getInstance(super.context).putString(StatUtils.decodeAndDecompress(""), value);
        }
    }

    @Override
    protected final boolean isAvailable() {
        // Only the permission is checked here. Failures inside SystemSettings are not caught by
        // this class.
        return StatUtils.hasPermission(super.context, "android.permission.WRITE_SETTINGS");
    }

    @Override
    protected final String readValue() {
        synchronized (this) {
            return SystemSettings.getInstance(super.context).getString(StatUtils.decodeAndDecompress(""));
        }
    }
}

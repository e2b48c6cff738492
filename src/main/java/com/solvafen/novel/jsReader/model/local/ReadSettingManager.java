/*
 * Reads and writes the online reader's settings, each under its own key in one SharedPreferences
 * file, through a single shared instance. Every setter uses apply(), so the write to disk happens
 * in the background while the new value is readable at once. A getter that finds no stored value
 * returns its default, and setters store whatever they are given, unchecked.
 */
package com.solvafen.novel.jsReader.model.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import app.core.AppApplication;

/**
 * Settings of the online reader, kept in the SharedPreferences file "read_setting".
 */
public class ReadSettingManager {
    /**
     * Created lazily on first getInstance and shared by all callers; the synchronized getter keeps
     * two threads from each creating one.
     */
    private static ReadSettingManager instance;
    private final SharedPreferences prefs = AppApplication.appContext.getSharedPreferences("read_setting", Context.MODE_PRIVATE);

    public static synchronized ReadSettingManager getInstance() {
        if (instance == null) {
            instance = new ReadSettingManager();
        }
        return instance;
    }

    /**
     * Defaults to true, so a new install follows the system brightness until the user picks a
     * level.
     */
    public boolean isAutoBrightness() { return prefs.getBoolean("auto_brightness", true); }

    public void setAutoBrightness(boolean auto) { prefs.edit().putBoolean("auto_brightness", auto).apply(); }

    /** 0..255 */
    public int getBrightness() { return prefs.getInt("brightness", 100); }

    public void setBrightness(int brightness) { prefs.edit().putInt("brightness", brightness).apply(); }

    public boolean isNightMode() { return prefs.getBoolean("night_mode", false); }

    public void setNightMode(boolean night) { prefs.edit().putBoolean("night_mode", night).apply(); }

    /** Page background: index in the settings dialog's row, 0 = default. */
    public int getPageStyle() { return prefs.getInt("page_style", 0); }

    public void setPageStyle(int style) { prefs.edit().putInt("page_style", style).apply(); }

    public boolean isImmersive() { return prefs.getBoolean("immersive", false); }

    public boolean isVolumeKeyPaging() { return prefs.getBoolean("volume_key_paging", false); }

    /** Text size in px, 18sp by default. */
    public int getTextSize() {
        // The default is computed on each call from the current display metrics and is only used
        // while no size is stored. With a scaledDensity of 2.75, 18sp gives 49.5, which the cast
        // cuts to 49 px.
        return prefs.getInt("text_size", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                AppApplication.appContext.getResources().getDisplayMetrics()));
    }

    public void setTextSize(int size) { prefs.edit().putInt("text_size", size).apply(); }
}

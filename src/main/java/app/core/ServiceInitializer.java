/*
 * Keeps one process-wide reader settings object backed by the "config" preferences file.
 * getInstance(Context) creates it on the first call; getExistingInstance returns null until that
 * first call has happened. Getters other than those for font size, brightness and typeface read
 * preferences on every call. Those three are cached after their first read, and their setters
 * refresh the cache before committing.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.solvafen.novel.R;

/**
 * 全局阅读配置持有者（单例）。
 *
 * 作用：
 *   - 以单例形式集中管理阅读器相关的 SharedPreferences 配置。
 *   - 提供字体加载、夜间模式、背景、字号、翻页模式、亮度、护眼等配置的读取与设置。
 *
 * 输入（来源）：
 *   - getInstance(Context) / getExistingInstance()：外部通过单例入口获取实例。
 *   - loadTypeface(path)：字体文件路径（asset 路径），空字符串返回默认字体。
 *   - 各 setter 参数：int 值、float 值、Boolean 值、字体路径字符串。
 *
 * 输出（结果）：
 *   - getter 方法返回当前配置值（int/float/Boolean/String/Typeface）。
 *   - setter 方法以 commit() 同步写入 SharedPreferences（文件名 "config"，私有模式）。
 *
 * 副作用：
 *   - 文件：SharedPreferences 持久化（文件名 "config"，MODE_PRIVATE）。
 *   - 状态：内存缓存 fontSize / light / typeface 字段（懒加载后缓存），对应 setter 同时更新缓存。
 *
 * 线程：
 *   - 所有 setter 方法使用 commit()（同步写入），阻塞调用方线程。
 *   - getInstance / getExistingInstance 为 synchronized。
 */
public class ServiceInitializer {

    private float fontSize = 0;
    private float light = 0;
    private Context context;
    private Typeface typeface;
    private SharedPreferences prefs;
    private static ServiceInitializer instance;

    private ServiceInitializer(Context context) {
        // Holding the application context keeps the singleton from pinning whichever activity
        // first asked for it.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized ServiceInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceInitializer(context);
        }
        return instance;
    }

    public static synchronized ServiceInitializer getExistingInstance() {
        return instance;
    }

    public Typeface loadTypeface(String path) {
        // An empty path yields the system default typeface; any other value is opened as a path
        // inside the app's assets.
        if (path.equals("")) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public int getBookBg() {
        return prefs.getInt("bookbg", 0);
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night", false);
    }

    public float getFontSize() {
        // 0 doubles as "not loaded", so a stored size of 0 is reread from preferences on every
        // call; with nothing stored, the default is the reading_default_text_size dimension in
        // pixels.
        if (fontSize == 0) {
            fontSize = prefs.getFloat("fontsize", context.getResources()
                    .getDimension(R.dimen.reading_default_text_size));
        }
        return fontSize;
    }

    public float getLight() {
        // Same 0 sentinel as fontSize; with no stored value, brightness defaults to 0.1.
        if (light == 0) {
            light = prefs.getFloat("light", 0.1f);
        }
        return light;
    }

    public int getPageMode() {
        return this.prefs.getInt("pagemode", 1);
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            // The asset font is loaded once and then reused until setFontType replaces it.
            typeface = loadTypeface(prefs.getString("fonttype", "font/qihei.ttf"));
        }
        return typeface;
    }

    public String getFontType() {
        return prefs.getString("fonttype", "font/qihei.ttf");
    }

    public Boolean isEyeCareMode() {
        return prefs.getBoolean("huyan", false);
    }

    public Boolean isSystemLight() {
        return prefs.getBoolean("systemlight", true);
    }

    public void setBookPageBg(int color) {
        // Writes the bookpagebg key, which is separate from the bookbg key that setBookBg writes
        // and getBookBg reads.
        prefs.edit().putInt("bookpagebg", color).commit();
    }

    public void setBookBg(int bookbg) {
        prefs.edit().putInt("bookbg", bookbg).commit();
    }

    public void setNightMode(boolean isNight) {
        prefs.edit().putBoolean("night", isNight).commit();
    }

    public void setFontSize(float fontSize) {
        // The cache is updated before the commit, so getFontSize returns the new value even if the
        // commit reports failure.
        this.fontSize = fontSize;
        prefs.edit().putFloat("fontsize", fontSize).commit();
    }

    public void setPageMode(int pagemode) {
        prefs.edit().putInt("pagemode", pagemode).commit();
    }

    public void setLight(float light) {
        this.light = light;
        prefs.edit().putFloat("light", light).commit();

    }

    public void setSystemLight(Boolean islight) {
        prefs.edit().putBoolean("systemlight", islight).commit();
    }

    public void setEyeCareMode(Boolean isEyeCareMode) {
        prefs.edit().putBoolean("huyan", isEyeCareMode).commit();
    }

    public void setFontType(String type) {
        // The typeface is loaded before the path is stored, so a path that cannot be opened as an
        // asset throws before anything is committed.
        typeface = loadTypeface(type);
        prefs.edit().putString("fonttype", type).commit();
    }

}

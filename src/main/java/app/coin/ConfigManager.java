/*
 * Holds the app's ConfigBean in one shared instance, loading it lazily from the default MMKV store
 * under the key "config" and, when nothing is stored, fetching it from the "common/appinit"
 * endpoint. requestConfig is the entry point: it answers from memory or MMKV when it can,
 * otherwise fetchConfig parses the server response with Gson, stores it in both the singleton and
 * MMKV, and then calls back. The static path constants are computed when the class loads, from
 * external storage and the application's files directory.
 */
package app.coin;

import android.os.Environment;

import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.interfaces.CommonCallback;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.core.AppApplication;

public class ConfigManager {

    // 配置信息
    private ConfigBean config;

    // 單例
    private static ConfigManager instance;

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each building their own.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string rather than null until a config has been loaded or set.
     */
    public String getCoinName() {
        return config != null ? config.getCoinName() : "";
    }


    /**
     * Evaluated when the class initialises, so touching any member of ConfigManager reads external
     * storage paths and AppApplication.application.
     */
    public static final String dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    //存放路徑
    public static final String filesDir = AppApplication.application.getFilesDir().getAbsolutePath();


    /**
     * Both folders sit under a "novel" directory inside DCIM, e.g. <DCIM>/novel/camera/, and keep
     * the trailing slash so a file name can be appended directly.
     */
    public static final String cameraDir = dcimDir + "/" + "novel" + "/camera/";

    public static final String logDirectory = dcimDir + "/" + "novel" + "/log/";


    public static String agreeKey = "ISAGREE";
    public static Boolean agreed = true;


    public void setLogEnabled(boolean isLog) {

    }

    public void setDebugMode(boolean isDebug) {

    }

    /**
     * Reads MMKV only while no config is held in memory; after the first non-null result, later
     * calls return the cached object without touching storage. Returns null when nothing has been
     * stored yet.
     */
    public ConfigBean loadConfig() {
        if (config == null) {
            config = MMKV.defaultMMKV().decodeParcelable("config", ConfigBean.class);
        }
        return config;
    }

    /**
     * A null callback returns at once, with no load and no request. A cached or stored config is
     * delivered synchronously; only when both are absent is a network request made, and the
     * callback then fires from the HTTP success handler.
     */
    public void requestConfig(CommonCallback<ConfigBean> callback) {
        if (callback == null) {
            return;
        }
        ConfigBean config = loadConfig();
        if (config != null) {
            callback.callback(config);
        } else {
            fetchConfig(callback);
        }
    }

    private void fetchConfig(CommonCallback<ConfigBean> callback) {
        HttpClient.getInstance().post("common/appinit", "common/appinit").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                Gson gson = new Gson();
                // The first element of info carries the config JSON; it goes into memory and MMKV
                // before the callback, so later loadConfig calls find it without another request.
                ConfigBean config = gson.fromJson(info[0], ConfigBean.class);
                ConfigManager.getInstance().setConfig(config);
                MMKV.defaultMMKV().encode("config", config);
                if (callback != null) {
                    callback.callback(config);
                }
            }
        });
    }


    public void setConfig(ConfigBean config) {
        this.config = config;
    }
}

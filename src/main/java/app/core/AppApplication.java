/*
 * Boots process-wide services once at Android application startup. attachBaseContext enables
 * multidex. onCreate then stores static references to the application and its context, sets up
 * MMKV and LitePal storage, HTTP, routing and the reader's page factory, makes a speech-synthesis
 * folder on external storage, and configures toast, title bar, crash handling, refresh views, the
 * activity stack and the video player. A lifecycle listener switches ConfigManager's debug mode on
 * with each activity start and off with each stop. The static fields stay null until onCreate has
 * run.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.multidex.MultiDex;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import app.ads.HomeActivity;
import app.ads.RestartActivity;
import app.coin.ConfigManager;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvafen.novel.R;
import com.solvafen.novel.helper.ActivityStackManager;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.other.AppConfig;
import com.solvafen.novel.treader.util.PageFactory;
import com.hjq.bar.TitleBar;
import com.hjq.bar.style.TitleBarLightStyle;
import com.hjq.toast.ToastInterceptor;
import com.hjq.toast.ToastUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

import java.io.File;

import org.litepal.LitePalApplication;

public class AppApplication extends MultiDexApplication {
    /**
     * Holds the application context. It is assigned once in onCreate and read from any thread;
     * code running before onCreate sees null.
     */
    public static volatile Context  appContext;
    
    public static Application application;
    private static String TAG        = "X";
    private String        ttsDirPath;
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load once startup code
        // begins.
        MultiDex.install(this);
    }
    
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lj/X;->onCreate()V");
        // Runs before super.onCreate so this hook sees the application before any other
        // initialization.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        
        // Must be assigned before ARouter.init below, which receives this static field; moving it
        // later would pass null.
        application = this;

        appContext = getApplicationContext();

        // MMKV.initialize returns the storage root directory it chose, which is printed to stdout.
        String root = MMKV.initialize(this);
        System.out.println("mmkv root: " + root);
        
        LitePalApplication.initialize(this);
        // The returned instance is not kept; the call is made for its side effect.
        ServiceInitializer.getInstance(AppApplication.this);

        PageFactory.init(AppApplication.this);
        
        HttpClient.getInstance().init();
        initReserved();
        ARouter.init(application);
        
        createTtsDirectory();
        
        initThirdParty(AppApplication.this);
        // The short-video player (app.player.VideoApp is not the declared Application): DKPlayer's
        // Android MediaPlayer core.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(AndroidMediaPlayerFactory.create()).build());
        
        // The debug flag follows the most recent start or stop event across all activities.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The returned tag is discarded.
                AppApplication.getTag();
                ConfigManager.getInstance().setDebugMode(true);
            }
            
            @Override
            public void onActivityStopped(Activity activity) {
                AppApplication.getTag();
                ConfigManager.getInstance().setDebugMode(false);
            }
            
            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                
            }
            
            @Override
            public void onActivityResumed(Activity activity) {
                
            }
            
            @Override
            public void onActivityPaused(Activity activity) {
                
            }
            
            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
                
            }
            
            @Override
            public void onActivityDestroyed(Activity activity) {
                
            }
        });
        
    }
    
    /**
     * 初始化第三方框架
     */
    public static void initThirdParty(Application application) {
        // 初始化吐司
        ToastUtils.init(application);
        // The interceptor returns the default interceptor's decision unchanged, so toast behaviour
        // stays the library default.
        ToastUtils.setToastInterceptor(new ToastInterceptor() {
            @Override
            public boolean intercept(Toast toast, CharSequence text) {
                boolean intercept = super.intercept(toast, text);
                if (!intercept) {
                    text.toString();
                }
                return intercept;
            }
        });
        
        // 初始化标题栏框架
        TitleBar.initStyle(new TitleBarLightStyle(application) {
            // Only the back icon and the background are overridden; every other title bar
            // attribute comes from the light style.
            @Override
            public Drawable getBackIcon() {
                return getDrawable(R.drawable.ic_back_black);
            }
            
            // Uses the colorPrimary resource as a solid fill.
            @Override
            public Drawable getBackground() {
                return new ColorDrawable(getColor(R.color.colorPrimary));
            }
        });
        
        // 初始化错误跟踪
        CrashReport.initCrashReport(application, AppConfig.getBuglyAppId(), false);
        // 崩溃后的重启与错误页面配置
        CaocConfig.Builder.create().backgroundMode(1).enabled(true)
                .trackActivities(true).minTimeBetweenCrashesMs(2000).restartActivity(HomeActivity.class)
                .errorActivity(RestartActivity.class).apply();
        
        // 初始化刷新框架
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout)
                -> createRefreshHeader(context, layout));
        
        // SmartRefreshLayout calls these creators for any layout that does not set its own footer
        // or header.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout)
                -> createRefreshFooter(context,layout));
        
        // 初始化 Activity 栈管理类
        ActivityStackManager.getInstance().init(application);
    }
    
    /**
     * 初始化保留
     */
    private void initReserved() {
        
    }
    
    /**
     * RefreshHeader：下拉刷新视图
     */
    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // setEnableLastTime(true) makes the header display the time of the last refresh.
        ClassicsHeader header = new ClassicsHeader(context).setEnableLastTime(true);
        return header;
    }
    
    /**
     * RefreshFooter：加载更多视图
     */
    private static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // 指定为经典 Footer
        return new ClassicsFooter(context).setDrawableSize(20.0F);
    }
    
    /**
     * 创建语音合成所用的目录
     */
    private void createTtsDirectory() {
        // The path is computed only on the first call and reused afterwards, for example the
        // external storage root followed by "/baiduTTS", such as "/storage/emulated/0/baiduTTS".
        if (ttsDirPath == null) {
            ttsDirPath = Environment.getExternalStorageDirectory().toString() + "/baiduTTS";
        }
        createDirectory(ttsDirPath);
    }
    
    /**
     * 创建目录
     *
     * @param dirPath String 目录路径
     */
    private void createDirectory(String dirPath) {
        File file = new File(dirPath);
        // mkdirs also creates missing parent folders. Its boolean result is ignored, so a failed
        // creation goes unreported and startup continues.
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    
    /**
     * Package-private; it returns the constant "X".
     */
    static String getTag() {
        return TAG;
    }
    
}

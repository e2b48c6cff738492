/*
 * Hosts the app's main screen: a five-page SafeViewPager driven by a BottomNavigationView. Menu
 * selections map to page indexes in onNavigationItemSelected, and EventBus events, config and deep
 * links change tabs by selecting menu items or pages. initView builds the fragment list, wires the
 * listeners and publishes the activity through the static instance and bottomNavigation fields,
 * then resolves deferred and pending deep links. initData posts the app-init and splash requests,
 * whose results fill static share fields, MMKV and SharedPreferences. The static helpers use
 * instance, so they work only after initView has run, and onDestroy undoes the registrations made
 * in initView.
 */
package app.ads;

import app.common.TitleBarClickHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import ui.pager.SafeViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.applinks.AppLinkData;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.CensusBean;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.event.CancelSelectBookEvent;
import com.solvafen.novel.event.GoLibraryEvent;
import com.solvafen.novel.event.SelectBookEvent;
import com.solvafen.novel.event.SkipStackEvent;
import com.solvafen.novel.event.SkipVideoEvent;
import com.solvafen.novel.event.SkipWealEvent;
import com.solvafen.novel.helper.ActivityStackManager;
import com.solvafen.novel.helper.DoubleClickHelper;
import com.solvafen.novel.helper.UpdateHelper;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.interfaces.CommonCallback;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.other.AppConfig;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.share.bean.SplashBean;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.adapter.MyFragmentPagerAdapter;
import com.solvafen.novel.ui.fragment.myFragment.BookShelveFragment;
import com.solvafen.novel.ui.fragment.myFragment.HomeStackRoomFragment;
import com.solvafen.novel.ui.fragment.myFragment.MineFragment;
import com.solvafen.novel.ui.fragment.myFragment.WealFragment;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.math.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.ui.ActivityHelper;
import app.ui.AttributionMessagingService;
import app.ui.ReaderState;
import app.ui.RewardAdActivity;
import app.ui.StartupHelper;

import app.ui2.BookDetailActivity;
import app.ui2.LoginActivity;
import app.ui2.RechargeActivity;
import app.ui2.SettingActivity;

import app.coin.ConfigManager;
import app.coin.DeepLinkActivity;

import app.sketch.FragmentRegistry;
import app.sketch.StackFragmentHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.ShortVideoActivity;

import app.vip.VipActivity;

public final class HomeActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in initView and read by the static start helpers, saveSplash and the deep-link code; it
     * stays null until initView runs, and nothing here clears it.
     */
    public static HomeActivity instance;
    /**
     * Default MMKV store; onResume keeps the time of the last census run in it under the key
     * last_census.
     */
    private MMKV kv = MMKV.defaultMMKV();
    /**
     * Static copy of mBottomNavigationView, assigned in initView so other code can reach the
     * navigation bar.
     */
    public static BottomNavigationView bottomNavigation;

    /**
     * Reads the cached user from MMKV key userInfo. A missing record or a null token gives false;
     * otherwise CommonUtils.isVipUser decides, so a signed-in user who fails that check also gets
     * false.
     */
    public static boolean isLoggedIn() {
        UserBean userBean = MMKV.defaultMMKV().decodeParcelable("userInfo", UserBean.class);
        if (userBean == null || userBean.getToken() == null) return false;
        return CommonUtils.isVipUser(userBean);
    }

    /**
     * Runs after the second back press: it cancels the open book detail screen's pile task,
     * releases and finishes the ActivityHelper screen if one exists, then finishes every activity
     * tracked by ActivityStackManager.
     */
    private static void exitApp() {
        if (BookDetailActivity.currentActivity != null)
            BookDetailActivity.currentActivity.cancelPileTask();
        if (ActivityHelper.instance != null) {
            ActivityHelper.instance.release();
            ActivityHelper.instance.finish();
        }
        ActivityStackManager.getInstance().finishAllActivities();
    }

    @BindView(R.id.vp_home_pager)
    public SafeViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    BottomNavigationView mBottomNavigationView;
    @BindView(R.id.ll_move_book)
    LinearLayout mMoveBookView;
    /**
     * Tab pages in pager order: 0 shelf, 1 library, 2 short video, 3 weal, 4 mine.
     * onNavigationItemSelected and every switch to page 2 rely on these indexes.
     */
    private List<Fragment> fragments;
    /**
     * Kept separately so onClick can reach the shelf page.
     */
    private BookShelveFragment shelveFragment;

    //设置底部NavagiationView图标大小
    private void setNavigationIconSize(BottomNavigationView bottomNavigationView) {
        // Assumes the navigation view's first child is its BottomNavigationMenuView. Each item's
        // icon is set to 18dp square, converted to pixels with the display density and truncated;
        // for example, 18dp at density 3.0 becomes 54px.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(com.facebook.R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // The bottom bar is hidden while the soft keyboard is showing and restored when the
        // keyboard closes.
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        // When the server's version code is higher than the installed one (for example 42 against
        // 40), UpdateHelper checks for an update. Integer.valueOf throws NumberFormatException if
        // the code is not a plain integer.
        StartupHelper.init();
        loadAppConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void onCallback(final ConfigBean config) {
                int remoteVersionCode = Integer.valueOf(config.getAndroidVersionCode()).intValue();
                int appCurrentVersionCode = AppConfig.getVersionCode();
                if (remoteVersionCode > appCurrentVersionCode) {
                    new UpdateHelper(getContext()).checkUpdate(config);
                }
            }
        });
    }

    /**
     * 保存闪屏页信息
     *
     * @param splashBean
     */
    private void saveSplash(SplashBean splashBean) {
        String imageUrl = splashBean.getInfopic();
        int bookID = splashBean.getBookId();
        String type = splashBean.getType();
        // Uses the static instance rather than this, so it needs initView to have run first.
        SharedPreferences sharedPreferences = instance.getSharedPreferences("Splash_Content", Context.MODE_PRIVATE);//私有数据
        // The old URL is read before it is overwritten, so the check below can tell whether the
        // splash picture changed.
        String localSplashImageUrl = sharedPreferences.getString("Splash_Img", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("Splash_Img", imageUrl);
        editor.putInt("Splash_BookID", bookID);
        editor.putString("Splash_Type", type);
        // commit writes synchronously, so the new values are stored before the download decision.
        editor.commit();//提交修改
        // Only a changed URL starts a download. Glide preloads the bitmap and keeps its original
        // data in the disk cache, so later loads of the same URL can be served from disk.
        if (!imageUrl.equals(localSplashImageUrl)) {
            Glide.with(this).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Bitmap>() {
                        // Both callbacks return false, leaving Glide's default handling in place.
                        @Override
                        public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e,
                                Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource,
                                Object model, Target<Bitmap> target,
                                DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).preload();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AttributionMessagingService.initAppsFlyer(this);
        // A still-alive ActivityHelper screen is released and finished before this screen takes
        // over.
        if (ActivityHelper.instance != null) {
            ActivityHelper.instance.release();
            ActivityHelper.instance.finish();
        }
        instance = this;
        // A null tint list lets each menu icon keep its own colours instead of the selected or
        // unselected tint.
        mBottomNavigationView.setItemIconTintList(null);//去除底部导航栏的变色
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        setNavigationIconSize(mBottomNavigationView);

        // Clicks on the move-books bar are handled in onClick.
        setOnClickListener(R.id.ll_move_book);
        KeyboardWatcher.attach(this).setStateListener(this);
        // Paired with the unregister in onDestroy; the @Subscribe methods receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
        ConfigManager config = ConfigManager.getInstance();
        config.setLogEnabled(true);
        // Clearing an existing list keeps exactly five pages if initView runs again.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        shelveFragment = BookShelveFragment.newInstance();
        fragments.add(shelveFragment);// 0 书架
        fragments.add(HomeStackRoomFragment.getInstance());// 1 书库
        fragments.add(StackFragmentHolder.getInstance());// 2 短视频
        fragments.add(WealFragment.newInstance(0));// 3 福利
        fragments.add(MineFragment.newInstance());// 4 我的

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);// 创建ViewPager适配器
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // An offscreen limit of 4 with five pages keeps every created page alive while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(4);
        // menu_stack maps to page 1 in onNavigationItemSelected, so the screen opens on the
        // library tab.
        mBottomNavigationView.setSelectedItemId(R.id.menu_stack);
        // 設置靜態變量
        HomeActivity.bottomNavigation = mBottomNavigationView;
        // The deferred link is requested first; then any pending link recorded by DeepLinkActivity
        // is handled straight away.
        fetchDeferredAppLink();
        handleDeepLink();
        if (AppUtils.isLogin())
            MineFragment.saveLogin();
        // 获取用户的阅读设置
        LoginActivity.pendingCode = getSharedPreferences("NoticeFirst", MODE_PRIVATE).getInt("LoginFirst", 0);
        BookDetailActivity.fontStyle = getSharedPreferences("NoticeFirst", MODE_PRIVATE).getInt("FontStyle", 0);
    }

    /**
     * 加載App的初始化項（配置信息、開機廣告）
     *
     * @param callback
     */
    private void loadAppConfig(final CommonCallback<ConfigBean> callback) {
        // The two requests are independent, so their responses can arrive in either order. The
        // init response replaces ConfigManager's config, fills the static rating and share fields
        // other screens read, and caches the bean in MMKV under config before the callback runs.
        // data[0] must exist here.
        HttpClient.getInstance().post("common/appinit", "common/appinit").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, final String[] data) {
                final ConfigBean bean = new Gson().fromJson(data[0], ConfigBean.class);
                ConfigManager.getInstance().setConfig(bean);
                SettingActivity.ratingUrl = bean.getRatingUrl();
                MineFragment.shareContent = bean.getSharedescribe();
                MineFragment.sharePic = bean.getSharepic();
                MineFragment.shareTitle = bean.getSharetitle();
                MineFragment.shareUrl = bean.getShareUrl();
                MMKV.defaultMMKV().encode("config", bean);
                // 默认跳转到视频页面
                if (bean.getDefaultPage().indexOf("video") != -1) {
                    // Any default page containing video switches to page 2 after 100 ms. This runs
                    // after the library selection made in initView.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(2);
                            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(2).getItemId());
                        }
                    }, 100);
                }
                if (callback != null) {
                    callback.onCallback(bean);
                }
            }
        });
        HttpClient.getInstance().get("web/splash", "web/splash").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, final String[] data) {
                // An empty splash response leaves the stored splash values unchanged.
                if (data.length > 0) {
                    SplashBean splashBean = new Gson().fromJson(data[0], SplashBean.class);
                    saveSplash(splashBean);
                }
            }
        });
    }

    /**
     * 【重要】Facebook廣告歸因
     */
    public void fetchDeferredAppLink() {
        // When the SDK returns a deferred link, share mode is set to 1 and the target URI is
        // stored in DeepLinkActivity.pendingUri. Signed-out users get the login screen, with the
        // flag and URI copied to LoginActivity. Signed-in users have DeepLinkActivity open the
        // link at once.
        AppLinkData.fetchDeferredAppLinkData(instance, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(@Nullable @org.jetbrains.annotations.Nullable AppLinkData appLinkData) {
                if (appLinkData != null && appLinkData.toString().length() != 0) {
                    ReaderState.shareMode = 1;
                    DeepLinkActivity.pendingUri = appLinkData.getTargetUri();
                    if (!AppUtils.isLogin()) {
                        LoginActivity.delayedDeepLinkFlag = ReaderState.shareMode;
                        LoginActivity.deepLinkUri = DeepLinkActivity.pendingUri;
                        startActivity(LoginActivity.class);
                        ToastUtils.show("請先登錄！");
                    } else {
                        DeepLinkActivity.openPendingLink(instance);
                    }
                }
            }
        });
    }

    /**
     * 切換到視頻頁面
     */
    public void switchToVideoTab() {
        // Uses the same 100 ms delayed switch as loadAppConfig: page 2 is shown and the third menu
        // item is selected, so the bar and the pager agree.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(2);
                mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(2).getItemId());
            }
        }, 100);
    }

    /**
     * 【重要】從延遲或即時深度app鏈接跳轉
     */
    public void handleDeepLink() {
        // Acts only when pendingFlag is 1 and resets it to 0 at the end, so a second call does
        // nothing. Only the first query parameter's value is used as the id: for id=25&type=video
        // the parts are [id, 25], so linkId is 25. A query containing video anywhere leads to the
        // video tab; any other query opens book detail.
        if (DeepLinkActivity.pendingFlag == 1) {
            String str = DeepLinkActivity.pendingUri.getQuery();
            // A URI with no query becomes an empty string. Splitting it gives params of length 1,
            // so linkId is null.
            if (str == null) str = "";
            final String[] params = (str.split("&")[0]).split("=");
            final Integer linkId = parseLinkId(params);
            ReaderState.shareMode = 1;
            if (str.indexOf("video") != -1) {
                // Signed-out users get a toast and the login screen, and the flag is still cleared
                // below.
                if (!AppUtils.isLogin()) {
                    ToastUtils.show("請先登錄");
                    startActivity(LoginActivity.class);
                } else {
                    // The id goes to the video fragment after 1000 ms, later than the 100 ms tab
                    // switch posted next, so page 2 is already selected when it arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (linkId != null) FragmentRegistry.videoFragment.getSketchInfo(linkId);
                        }
                    }, 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            instance.mViewPager.setCurrentItem(2);
                            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(2).getItemId());
                        }
                    }, 100);
                }
            } else {
                if (!AppUtils.isLogin()) {
                    ToastUtils.show("請先登錄");
                    startActivity(LoginActivity.class);
                } else {
                    if (linkId != null) BookDetailActivity.start(instance, linkId);
                }
            }
            DeepLinkActivity.pendingFlag = 0;
        }
    }

    /**
     * Returns the text after = as an Integer, or null when it is missing or not a whole number:
     * [id, 7] gives 7, [id, abc] gives null and [id] gives null.
     */
    public static Integer parseLinkId(String[] params) {
        if (params.length < 2) return null;
        try {
            return Integer.valueOf(params[1]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 充值页面
     *
     * @param context
     */
    public static void startLoginActivity(Context context) {
        // Builds the intent with the given context but starts RechargeActivity through instance,
        // so instance must already be set.
        Intent intent = new Intent(context, RechargeActivity.class);
        instance.startActivity(intent);
    }

    /**
     * 再看一视频
     */
    public static void startSettingsActivity() {
        // Starts ShortVideoActivity from instance.
        Intent intent = new Intent(instance, ShortVideoActivity.class);
        instance.startActivity(intent);
    }

    /**
     * VIP页面
     *
     * @param context
     */
    public static void startPaymentActivity(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        // Starts VipActivity through instance, whatever context is passed.
        instance.startActivity(intent);
    }

    /**
     * 分享应用
     *
     * @param activity
     */
    public static void shareApp(Activity activity) {
        // Shares the title, text, picture and URL that loadAppConfig stored in MineFragment's
        // static fields.
        ReaderState.share(activity, MineFragment.shareTitle, MineFragment.shareContent,
                MineFragment.sharePic, MineFragment.shareUrl);
    }

    @Override
    public void onBackPressed() {
        // A single press only shows the exit hint. A second press that DoubleClickHelper
        // recognises sends the task to the background, and exitApp runs 300 ms later to finish
        // every activity.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            postDelayed(() -> exitApp(), 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    public void onRightClick(View v) {
        TitleBarClickHandler.onRightClick(this, v);
    }

    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.onTitleClick(this, v);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the move-books bar is handled here; it calls removeShelve on the shelf page saved
        // in initView.
        if (viewId == R.id.ll_move_book) {
            shelveFragment.removeShelve();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad SDK is set up before super.onCreate, so it runs ahead of the base class's own
        // setup.
        RewardAdActivity.initAdSdk(this);
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onDestroy() {
        // Mirrors initView: the pager adapter and navigation listener are detached, EventBus
        // registration is dropped and ConfigManager logging is switched back off.
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        EventBus.getDefault().unregister(this);
        ConfigManager config = ConfigManager.getInstance();
        config.setLogEnabled(false);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectBookEvent event) {
        // While books are selected, the bottom bar gives way to the move-books bar;
        // CancelSelectBookEvent swaps them back.
        mBottomNavigationView.setVisibility(View.GONE);
        mMoveBookView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(CancelSelectBookEvent event) {
        mBottomNavigationView.setVisibility(View.VISIBLE);
        mMoveBookView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLibrary(GoLibraryEvent event) {
        // Selecting the second menu item makes the selection callback move the pager. Nothing
        // happens while the bar is null.
        if (mBottomNavigationView != null) {
            mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(1).getItemId());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Maps each menu id to its index in fragments. Returning true marks the item as selected;
        // an unknown id returns false, so the selection is not shown.
        switch (item.getItemId()) {
            case R.id.menu_mine:
                mViewPager.setCurrentItem(4);
                return true;
            case R.id.menu_shelve:
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.menu_stack:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.menu_video:
                mViewPager.setCurrentItem(2);
                return true;
            case R.id.menu_weal:
                mViewPager.setCurrentItem(3);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs at most once per 23 hours, which is 23*60*60*1000 = 82,800,000 ms since
        // last_census. The stored time defaults to 0, so the first resume always qualifies.
        long lastTime = kv.decodeLong("last_census", 0L);
        long now = System.currentTimeMillis();
        if (now - lastTime > 23 * 60 * 60 * 1000) {
            // The timestamp is saved before the background work starts, so a later failure does
            // not bring a retry on the next resume.
            kv.encode("last_census", now);
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // On its own thread, subscribes to an Observable that emits no items and
                        // completes at once.
                        Observable.create(new ObservableOnSubscribe<CensusBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<CensusBean> emitter) throws Exception {
                                emitter.onComplete();
                            }
                        }).subscribe(new Observer<CensusBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CensusBean o) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(SkipStackEvent event) {
        // The skip events select the second, third or fourth menu item; the selection callback
        // then moves the pager to the matching page.
        mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(1).getItemId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(SkipVideoEvent event) {
        mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(2).getItemId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(SkipWealEvent event) {
        mBottomNavigationView.setSelectedItemId(mBottomNavigationView.getMenu().getItem(3).getItemId());
    }
}

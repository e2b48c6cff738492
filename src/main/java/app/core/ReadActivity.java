/*
 * Runs the book-reading screen. It opens the book passed in the launching intent through the
 * shared PageFactory, draws pages into a PageView, and lays a toolbar, a bottom menu, a progress
 * seek bar and a chapter drawer over the page; taps on the page either turn pages or show and hide
 * these controls. initListeners attaches to the dialogs and factory that initData creates, so it
 * relies on running after it. A chapter list fetched from the server fills the drawer, and a
 * one-second timer counts reading time that is reported to the server before the screen finishes.
 * Night mode and background choices all pass through applyTheme and applyBackground, which
 * recolour the controls and the status bar.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.reader.PageView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.ChapterBean;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.treader.base.BaseActivity;
import com.solvafen.novel.treader.db.BookList;
import com.solvafen.novel.treader.dialog.LightSettingDialog;
import com.solvafen.novel.treader.dialog.PageModeDialog;
import com.solvafen.novel.treader.dialog.SettingDialog;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.treader.util.BrightnessUtil;
import com.solvafen.novel.treader.util.PageFactory;
import com.solvafen.novel.ui.adapter.myAdapter.BookDirectoryAdapter;
import com.solvafen.novel.ui.dialog.AddShelveDialog;
import com.solvafen.novel.ui.dialog.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.elvivex.base.BaseAdapter;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.ui2.LoginActivity;

public class ReadActivity extends BaseActivity {

    @BindView(R.id.bookpage)
    PageView bookpage;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.tv_directory)
    TextView tv_directory;
    @BindView(R.id.tv_dayornight)
    TextView tv_dayornight;
    @BindView(R.id.tv_pagemode)
    TextView tv_pagemode;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.bookpop_bottom)
    LinearLayout bookpop_bottom;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rl_read_bottom)
    RelativeLayout rl_read_bottom;
    @BindView(R.id.tv_pre)
    TextView tv_pre;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.directory_layout)
    LinearLayout directory_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.book_name)
    TextView book_name;
    @BindView(R.id.book_img)
    RoundedImageView book_img;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_stop_read)
    TextView tv_stop_read;
    @BindView(R.id.author_img)
    ImageView authorImg;
    @BindView(R.id.author_name)
    TextView author_name;
    @BindView(R.id.zhang)
    TextView zhang;
    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.rv_directory)
    BookRecyclerView rv_directory;

    /**
     * Shared reader preferences: night mode, eye-care mode, background index, page mode and
     * brightness. Both this screen and the dialogs read and write them.
     */
    private ServiceInitializer settings;
    private PageFactory pageFactory;
    private BookList book;
    private SettingDialog settingDialog;
    private PageModeDialog pageModeDialog;
    private LightSettingDialog lightSettingDialog;
    /**
     * Boxed copy of the night-mode setting. It is refreshed from settings at the start of
     * toggleDayNight and updateDayNightText, so the stored setting always wins over the previous
     * value of this field.
     */
    private Boolean isNightMode;
    /**
     * True while the top bar and bottom menu are shown. The side-tap handlers, the back key and
     * onResume check it to decide between turning pages and handling the menu.
     */
    private Boolean controlsVisible = false;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * When true, showControls only animates rl_read_bottom and leaves the toolbar, bottom menu and
     * system bars alone. The side-tap handlers also stop turning pages while it is set.
     */
    private boolean isReadBottomShown = false;
    private ChapterBean bookInfo;
    BookDirectoryAdapter directoryAdapter;
    /**
     * Gets every chapter list the server returns appended to it, and nothing clears it. A second
     * successful loadChapters would therefore hold the chapters twice.
     */
    private List<ChapterBean.ChaptersBean> chapters = new ArrayList<>();
    boolean isTrackingTouch;
    /**
     * Display order of the drawer list. Flipping it rebuilds only the layout manager; the adapter
     * data keeps its order.
     */
    boolean isReverseOrder = false;
    /**
     * Starts from the book's is_shelve flag, where only the string "1" counts as on the shelf. It
     * changes only after an add or remove request succeeds.
     */
    boolean isOnShelve = false;
    /**
     * Makes the add-to-shelf prompt on exit appear at most once per screen instance. exitReading
     * clears it the first time it shows the dialog.
     */
    boolean shouldShowShelveDialog = true;
    AddShelveDialog addShelveDialog;
    /**
     * No-arg Handler, bound to the looper of the thread that builds the activity. That is the main
     * thread, so readTimer runs there.
     */
    private Handler timerHandler = new Handler();
    /**
     * Number of readTimer ticks, roughly whole seconds, since the book opened. It stays 0 if
     * openBook fails, because the timer is never posted in that case.
     */
    private int readSeconds = 0;
    /**
     * Static, so the value survives between instances of this screen. It is passed to openBook as
     * its second argument.
     */
    static boolean openFromStart = false;
    /**
     * Read by onPrepareOptionsMenu. Change it only through refreshShelveIcon so the menu gets
     * invalidated and redrawn.
     */
    private int shelveIconRes = R.mipmap.icon_add_sj;

    /**
     * A new layout manager is built on every call because reverse order is fixed on the manager.
     * Reversing the layout leaves adapter positions unchanged, so the click listener in
     * bindBookInfo still indexes bookInfo.getChapters() in server order. Swapping the manager also
     * drops the current scroll position.
     */
    private void initDirectoryLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(isReverseOrder);
        layoutManager.setReverseLayout(isReverseOrder);
        rv_directory.setLayoutManager(layoutManager);
        // The label text depends only on the current order flag.
        sort.setText(isReverseOrder ? "正序" : "倒敘");
    }

    /**
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which applies
     * shelveIconRes to the shelf item.
     */
    private void refreshShelveIcon() {
        shelveIconRes = isOnShelve ? R.mipmap.icon_exist_shelve : R.mipmap.icon_add_sj;
        invalidateOptionsMenu();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * Runs on the UI thread once loadChapters has parsed bookInfo. It does nothing while bookInfo
     * is still null. Each call builds a fresh adapter and sets a new click listener on the sort
     * label, replacing the old one.
     */
    private void bindBookInfo() {
        if (bookInfo == null) return;

        Glide.with(this).load(bookInfo.getCoverpic()).into(book_img);
        book_name.setText(bookInfo.getTitle());
        author_name.setText(bookInfo.getAuthor());
        // Builds the status text from the iswz flag (1 picks one string, any other value the
        // other) followed by the total chapter count from the server.
        zhang.setText((bookInfo.getIswz() == 1 ? getString(R.string.lianzai) : getString(R.string.wanjie)) + " 共" + bookInfo.getAllchapter() + "章節");
        directoryAdapter = new BookDirectoryAdapter(ReadActivity.this, false);
        directoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // position is an adapter position, which reverse layout does not change, so it
                // maps straight into bookInfo's chapter list. The chapter's getChaps value is what
                // the factory jumps to, and the drawer and menu are then closed.
                pageFactory.jumpToChapter(bookInfo.getChapters().get(position).getChaps());
                drawerLayout.closeDrawer(Gravity.LEFT);
                hideControls();
            }
        });
        initDirectoryLayout();
        rv_directory.setAdapter(directoryAdapter);
        directoryAdapter.setData(bookInfo.getChapters());
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the flag and then rebuilds the layout manager. The adapter and its data
                // are not touched.
                isReverseOrder = !isReverseOrder;
                initDirectoryLayout();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Only API levels 14 through 18 switch the page view to a software layer. All other levels
        // keep the default layer type.
        if (currentapiVersion >= 14 && currentapiVersion < 19) {
            bookpage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitReading();
            }
        });

        // Takes the settings instance that already exists rather than creating one.
        settings = ServiceInitializer.getExistingInstance();
        pageFactory = PageFactory.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once. Time ticks arrive once a minute. The receiver is unregistered in onDestroy.
        registerReceiver(batteryTimeReceiver, filter);
        settingDialog = new SettingDialog(this);
        lightSettingDialog = new LightSettingDialog(this);
        pageModeDialog = new PageModeDialog(this);

        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();


        // A custom brightness is applied to this window only when the user has not chosen to
        // follow the system.
        if (!settings.isSystemLight()) {
            BrightnessUtil.setBrightness(this, settings.getLight());
        }
        // The book must come in the "bookList" extra, because the following steps dereference it
        // without a null check.
        book = (BookList) getIntent().getSerializableExtra("bookList");
        bookpage.setPageMode(settings.getPageMode());

        // The factory has to know its page view before openBook draws into it.
        pageFactory.setPageView(bookpage);

        // The literal comes first, so a null is_shelve simply counts as not on the shelf.
        isOnShelve = "1".equals(book.getIs_shelve());
        refreshShelveIcon();

        try {
            // The reading timer is started only after openBook returns normally. If it throws, a
            // toast is shown and no reading time is counted.
            pageFactory.openBook(book, openFromStart);
            timerHandler.post(readTimer);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "打開電子書失敗", Toast.LENGTH_SHORT).show();
        }

        // Passing null for the toolbar means the toggle draws no hamburger icon and serves only as
        // a drawer listener.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                null,
                R.string.open_drawer,
                R.string.close_drawer);

        // Locked closed stops swipe gestures from opening the drawer. openDrawer from the
        // directory button still works, since lock modes only affect user gestures.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(drawerToggle);
        updateDayNightText();
        // The drawer and the share menu stay empty until this request succeeds.
        loadChapters(book.getAnid());
    }


    @Override
    protected void initListeners() {
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            float progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seek bar works in steps of 1/10000. For example, 2500 becomes 0.25. Changes
                // made through setSeekProgress also arrive here, because the fromUser flag is
                // ignored, so page turns make the progress overlay appear as well.
                progress = (float) (i / 10000.0);

                showProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The factory seeks only when the finger lifts. While dragging, only the overlay
                // text changes.
                pageFactory.seekToProgress(progress);
                isTrackingTouch = false;
            }
        });

        pageModeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Puts the window back into immersive fullscreen when the dialog is cancelled.
                hideSystemUi();
            }
        });

        settingDialog.setPageModeListener(new PageModeDialog.PageModeListener() {
            @Override
            public void onPageModeSelected(int pageMode) {
                bookpage.setPageMode(pageMode);
            }
        });

        settingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideSystemUi();
            }
        });

        lightSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideSystemUi();
            }
        });

        lightSettingDialog.setSettingListener(new LightSettingDialog.SettingListener() {
            @Override
            public void onBgChanged(int pos) {
                pageFactory.setBackgroundColor(pos);
            }

            @Override
            public void onBrightnessChanged(Boolean systemLight, float value) {
                // 如果不是跟隨系統亮度
                if (!systemLight) {
                    BrightnessUtil.setBrightness(ReadActivity.this, value);
                    // 如果是跟隨系統亮度
                } else {
                    // When following the system brightness, the current system value is read and
                    // saved through BrightnessUtil instead of setting a window value.
                    int brightness = BrightnessUtil.getBrightness(ReadActivity.this);
                    BrightnessUtil.saveBrightness(ReadActivity.this, brightness);
                }
            }

            @Override
            public void onNightModeChanged(Boolean value) {
                pageFactory.setNightMode(value);
                updateDayNightText();
            }

            @Override
            public void onFontSizeChanged(int value) {

            }

            @Override
            public void onTypefaceChanged(Typeface typeface) {
                pageFactory.setTypeface(typeface);
            }
        });


        settingDialog.setSettingListener(new SettingDialog.SettingListener() {
            @Override
            public void onFontSizeChanged(int fontSize) {
                // Changing the font size also turns off stored night mode. updateDayNightText then
                // re-reads that setting and recolours the controls. The factory's own night flag
                // is not changed here.
                pageFactory.setTextSize(fontSize);
                //修改字号时关闭夜间模式
                settings.setNightMode(false);
                updateDayNightText();
            }

            @Override
            public void onBrightnessChanged(Boolean systemLight, float value) {
                if (!systemLight) {
                    BrightnessUtil.setBrightness(ReadActivity.this, value);
                } else {
                    int brightness = BrightnessUtil.getBrightness(ReadActivity.this);
                    BrightnessUtil.saveBrightness(ReadActivity.this, brightness);
                }
            }

            @Override
            public void onBgChanged(int pos) {
                pageFactory.setBackgroundColor(pos);
            }

            @Override
            public void onTypefaceChanged(Typeface typeface) {
                pageFactory.setTypeface(typeface);
            }
        });


        pageFactory.setPageEvent(new PageFactory.PageEvent() {
            @Override
            public void onPageChanged(float progress, BookList book) {
                // Takes the factory's copy of the book so that showProgressText reads current
                // data. The progress itself goes through progressHandler, which posts it to the
                // main looper, so the seek bar is updated on the UI thread even if this callback
                // runs elsewhere.
                ReadActivity.this.book = book;
                Message message = new Message();
                message.what = 1;
                message.obj = progress;
                progressHandler.sendMessage(message);
            }
        });

        bookpage.setTouchListener(new PageView.TouchListener() {
            @Override
            public Boolean onLeftTap() {
                // Taps on the same side less than tapIntervalMs apart are swallowed. With taps at
                // 1000, 1200 and 1400 ms, the second (200 ms gap) returns true without turning a
                // page. The third is measured against 1000, because a swallowed tap does not
                // update lastLeftTapTime, so it passes (400 ms).
                long now = System.currentTimeMillis();
                if (now - lastLeftTapTime < tapIntervalMs) { //拦截连击
                    return true; // 告诉上层：我拦截了，别误弹菜单
                }
                lastLeftTapTime = System.currentTimeMillis();

                // 菜单或底部栏显示时不翻页
                if (controlsVisible || isReadBottomShown) {
                    return false; // 不拦截 → 事件交给外层去弹菜单
                }
                // After turning back, the method returns true when the factory reports no earlier
                // page. It returns false otherwise.
                pageFactory.tapPrev();
                return !pageFactory.hasPrevPage();

            }

            @Override
            public void onCenterTap() {
                // 切换菜单的显示/隐藏
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }

            @Override
            public Boolean onRightTap() {
                long now = System.currentTimeMillis();
                if (now - lastRightTapTime < tapIntervalMs) { //拦截连击
                    return true; // 告诉上层：我拦截了，别误弹菜单
                }
                lastRightTapTime = System.currentTimeMillis();

                if (controlsVisible || isReadBottomShown) {
                    return false;
                }

                // The same debounce and return rule as the left tap, applied to the right side and
                // the next page.
                pageFactory.tapNext();
                return !pageFactory.hasNextPage(); // 无下一章则拦截
            }

            @Override
            public void cancel() {
                // Lets PageView stop an unfinished page-turn animation through the factory.
                pageFactory.cancelAnimation();
            }
        });
    }

    /**
     * Timestamps of the last accepted tap on each side, in epoch milliseconds. They start at 0, so
     * the first tap always passes the debounce check.
     */
    long lastLeftTapTime = 0, lastRightTapTime = 0;
    private int tapIntervalMs = 350; // 350ms 内同侧点击算连击，忽略二次

    private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The battery level extra is read with a default of 0 and passed to the factory as
                // it is, with no scaling against the scale extra.
                int level = intent.getIntExtra("level", 0);
                pageFactory.setBatteryLevel(level);
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                pageFactory.updateTime();
            }
        }
    };

    /**
     * Counts whole seconds for as long as it stays posted. onStop does not pause it; it is removed
     * in reportReadTime's success callback and in onDestroy.
     */
    private Runnable readTimer = new Runnable() {
        @Override
        public void run() {
            readSeconds++;
            // Each run re-posts itself, so the timer keeps going until removeCallbacks is called.
            // A second post of readTimer would start a parallel chain counting two ticks per
            // second. removeCallbacks removes every pending post of the runnable.
            timerHandler.postDelayed(this, 1000); // 每秒更新一次
        }
    };

    @OnClick({2131363665, 2131362994, 2131363664, 2131363058, 2131363654, 2131363641, 2131363639, 2131363657,
            2131363674, 2131362059, 2131362992, 2131363680})
    public void onClick(View view) {
        // Any bound view whose id matches none of the cases does nothing. The page-mode label
        // opens lightSettingDialog, and each dialog's refreshContent is called after show.
        switch (view.getId()) {
            case R.id.tv_directory: //目录
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.tv_dayornight: //日夜间切换
                toggleDayNight();
                break;
            case R.id.tv_pagemode: //翻页方式
                hideControls();
                lightSettingDialog.show();
                lightSettingDialog.refreshContent();
                break;
            case R.id.tv_setting: //设置
                hideControls();
                settingDialog.show();
                settingDialog.refreshContent();
                break;
            case R.id.tv_pre:
                // Previous is requested with true, while next takes no argument. What the flag
                // selects lives in PageFactory.
                pageFactory.prevPage(true);
                break;
            case R.id.tv_next:
                pageFactory.nextPage();
                break;

        }
    }

    /**
     * Flips the stored night mode and labels the button with the mode one more tap would switch
     * to. The new value is written to settings and to the factory, and then applyTheme recolours
     * the controls.
     */
    public void toggleDayNight() {
        isNightMode = settings.isNightMode();
        if (isNightMode) {
            isNightMode = false;
            tv_dayornight.setText(getResources().getString(R.string.read_setting_night));
        } else {
            isNightMode = true;
            tv_dayornight.setText(getResources().getString(R.string.read_setting_day));
        }
        settings.setNightMode(isNightMode);
        pageFactory.setNightMode(isNightMode);
        applyTheme(isNightMode);
    }


    /**
     * Multipart POST with the book's anime_id. Only success is handled: the first info entry is
     * parsed as a ChapterBean, the chapters are appended, and the factory reloads its chapters
     * from the callback thread. The UI binding then moves to the UI thread through runOnUiThread.
     * Without a success, bookInfo stays null.
     */
    public void loadChapters(int anid) {
        PostRequest<String> request = HttpClient.getInstance().post("bookstores/chapter", "bookstores/chapter");
        request.isMultipart(true);
        request.params("anime_id", anid);
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                bookInfo = new Gson().fromJson(info[0], ChapterBean.class);
                chapters.addAll(bookInfo.getChapters());

                PageFactory.getInstance().reloadChapters();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindBookInfo();
                    }
                });
            }
        });
    }

    /**
     * Unlike toggleDayNight, this changes no setting. It only syncs the label and colours with
     * what is stored.
     */
    public void updateDayNightText() {
        isNightMode = settings.isNightMode();
        if (isNightMode) {
            tv_dayornight.setText(getResources().getString(R.string.read_setting_day));
        } else {
            tv_dayornight.setText(getResources().getString(R.string.read_setting_night));
        }
        applyTheme(isNightMode);
    }

    /**
     * bgType -1 means night, and 0 to 4 are the day backgrounds; each uses an eye-care colour
     * variant when that mode is on. The text colour is read_font_default for every mapped value,
     * night included. Only night switches the seek-bar thumb drawable. The colour resource id is
     * also passed on to the status bar.
     */
    public void applyBackground(int bgType) {
        int colorId = 0;
        int textColorId = R.color.read_font_default;
        int pointImgRsrb = R.drawable.seek_button;
        boolean isNight;
        switch (bgType) {
            case -1://夜间
                if(settings.isEyeCareMode()){
                    colorId = R.color.day_night_huyan;
                }else{
                    colorId = R.color.day_night;
                }
                pointImgRsrb = R.drawable.seek_button_heiye;
                isNight = true;
                break;
            case 0:
                colorId = settings.isEyeCareMode() ? R.color.read_bg_default_huyan : R.color.read_bg_default;
                isNight = false;
                break;
            case 1:
                colorId = settings.isEyeCareMode() ? R.color.read_bg_1_huyan : R.color.read_bg_1;
                isNight = false;
                break;
            case 2:
                colorId = settings.isEyeCareMode() ? R.color.read_bg_2_huyan : R.color.read_bg_2;
                isNight = false;
                break;
            case 3:
                colorId = settings.isEyeCareMode() ? R.color.read_bg_3_huyan : R.color.read_bg_3;
                isNight = false;
                break;
            case 4:
                colorId = settings.isEyeCareMode() ? R.color.read_bg_4_huyan : R.color.read_bg_4;
                isNight = false;
                break;
            default:
                pointImgRsrb = 0;
                textColorId = 0;
                isNight = false;

        }
        // The same background resource is applied to the bottom menu, the progress panel, the
        // toolbar and the drawer, so they always match.
        bookpop_bottom.setBackground(getResources().getDrawable(colorId));
        rl_progress.setBackground(getResources().getDrawable(colorId));
        toolbar.setBackground(getResources().getDrawable(colorId));
        directory_layout.setBackground(getResources().getDrawable(colorId));
        tv_directory.setTextColor(getResources().getColor(textColorId));
        tv_dayornight.setTextColor(getResources().getColor(textColorId));
        tv_pagemode.setTextColor(getResources().getColor(textColorId));
        tv_setting.setTextColor(getResources().getColor(textColorId));

        tv_pre.setTextColor(getResources().getColor(textColorId));
        tv_next.setTextColor(getResources().getColor(textColorId));

        sb_progress.setThumb(getResources().getDrawable(pointImgRsrb));
        setStatusBar(isNight, colorId);
    }

    @SuppressLint("ResourceAsColor")
    public void applyTheme(Boolean isNight) {
        // Night picks background -1; otherwise the stored book background is used. The text
        // colours below follow settings.isNightMode() rather than the isNight argument.
        if (isNight) {
            applyBackground(-1);
        } else {
            applyBackground(settings.getBookBg());
        }
        book_name.setTextColor(settings.isNightMode() ? getResources().getColor(R.color.read_font_night) : getResources().getColor(R.color.read_font_default));
        author_name.setTextColor(settings.isNightMode() ? getResources().getColor(R.color.read_font_night) : getResources().getColor(R.color.board_bg));
        zhang.setTextColor(settings.isNightMode() ? getResources().getColor(R.color.read_font_night) : getResources().getColor(R.color.board_bg));
        sort.setTextColor(settings.isNightMode() ? getResources().getColor(R.color.read_font_night) : getResources().getColor(R.color.board_bg));
        book_name.setTextColor(settings.isNightMode() ? getResources().getColor(R.color.read_font_night) : getResources().getColor(R.color.read_font_night));

        line.setBackground(settings.isNightMode() ? getResources().getDrawable(R.color.read_font_default) : getResources().getDrawable(R.color.line));
        // Rebinds the visible chapter rows so the adapter can pick up the current theme. The null
        // check covers the period before the chapter list has loaded.
        if (directoryAdapter != null)
            directoryAdapter.notifyDataSetChanged();
    }


    @SuppressLint("ResourceAsColor")
    private void setStatusBar(boolean isNight, int color) {
        //initialize condition(状态栏初始化)
        ImmersionBar.with(this).
                statusBarDarkFont(!isNight).
                statusBarColor(color).
                keyboardEnable(true)
                .init();
    }


    /**
     * Makes the overlay visible whenever the progress changes; showControls hides it again.
     */
    public void showProgress(float progress) {
        if (rl_progress.getVisibility() != View.VISIBLE) {
            rl_progress.setVisibility(View.VISIBLE);
        }
        showProgressText(progress);
    }

    public void setSeekProgress(float progress) {
        // Truncates to the seek bar's 0–10000 scale. For example, 0.12345 becomes 1234.
        sb_progress.setProgress((int) (progress * 10000));
    }

    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                float progress = (float) msg.obj;
                setSeekProgress(progress);
            }
        }
    };

    private void showProgressText(float progress) {
        DecimalFormat df = new DecimalFormat("00.00");
        // The "00.00" pattern pads to two integer digits. For example, 0.0567 formats as "05.67"
        // and 1.0 as "100.00". The book's charset value goes above the percentage, separated by a
        // blank line.
        String progressText = df.format(progress * 100.0);
        String text = book.getCharset() + "\n\n" + progressText + "%";
        int colorId = R.color.read_font_default;
        if (settings.isNightMode()) {
            colorId = R.color.read_font_night;
        }
        tv_progress.setText(text);
        tv_progress.setTextColor(getResources().getColor(colorId));
        tv_progress.setGravity(Gravity.CENTER);
    }

    /**
     * Exit animations play only on views that are still visible. All three are then set GONE and
     * immersive mode is restored, so this method can be called safely when nothing is shown.
     */
    private void hideControls() {
        controlsVisible = false;
        Animation bottomExit = AnimationUtils.loadAnimation(this, R.anim.dialog_exit);
        Animation topExit = AnimationUtils.loadAnimation(this, R.anim.dialog_top_exit);

        if (rl_bottom.getVisibility() == View.VISIBLE) {
            rl_bottom.startAnimation(topExit);
        }

        if (appbar.getVisibility() == View.VISIBLE) {
            appbar.startAnimation(topExit);
        }

        if (rl_read_bottom.getVisibility() == View.VISIBLE) {
            rl_read_bottom.startAnimation(topExit);
        }

        rl_bottom.setVisibility(View.GONE);
        rl_read_bottom.setVisibility(View.GONE);
        appbar.setVisibility(View.GONE);
        hideSystemUi();
    }

    /**
     * With isReadBottomShown set, only rl_read_bottom is animated. Otherwise the system bars come
     * back and the toolbar and bottom menu slide in. Either way the progress overlay is hidden and
     * the theme is reapplied.
     */
    private void showControls() {
        controlsVisible = true;
        rl_progress.setVisibility(View.GONE);
        if (this.isReadBottomShown) {
            Animation topExit = AnimationUtils.loadAnimation(this, R.anim.dialog_top_enter);
            rl_read_bottom.startAnimation(topExit);
        } else {
            showSystemUiVisible();
            Animation bottomEnter = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
            Animation topEnter = AnimationUtils.loadAnimation(this, R.anim.dialog_top_enter);
            rl_bottom.startAnimation(topEnter);
            appbar.startAnimation(topEnter);
            rl_bottom.setVisibility(View.VISIBLE);
            appbar.setVisibility(View.VISIBLE);
        }
        applyTheme(settings.isNightMode());
    }

    private void hideSystemUi() {
        // Hides the status and navigation bars while the layout stays full screen. With sticky
        // immersion, a swipe shows the bars only for a moment without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showSystemUiVisible() {
        // Drops the FULLSCREEN and HIDE_NAVIGATION flags so both bars reappear. The layout flags
        // keep the content under the status bar, so the page does not shift.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.read, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reading timer, releases the shared factory and unregisters the receiver that
        // initData registered. Each of these must be paired with that setup.
        timerHandler.removeCallbacks(readTimer);
        pageFactory.release();
        bookpage = null;
        unregisterReceiver(batteryTimeReceiver);
        isReadBottomShown = false;
    }

    /**
     * Order of precedence: the menu first, then each dialog, and only then exit. The exit branch
     * returns true, so exitReading alone decides when the screen finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (controlsVisible) {
                hideControls();
                return true;
            } else if (settingDialog.isShowing()) {
                // hide() keeps the dialog object alive, which matters because the same instances
                // are shown again later.
                settingDialog.hide();
                return true;
            } else if (lightSettingDialog.isShowing()) {
                lightSettingDialog.hide();
                return true;
            } else if (pageModeDialog.isShowing()) {
                pageModeDialog.hide();
                return true;
            } else {
                exitReading();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitReading() {
        // 未登录，丢弃时间，直接退出
        if (!AppUtils.isLoggedIn()) {
            finish();
            return;
        }
        // 不在书架，且未跳过提醒
        if (!isOnShelve && shouldShowShelveDialog) {
            // The first exit for a book that is not on the shelf shows the prompt and returns; the
            // dialog's callbacks decide what happens next. Any later exit skips straight to
            // reporting the reading time.
            showAddShelveDialog();
            shouldShowShelveDialog = false;
            return; // 弹窗不直接结束，等用户点“取消/确定”后由回调决定 finish
        }
        // 否则上报阅读时长并退出
        reportReadTime(readSeconds);
    }

    /**
     * finishAfter is true only when called from the exit prompt. On success the local shelf state,
     * the book flag and the menu icon are updated, and then the reading time is reported so the
     * screen finishes.
     */
    private void addToShelve(boolean finishAfter) {
        // 若未登录，直接跳转登录
        if (!AppUtils.isLoggedIn()) {
            // Opens the login screen and does nothing else; the shelf state is left as it was.
            LoginActivity.start2(getApplicationContext());
            return;
        }
        GetRequest<String> request = HttpClient.getInstance().get("bookstores/add_to_shelve", "bookstores/add_to_shelve");
        request.params("anime_id", book.getAnid());
        request.execute(new HttpCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtils.show(msg);
                if (addShelveDialog != null && addShelveDialog.isShowing()) {
                    addShelveDialog.dismiss();
                }

                // 1. 更新书架标记
                isOnShelve = true;
                book.setIs_shelve("1");
                // 2. 刷新菜单图标
                refreshShelveIcon();

                if (finishAfter) {
                    // 3. 加入成功后上报阅读时长并退出
                    reportReadTime(readSeconds);
                }
            }
        });
    }

    private void removeFromShelve() {
        // 若未登录，直接跳转登录
        if (!AppUtils.isLoggedIn()) {
            LoginActivity.start2(getApplicationContext());
            return;
        }
        GetRequest<String> request = HttpClient.getInstance().get("bookstores/remove_from_shelve", "bookstores/remove_from_shelve");
        // This request sends the book id under "id", while adding uses "anime_id".
        request.params("id", book.getAnid());
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtils.show(msg);
                // 更新书架标记
                isOnShelve = false;
                book.setIs_shelve("0");
                // 刷新菜单
                refreshShelveIcon();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_shelve) {
            // The shelf item toggles based on the local flag. The icon changes only after the
            // server call succeeds.
            if (!isOnShelve) {
                // 調接口，添加書架
                addToShelve(false);
            } else {
                //調接口，從書架移除
                removeFromShelve();
            }


        } else if (id == R.id.action_read_book2) {
            // Sharing needs the chapter data, so until loadChapters succeeds the share item does
            // nothing.
            if (bookInfo == null) return super.onOptionsItemSelected(item);
            new ShareDialog.Builder(ReadActivity.this)
                    .setMessage(bookInfo.getSharetitle())
                    .setTitle(bookInfo.getSharedesc())
                    .setSubtitle(bookInfo.getCoverpic())
                    .setFooter(bookInfo.getShare_link())
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shelveItem = menu.findItem(R.id.action_shelve);
        // Icon chosen by refreshShelveIcon. This method runs again after each
        // invalidateOptionsMenu call.
        shelveItem.setIcon(shelveIconRes);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen restores immersive mode unless the menu is open, because the
        // menu relies on the visible system bars.
        if (!controlsVisible) {
            hideSystemUi();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showAddShelveDialog() {
        // A new dialog is built on every call and kept in addShelveDialog so addToShelve can
        // dismiss it after success.
        addShelveDialog = AddShelveDialog.create(ReadActivity.this);
        addShelveDialog.setCallBack(new AddShelveDialog.DialogCallBack() {
            @Override
            public void onSubmit(String val) {
                // Confirming adds the book and, on success, reports the reading time and finishes.
                addToShelve(true);
            }

            @Override
            public void onCancel() {
                // Cancelling skips the shelf request but still reports the reading time, which
                // leads to finish.
                addShelveDialog.dismiss();
                // 取消时也上报阅读时长，并退出
                reportReadTime(readSeconds);
            }
        });
        addShelveDialog.show();
    }

    /**
     * The seconds value is fixed at call time; the timer keeps counting until the success callback
     * removes it, and those later ticks are not sent. Only success is handled, so finish depends
     * on that callback.
     */
    private void reportReadTime(int seconds) {
        // 调接口上报阅读时长
        GetRequest<String> request = HttpClient.getInstance().get("bookstores/count_read_time", "bookstores/count_read_time");
        request.params("time", seconds);
        request.execute(new HttpCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // 上报成功后结束页面
                timerHandler.removeCallbacks(readTimer); // 停止计时
                finish();
            }
        });
    }
}

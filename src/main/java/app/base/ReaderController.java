/*
 * Runs the paged book reader screen. It builds a PageController from the PageView for the static
 * currentBook, which startReadActivity fetches and stores, and routes page, touch, seek-bar and
 * drawer events to the menus, the chapter list and a pay dialog. Locked chapters are bought
 * through the pay_chapter POST; on success the chapter is marked paid both in currentBook's
 * chapter beans and in the controller's chapter items, and then setAscending refreshes the
 * controller. The drawer can list chapters reversed, so while isAscending is false a drawer row p
 * maps to book chapter chapterCount - 1 - p. readArguments must run before initViews, which needs
 * bookId, and initViews must run before initPresenter, which needs pageController.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.BookDetailBean;
import com.solvafen.novel.bean.ChapterBean;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.Contract.ReadContract;
import com.solvafen.novel.jsReader.Dialog.ReadSettingDialog;
import com.solvafen.novel.jsReader.Dialog.VipPageDialog;
import com.solvafen.novel.jsReader.adapter.CategoryAdapter;
import com.solvafen.novel.jsReader.model.bean.BookChapterBean;
import com.solvafen.novel.jsReader.model.bean.BookRecordBean;
import com.solvafen.novel.jsReader.model.bean.CollBookBean;
import com.solvafen.novel.jsReader.model.local.BookRepository;
import com.solvafen.novel.jsReader.model.local.ReadSettingManager;
import com.solvafen.novel.jsReader.presenter.ReadPresenter;
import com.solvafen.novel.jsReader.utils.BrightnessUtils;
import com.solvafen.novel.jsReader.utils.LogUtils;
import com.solvafen.novel.jsReader.utils.RxUtils;
import com.solvafen.novel.jsReader.utils.ScreenUtils;
import com.solvafen.novel.jsReader.utils.StringUtils;
import com.solvafen.novel.jsReader.utils.SystemBarUtils;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.dialog.TipDialog;
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mmkv.MMKV;

import app.math.CommonUtils;
import app.math.ListUtils;

import app.page.ChapterItem;
import app.page.PageController;
import app.page.PageView;

import java.util.ArrayList;
import java.util.List;

import app.ui.WaitingDialog;

import app.ui2.BookDetailActivity;
import app.ui2.LoginActivity;
import app.ui2.RechargeActivity;

import app.coin.ConfigManager;

import app.sketch.FragmentRegistry;

import app.vip.VipActivity;

public class ReaderController extends BasePresenterActivity<ReadContract.Presenter>
        implements ReadContract.View {

    /**
     * Static, so it outlives one reader screen. Every exit path shows menuDialog while this is
     * true; when it is false, the path sets it back to true and calls exitReader, so the next exit
     * shows the dialog again.
     */
    public static boolean exitConfirmed = true;
    /**
     * Static order flag written by the order toggle together with isAscending. onVipRequired
     * checks it with isAscending before calling resortChapters.
     */
    private static boolean sortReversed = true;
    /**
     * Book being read, assigned by startReadActivity. readArguments, initViews and most callbacks
     * dereference it, so it must be set before this activity is created.
     */
    public static CollBookBean currentBook;
    /**
     * Total chapter count from the last startReadActivity response. It maps drawer rows to book
     * order when the list is reversed, and isChapterListed searches for it.
     */
    public static int chapterCount;
    /**
     * Most recently created reader, set in readArguments. Static helpers such as saveFontStyle,
     * and the tip click handler, use it as their Context.
     */
    public static ReaderController instance;

    @BindView(R.id.title_name)
    TextView tvTitleName;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_font_style)
    TextView mTvFontStyle;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.tvAuth)
    TextView tvAuth;
    @BindView(R.id.tvTotalPage)
    TextView tvTotalPage;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_listen)
    ImageView ivLister;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.flMeasure)
    FrameLayout mFlMeasure;
    @BindView(R.id.flContainer)
    FrameLayout mFlContainer;
    @BindView(R.id.flAd)
    FrameLayout mFlAd;
    @BindView(R.id.book_tips)
    ImageView bookTips;
    /**
     * Handler message that scrolls the chapter drawer to the controller's current chapter.
     */
    private static final int MSG_SWITCH_CATEGORY = 1;
    /**
     * Handler message that asks the controller to redraw the current page.
     */
    private static final int MSG_INVALIDATE_PAGE = 2;
    /**
     * Created in initViews from the PageView; released and set to null in onDestroy.
     */
    public PageController pageController;
    private ReadSettingDialog settingDialog;
    private CategoryAdapter categoryAdapter;
    private CollBookBean pendingBook;
    /**
     * Created on first use by showPayDialog and reused afterwards. Callers call isShowing right
     * after showPayDialog, which relies on showPayDialog having created it for a non-negative
     * index.
     */
    public VipPageDialog vipDialog;
    /**
     * True when the shelf flag is the string "1". It is read from the intent first and refreshed
     * by loadBookDetail on every resume; while it is false, leaving offers the add-to-shelf
     * prompt.
     */
    public boolean inShelf;
    /**
     * Cached user, decoded from the MMKV key userInfo in readArguments and onResume and replaced
     * by loadUser; VIP checks read it.
     */
    private UserBean currentUser;
    /**
     * Keeps the screen dim-awake; it is acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private Context context;
    private String bookId;
    private Animation slideTopIn;
    private Animation slideTopOut;
    private Animation slideBottomIn;
    private Animation slideBottomOut;
    /**
     * When true, initPresenter reads chapters from BookRepository and saveChapters persists
     * chapter lists. It is set from the intent extra, or after the user confirms adding the book
     * to the shelf.
     */
    private boolean isCollected;
    /**
     * Chapter the controller opens with; it defaults to 1 when the intent has no extra.
     */
    private int startChapter;
    private WaitingDialog menuDialog;
    /**
     * Default MMKV store. It holds userInfo, the token, and a per-book boolean keyed by the book
     * id, which payChapter writes and onVipRequired reads to decide on buying without a dialog.
     */
    private MMKV kv = MMKV.defaultMMKV();
    /**
     * Three system settings watched by brightnessObserver. The mode URI is observed, but onChange
     * filters out its changes.
     */
    private final Uri brightnessModeUri = Settings.System.getUriFor("screen_brightness_mode");
    private final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    private final Uri autoBrightnessUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Prevents registering or unregistering the observer twice across onStart and onStop.
     */
    private boolean observerRegistered;
    /**
     * Cached immersive setting read by hideSystemBars and showSystemBars; onActivityResult
     * refreshes it.
     */
    private boolean immersive;
    private boolean nightMode;
    /**
     * Drawer order flag. When true, drawer row p is chapter p; when false, row p is chapter
     * chapterCount - 1 - p.
     */
    public boolean isAscending = true;
    /**
     * Counts onPageEnd callbacks from the page view.
     */
    private int pageCount;
    /**
     * Time of the last accepted order-toggle click, used for the 500 ms debounce in onViewClicked.
     */
    private long lastClickTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_js_read;
    }

    @Override
    protected void initViews() {
        super.initViews();
        long startTime = System.currentTimeMillis();
        // Uses software layers only on API 11 through 17; other versions keep the default layer
        // type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The controller opens currentBook at startChapter, so readArguments must already have set
        // both.
        pageController = mPvPage.createController(currentBook, startChapter);
        // Locked closed so a swipe cannot open the chapter drawer; onCategoryClick opens it in
        // code.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        settingDialog = new ReadSettingDialog(this, pageController);

        // Integer.valueOf throws NumberFormatException unless bookId is a decimal integer string.
        menuDialog = new WaitingDialog(this, Integer.valueOf(bookId));
        menuDialog.preloadCovers(Integer.valueOf(bookId));
        bindBookInfo();
        initCategory();
        updateNightModeText();
        // One receiver handles both battery updates and the per-minute time tick; onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryReceiver, intentFilter);

        // Applies the reader's stored brightness choice to this window on entry.
        if (ReadSettingManager.getInstance().isAutoBrightness()) {
            BrightnessUtils.setAutoBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ireader:keep bright");

        // Posted to the view's queue so the bars are hidden after this setup has finished.
        mPvPage.post(this::hideBarsDeferred);
        applyStatusBarPadding();
        updateBottomMenuMargin();

        // The guide image stays visible until it has been tapped once; that tap stores "true"
        // under isNotFirst in the notFirst preferences.
        SharedPreferences sharedPreferences = this.getSharedPreferences("notFirst", Context.MODE_PRIVATE);
        String isNotFirst = sharedPreferences.getString("isNotFirst", "");
        if (isNotFirst.equals("true")) {
            ((ImageView) findViewById(R.id.book_tips)).setVisibility(View.INVISIBLE);
        }

        // The button names the script a tap switches to. With fontStyle 0 it shows the simplified
        // label, with any other value the traditional one, and onFontStyleClick decides from this
        // text.
        if (BookDetailActivity.fontStyle == 0) {
            mTvFontStyle.setText("简体");
            Drawable top = ContextCompat.getDrawable(this, R.drawable.jianti);
            mTvFontStyle.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        } else {
            Drawable top = ContextCompat.getDrawable(this, R.drawable.fanti);
            mTvFontStyle.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            mTvFontStyle.setText("繁體");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        bookTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = instance.getSharedPreferences("notFirst", MODE_PRIVATE); //私有数据
                SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
                editor.putString("isNotFirst", "true");
                // commit writes synchronously, so the flag is stored before the image is hidden.
                editor.commit(); //提交修改
                bookTips.setVisibility(View.INVISIBLE);
            }
        });
        pageController.setOnPageChangeListener(new PageController.OnPageChangeListener() {
            @Override
            public void onChapterListUpdated(List<ChapterItem> list) {
                // With fontStyle 1, each title is converted to simplified script in place before
                // the adapter gets the list; otherwise titles are left as they are.
                for (ChapterItem chapter : list
                ) {
                    if (BookDetailActivity.fontStyle == 1) {
                        chapter.setTitle(ZhConverterUtil.toSimple(chapter.getTitle()));
                    } else {
                        chapter.setTitle(chapter.getTitle());
                    }
                }
                categoryAdapter.refreshItems(list);
            }

            @Override
            public void onPageCountChanged(int count) {
                // The seek bar range is 0..count-1. For example, 12 pages give a max of 11, and a
                // count of 0 is clamped to a max of 0 rather than -1.
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);

                // Load states 1 and 3 disable seeking; any other state enables it.
                if (pageController.getLoadState() == 1
                        || pageController.getLoadState() == 3) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                }
            }

            @Override
            public void onPageProgress(int currentPage) {
                // Posted to the seek bar, so the progress update runs through the view's message
                // queue.
                mSbChapterProgress.post(() -> updateProgress(currentPage));
            }

            @Override
            public void onChaptersReady(List<ChapterItem> chapterList) {
                // Hands the chapter list to the presenter, then queues a message so the drawer
                // scrolls to the current chapter after this callback returns.
                presenter.loadChapters(ReaderController.this.bookId, chapterList);

                handler.sendEmptyMessage(MSG_SWITCH_CATEGORY);

                mTvPageTip.setVisibility(View.GONE);
            }

            private void updateProgress(int currentPage) {
                mSbChapterProgress.setProgress(currentPage);
            }

            @Override
            public void onChapterChanged(CollBookBean collBook, int chapterIndex) {
                // jumpChapter is in book order, as chapterIndex is, whatever the drawer's order.
                pendingBook = collBook;
                jumpChapter = chapterIndex;
                // While the settings dialog is open, the new chapter is only recorded and no pay
                // dialog is shown.
                if (settingDialog == null || !settingDialog.isShowing()) {
                } else {
                    return;
                }
                // selectedChapter holds the last chapter that raised a prompt. The dialog appears
                // only when a different chapter is entered; reporting the same chapter again shows
                // nothing.
                if (selectedChapter == chapterIndex) {
                } else {
                    selectedChapter = chapterIndex;
                    showPayDialog(collBook, chapterIndex);
                    if (!vipDialog.isShowing()) {
                        vipDialog.show();
                        hideSystemBars();
                    }
                }
                return;
            }

            @Override
            public void onPageSelected(int pageIndex) {
                // Maps the controller's chapter to a drawer row. With 100 chapters in reversed
                // order, chapter 0 is row 99.
                int position = isAscending ? pageIndex : chapterCount - 1 - pageIndex;
                categoryAdapter.setChapter(position);
            }
        });

        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The page tip appears only while the bottom menu is visible and shows 1-based
                // numbers; progress 4 with a max of 11 gives 5/12.
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only on release, and only when the chosen page differs from the
                // controller's page; the tip is hidden either way.
                final int progress = mSbChapterProgress.getProgress();
                if (progress != pageController.getPageIndex()) {
                    pageController.seekToPage(progress);
                }
                mTvPageTip.setVisibility(View.GONE);
            }
        });
        mPvPage.setVipListener(new PageView.VipListener() {
            @Override
            public void onVipRequired() {
                // Does nothing while the settings dialog or the pay dialog is open.
                if (settingDialog == null || !settingDialog.isShowing()) {
                } else {
                    return;
                }
                if (vipDialog != null && vipDialog.isShowing()) {
                    return;
                }
                // Acts only when jumpChapter differs from the last prompted chapter, so repeated
                // callbacks for the same chapter do nothing.
                if (selectedChapter == jumpChapter) {
                } else {
                    selectedChapter = jumpChapter;
                    // There are three cases. An already paid chapter may only restore the drawer
                    // order; when the per-book MMKV flag is set, the chapter is bought directly
                    // without a dialog; otherwise the pay dialog is prepared.
                    if (currentBook.getChapters().get(jumpChapter).getIs_pay()) {
                        if (!isAscending) {
                            if (sortReversed) {
                                resortChapters();
                            }
                        }

                    } else if (kv.getBoolean(currentBook.getBookId(), false)) {
                        if (currentBook.getChapters().get(jumpChapter).getIs_pay()) {
                            return;
                        }

                        if (pageController.getChapterItems().get(jumpChapter).isPaid()) {
                            return;
                        }
                        // chaps is 1-based, so jumpChapter 4 is sent as 5.
                        PostRequest request = (PostRequest) (HttpClient.getInstance().post("bookstores/pay_chapter", "bookstores/pay_chapter")
                                .params("anime_id", currentBook.getBookId())
                                .params("chaps", 1 + jumpChapter));

                        request.execute(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] data) {
                                // On code 200, both copies of the paid flag are set before
                                // setAscending(false) refreshes the controller; any other code
                                // changes nothing.
                                if (code == 200) {
                                    currentBook.getChapters().get(jumpChapter).setIs_pay(true);
                                    pageController.getChapterItems().get(jumpChapter).setPaid(true);

                                    if (!isAscending) {
                                        if (sortReversed) {
                                            resortChapters();
                                        }
                                    }

                                    pageController.setAscending(false);
                                }
                            }
                        });
                    } else {
                        showPayDialog(currentBook, jumpChapter);
                        // The pay dialog is prepared in every case but shown only when the drawer
                        // is in ascending order.
                        if (isAscending) {
                            if (vipDialog != null) {
                                if (vipDialog.isShowing()) {
                                } else {
                                    vipDialog.show();
                                    hideSystemBars();
                                }
                            }
                        }
                    }
                }
            }
        });
        mPvPage.setOnAdListener(new PageView.OnAdListener() {
            @Override
            public void onAdShown(int pageIndex) {
                // Rotates through the loaded ad views by page: with 3 views, page 7 uses view 1.
                // The container is refilled only when the chosen view changes, and it is made
                // visible even when no views are loaded.
                if (views != null && views.size() > 0) {
                    try {
                        int position = pageIndex % views.size();
                        if (position != adIndex) {
                            mFlAd.removeAllViews();
                            mFlAd.addView(views.get(position));
                            adIndex = position;
                        }
                    } catch (Exception e) {

                    }
                }
                mFlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdHidden() {
                mFlAd.setVisibility(View.INVISIBLE);
            }
        });
        mPvPage.setTouchListener(new PageView.TouchListener() {

            @Override
            public void onTouchStart() {
            }

            @Override
            public boolean canHandleTouch() {
                // Returns false when handleBack closed the menu or the settings dialog, so that
                // tap only closes them and does not turn the page.
                return !handleBack();
            }

            @Override
            public void onPageEnd() {
                pageCount++;
            }

            @Override
            public void onPagePaywall() {
                // Returns when there is no book, or when jumpChapter is 0 or the initial -1, so
                // chapter 0 never raises this prompt.
                if (currentBook == null || jumpChapter <= 0) {
                    return;
                }
                BookChapterBean ch = currentBook.getChapters().get(jumpChapter);
                boolean vip = CommonUtils.isVipUser(currentUser);
                // Prompts only non-VIP users, only for a chapter that costs coins and is unpaid,
                // and only when neither dialog is already showing.
                if (!vip && ch.getCoin() > 0 && !ch.getIs_pay()) {

                    if (settingDialog == null || !settingDialog.isShowing()) {
                    } else {
                        return;
                    }
                    if (vipDialog != null && vipDialog.isShowing()) {
                        return;
                    }
                    selectedChapter = jumpChapter;
                    showPayDialog(currentBook, jumpChapter);
                    if (!vipDialog.isShowing()) {
                        vipDialog.show();
                        hideSystemBars();
                    }
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onCenterTap() {
                // A tap in the centre of the page shows or hides both menus and hides the bars
                // when closing them.
                toggleMenu(true);
            }
        });

        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            onChapterSelected(parent, view, position, id);
        });
        mTvCategory.setOnClickListener(view -> onCategoryClick(view));
        mTvSetting.setOnClickListener(view -> onSettingClick(view));
        mTvFontStyle.setOnClickListener(view -> onFontStyleClick(view));
        mTvPreChapter.setOnClickListener(view -> previousChapter(view));
        mTvNextChapter.setOnClickListener(view -> nextChapter(view));
        mTvNightMode.setOnClickListener(view -> onNightModeClick(view));
        settingDialog.setOnDismissListener(dialog -> onSettingDismiss(dialog));
        ivBack.setOnClickListener(view -> onBackClick(view));
        ivLister.setOnClickListener(view -> onListenClick(view));
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);

        // Published first, so the static helpers can use this activity as their Context.
        instance = this;
        isCollected = getIntent().getBooleanExtra("extra_is_collected", false);
        startChapter = getIntent().getIntExtra("start_chapter", 1);
        // Only the string "1" counts as shelved; a missing extra gives false.
        inShelf = TextUtils.equals(getIntent().getStringExtra("is_shelve"), "1");
        nightMode = ReadSettingManager.getInstance().isNightMode();
        immersive = ReadSettingManager.getInstance().isImmersive();
        // Throws unless startReadActivity stored currentBook before this activity started.
        bookId = currentBook.getBookId();
        BookDetailActivity.readLoading = false;
        if (context == null) {
            context = this;
        }

        // The cached user is used right away; loadUser then refreshes it from the server when a
        // token exists.
        currentUser = kv.decodeParcelable("userInfo", UserBean.class);
        loadUser();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is told about the book before saveChapters runs. saveChapters uses
        // pageController, so initViews must already have run.
        presenter.onBookSelected(bookId);
        saveChapters(currentBook.getChapters());
        // Collected books reload their chapter list from BookRepository and pass it to
        // onChaptersLoaded; other books ask the presenter again.
        if (isCollected) {
            addDisposable(BookRepository.getInstance()
                    .queryChapters(bookId)
                    .compose(RxUtils::ioToMain)
                    .subscribe((list, throwable) -> onChaptersLoaded(list, throwable)));
        } else {
            presenter.onBookSelected(bookId);
        }
    }

    /* 加载或者刷新目录*/
    private void onChaptersLoaded(List<BookChapterBean> list, Throwable throwable) throws Exception {
        // Replaces the controller's chapter list, then refreshes it with setAscending; both
        // branches pass the current value of isAscending.
        pageController.getBook().setChapters(list);
        if (isAscending) {
            pageController.setAscending(true);
        } else {
            pageController.setAscending(false);
        }

        // Online books that are not fully downloaded are requested from the presenter again.
        if (currentBook.isOnline() && !currentBook.isDownloaded()) {
            presenter.onBookSelected(bookId);
        }

        // The error, if any, is only logged.
        LogUtils.printError(throwable);
    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
        toolbar.setTitle(currentBook.getTitle());
        tvTitleName.setText(currentBook.getTitle());
        SystemBarUtils.applyToolbarBars(this);
    }

    @Override
    protected ReadContract.Presenter createPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SystemBarUtils.clearBars(this);
        // Request code 1 re-reads the immersive setting. A change updates the bottom menu margin,
        // and the bars are then hidden or shown to match.
        if (requestCode == 1) {
            final boolean newImmersive = ReadSettingManager.getInstance().isImmersive();
            if (immersive != newImmersive) {
                immersive = newImmersive;
                updateBottomMenuMargin();
            }
            if (immersive) {
                SystemBarUtils.hideBars(this);
            } else {
                SystemBarUtils.showBars(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closing goes in order: the top menu unless immersive mode is on, then the settings
        // dialog, then the drawer. The exit flow runs only when none of these consumed the press,
        // so in immersive mode a visible top menu falls through to it.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!ReadSettingManager.getInstance().isImmersive()) {
                toggleMenu(true);
                return;
            }
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        // A book not on the shelf gets the add-to-shelf prompt. Confirming adds it when logged in
        // and opens login otherwise; cancelling continues the normal exit.
        if (!inShelf) {
            TipDialog mDialog = TipDialog.create(this);
            mDialog.setTitleText("加入書架");
            mDialog.setSubmitText("確定");
            mDialog.setCancelText("取消");
            mDialog.setMessage("喜歡本書就加入書架吧");
            mDialog.setSubmitListener(new TipDialog.DialogCallBack() {
                @Override
                public void onSubmit() {
                    if (AppUtils.isLogin()) {
                        isCollected = true;
                        // The last-update time is the current local time, formatted to seconds
                        // without a zone.
                        currentBook.setLastUpdate(StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                        addToShelf();
                        BookRepository.getInstance().saveBook(currentBook);
                    } else {
                        LoginActivity.start2(context);
                    }
                }
            });
            mDialog.setCancelListener(new TipDialog.DialogCancelCallBack() {
                @Override
                public void onCancel() {
                    // Same exit rule as the other paths: show menuDialog while exitConfirmed is
                    // true, otherwise reset the flag and exit.
                    if (exitConfirmed) {
                        menuDialog.show();
                    } else {
                        exitConfirmed = true;
                        exitReader();
                    }
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Re-applies the immersive bar state once the prompt closes.
                    hideSystemBars();
                }
            });
            mDialog.show();
        } else {
            if (exitConfirmed) {
                menuDialog.show();
            } else {
                exitConfirmed = true;
                exitReader();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The share icon is never shown in this reader.
        ivShare.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from initViews and drops queued handler messages that
        // would touch the controller. Only then is the controller released and cleared, and the
        // reading timer stopped.
        unregisterReceiver(batteryReceiver);
        handler.removeMessages(MSG_SWITCH_CATEGORY);
        handler.removeMessages(MSG_INVALIDATE_PAGE);
        pageController.release();
        pageController = null;
        if (readTimer != null) {
            readTimer.cancel();
            readTimer = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages only when that setting is on, and the controller's return value
        // decides whether the key is consumed; otherwise default handling runs.
        boolean volumePaging = ReadSettingManager.getInstance().isVolumeKeyPaging();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumePaging) {
                    return pageController.turnNextPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumePaging) {
                    return pageController.turnPrevPage();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with acquire in onResume; reading progress is saved and the read timer paused
        // while the screen is hidden.
        wakeLock.release();
        pageController.saveProgress();
        if (readTimer != null) readTimer.cancel();
    }

    private List<View> views = new ArrayList<>();
    private int adIndex = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes inShelf from the server on every resume.
        if (currentBook != null)
            loadBookDetail(currentBook.getBookId());
        // CountDownTimer.start restarts the countdown from its full length. The ticks are counted
        // in chapterIndex, so reading time keeps adding up across pauses.
        if (readTimer != null) readTimer.start();
        // Re-reads the cached user, which a login or VIP screen may have changed. VIP users get a
        // refreshed page and a dismissed pay dialog, and mFlContainer is hidden for them.
        currentUser = kv.decodeParcelable("userInfo", UserBean.class);
        boolean vip = isVip();
        if (vip) {
            if (pageController != null) {
                if (isAscending) {
                    pageController.setAscending(true);
                } else {
                    pageController.setAscending(false);
                }
            }
            if (vipDialog != null && vipDialog.isShowing()) {
                vipDialog.dismiss();
            }
        }
        if (mFlContainer != null) {
            mFlContainer.setVisibility(vip ? View.GONE : View.VISIBLE);
        }
        wakeLock.acquire();
        hideSystemBars();
        // Jumps to the chapter in the stored reading record when it differs from the current one.
        restoreProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerBrightnessObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
    }

    @OnClick(R.id.tvOrder)
    public void onViewClicked() {
        long currentTime = System.currentTimeMillis(); // 获取当前时间
        // Ignores clicks within 500 ms of the last accepted one; clicks at 1000 ms and 1300 ms
        // keep only the first.
        if (currentTime - lastClickTime < 500) {
            return; // 如果间隔小于500ms，忽略本次点击
        }
        lastClickTime = currentTime; // 更新上次点击时间

        // The label doubles as state. "正序" flips to "倒序", the list is reversed and isAscending
        // becomes true; the other label reverses the list back and sets isAscending false.
        // sortReversed always ends equal to isAscending.
        if (tvOrder.getText().equals("正序")) {
            tvOrder.setText("倒序");
            List<ChapterItem> chapterList = categoryAdapter.getItems();
            StringBuilder sb = new StringBuilder();
            sb.append("列表： ").append(chapterList);

            categoryAdapter.refreshItems(ListUtils.reverse(chapterList));
            sortReversed = true;
            isAscending = true;
        } else {
            tvOrder.setText("正序");
            List<ChapterItem> chapterList = categoryAdapter.getItems();
            categoryAdapter.refreshItems(ListUtils.reverse(chapterList));
            isAscending = false;
            sortReversed = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private CountDownTimer readTimer;
    /**
     * Number of read-timer ticks, which exitReader reports as the time value.
     */
    private int chapterIndex = 0;

    // 阅读计时器：每秒累加一次阅读时长
    {
        chapterIndex = 0;
        // The countdown length of 2,400,000,000 ms is about 27.8 days, far longer than a session,
        // so onFinish is not reached in practice. The timer first starts in onResume.
        readTimer = new CountDownTimer(2400000000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                chapterIndex++;
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /* 阅读进度的主动获取恢复*/
    private void restoreProgress() {
        // Needs currentBook and pageController; without a stored record the position stays
        // unchanged.
        BookRecordBean record = BookRepository.getInstance().findRecord(currentBook.getBookId());
        if (record != null && pageController.getCurrentIndex() != record.getChapterIndex()) {
            pageController.setCurrentIndex(record.getChapterIndex());
        }
    }

    private void loadUser() {
        // Without a token, a guest UserBean with isvip "0" is cached. With a token, user_info is
        // fetched, and the cached copy is replaced only when the call succeeds.
        if (TextUtils.isEmpty(kv.decodeString("token", ""))) {
            currentUser = new UserBean();
            currentUser.setIsvip("0");
            kv.encode("userInfo", currentUser);
        } else {
            HttpClient.getInstance()
                    .get("user_info", "user_info")
                    .execute(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] data) {
                            // data[0] holds the user JSON, which Gson maps onto UserBean.
                            currentUser = new Gson().fromJson(data[0], UserBean.class);
                            kv.encode("userInfo", currentUser);
                        }
                    });
        }
    }

    private void initAnimations() {
        // The four slide animations are loaded once; later calls return early.
        if (slideTopIn != null) {
            return;
        }
        slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        // Hiding animations run for 200 ms; showing animations keep their resource durations.
        slideTopOut.setDuration(200);
        slideBottomOut.setDuration(200);
    }

    private boolean handleBack() {
        // Re-hides the bars on every call. Returns true only when it closed the top menu or the
        // settings dialog.
        hideSystemBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }
        if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return true;
        }
        return false;
    }

    private void toggleMenu(boolean hideBars) {
        initAnimations();
        // Visible menus animate out and are set to GONE at once, together with the page tip.
        // Hidden menus are made VISIBLE before their slide-in starts, so the animation is drawn,
        // and the system bars are shown.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(slideTopOut);
            mLlBottomMenu.startAnimation(slideBottomOut);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);
            if (hideBars) {
                hideSystemBars();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(slideTopIn);
            mLlBottomMenu.startAnimation(slideBottomIn);
            showSystemBars();
        }
    }

    private void onSettingClick(View view) {
        // Closes the menus without hiding the system bars, then opens the settings dialog.
        toggleMenu(false);
        settingDialog.show();
    }

    private void onFontStyleClick(View view) {
        // A tap on "简体" stores style 1 and a tap on "繁體" stores style 0, each also reported to the
        // server. The detail screen is restarted, chapters are refetched into currentBook, and
        // this reader finishes so the book is reopened in the new script.
        if (mTvFontStyle.getText().equals("简体")) {
            saveLanguageSwitch(1);
            saveFontStyle(1);
            MyActivity c = BookDetailActivity.currentActivity;
            if (c != null) {
                c.finish();
                // Suppresses the transition animation while the detail screen is replaced.
                overridePendingTransition(0, 0);
                BookDetailActivity.start(instance, Integer.valueOf(bookId));
            }
            fetchChapters(Integer.valueOf(bookId));
            ToastUtils.show("字体切换成功,请点击阅读");
            BookDetailActivity.readLoading = false;
            instance.finish();
        } else {
            if (mTvFontStyle.getText().equals("繁體")) {
                saveLanguageSwitch(0);
                saveFontStyle(0);
                MyActivity c = BookDetailActivity.currentActivity;
                if (c != null) {
                    c.finish();
                    overridePendingTransition(0, 0);
                    BookDetailActivity.start(instance, Integer.valueOf(bookId));
                }
                fetchChapters(Integer.valueOf(bookId));
                BookDetailActivity.readLoading = false;
                ToastUtils.show("字體切換成功,請點擊閱讀");
                instance.finish();
            }
        }
    }

    /* 跳转上一章节*/
    private void previousChapter(View view) {
        // When the controller reports it can move, the drawer highlights the controller's current
        // index.
        if (!pageController.canGoPrev()) {
            return;
        }
        categoryAdapter.setChapter(pageController.getCurrentIndex());
    }

    /* 跳转下一章节*/
    private void nextChapter(View view) {
        if (!pageController.canGoNext()) {
            return;
        }
        categoryAdapter.setChapter(pageController.getCurrentIndex());
    }

    /* 打开目录侧栏*/
    private void onCategoryClick(View view) {
        // In reversed order, the drawer list is reversed again unless isChapterListed finds
        // chapterCount before the first title in the list's text.
        if (!isChapterListed() && !isAscending) {
            resortChapters();
        }
        // Scrolls the drawer only when it has rows.
        if (categoryAdapter.getCount() > 0) {
            mLvCategory.setSelection(pageController.getCurrentIndex());
        }
        toggleMenu(true);
        mDlSlide.openDrawer(Gravity.START);
    }

    private void onNightModeClick(View view) {
        nightMode = !nightMode ? true : false;
        pageController.setNightMode(nightMode);
        updateNightModeText();
    }

    private void updateNightModeText() {
        // In night mode the button offers the morning theme, and in day mode the night theme.
        if (nightMode) {
            mTvNightMode.setText(StringUtils.getString(R.string.nb_mode_morning));
            Drawable top = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_morning);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        } else {
            mTvNightMode.setText(StringUtils.getString(R.string.nb_mode_night));
            Drawable top = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_night);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
    }

    private void onSettingDismiss(DialogInterface dialog) {
        hideSystemBars();
    }

    private void onListenClick(View view) {
        startListening();
    }

    public void startListening() {
    }

    private void onBackClick(View v) {
        // Same add-to-shelf prompt and exit rule as onBackPressed, reached from the back icon and
        // without closing menus first.
        if (!inShelf) {
            TipDialog mDialog = TipDialog.create(this);
            mDialog.setTitleText("加入書架");
            mDialog.setSubmitText("確定");
            mDialog.setCancelText("取消");
            mDialog.setMessage("喜歡本書就加入書架吧");
            mDialog.setSubmitListener(new TipDialog.DialogCallBack() {
                @Override
                public void onSubmit() {
                    if (AppUtils.isLogin()) {
                        isCollected = true;
                        currentBook.setLastUpdate(StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                        addToShelf();
                        BookRepository.getInstance().saveBook(currentBook);
                    } else {
                        LoginActivity.start2(context);
                    }
                }
            });
            mDialog.setCancelListener(new TipDialog.DialogCancelCallBack() {
                @Override
                public void onCancel() {
                    if (exitConfirmed) {
                        menuDialog.show();
                    } else {
                        exitConfirmed = true;
                        exitReader();
                    }
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideSystemBars();
                }
            });
            mDialog.show();
        } else {
            if (exitConfirmed) {
                menuDialog.show();
            } else {
                exitConfirmed = true;
                exitReader();
            }
        }
    }

    private void initCategory() {
        UserBean userInfo = kv.decodeParcelable("userInfo", UserBean.class);
        // VIP means isvip equals "1", and a missing cached user counts as non-VIP. The adapter
        // receives this flag only once, at creation.
        boolean isVip = userInfo != null ? TextUtils.equals(userInfo.getIsvip(), "1") : false;
        categoryAdapter = new CategoryAdapter(isVip);
        mLvCategory.setAdapter(categoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
    }

    private void bindBookInfo() {
        Glide
                .with(this)
                .load(currentBook.getCoverUrl())
                .into(ivCover);
        // With fontStyle 1, the title, author and several button labels are converted to
        // simplified script. Status 1 shows as serialising and any other value as completed,
        // followed by the chapter count.
        if (BookDetailActivity.fontStyle == 1) {
            tvTitleName.setText(ZhConverterUtil.toSimple(currentBook.getTitle()));
            mTvCategory.setText(ZhConverterUtil.toSimple(mTvCategory.getText().toString()));
            mTvNightMode.setText(ZhConverterUtil.toSimple(mTvNightMode.getText().toString()));
            mTvFontStyle.setText(ZhConverterUtil.toSimple(mTvFontStyle.getText().toString()));
            mTvSetting.setText(ZhConverterUtil.toSimple(mTvSetting.getText().toString()));
            tvAuth.setText(ZhConverterUtil.toSimple(currentBook.getAuthor()));
            tvTotalPage.setText(((currentBook.getStatus() == 1) ? "连载中" : "已完结") + " 共" + currentBook.getChapterCount() + "章");
        } else {
            tvTitleName.setText(currentBook.getTitle());
            tvAuth.setText(currentBook.getAuthor());
            tvTotalPage.setText(((currentBook.getStatus() == 1) ? "連載中" : "已完結") + " 共" + currentBook.getChapterCount() + "章");
        }

        // The order button shows the order that a tap switches to.
        tvOrder.setText(isAscending ? "倒序" : "正序");

    }

    /**
     * The messages here defer drawer scrolling and page invalidation until after the callback that
     * queued them returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SWITCH_CATEGORY:
                    mLvCategory.setSelection(pageController.getCurrentIndex());
                    break;
                case MSG_INVALIDATE_PAGE:
                    pageController.invalidatePage();
                    break;
                default:
                    break;
            }
        }
    };


    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // level defaults to 0 when the extra is missing and is passed on without scaling.
                int level = intent.getIntExtra("level", 0);
                pageController.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageController.updateTime();
            }
        }
    };

    // 系统亮度设置变化时同步阅读页亮度
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Callback without a URI. With a null URI none of the checks below match, so it
            // changes nothing.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Reacts only to changes from elsewhere, and only while the settings follow system
            // brightness. A manual brightness change is copied when auto mode is off, an
            // auto-adjust change reapplies auto brightness when auto mode is on, and mode switches
            // are ignored.
            if (!selfChange && settingDialog.isFollowSystemBrightness() && !brightnessModeUri.equals(uri)) {
                if (brightnessUri.equals(uri) && !BrightnessUtils.isAutoBrightness(ReaderController.this)) {
                    BrightnessUtils.setBrightness(ReaderController.this, BrightnessUtils.getScreenBrightness(ReaderController.this));
                } else if (autoBrightnessUri.equals(uri) && BrightnessUtils.isAutoBrightness(ReaderController.this)) {
                    BrightnessUtils.setAutoBrightness(ReaderController.this);
                }
            }
        }
    };


    private void onChapterSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps a drawer row to a book chapter: with chapterCount 50 in reversed order, row 0 is
        // chapter 49.
        int positionNor = isAscending ? position : chapterCount - 1 - position;
        boolean vip = CommonUtils.isVipUser(currentUser);
        // VIP users, free chapters (coin 0) and paid chapters open directly. Otherwise the chapter
        // is bought at once when ConfigManager.agreed is set, and the pay dialog is shown when it
        // is not.
        if (vip) {
            mDlSlide.closeDrawer(Gravity.START);
            pageController.setCurrentIndex(positionNor);
        } else {
            ChapterItem chapter = pageController.getChapterItems().get(positionNor);
            if (chapter.getCoin() == 0) {
                mDlSlide.closeDrawer(Gravity.START);
                pageController.setCurrentIndex(positionNor);
            } else {
                // 章节是否已经解锁
                if (chapter.isPaid()) {
                    mDlSlide.closeDrawer(Gravity.START);
                    pageController.setCurrentIndex(positionNor);
                } else {
                    kv.decodeBool(currentBook.getBookId(), false);
                    if (ConfigManager.agreed) {
                        // Copied into an effectively final local for use in the callback.
                        int finalPosition = positionNor;
                        // chaps is sent 1-based, as positionNor + 1.
                        PostRequest request = (PostRequest) (HttpClient.getInstance()
                                .post("bookstores/pay_chapter", "bookstores/pay_chapter")
                                .params("anime_id", currentBook.getBookId())
                                .params("chaps", positionNor + 1)
                        );

                        request.execute(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] data) {
                                // On code 200, both paid flags are set, the dialog and drawer
                                // close, and the chapter opens. Any other code shows the pay
                                // dialog for the same chapter.
                                if (code == 200) {
                                    if (!isAscending) {
                                        pageController.setAscending(false);
                                    }

                                    currentBook.getChapters().get(finalPosition)
                                            .setIs_pay(true);
                                    pageController.getChapterItems().get(finalPosition).setPaid(true);

                                    if (vipDialog != null && vipDialog.isShowing()) {
                                        vipDialog.dismiss();
                                    }
                                    if (mDlSlide.isDrawerOpen(Gravity.START)) {
                                        mDlSlide.closeDrawer(Gravity.START);
                                    }

                                    pageController.setCurrentIndex(finalPosition);

                                } else {
                                    showPayDialog(currentBook, finalPosition);
                                    if (!vipDialog.isShowing()) {
                                        vipDialog.show();
                                        hideSystemBars();
                                    }
                                }
                            }
                        });
                    } else {
                        showPayDialog(currentBook, positionNor);
                        if (!vipDialog.isShowing()) {
                            vipDialog.show();
                            hideSystemBars();
                        }
                    }
                }
            }
        }
    }


    private void updateBottomMenuMargin() {
        if (ReadSettingManager.getInstance().isImmersive()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            // In immersive mode the bottom menu is raised by the navigation bar height; otherwise
            // it has no bottom margin.
            layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(layoutParams);
        }
    }

    private void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the top menu by the status bar height on API 19 and later.
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    public void hideSystemBars() {
        // The bars are reset first and then hidden only in immersive mode.
        SystemBarUtils.clearBars(this);
        if (immersive) {
            SystemBarUtils.hideBars(this);
        }
    }

    private void showSystemBars() {
        // The status bar is always shown with the menu; the navigation bar is shown only in
        // immersive mode.
        SystemBarUtils.showStatusBar(this);
        if (immersive) {
            SystemBarUtils.showNavBar(this);
        }
    }

    private void hideBarsDeferred() {
        hideSystemBars();
    }

    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null && !observerRegistered) {
                ContentResolver cr = getContentResolver();
                // Unregistering first leaves one registration per URI even if an earlier one
                // remained. Any failure is swallowed, and the flag stays false.
                cr.unregisterContentObserver(brightnessObserver);
                cr.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                cr.registerContentObserver(brightnessUri, false, brightnessObserver);
                cr.registerContentObserver(autoBrightnessUri, false, brightnessObserver);
                observerRegistered = true;
            }
        } catch (Throwable ignored) {

        }
    }

    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null && observerRegistered) {
                // The flag is cleared only after a successful unregister.
                getContentResolver().unregisterContentObserver(brightnessObserver);
                observerRegistered = false;
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Negative positions are ignored. The position is in book order whatever the drawer's order,
     * so it is the dialog's page as given.
     */
    public void showPayDialog(CollBookBean collBook, int positionNor) {
        if (positionNor < 0) {
            return;
        }
        int page = positionNor;
        // The first call creates a non-cancelable dialog. Later calls retarget the same dialog to
        // the new book and page and re-enable buying, and both branches install the same dismiss
        // and pay listeners.
        if (vipDialog == null) {
            vipDialog = new VipPageDialog(this, collBook,
                    page);
            vipDialog.setCancelable(false);
            vipDialog.setPageEnabled(true);
            vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideSystemBars();
                }
            });
            vipDialog.payListener = new VipPageDialog.PayDialogListener() {
                @Override
                public void onRecharge() {
                    if (!AppUtils.isLogin()) {
                        LoginActivity.start2(ReaderController.this);
                    } else {
                        VipActivity.launch(ReaderController.this);
                    }
                }

                @Override
                public void onBuyChapter(int index) {
                    // isPageEnabled works as a one-shot guard. The first buy tap starts payChapter
                    // and disables further taps until payChapter's failure or error handler
                    // re-enables them.
                    if (vipDialog.isPageEnabled()) {
                        payChapter(vipDialog, index);
                    }
                    vipDialog.setPageEnabled(false);
                }

                @Override
                public void onAutoBuyChanged(boolean isChecked) {
                }
            };
        } else {
            vipDialog.setBook(collBook);
            vipDialog.setPageIndex(page);
            vipDialog.setPageEnabled(true);
            vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideSystemBars();
                }
            });
            vipDialog.payListener = new VipPageDialog.PayDialogListener() {
                @Override
                public void onRecharge() {
                    if (!AppUtils.isLogin()) {
                        LoginActivity.start2(ReaderController.this);
                    } else {
                        VipActivity.launch(ReaderController.this);
                    }
                }

                @Override
                public void onBuyChapter(int index) {
                    if (vipDialog.isPageEnabled()) {
                        payChapter(vipDialog, index);
                    }
                    vipDialog.setPageEnabled(false);
                }

                @Override
                public void onAutoBuyChanged(boolean isChecked) {
                }
            };
        }
    }

    /**
     * Last chapter that raised a pay prompt; -1 until the first prompt.
     */
    private int selectedChapter = -1;
    /**
     * Latest chapter reported by onChapterChanged; -1 until the first report.
     */
    private int jumpChapter = -1;

    @Override
    public void onChapterPaid(String chapterIndex) {
        try {
            // chapterIndex is 1-based, so "5" marks index 4. A non-numeric string or an index out
            // of range is caught and only printed.
            int index = Integer.parseInt(chapterIndex);
            currentBook.getChapters().get(index - 1).setIs_pay(true);
            // 更新本地章节购买状态
            BookRepository.getInstance().saveChapters(currentBook.getChapters());
            pageController.getChapterItems().get(index - 1).setPaid(true);

            // Refreshes the controller with the current order; both branches pass the value of
            // isAscending.
            if (isAscending) {
                pageController.setAscending(true);
            } else {
                pageController.setAscending(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveChapters(List<BookChapterBean> list) {
        // Replaces the controller's chapters and refreshes them. Lists are persisted only for
        // online books that are already collected.
        pageController.getBook().setChapters(list);
        pageController.setAscending(false);
        if (currentBook.isOnline() && isCollected) {
            BookRepository.getInstance().saveChapters(list);
        }
    }

    private boolean isVip() {
        UserBean userInfo = kv.decodeParcelable("userInfo", UserBean.class);
        // A missing user or VIP field counts as non-VIP before CommonUtils decides.
        if (userInfo == null || userInfo.getIsvip() == null) {
            return false;
        }
        return CommonUtils.isVipUser(userInfo);
    }

    private void payChapter(VipPageDialog dialog, int index) {
        PostRequest request = (PostRequest) (HttpClient.getInstance()
                .post("bookstores/pay_chapter", "bookstores/pay_chapter")
                .params("anime_id", currentBook.getBookId())
                .params("chaps", index + 1)
        );

        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // On code 200, both copies of the paid flag are set, the dialog and drawer close,
                // the controller refreshes and jumps to the chapter, and a reversed drawer is
                // re-sorted.
                if (code == 200) {
                    ToastUtils.show("購買成功");

                    currentBook.getChapters().get(index)
                            .setIs_pay(true);
                    pageController.getChapterItems().get(index).setPaid(true);

                    if (vipDialog != null && vipDialog.isShowing()) {

                        vipDialog.dismiss();
                    }
                    if (mDlSlide.isDrawerOpen(Gravity.START)) {
                        mDlSlide.closeDrawer(Gravity.START);
                    }
                    // Stores ConfigManager.agreed under the book id; onVipRequired reads this flag
                    // to buy later chapters of this book without a dialog.
                    kv.encode(currentBook.getBookId(), ConfigManager.agreed);
                    pageController.setAscending(false);
                    pageController.setCurrentIndex(index);
                    if (!isAscending) {
                        resortChapters();
                    }

                } else {
                    // Any other code re-enables buying, reports the shortfall using the configured
                    // coin name, and opens the recharge screen.
                    if (vipDialog != null) {
                        vipDialog.setPageEnabled(true);
                    }
                    ToastUtils.show("購買失敗," + ConfigManager.getInstance().loadConfig().getCoinName() + "不足");
                    RechargeActivity.start(ReaderController.this);
                }
            }

            @Override
            public void onError() {
                // A network error only re-enables buying so the user can try again.
                super.onError();
                if (vipDialog != null) {
                    vipDialog.setPageEnabled(true);
                }
            }
        });
    }

    public void loadBookDetail(String bookId) {
        GetRequest request = (GetRequest) (HttpClient.getInstance()
                .get("bookstores/anime_info2", "bookstores/anime_info2")
                .params("anime_id", bookId)
        );
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // Only is_shelve is used from the detail, where "1" means the book is on the
                // shelf.
                BookDetailBean info = new Gson().fromJson(data[0], BookDetailBean.class);
                inShelf = info.getIs_shelve().equals("1");
            }
        });
    }

    @Override
    public void onChaptersChanged() {
        // Page invalidation is queued only in load state 1; the drawer list is refreshed in every
        // case.
        if (pageController.getLoadState() == 1) {
            handler.sendEmptyMessage(MSG_INVALIDATE_PAGE);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageRefresh() {
        // Refreshes the page only in load state 1.
        if (pageController.getLoadState() == 1) {
            pageController.refreshPage();
        }
    }

    /** A chapter's text was stored by the presenter. */
    @Override
    public void finishChapter() {
        onChaptersChanged();
    }

    /** Fetching a chapter's text failed. */
    @Override
    public void errorChapter() {
        onPageRefresh();
    }

    private void addToShelf() {
        // Adds the book on the server. On success it shows a toast and then follows the same exit
        // rule as the back paths.
        GetRequest request = (GetRequest) (HttpClient.getInstance()
                .get("bookstores/add_to_shelve", "bookstores/add_to_shelve")
                .params("anime_id", currentBook.getBookId())
        );

        request.execute(new HttpCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onSuccess(int code, String msg, String[] data) {
                ToastUtils.show("加入成功");
                if (exitConfirmed) {
                    menuDialog.show();
                } else {
                    exitConfirmed = true;
                    exitReader();
                }
            }
        });
    }

    // 判断目录第一项是否含有总章数
    private boolean isChapterListed() {
        // Turns the whole item list into text, keeps what comes before the first "title", and
        // checks whether the decimal chapterCount appears there; with chapterCount 120 it looks
        // for "120".
        String list = categoryAdapter.getItems().toString();
        String s1 = list.split("title")[0];
        if (s1.contains(String.valueOf(chapterCount))) {
            return true;
        } else {
            return false;
        }

    }

    public void resortChapters() {
        // Reverses the drawer only when the order is descending and the label still reads "正序".
        if (!isAscending) {
            if (tvOrder.getText().equals("正序")) {
                List<ChapterItem> chapterList = categoryAdapter.getItems();
                chapterList.toString().split("title");
                categoryAdapter.refreshItems(ListUtils.reverse(chapterList));
            }
        }
    }

    public void exitReader() {
        // Logged-in readers finish the screen and report the tick count as time; other readers
        // leave through the default back handling.
        boolean login = AppUtils.isLogin();
        BookDetailActivity.readLoading = false;
        if (login) {// 已登录时上报阅读时长
            finish();
            ((GetRequest) (HttpClient.getInstance().get("bookstores/count_read_time", "bookstores/count_read_time")
                    .params("time", chapterIndex))).execute(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] data) {

                }
            });
        } else {
            super.onBackPressed();
        }
    }

    public static void saveFontStyle(int style) {
        // Writes the style to the NoticeFirst preferences with commit, then reads it back into
        // BookDetailActivity.fontStyle, defaulting to 0; instance must already be set.
        int fontStyle = style;
        SharedPreferences sharedPreferences = instance.getSharedPreferences("NoticeFirst", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("FontStyle", fontStyle);
        editor.commit();
        BookDetailActivity.fontStyle = instance.getSharedPreferences("NoticeFirst", MODE_PRIVATE)
                .getInt("FontStyle", 0);

    }

    /**
     * Reports the script choice to the server as a multipart POST and ignores the response.
     */
    public static void saveLanguageSwitch(int style) {
        ((PostRequest) (HttpClient.getInstance().post("save_language_switch", "save_language_switch")
                .isMultipart(true).params("language_switch", style)
        )).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
            }
        });
    }

    /**
     * Fetches the chapter list again and replaces currentBook's chapters when it arrives, which
     * may be after this reader has finished.
     */
    private void fetchChapters(int id) {
        ((PostRequest) (HttpClient.getInstance().post("bookstores/chapter", "bookstores/chapter")
                .isMultipart(true).params("anime_id", id)
        )).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // coin must parse as an integer, or parseInt throws, and is_pay "1" means paid.
                // Titles follow fontStyle 0 (kept as given) or 1 (simplified), and any other style
                // leaves the title unset.
                ChapterBean chapterData = new Gson().fromJson(data[0], ChapterBean.class);
                int anId = chapterData.getAnid();
                List<BookChapterBean> chapterList = new ArrayList<>();
                List<ChapterBean.ChaptersBean> chapters = chapterData.getChapters();

                for (int i = 0; i < chapters.size(); i++) {
                    ChapterBean.ChaptersBean chapterBean = chapters.get(i);
                    BookChapterBean bookChapterBean = new BookChapterBean();
                    bookChapterBean.setBookId(anId + "");
                    bookChapterBean.setLink(chapterBean.getChaps());
                    bookChapterBean.setUnreadble(true);
                    bookChapterBean.setCoin(Integer.parseInt(chapterBean.getCoin()));
                    boolean isPay = TextUtils.equals(chapterBean.getIs_pay(), "1");
                    bookChapterBean.setIs_pay(isPay);
                    switch (BookDetailActivity.fontStyle) {
                        case 0:
                            bookChapterBean.setTitle(chapterBean.getTitle());
                            break;
                        case 1:
                            bookChapterBean.setTitle(ZhConverterUtil.toSimple(chapterBean.getTitle()));
                            break;
                    }
                    chapterList.add(bookChapterBean);
                }
                CollBookBean book = new CollBookBean();
                book.setChapters(chapterList);
                // The list passes through a new CollBookBean and its getChapterList before it is
                // set on currentBook.
                currentBook.setChapters(book.getChapterList());
            }
        });
    }

    /**
     * Fetches the chapter list and builds a CollBookBean holding the book's details and chapters.
     * It then starts the reader with the extras that readArguments reads, stores the book in
     * currentBook and chapterCount, and ends the detail screen's loading state.
     */
    public static void startReadActivity(Context context, final int anime_id, final boolean isCollected, final int startChapter_id, String is_shelve, boolean isshowcateogory) {
        ((PostRequest) (HttpClient.getInstance().post("bookstores/chapter", "bookstores/chapter")
                .isMultipart(true).params("anime_id", anime_id)
        )).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // Each chapter is parsed the same way as in fetchChapters: the coin as an integer,
                // is_pay "1" as paid, and the title by fontStyle.
                ChapterBean bookDetailBean = new Gson().fromJson(data[0], ChapterBean.class);
                int anId = bookDetailBean.getAnid();
                List<BookChapterBean> chapterList = new ArrayList<>();
                List<ChapterBean.ChaptersBean> chapters = bookDetailBean.getChapters();

                for (int i = 0; i < chapters.size(); i++) {
                    ChapterBean.ChaptersBean chapterBean = chapters.get(i);
                    BookChapterBean bookChapterBean = new BookChapterBean();
                    bookChapterBean.setBookId(anId + "");
                    bookChapterBean.setLink(chapterBean.getChaps());
                    bookChapterBean.setUnreadble(true);
                    bookChapterBean.setCoin(Integer.parseInt(chapterBean.getCoin()));
                    boolean isPay = TextUtils.equals(chapterBean.getIs_pay(), "1");
                    bookChapterBean.setIs_pay(isPay);
                    switch (BookDetailActivity.fontStyle) {
                        case 0:
                            bookChapterBean.setTitle(chapterBean.getTitle());
                            break;
                        case 1:
                            bookChapterBean.setTitle(ZhConverterUtil.toSimple(chapterBean.getTitle()));
                            break;
                    }
                    chapterList.add(bookChapterBean);
                }
                CollBookBean currentBook = new CollBookBean();
                currentBook.setBookId(anId + "");
                currentBook.setAuthor(bookDetailBean.getAuthor());
                currentBook.setTitle(bookDetailBean.getTitle());
                currentBook.setCoverUrl(bookDetailBean.getCoverpic());
                currentBook.setShareTitle(bookDetailBean.getSharetitle());
                currentBook.setShareDesc(bookDetailBean.getSharedesc());
                currentBook.setShareLink(bookDetailBean.getShare_link());
                currentBook.setChapterCount(bookDetailBean.getAllchapter());

                // Static, and set here before the reader uses it to map drawer rows.
                ReaderController.chapterCount = bookDetailBean.getAllchapter();

                currentBook.setLastUpdate("");
                currentBook.setPayChapter(bookDetailBean.getPaychapter());
                currentBook.setLocal(false);
                currentBook.setFavorite(false);
                currentBook.setUpdated(false);
                currentBook.setReadPosition(0);
                currentBook.setRating(0.0);
                currentBook.setChapters(chapterList);
                currentBook.setIswz(bookDetailBean.getIswz());
                currentBook.setTotalChapters(bookDetailBean.getAllchapter());
                // readArguments reads currentBook, so it must be assigned before the activity is
                // created; here it is assigned right after startActivity in the same callback.
                context.startActivity(new Intent(context, ReaderController.class)
                        .putExtra("extra_is_collected", isCollected)
                        .putExtra("start_chapter", startChapter_id)
                        .putExtra("is_shelve", is_shelve)
                        .putExtra("is_catalogue", isshowcateogory));
                ReaderController.currentBook = currentBook;

                // Dismisses the detail screen's loading dialog only when it exists and is showing,
                // clearing its handler's pending work as well.
                if (BookDetailActivity.loadingDialog != null) {
                    if (BookDetailActivity.loadingDialog.isShowing()) {
                        BookDetailActivity.loadingDialog.dismiss();
                        BookDetailActivity.handler.removeCallbacksAndMessages(null);
                    }
                }
                FragmentRegistry.stopLoading();
            }
        });
    }
}

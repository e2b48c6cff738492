/*
 * Shows a splash image stored in the "Splash_Content" preferences and counts down before opening
 * the home screen. With no stored book id, or when DeepLinkActivity.pendingFlag is 1, it opens
 * home at once. Otherwise a Handler updates the skip label each second until it opens home. The
 * skip label goes home immediately, and tapping skip_book opens the promoted book or video over
 * home and reports the click. The skip controls and the back key stop the countdown before
 * leaving, so a pending tick cannot open home again.
 */
package app.ui;

import app.common.BaseClickHandler;
import app.common.TitleBarClickHandler;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.treader.util.AppUtils;
import com.lzy.okgo.request.PostRequest;

import app.ads.HomeActivity;
import app.coin.DeepLinkActivity;
import app.sketch.FragmentRegistry;
import app.ui2.BookDetailActivity;
import app.ui2.LoginActivity;

public class SplashActivity extends MyActivity {

    /**
     * Set in initView; loadSplashImage targets the image view through it.
     */
    public static SplashActivity instance;

    @BindView(R.id.activity_splash_ad)
    ImageView splash;

    @BindView(R.id.skip_book)
    ImageView skip_book;

    @BindView(R.id.skip)
    TextView skip;

    public static int bookId;

    /**
     * Read from preferences; openContent matches it by substring against "book" and "video".
     */
    public static String splashType = "";
    public static int videoPending;

    Handler handler;
    Runnable countdownTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Seconds shown on the skip label; the first tick shows 5, and the task leaves for home once
     * the count has gone below 0.
     */
    int countdownSeconds = 5;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        instance = this;

        SharedPreferences preferences = getSharedPreferences("Splash_Content", MODE_PRIVATE);
        // 0 means no splash content and sends the user straight home.
        bookId = preferences.getInt("Splash_BookID", 0);

        String imgUrl = preferences.getString("Splash_Img", "");

        splashType = preferences.getString("Splash_Type", "");


        if (bookId == 0 || DeepLinkActivity.pendingFlag == 1) {

            startActivityOf(HomeActivity.class);
            finish();

        } else {
            loadSplashImage(imgUrl);

            // 倒數自動跳轉主頁
            handler = new Handler();
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // Ticks at 0.1 s, 1.1 s and so on show 5 down to 0; the tick at about 6.1 s
                    // finds -1 and goes home.
                    if (countdownSeconds >= 0) {
                        skip.setText(countdownSeconds + " 跳過");
                        countdownSeconds--;
                    } else {
                        // 時間到，跳轉主頁
                        startActivityOf(HomeActivity.class);
                        stopCountdown();
                        finish();
                        // stopCountdown has set handler to null, so this return is required;
                        // falling through to postDelayed would fail on the null handler.
                        return;
                    }
                    // 每秒執行一次
                    handler.postDelayed(this, 1000);
                }
            };
            // The first tick runs after 100 ms rather than a full second.
            handler.postDelayed(countdownTask, 100); // 開始倒數
        }

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 點擊跳過 直接進入主頁
                stopCountdown();
                startActivityOf(HomeActivity.class);
                finish();
            }
        });

        skip_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountdown();
                openContent();
            }
        });

    }

    /**
     * Removes the pending tick and drops the handler; the null check makes repeat calls, and calls
     * when no countdown was started, do nothing.
     */
    public void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownTask); // 移除倒數任務
            handler = null; // 釋放 Handler
        }
    }

    /**
     * Does nothing unless a book id is stored. It starts home first so the book detail or login
     * screen opens above it, then picks the target by splashType, checking "book" before "video".
     * A video target needs login; when logged in, the video fragment call and tab switch run 1000
     * ms later through static references. The click is reported for every non-zero id and the
     * reply is ignored.
     */
    public void openContent() {
        if (bookId != 0) {

            startActivityOf(HomeActivity.class);

            if (splashType.indexOf("book") != -1) {
                BookDetailActivity.start(this, bookId);
            } else if (splashType.indexOf("video") != -1) {

                if (!AppUtils.isLoggedIn()) {

                    ToastUtils.show("請先登錄");
                    startActivityOf(LoginActivity.class);
                    videoPending = 1;
                    LoginActivity.openScreenLinkFlag = 1;

                } else {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FragmentRegistry.videoFragment.getSketchInfo(bookId);
                            HomeActivity.instance.switchToVideoTab();
                        }
                    }, 1000);
                }
            }

            PostRequest<String> request = HttpClient.getInstance().post("web/splashclick",
                    "web/splashclick");
            ((PostRequest) request.params("book_id", bookId, new boolean[0]))
                    .execute(new HttpCallback() {
                        @Override
                        public void onSuccess(int i, String msg, String[] root) {
                        }
                    });
            videoPending = 0;
            finish();
        }
    }

    /**
     * Loads url as a bitmap into the splash view and caches the downloaded source data on disk
     * (DiskCacheStrategy.DATA).
     */
    public void loadSplashImage(String url) {
        ((RequestBuilder) Glide.with(this).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(instance.splash);
    }

    /**
     * Cancels the pending tick so the countdown cannot open home after the splash is closed.
     */
    @Override
    public void onBackPressed() {
        stopCountdown();
        finish();
    }

    @Override
    public void onClick(View view) {
        BaseClickHandler.handleClick(this, view);
    }

    @Override
    public void onTitleClick(View titleBar) {
        TitleBarClickHandler.handleTitleClick(this, titleBar);
    }

    @Override
    public void onRightClick(View titleBar) {
        TitleBarClickHandler.handleRightClick(this, titleBar);
    }
}

/*
 * Runs a rewards screen with a daily sign-in grid, an ad-watch row, reading, newcomer and daily
 * task lists, and text for reading time, date and coin totals. When the fragment is visible to the
 * user, getInfo fetches welfare/base_info and parses the first returned string into a WealBean.
 * setView then pushes that bean into the text views and the five adapters, and picks today's
 * sign-in coin. Tapping the sign view posts that coin to welfare/sign, refetches, and opens a
 * success dialog whose watch button, like the watch row, calls welfare/check_watch before showing
 * a rewarded ad. initView stores the instance in the static weal field, so the static HideAd and
 * getReward can reach its views, bean and watch adapter; getReward writes the remaining reward
 * count back into both.
 */
package com.solvafen.novel.ui.fragment.myFragment;


import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.WealAdBean;
import com.solvafen.novel.bean.WealBean;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.event.SkipStackEvent;
import com.solvafen.novel.http.Data;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.adapter.myAdapter.WealGiveCoinAdapter;
import com.solvafen.novel.ui.adapter.myAdapter.WealRecordAdapter;
import com.solvafen.novel.ui.adapter.myAdapter.WealSignAdapter;
import com.solvafen.novel.ui.dialog.SignSuccessDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import app.math.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ads.HomeActivity;

import app.ui.FeedbackActivity;
import app.ui.RewardAdActivity;
import app.ui.DailyNewRecordAdapter;
import app.ui.DailyTaskRecordAdapter;

import app.ui2.LoginActivity;
import app.ui2.RechargeActivity;

import app.coin.ConfigManager;

import org.greenrobot.eventbus.EventBus;

import app.vip.VipActivity;

/**
 * Hosted by HomeActivity and acts as its own click listener, but only the sign view's id is routed
 * to it in onClick.
 */
public final class WealFragment extends MyFragment<HomeActivity> implements View.OnClickListener {

    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R.id.rv_song)
    RecyclerView rvSong;
    @BindView(R.id.ll_song)
    LinearLayout llSong;
    @BindView(R.id.task_record)
    RecyclerView taskRecord;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.week)
    TextView week;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.coin_most)
    TextView coinMost;
    @BindView(R.id.info)
    LinearLayout info;
    @BindView(R.id.newb_record)
    RecyclerView newBRecord;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.read_weal)
    RelativeLayout readWeal;
    /**
     * Set in initView to the most recently initialized instance; HideAd and getReward go through
     * it, so they need initView to have run at least once.
     */
    public static WealFragment weal;

    /**
     * Attaches an empty argument bundle; index is not read.
     */
    public static WealFragment newInstance(int index) {
        WealFragment fragment = new WealFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Last parsed welfare/base_info response; null until the first successful fetch and replaced
     * by each later one.
     */
    public WealBean wealBean;
    private WealSignAdapter mSignAdapter;
    /**
     * Public so the static getReward can reach its items and update their remaining counts.
     */
    public WealGiveCoinAdapter mSongCoinAdapter = null;
    private WealRecordAdapter mRecordAdapter;
    private DailyNewRecordAdapter mNewRecordAdapter;
    private DailyTaskRecordAdapter mTaskRecordAdapter;
    /**
     * Coin amount for today's sign-in slot, chosen in setView and sent by the sign tap; it stays
     * "0" until a fetch finds a matching slot.
     */
    private String todayCoin = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_weal;
    }

    @Override
    protected void initView() {
        // All five adapters are created here, and setView writes into every one of them, so they
        // must exist before a base_info response is handled.
        initSignRv();
        initSongRv();
        initRecordRv();
        initNewRecordRv();
        initTasksRecordRv();
        setOnClickListener(R.id.sign);
        llSong.setVisibility(View.VISIBLE);
        // Publishes this instance for the static HideAd and getReward.
        weal = this;

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign) {
            // Sends whatever setView last chose, which is "0" before the first fetch.
            sign(todayCoin);
        }
    }

    private void initSignRv() {
        mSignAdapter = new WealSignAdapter(getContext());
        // Seven columns per row; turning nested scrolling off lets the enclosing scroll container
        // move the grid with the rest of the page.
        rvSign.setLayoutManager(new GridLayoutManager(getContext(), 7, RecyclerView.VERTICAL, false));
        rvSign.setAdapter(mSignAdapter);
        rvSign.setNestedScrollingEnabled(false);
        mSignAdapter.setOnClickListener(new WealSignAdapter.OnClickListener() {

        });
    }

    /**
     * Starts false and is updated by setUserVisibleHint; onResume refetches only while it is true.
     */
    boolean isVisibleToUser;

    /**
     * Only case 0 hides the watch list; any other value does nothing.
     */
    public static void HideAd(int i) {
        switch (i) {
            case 0:
                weal.rvSong.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts ad/receive_coin; the bean and adapter are captured before the request, so the callback
     * updates the objects current at call time even if a refetch replaces the bean meanwhile.
     */
    public static void getReward() {
        WealBean wealBean = weal.wealBean;
        WealGiveCoinAdapter songCoinAdapter = weal.mSongCoinAdapter;
        HttpClient.getInstance().post("ad/receive_coin",
                        "ad/receive_coin")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String[] datas) {
                        if (datas != null && datas.length > 0) {
                            String data = datas[0];
                            // The first data string is a WealAdBean whose times is the number of
                            // rewards still available today; for example, 2 shows the toast with 2
                            // remaining, and 0 shows the all-collected toast.
                            int nextReward = new Gson().fromJson(data, WealAdBean.class).getTimes();
                            if (nextReward > 0) {
                                ToastUtils.show("獲得獎勵成功,今日還能獲得" + nextReward + "次獎勵");
                            } else {
                                ToastUtils.show("獲得獎勵成功,今日已獲得全部獎勵");
                            }
                            // The count goes as a string into the bean and each watch item, and
                            // the dialog's watch button reads it from the bean, so a 0 here makes
                            // that button show the limit toast. Any exception is printed and
                            // swallowed, and the toast already shown stands.
                            try {
                                if (wealBean != null) {
                                    wealBean.setWatchVideoTimes(nextReward + "");
                                }
                                List<WealBean.InteractConfigBean> data1 = songCoinAdapter.getData();
                                if (data1 != null) {
                                    for (int i = 0; i < data1.size(); i++) {
                                        data1.get(i).setTimes(nextReward + "");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    private void initSongRv() {
        mSongCoinAdapter = new WealGiveCoinAdapter(getContext());
        // Single column, so the interact items stack vertically.
        rvSong.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        rvSong.setAdapter(mSongCoinAdapter);
        rvSong.setNestedScrollingEnabled(false);
        mSongCoinAdapter.setOnClickListener(new WealGiveCoinAdapter.OnClickListener() {
            @Override
            public void onItemClick(WealBean.InteractConfigBean bean) {
                // Logged-out taps only toast a login prompt and open the login screen.
                if (!AppUtils.isLogin()) {
                    ToastUtils.show("請先登錄");
                    startActivity(LoginActivity.class);
                    return;
                }
                // Only items whose title contains 看 start the watch flow; other interact items do
                // nothing when tapped.
                if (bean.getTitle().contains("看")) {
                    checkWatch();
                }
            }
        });
    }

    /** The watch row's and the sign-in dialog's watch: check_watch, then the rewarded ad. */
    private void checkWatch() {
        HttpClient.getInstance().post("welfare/check_watch",
                "welfare/check_watch")

                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String[] datas) {
                        if (code != 200) { ToastUtils.show(message); return; } // today's count is used up
                        // A 200 reply means watches remain; the ad is started through a static
                        // call with no reference to this fragment.
                        RewardAdActivity.showRewardedAd();
                    }

                    // Network errors are ignored, so neither an ad nor a message appears.
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    private void initRecordRv() {
        mRecordAdapter = new WealRecordAdapter(getContext());
        rvRecord.setAdapter(mRecordAdapter);
        rvRecord.setNestedScrollingEnabled(false);
        mRecordAdapter.setOnClickListener(new WealRecordAdapter.OnClickListener() {
            @Override
            public void onItemClick(WealBean.DailyReadConfigBean bean) {
                // Logged-in taps post a SkipStackEvent on the default EventBus, and what happens
                // next is up to its subscribers.
                if (AppUtils.isLogin()) EventBus.getDefault().post(new SkipStackEvent());
                else {
                    ToastUtils.show("請先登錄");
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    public void initNewRecordRv() {
        mNewRecordAdapter = new DailyNewRecordAdapter(getContext());
        newBRecord.setAdapter(mNewRecordAdapter);
        newBRecord.setNestedScrollingEnabled(false);
        mNewRecordAdapter.setOnClickListener(new DailyNewRecordAdapter.OnClickListener() {
            @Override
            public void onItemClick(final WealBean.DailyNewBConfigBean bean) {
                // Title keywords are tested in order: 充值 opens recharge, Vip the VIP screen, 意見
                // feedback, and anything else posts SkipStackEvent; every branch needs login
                // first. A title containing both 充值 and Vip goes to recharge because that test
                // comes first.
                if (bean.getTitle().contains("充值")) {
                    if (AppUtils.isLogin()) startActivity(RechargeActivity.class);
                    else {
                        ToastUtils.show("請先登錄");
                        startActivity(LoginActivity.class);
                    }
                } else if (bean.getTitle().contains("Vip")) {
                    if (AppUtils.isLogin()) startActivity(VipActivity.class);
                    else {
                        ToastUtils.show("請先登錄");
                        startActivity(LoginActivity.class);
                    }
                } else if (bean.getTitle().contains("意見")) {
                    if (AppUtils.isLogin()) startActivity(FeedbackActivity.class);
                    else {
                        ToastUtils.show("請先登錄");
                        startActivity(LoginActivity.class);
                    }
                } else {
                    if (AppUtils.isLogin()) EventBus.getDefault().post(new SkipStackEvent());
                    else {
                        ToastUtils.show("請先登錄");
                        startActivity(LoginActivity.class);
                    }
                }

            }
        });
    }

    private void initTasksRecordRv() {
        mTaskRecordAdapter = new DailyTaskRecordAdapter(getContext());
        taskRecord.setAdapter(mTaskRecordAdapter);
        taskRecord.setNestedScrollingEnabled(false);
        mTaskRecordAdapter.setOnClickListener(new DailyTaskRecordAdapter.OnClickListener() {
            @Override
            public void onItemClick(final WealBean.DailyTaskBConfigBean bean) {
                // Same dispatch as the newcomer list but without the feedback branch, so a 意見
                // title here posts SkipStackEvent.
                if (bean.getTitle().contains("充值")) {
                    if (AppUtils.isLogin()) startActivity(RechargeActivity.class);
                    else {
                        ToastUtils.show("請先登錄");
                        startActivity(LoginActivity.class);
                    }
                } else if (bean.getTitle().contains("Vip")) {
                    if (AppUtils.isLogin()) startActivity(VipActivity.class);
                    else {
                        ToastUtils.show("請先登錄");
                        startActivity(LoginActivity.class);
                    }
                } else {
                    if (AppUtils.isLogin()) EventBus.getDefault().post(new SkipStackEvent());
                    else {
                        ToastUtils.show("請先登錄");
                        startActivity(LoginActivity.class);
                    }
                }

            }
        });
    }

    /**
     * Passing dark=true turns off dark status-bar font, giving light text; both callers pass true.
     */
    private void setAndroidNativeLightStatusBar(boolean dark) {
        ImmersionBar.with(this)
                .statusBarDarkFont(!dark)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refetch and restyle while the page is not the one shown to the user.
        if (!isVisibleToUser) return;
        getInfo();
        // The status bar is restyled 10 ms later on the current thread's looper, after the resume
        // has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAndroidNativeLightStatusBar(true);
            }
        }, 10);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible refetches and restyles after 10 ms; if onResume also runs while
        // visible, base_info is requested twice.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getInfo();
                    setAndroidNativeLightStatusBar(true);
                }
            }, 10);
        }
    }

    public void getDataTime() {
    }

    public void getInfo() {
        // Called on visibility, on resume and after a successful sign; only the first data string
        // is parsed, and setView then refreshes the whole screen from it.
        HttpClient.getInstance().get("welfare/base_info", "welfare/base_info")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String[] datas) {
                        wealBean = new Gson().fromJson(datas[0], WealBean.class);
                        setView();
                    }
                });
    }

    private void setView() {
        // Returns early if no bean has been stored.
        if (wealBean == null) return;
        // Reading time is shown in minutes after the 今日已讀 label.
        time.setText("今日已讀：" + wealBean.getTodayReadTime() + "分鐘");
        day.setText(wealBean.getDValue());
        week.setText(wealBean.getWValue());
        // The amount text is the coin value with the ConfigManager coin name appended;
        // coinMost below is built the same way.
        coin.setText(wealBean.getCoin() + ConfigManager.getInstance().getCoinName());
        // The date line is the year, a space, then the month value.
        date.setText(wealBean.getYear() + " " + wealBean.getMValue());
        coinMost.setText(wealBean.getSignTotalCoin() + ConfigManager.getInstance().getCoinName());
        // The selected date is the week value, the same string matched against the slot titles
        // below.
        mSignAdapter.setSelectedDate(wealBean.getWValue());
        mSignAdapter.setData(wealBean.getSignConfig());
        mSongCoinAdapter.setData(wealBean.getInteractConfig());
        mRecordAdapter.setData(wealBean.getDailyReadConfig());
        mNewRecordAdapter.setData(wealBean.getDailyNewbConfig());
        mTaskRecordAdapter.setData(wealBean.getDailyTasksConfig());
        // Takes the coin of the first slot whose title equals the week value; for example, if
        // getWValue returns X and the third slot's title is X, todayCoin becomes that slot's coin.
        // With no match, todayCoin keeps its previous value.
        for (int i = 0; i < wealBean.getSignConfig().size(); i++) {
            if (wealBean.getSignConfig().get(i).getTitle().equals(wealBean.getWValue())) {
                todayCoin = wealBean.getSignConfig().get(i).getCoin();
                break;
            }
        }

    }

    /**
     * Sends the coin as the multipart form field "coin".
     */
    public void sign(final String coin) {
        ((PostRequest) ((PostRequest) HttpClient.getInstance().post("welfare/sign", "welfare/sign")
                .isMultipart(true))
                .params("coin", coin, new boolean[0]))
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String[] datas) {
                        if (code != 200) { ToastUtils.show(message); return; } // already signed today
                        // getInfo is asynchronous, so the dialog usually opens with the bean as it
                        // stood before the refetch, while the grid and todayCoin refresh once the
                        // response arrives.
                        getInfo();
                        showSignSuccessDialog(coin);
                    }
                });
    }

    private void showSignSuccessDialog(final String coin) {
        // The dialog is attached to the hosting activity.
        final SignSuccessDialog dialog = SignSuccessDialog.create(getActivity());
        dialog.setCallBack(new SignSuccessDialog.DialogCallBack() {
            @Override
            public void onLingcoinClick(String id) {
                // The watch count string goes through parseIntSafe before the check; a count of
                // zero or below only shows the daily-limit toast. Otherwise it is the watch row's
                // check, then the rewarded ad.
                if (CommonUtils.parseIntSafe(wealBean.getWatchVideoTimes()) <= 0) {
                    ToastUtils.show("今日觀看次數達到上限");
                } else {
                    checkWatch();
                }
            }
        });
        // Shows the coin that was just signed for, and for the watch button the bean's per-watch
        // coin.
        dialog.setCoinText(coin);
        dialog.setLingcoinText(wealBean.getWatchVideoCoin());
        dialog.show();
    }
}

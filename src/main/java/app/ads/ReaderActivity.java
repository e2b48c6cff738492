/*
 * Runs a startup screen that fetches app configuration and asks for consent until consent has been
 * stored. It then prefetches the channel list and the first page of the first channel, opens
 * SplashActivity and finishes. Control passes through chained HTTP callbacks: loadAppInit, then
 * either showPrivacyDialog or loadChannels, then loadChannelData, and finally openMainAndFinish.
 * Every step shares the MMKV store. It holds the consent flag under ConfigManager.agreeKey and
 * caches the config, channel and recommend values.
 */
package app.ads;

import app.common.BaseClickHandler;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.ConfigBean;
import com.solvafen.novel.bean.StackRoomChannelBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.ui.dialog.MessageDialog;
import com.google.gson.Gson;
import com.elvivex.base.BaseDialog;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.coin.ConfigManager;

import app.ui.SplashActivity;

import app.ui2.WebViewActivity;

import app.common.TitleBarClickHandler;

@Route
public class ReaderActivity extends MyActivity {

    /**
     * Background image, which is also the tap target that reopens the consent dialog while consent
     * is still pending.
     */
    @BindView(R.id.cover)
    ImageView cover;
    /**
     * Default MMKV instance shared by every step, so values written here persist across launches.
     */
    private MMKV store = MMKV.defaultMMKV();

    /**
     * Requests page 1 of the given channel's data with 15 items per page, then proceeds to the
     * main screen from the success callback.
     */
    private void loadChannelData(StackRoomChannelBean channelBean) {
        HttpClient.getInstance().get("bookstores/channel_data", "bookstores/channel_data")
                .params("channel_id", channelBean.getId())
                .params("page", 1)
                .params("page_size", 15)
                .execute(new HttpCallback(){
                    @Override
                    public void onSuccess(int code, String msg, String[] data){
                        // Only the first element is cached, and an empty array keeps the
                        // previously stored recommend value rather than clearing it.
                        if (data.length > 0) {
                            store.encode("recommend", data[0]);
                        }
                        openMainAndFinish();
                    }
                });
    }

    /**
     * Posts the app-init request and parses the first element of data as a ConfigBean. It
     * publishes the bean to ConfigManager, caches it and branches on the stored consent flag,
     * which reads false on first launch.
     */
    private void loadAppInit() {
        HttpClient.getInstance().post("common/appinit", "common/appinit")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        ConfigBean config = new Gson().fromJson(data[0], ConfigBean.class);
                        ConfigManager.getInstance().setConfig(config);
                        boolean adult_confirm = store.decodeBool(ConfigManager.agreeKey, false);
                        store.encode("config", config);
                        if (adult_confirm) {
                            loadChannels();
                        } else {
                            // the consent dialog can be reopened by tapping the cover after it is dismissed
                            cover.setOnClickListener(view -> {
                                showPrivacyDialog(config);
                            });
                            showPrivacyDialog(config);
                        }
                    }
                });
    }

    /**
     * Waits 100 ms on a Handler before switching to SplashActivity, then finishes this activity so
     * Back does not return to it.
     */
    private void openMainAndFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(SplashActivity.class);
                finish();
            }
        }, 100);
    }

    /**
     * Shows a non-cancelable consent dialog whose two clickable spans open the agreement and
     * privacy URLs from config in WebViewActivity. Cancel only dismisses the dialog, so nothing is
     * stored and the flow stops until the cover is tapped. Confirm persists consent and continues
     * with loadChannels.
     */
    private void showPrivacyDialog(ConfigBean config) {
        // The spans below use fixed character offsets, so editing any text before or inside them
        // moves the links onto other characters.
        SpannableString ss = new SpannableString("    請你務必審慎閱讀、充分理解「用戶協議」和「隱私政策」各條款，包括但不限於：為了更好的向你提供服務，我們需要收集你的設備標識、操作日誌等信息用於分析、優化應用性能。\n\u3000你可閱讀《用戶協議》和《隱私政策》了解詳細信息。如果你同意，請點擊下面按鈕開始接受我們的服務");
        // the two ranges cover the linked titles in the second paragraph
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(), config.getUserAgreement(), "用戶協議", false);
            }

            // Context.getColor(int) needs API 23, which explains the RequiresApi mark, and the
            // base call keeps the span's default link styling apart from the colour.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.colorButtonDefault));
            }
        }, 92, 96, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(), config.getUserTerms(), "隱私政策", false);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.colorButtonDefault));
            }
        }, 99, 103, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new MessageDialog.Builder(this)
                .setMessage(ss)
                .setLinkEnabled(true)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        // Stored before loadChannels so that a later launch skips the dialog even
                        // if the channel requests fail.
                        store.encode(ConfigManager.agreeKey, true);
                        loadChannels();
                    }
                }).show();
    }

    /**
     * Fetches the channel list, caches every element as a string set and prefetches data for the
     * first channel. Any exception on the way, such as an empty array reaching data[0] or JSON
     * that cannot be parsed, skips the prefetch and opens the main screen directly.
     */
    private void loadChannels() {
        HttpClient.getInstance().get("bookstores/channel", "bookstores/channel")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        try {
                            // A set drops duplicates and loses server order, which is why the
                            // first channel is read from data and not from the set.
                            Set<String> channel = new HashSet<>();
                            channel.addAll(Arrays.asList(data));
                            store.encode("channel", channel);
                            StackRoomChannelBean channelBean = new Gson().fromJson(data[0], StackRoomChannelBean.class);
                            loadChannelData(channelBean);
                        } catch (Exception e) {
                            openMainAndFinish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_new;
    }

    @Override
    protected void initView() {
        cover.setImageResource(R.mipmap.bg_launcher2);
    }

    @Override
    protected void initData() {
        // Starts the whole network chain, and no navigation happens until one of its callbacks
        // reaches openMainAndFinish.
        loadAppInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The three click callbacks below hand their view straight to the shared BaseClickHandler and
     * TitleBarClickHandler.
     */
    @Override
    public void onClick(View view) {
        BaseClickHandler.onClick(this, view);
    }

    @Override
    public void onRightClick(View view) {
        TitleBarClickHandler.onRightClick(this, view);
    }

    @Override
    public void onTitleClick(View view) {
        TitleBarClickHandler.onTitleClick(this, view);
    }

}

/*
 * Builds the book store page: a row of channel tabs, then the chosen channel's banner and columns.
 * channelId is the state shared across the flow. markChannel sets it and restyles the tabs,
 * loadChannel requests that channel and drops answers for any other, and showChannel rebuilds the
 * banner adapter and the column views. Tab clicks run mark then load, while the startup path may
 * mark and show stored data without a request.
 */
package com.solvafen.novel.ui.fragment.myFragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.StackRoomBookBean;
import com.solvafen.novel.bean.StackRoomChannelBean;
import com.solvafen.novel.bean.StackRoomItemBean;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.ui.adapter.StackRoomChildItemAdapter;
import com.solvafen.novel.widget.viewhoder.StackRoomModeHolder1;
import com.solvafen.novel.widget.viewhoder.StackRoomModeHolder3;
import com.solvafen.novel.widget.viewhoder.StackRoomModeHolder4;
import com.solvafen.novel.widget.viewhoder.StackRoomModeHolder5;
import com.solvafen.novel.widget.viewhoder.StackRoomModeHolder6;
import com.solvafen.novel.widget.viewhoder.StackRoomModeHolder7;
import com.solvafen.novel.widget.viewhoder.StackRoomModeHolder8;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.ads.HomeActivity;
import app.ui.BookCatesActivity;
import app.ui.RankingActivity;
import app.ui2.SearchActivity;

/**
 * Home tab 1, the book store: the channels as tabs and, for the chosen channel, its banner and
 * its columns, each drawn by the view holder of the column's style. The channels and the first
 * channel's data come from what ReaderActivity stored in MMKV ("channel", "recommend"); switching
 * channel or pulling down loads bookstores/channel_data.
 */
public final class HomeStackRoomFragment extends MyFragment<HomeActivity> {
    @BindView(R.id.ll_channel)
    LinearLayout llChannel;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.ll_column)
    LinearLayout llColumn;

    private final List<StackRoomChannelBean> channels = new ArrayList<>();
    /**
     * This holds the id of the channel shown or being loaded. loadChannel's callback compares
     * against it, and pull-to-refresh reloads it.
     */
    private int channelId;

    public static HomeStackRoomFragment getInstance() {
        return new HomeStackRoomFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stack_room;
    }

    @Override
    protected void initView() {
        rvBanner.setLayoutManager(new FlexboxLayoutManager(getContext()));
        // Only pull-down refresh is enabled because channel_data is always requested as page 1.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(layout -> loadChannel(channelId));
        setOnClickListener(R.id.stack_cates, R.id.stack_rank, R.id.stack_search);
    }

    @Override
    protected void initData() {
        MMKV store = MMKV.defaultMMKV();
        Set<String> saved = store.decodeStringSet("channel");
        if (saved != null) {
            // Each stored string is one channel's JSON; when the set is missing, no tabs are
            // built.
            for (String json : saved) channels.add(new Gson().fromJson(json, StackRoomChannelBean.class));
        }
        // The stored set has lost the server's order.
        Collections.sort(channels, (a, b) -> a.getId() - b.getId());
        // Tabs are added in sorted order, so child i of llChannel matches channels.get(i), which
        // markChannel relies on.
        for (StackRoomChannelBean channel : channels) {
            TextView tab = new TextView(getContext());
            tab.setText(channel.getTitle());
            tab.setPadding(0, 0, 40, 0);
            // The lambda captures this channel, so each tab selects its own id.
            tab.setOnClickListener(v -> selectChannel(channel.getId()));
            llChannel.addView(tab);
        }
        // With no channels there are no tabs and no content, and neither the stored data nor the
        // network is used.
        if (channels.isEmpty()) return;
        // A missing key returns the empty default, which leads to a network load of the first
        // channel.
        String recommend = store.decodeString("recommend", "");
        // The stored data belongs to the first channel.
        if (recommend.isEmpty()) {
            selectChannel(channels.get(0).getId());
        } else {
            // This marks the tab without loading, since the stored data already fills the page; a
            // pull-down later fetches it fresh.
            markChannel(channels.get(0).getId());
            showChannel(new Gson().fromJson(recommend, StackRoomBookBean.class));
        }
    }

    /**
     * Marking first sets channelId before the request, so an answer still in flight for the
     * previous channel is discarded.
     */
    private void selectChannel(int id) {
        markChannel(id);
        loadChannel(id);
    }

    private void markChannel(int id) {
        channelId = id;
        // Example: with three tabs and an id matching the second, that tab gets size 20 in bold
        // and the others size 16 in regular.
        for (int i = 0; i < channels.size(); i++) {
            TextView tab = (TextView) llChannel.getChildAt(i);
            boolean selected = channels.get(i).getId() == id;
            tab.setTextSize(selected ? 20 : 16);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void loadChannel(int id) {
        HttpClient.getInstance().get("bookstores/channel_data", "bookstores/channel_data")
                .params("channel_id", id)
                .params("page", 1)
                .params("page_size", 15)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // An answer for a channel left in the meantime is dropped.
                        if (id == channelId) showChannel(new Gson().fromJson(data[0], StackRoomBookBean.class));
                        // Refresh is finished even when the answer is discarded, stopping a
                        // spinner started on another channel.
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onError() {
                        // On error the page keeps its current content.
                        refresh.finishRefresh();
                    }
                });
    }

    private void showChannel(StackRoomBookBean bean) {
        List<StackRoomItemBean> items = new ArrayList<>();
        // A banner item is added only when ads exist; otherwise a new adapter receives an empty
        // item list.
        if (bean.getAd() != null && !bean.getAd().isEmpty()) {
            List<StackRoomItemBean.AdBean> ads = new ArrayList<>();
            for (StackRoomBookBean.AdBean ad : bean.getAd()) {
                StackRoomItemBean.AdBean banner = new StackRoomItemBean.AdBean();
                banner.setAnid(ad.getAnid());
                banner.setTitle(ad.getTitle());
                banner.setCoverpic(ad.getCoverpic());
                banner.setImage(ad.getImage());
                // The string flag becomes a boolean, and only "1" counts as VIP.
                banner.setIsvip("1".equals(ad.getIsvip()));
                ads.add(banner);
            }
            StackRoomItemBean head = new StackRoomItemBean();
            // One head item with view type -3 carries all the ads.
            head.setViewType(-3);
            head.setAd(ads);
            items.add(head);
        }
        // A new adapter is created on every call and is given the screen width in pixels.
        rvBanner.setAdapter(new StackRoomChildItemAdapter(items, getResources().getDisplayMetrics().widthPixels));
        // Old columns are removed before new ones are built, so switching channels never stacks
        // columns.
        llColumn.removeAllViews();
        // A null column list leaves only the banner.
        if (bean.getColumn() == null) return;
        for (StackRoomBookBean.ColumnBean column : bean.getColumn()) {
            // Columns are appended in server order; the style only decides which holder builds
            // each one.
            switch (column.getStyle()) {
                case 1:
                    new StackRoomModeHolder1(getContext(), column, llColumn).addToParent();
                    break;
                case 4:
                    new StackRoomModeHolder4(getContext(), column, llColumn).addToParent();
                    break;
                case 5:
                    new StackRoomModeHolder5(getContext(), column, llColumn).addToParent();
                    break;
                case 6:
                    new StackRoomModeHolder6(getContext(), column, llColumn).addToParent();
                    break;
                case 7:
                    new StackRoomModeHolder7(getContext(), column, llColumn).addToParent();
                    break;
                case 8:
                    new StackRoomModeHolder8(getContext(), column, llColumn).addToParent();
                    break;
                default:
                    // Style 3 (and any style without a holder of its own): a grid of covers.
                    new StackRoomModeHolder3(getContext(), column, llColumn).addToParent();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.stack_cates) {
            startActivity(BookCatesActivity.class);
        } else if (id == R.id.stack_rank) {
            startActivity(RankingActivity.class);
        } else if (id == R.id.stack_search) {
            startActivity(SearchActivity.class);
        }
    }
}

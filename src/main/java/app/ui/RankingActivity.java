/*
 * Shows a paged book ranking filtered by gender and rank type. Pages of ten come from
 * "web/rank_search" and accumulate in rankingItems for RankingAdapter. loadRankTypes fetches the
 * types from "web/rank" and builds one clickable TextView per type; its view id is its index in
 * rankTypeTags and its tag is the type string. Gender tabs, type clicks and pull-to-refresh reset
 * page to 1, and load-more increments it. requestSerial lets only the newest page-1 series update
 * the list, and setupRefresh must create adapter before any ranking reply is handled.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.RankingBean;
import com.solvafen.novel.share.bean.WaitingBean;
import com.google.gson.Gson;
import com.elvivex.base.BaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ui2.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankingActivity extends MyActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rank_book)
    BookRecyclerView rvBook;
    @BindView(R.id.title_boys)
    TextView TitleBoys;
    @BindView(R.id.title_girls)
    TextView TitleGirls;
    /**
     * Set only once the rank types arrive in loadRankTypes. Until then the type clicks and
     * highlightType have no layout to work on.
     */
    public LinearLayout rankTypeLayout;
    /**
     * 1-based and sent as "page". A reply for page 1 replaces the list; any higher page is
     * appended to it.
     */
    public int page = 1;
    /**
     * Stays empty until a type is clicked, so the first load sends an empty "type" even though tab
     * 0 is drawn as selected.
     */
    public String rankType = "";
    public ArrayList<String> rankTypeTags = new ArrayList<>();
    /**
     * 1 is set by TitleBoys and 2 by TitleGirls; the value is sent as "issex".
     */
    public int gender = 1;
    RankingAdapter adapter;
    /**
     * Holds only the last received page. rankingItems holds every page of the current series, and
     * it is what the adapter and item clicks index into.
     */
    public List<RankingBean.ListBean> rankingList;
    List<RankingBean.ListBean> rankingItems = new ArrayList<>();

    /**
     * The clicked view's id is its index from loadRankTypes, so it lines up with rankTypeTags and
     * highlightType. Calling setupRefresh again installs a new, empty adapter that the pending
     * reply fills.
     */
    View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = rankTypeTags.get(v.getId());
            page = 1;
            highlightType(rankTypeLayout, (TextView) v, v.getId());
            rankType = String.valueOf(v.getTag());
            loadRanking();
            setupRefresh();
        }
    };

    /**
     * Assumes every child is a TextView, as loadRankTypes builds them. The child whose id equals
     * categoryId gets the same colors that type 0 gets at creation; all other children get the
     * unselected pair.
     */
    private void highlightType(LinearLayout rankTypeLayout, TextView tv, int categoryId) {
        for (int i = 0; i < rankTypeLayout.getChildCount(); i++) {
            View v = rankTypeLayout.getChildAt(i);
            TextView typeTextView = (TextView) v;
            if (typeTextView.getId() == categoryId) {
                typeTextView.setTextColor(Color.parseColor("#FF0DACFB"));
                typeTextView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            } else {
                typeTextView.setTextColor(Color.parseColor("#ff0a1b33"));
                typeTextView.setBackgroundColor(Color.parseColor("#f9f9f9f9"));
            }
        }

    }

    /**
     * Raised by every page 1 request so that replies to earlier requests are ignored.
     */
    private int requestSerial = 0;

    private void loadRanking() {
        final int requestPage = page;
        // Only page-1 requests start a new series. For example: type A page 1 gets serial 1; a
        // click on type B gets serial 2; a load-more then sends page 2 under serial 2. A's late
        // reply then fails the check and is ignored.
        final int serial = requestPage == 1 ? ++requestSerial : requestSerial;
        HttpClient.getInstance().post("web/rank_search", "web/rank_search")
                .params("issex", gender)
                .params("type", rankType)
                .params("page", page)
                .params("pageSize", 10)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // A stale load-more reply still ends the load-more spinner so the layout
                        // is not left loading. A stale page-1 reply leaves finishing the refresh
                        // to the newer request.
                        if (serial != requestSerial) {
                            if (requestPage != 1) {
                                refresh.finishLoadMore();
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        // Only data[0] is parsed, as one RankingBean holding the page's list.
                        RankingBean rankBean = gson.fromJson(data[0], RankingBean.class);
                        List<RankingBean.ListBean> ranking = rankBean.getList();
                        // Clearing only for page 1 keeps earlier pages when appending: page 1
                        // gives 10 items, and page 2 brings the total to 20.
                        if (requestPage == 1) {
                            rankingItems.clear();
                        }

                        rankingList = ranking;
                        rankingItems.addAll(rankingList);
                        adapter.setData(rankingItems);
                        if (requestPage == 1) {
                            // Ends whichever gesture matches the request, after a 500 ms delay.
                            refresh.finishRefresh(500);
                        } else {
                            refresh.finishLoadMore(500);
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        loadRankTypes();
    }

    @Override
    protected void initViews() {
        // The reply handler calls adapter.setData, and adapter is created by setupRefresh on the
        // next line, so the reply must be handled after that.
        loadRanking();
        setupRefresh();
        TitleBoys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                gender = 1;
                TitleBoys.setTextColor(Color.parseColor("#FF0DACFB"));
                TitleGirls.setTextColor(Color.parseColor("#000000"));
                loadRanking();
                setupRefresh();
            }
        });
        TitleGirls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                gender = 2;
                TitleBoys.setTextColor(Color.parseColor("#000000"));
                TitleGirls.setTextColor(Color.parseColor("#FF0DACFB"));
                loadRanking();
                setupRefresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    private void loadRankTypes() {
        HttpClient.getInstance().get("web/rank", "web/rank")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Assigned before any type view exists, so typeClickListener and
                        // highlightType have a layout once a type can be clicked.
                        rankTypeLayout = findViewById(R.id.rank_type);
                        for (int i = 0; i < data.length; i++) {
                            Gson gson = new Gson();
                            WaitingBean.RankingTypeBean rankingTypeBean = gson.fromJson(String.valueOf(data[i]), WaitingBean.RankingTypeBean.class);
                            TextView tvCategory = new TextView(RankingActivity.this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tvCategory.setLayoutParams(params);
                            tvCategory.setText(rankingTypeBean.getTitle());
                            tvCategory.setTextSize(14);
                            // The view id i and rankTypeTags.add(i, ...) keep the indexes aligned:
                            // the third type gets id 2 and tag entry 2.
                            tvCategory.setId(i);
                            tvCategory.setTag(rankingTypeBean.getType());
                            tvCategory.setOnClickListener(typeClickListener);
                            if (i == 0) {
                                tvCategory.setTextColor(Color.parseColor("#FF0DACFB"));
                                tvCategory.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                            } else {
                                tvCategory.setTextColor(Color.parseColor("#ff0a1b33"));
                                tvCategory.setBackgroundColor(Color.parseColor("#f9f9f9f9"));
                            }
                            tvCategory.setPadding(50, 40, 0, 40);
                            rankTypeLayout.addView(tvCategory);
                            rankTypeTags.add(i, rankingTypeBean.getType());
                        }
                    }
                });

    }

    /**
     * Each call re-registers both listeners and puts a new adapter on rvBook. The new adapter
     * shows nothing until the next reply calls setData.
     */
    private void setupRefresh() {
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so it asks for the next page. It keeps the
                // current serial, so the reply is appended.
                page++;
                loadRanking();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadRanking();
            }
        });

        adapter = new RankingAdapter(getContext());

        rvBook.setAdapter(adapter);
        rvBook.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // position indexes rankingItems, the same list passed to setData, so it maps to
                // the tapped book's id.
                BookDetailActivity.start(getContext(), rankingItems.get(position).getId());
            }
        });
    }
}

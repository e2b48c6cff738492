/*
 * Shows a paged book list filtered by four groups. loadFilters fetches the groups and builds a row
 * of tappable text views for each, tagging every view with its group name and giving it the server
 * id as its view id. A tap stores that id in the matching field, resets to page 1, recolours the
 * group and calls load, which posts the filter ids and page and appends the reply to books.
 * Pull-to-refresh restarts at page 1 and load-more advances the page, and requestSerial lets load
 * drop replies that a newer page 1 request has superseded.
 */
package app.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.BookMoreBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.share.bean.BookCatesBean;
import com.solvafen.novel.ui.adapter.myAdapter.BookMoreAdapter;
import com.google.gson.Gson;
import com.elvivex.base.BaseAdapter;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui2.BookDetailActivity;

public class BookCatesActivity extends MyActivity {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_book)
    BookRecyclerView rvBook;
    /**
     * Replaced by every bindEvent call, so the callback in load fills whichever adapter is current
     * when the reply arrives.
     */
    BookMoreAdapter adapter;

    public LinearLayout filterLayout;
    // Tag of the filter group currently being built ("cates", "conditions", "orderBy", "state")
    public String filterId = "";
    /**
     * Holds the raw item list of the group being built in loadFilters, and each pass of its outer
     * loop overwrites it.
     */
    public static ArrayList filterItems;
    /**
     * Only the most recent page returned by load, while books keeps the running total.
     */
    public List<BookMoreBean.ListBean> pageBooks;
    /**
     * Rows accumulated across pages. The adapter is handed this list and item clicks index into it
     * by position, so the two must stay in step.
     */
    List<BookMoreBean.ListBean> books = new ArrayList<>();
    /**
     * Each filter id starts at -1 and is sent as-is until a filter view is tapped, and page counts
     * from 1.
     */
    public int cateId = -1, orderById = -1, conditionId = -1, stateId = -1, page = 1;
    /**
     * The tag of the tapped view names its group and picks which field receives the view id. Any
     * filter change restarts at page 1 before load.
     */
    View.OnClickListener onClickFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag().equals("cates")) {
                cateId = view.getId();
                page = 1;
            } else if (view.getTag().equals("conditions")) {
                conditionId = view.getId();
                page = 1;
            } else if (view.getTag().equals("orderBy")) {
                orderById = view.getId();
                page = 1;
            } else if (view.getTag().equals("state")) {
                stateId = view.getId();
                page = 1;
            }
            onOnFilterSelected(String.valueOf(view.getTag()), (TextView) view, view.getId());
            load();
            // Rebinding creates a fresh, empty adapter, which the pending reply from load then
            // fills.
            bindEvent();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookcates;
    }

    @Override
    protected void initView() {
        bindEvent();
        load();
    }

    @Override
    protected void initData() {
        loadFilters();
    }

    /**
     * The refresh and load-more handlers only move page before calling load. Item clicks open the
     * book at the same position in books.
     */
    private void bindEvent() {
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                load();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                load();
            }
        });

        adapter = new BookMoreAdapter(getContext());
        rvBook.setAdapter(adapter);
        rvBook.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(getContext(), books.get(position).getId());
            }
        });
    }

    /**
     * Raised by every page 1 request so that replies to earlier requests are ignored.
     */
    private int requestSerial = 0;

    private void load() {
        final int requestPage = page;
        // Only page 1 requests take a new serial, and later pages reuse the current one, so a
        // refresh or filter change also invalidates a pending load-more. For example, page 1 gets
        // serial 3 and load-more sends page 2 with serial 3; a refresh then takes serial 4, so the
        // page 2 reply is dropped.
        final int serial = requestPage == 1 ? ++requestSerial : requestSerial;
        HttpClient.getInstance()
                .post("web/libr_search", "web/libr_search")
                .isMultipart(true)
                .params("issex", conditionId)
                .params("iswz", stateId)
                .params("cateids", cateId)
                .params("orderBy", orderById)
                .params("page", page)
                .params("pageSize", 10)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String[] dataL) {
                        // A stale load-more still needs its spinner closed. A stale page 1 reply
                        // returns without finishRefresh and leaves that to the newer page 1
                        // request.
                        if (serial != requestSerial) {
                            if (requestPage != 1) {
                                refresh.finishLoadMore();
                            }
                            return;
                        }
                        // The rows of this page are parsed from the first element of dataL.
                        List<BookMoreBean.ListBean> bookMoreBean = new Gson().fromJson(dataL[0], BookMoreBean.class).getList();
                        // Page 1 clears books first, so a refresh or filter change replaces the
                        // rows instead of appending to them.
                        if (requestPage == 1)
                            books.clear();
                        pageBooks = bookMoreBean;

                        books.addAll(pageBooks);
                        adapter.setData(books);
                        // Closes whichever indicator this request started, after a 500 ms delay.
                        if (requestPage == 1)
                            refresh.finishRefresh(500);
                        else refresh.finishLoadMore(500);
                    }
                });
    }

    /**
     * The same reply in dataL[0] is parsed once per group. The index picks the target layout, the
     * item list and the tag string that onClickFilter and onOnFilterSelected later match on.
     */
    private void loadFilters() {
        HttpClient.getInstance().get("web/libr", "web/libr").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String[] dataL) {
                for (int i = 0; i < 4; i++) {
                    BookCatesBean cateBean = new Gson().fromJson(String.valueOf(dataL[0]), BookCatesBean.class);

                    switch (i) {
                        case 0:
                            filterLayout = findViewById(R.id.all_book_type);
                            filterItems = (ArrayList) cateBean.getCates();
                            filterId = "cates";
                            break;
                        case 1:
                            filterLayout = findViewById(R.id.all_book_sex);
                            filterItems = (ArrayList) cateBean.getConditions();
                            filterId = "conditions";
                            break;
                        case 2:
                            filterLayout = findViewById(R.id.all_book_isupdate);
                            filterItems = (ArrayList) cateBean.getOrderBy();
                            filterId = "orderBy";
                            break;
                        case 3:
                            filterLayout = findViewById(R.id.all_book_state);
                            filterItems = (ArrayList) cateBean.getState();
                            filterId = "state";
                            break;
                    }
                    for (int j = 0; j < filterItems.toArray().length; j++) {
                        // Each raw item is turned into a string and parsed again as BookCatesBean
                        // to read its name and id.
                        BookCatesBean cateBean1 = new Gson().fromJson(String.valueOf(filterItems.get(j)), BookCatesBean.class);
                        TextView textView = new TextView(BookCatesActivity.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(params);
                        textView.setText(cateBean1.getName());
                        textView.setTextSize(14);
                        // The server id doubles as the view id, which onClickFilter stores as the
                        // selected filter and onOnFilterSelected compares against.
                        textView.setId(cateBean1.getId());
                        textView.setTag(filterId);
                        textView.setOnClickListener(onClickFilter);
                        textView.setGravity(Gravity.CENTER);
                        // Views with id -1 start in the highlight colour, matching the -1 starting
                        // value of the filter id fields.
                        if (cateBean1.getId() == -1)
                            textView.setTextColor(Color.parseColor("#FF0DACFB"));
                        else
                            textView.setTextColor(Color.parseColor("#ff0a1b33"));
                        textView.setPadding(50, 30, 20, 20);
                        filterLayout.addView(textView);
                        filterViewCount++;
                    }
                }
            }
        });
    }

    /**
     * Running total of filter views added across all four groups.
     */
    public int filterViewCount = 0;

    /**
     * Only the layout of the tapped group is scanned, so equal ids in different groups don't
     * interfere. Every child is cast to TextView, so these layouts must hold nothing else. The
     * matching child takes the highlight colour and the rest return to the base colour.
     */
    private void onOnFilterSelected(String filterId, TextView textView, int id) {
        switch (filterId) {
            case "cates" -> {
                filterLayout = findViewById(R.id.all_book_type);
                for (int i = 0; i < filterLayout.getChildCount(); i++) {
                    TextView childAt = (TextView) filterLayout.getChildAt(i);
                    if (childAt.getId() == id)
                        childAt.setTextColor(Color.parseColor("#FF0DACFB"));
                    else
                        childAt.setTextColor(Color.parseColor("#ff0a1b33"));
                }
            }
            case "conditions" -> {
                filterLayout = findViewById(R.id.all_book_sex);
                for (int i = 0; i < filterLayout.getChildCount(); i++) {
                    TextView childAt = (TextView) filterLayout.getChildAt(i);
                    if (childAt.getId() == id)
                        childAt.setTextColor(Color.parseColor("#FF0DACFB"));
                    else
                        childAt.setTextColor(Color.parseColor("#ff0a1b33"));
                }
            }
            case "orderBy" -> {
                filterLayout = findViewById(R.id.all_book_isupdate);
                for (int i = 0; i < filterLayout.getChildCount(); i++) {
                    TextView childAt = (TextView) filterLayout.getChildAt(i);
                    if (childAt.getId() == id)
                        childAt.setTextColor(Color.parseColor("#FF0DACFB"));
                    else
                        childAt.setTextColor(Color.parseColor("#ff0a1b33"));
                }

            }
            case "state" -> {
                filterLayout = findViewById(R.id.all_book_state);
                for (int i = 0; i < filterLayout.getChildCount(); i++) {
                    TextView childAt = (TextView) filterLayout.getChildAt(i);
                    if (childAt.getId() == id)
                        childAt.setTextColor(Color.parseColor("#FF0DACFB"));
                    else
                        childAt.setTextColor(Color.parseColor("#ff0a1b33"));
                }
            }
        }
    }
}

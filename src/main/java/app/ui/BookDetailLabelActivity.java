/*
 * Lists the books under one label ten per page and lets the user switch labels from a grid.
 * initData sends the first book request, then setupRefresh creates the adapter and binds refresh
 * and load-more to the label id, then loadLabels fetches every label and builds one TextView for
 * each. The chosen label goes first in the grid and the rest follow in server order. Clicking a
 * label reloads page 1 for its id, recolors the grid, rebinds the refresh listeners and reorders
 * the grid. All book requests share the page field and the requestSerial counter, which drops
 * replies to superseded page-1 requests.
 */
package app.ui;

import app.common.BaseClickHandler;
import app.common.TitleBarClickHandler;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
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
import com.solvafen.novel.share.bean.WaitingBean;
import com.solvafen.novel.ui.adapter.myAdapter.BookMoreAdapter;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.elvivex.base.BaseAdapter;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui2.BookDetailActivity;

public class BookDetailLabelActivity extends MyActivity {

    /**
     * Created anew by each setupRefresh call; the book reply writes into whichever adapter is
     * current when it arrives.
     */
    BookMoreAdapter adapter;

    @BindView(com.facebook.R.id.title)
    TitleBar title;

    @BindView(R.id.rv_book)
    BookRecyclerView rvBook;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.book_detail_label_type)
    GridLayout label_layout;

    /**
     * Labels from the last label reply, in server order; loadLabels reads names and ids from it by
     * labelIndex.
     */
    List<WaitingBean.BookDetailLabelBean.ListBean> labelItems = new ArrayList<>();
    /**
     * Books shown so far across pages; item clicks index into it by position, so it must stay in
     * step with what the adapter was given.
     */
    List<BookMoreBean.ListBean> bookItems = new ArrayList<>();

    /**
     * Label whose books and highlight are shown at start; being static, it is read from class
     * state in initData, and label clicks pass their own id instead of changing it.
     */
    public static int labelId;

    /**
     * 1-based page sent with each book request; load-more adds one, while pull-to-refresh and
     * label clicks set it back to 1.
     */
    public int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookdetail_label;
    }

    @Override
    protected void initData() {

        // The reply calls adapter.setData, and adapter is only assigned by setupRefresh on the
        // next line.
        loadBooks(labelId);
        setupRefresh(labelId);
        loadLabels(labelId);
    }

    /**
     * Raised by every page 1 request so that replies to earlier requests are ignored.
     */
    private int requestSerial = 0;

    /**
     * Requests the current page of books for labelId and merges the reply into bookItems. Page 1
     * replaces the list and ends the refresh animation, and any other page appends and ends
     * load-more. The page and serial are captured when the request is sent, so later changes to
     * page do not affect how this reply is handled.
     */
    private void loadBooks(int labelId) {
        final int requestPage = page;
        // Page-1 requests take a new serial and load-more requests reuse the current one, so both
        // kinds are dropped once a newer page-1 request starts. Example: label A page 1 gets
        // serial 1, a click on label B sends serial 2, and A's late reply sees 1 != 2 and is
        // ignored.
        final int serial = requestPage == 1 ? ++requestSerial : requestSerial;
        PostRequest<String> labelBooksRequest = HttpClient.getInstance().post("web/label_search", "web/label_search");
        ((PostRequest) ((PostRequest) ((PostRequest) labelBooksRequest.isMultipart(true)
                .params("cateids", labelId, new boolean[0]))
                .params("page", page, new boolean[0]))
                .params("pageSize", 10, new boolean[0]))
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int i, String msg, String[] root) {
                        if (serial != requestSerial) {
                            // A stale load-more reply still stops the load-more indicator, while a
                            // stale page-1 reply leaves the refresh indicator to the newer page-1
                            // request.
                            if (requestPage != 1) {
                                refresh.finishLoadMore();
                            }
                            return;
                        }
                        List<BookMoreBean.ListBean> moreBooks = new Gson().fromJson(root[0], BookMoreBean.class).getList();
                        if (requestPage == 1) {
                            bookItems.clear();
                        }

                        // The full list, not just the new page, is passed to the adapter each
                        // time.
                        bookItems.addAll(moreBooks);
                        adapter.setData(bookItems);

                        if (requestPage == 1) {
                            // Both indicators close with a 500 ms delay.
                            refresh.finishRefresh(500);
                        } else {
                            refresh.finishLoadMore(500);
                        }
                    }
                });
    }

    /**
     * Labels other than the current one, added to the grid after it; filled while building and
     * rebuilt by filterLabels.
     */
    private List<View> unselectedLabelViews = new ArrayList<>();
    /**
     * Every label view in grid order; highlightLabel rebuilds it from the grid's children and
     * filterLabels reorders the grid from it.
     */
    private List<View> labelViews = new ArrayList<>();

    @Override
    protected void initView() {

    }

    /**
     * Running index of the next label to build, shared by both loops below; it is a field and is
     * not reset within loadLabels.
     */
    private int labelIndex = 0;

    /**
     * Fetches all labels and builds a centered TextView for each. The one whose id equals labelId
     * is added to the grid at once and titles the screen. The others are added after all labels
     * are built, so the current label comes first.
     */
    private void loadLabels(int labelId) {
        HttpClient.getInstance().get("web/label", "web/label").execute(new HttpCallback() {
            @Override
            public void onSuccess(int i, String msg, String[] root) {

                List<WaitingBean.BookDetailLabelBean.ListBean> labelList =
                        new Gson().fromJson(String.valueOf(root[0]), WaitingBean.BookDetailLabelBean.class).getCates();
                labelItems.clear();
                labelItems.addAll(labelList);

                // 10 rows of size/10 + 1 columns give more slots than labels, so the loop always
                // reaches the return below. Example: 23 labels give 10 x 3 = 30 slots; at slot 24
                // labelIndex is 23 and the deferred labels are added.
                for (int row = 0; row < 10; row++) {
                    for (int col = 0; col < labelItems.size() / 10 + 1; col++) {

                        // All labels are built: append the deferred ones after the selected label
                        // and leave both loops.
                        if (labelIndex >= labelItems.size()) {

                            int i1 = 0;
                            while (i1 < unselectedLabelViews.size()) {
                                View viewFinal = unselectedLabelViews.get(i1);
                                label_layout.addView(viewFinal);
                                i1++;
                            }
                            return;
                        }

                        TextView label = new TextView(BookDetailLabelActivity.this);
                        // 180 x 90 pixels with a 20-pixel right margin.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(180, 90);
                        layoutParams.setMargins(0, 0, 20, 0);
                        label.setLayoutParams(layoutParams);
                        label.setText(labelItems.get(labelIndex).getName());
                        label.setTextSize(15f);
                        // The view id carries the label id and the tag its name; the click
                        // listener, highlightLabel and filterLabels identify labels only through
                        // these.
                        label.setId(labelItems.get(labelIndex).getId());
                        label.setTag(labelItems.get(labelIndex).getName());

                        label.setOnClickListener(labelClickListener);
                        label.setGravity(Gravity.CENTER);

                        // Only the matching label goes into the grid now, highlighted, and its
                        // name becomes the title.
                        if (labelId == labelItems.get(labelIndex).getId()) {
                            label.setTextColor(Color.parseColor("#FF0DACFB"));
                            title.setTitle(labelItems.get(labelIndex).getName());
                            label_layout.addView(label);
                        } else {
                            label.setTextColor(Color.parseColor("#ff0a1b33"));
                            unselectedLabelViews.add(label);
                        }
                        labelViews.add(label);
                        labelIndex++;
                    }
                }

            }
        });
    }

    /**
     * Binds load-more and refresh to labelId, then replaces the adapter and its item click. Each
     * label click calls this again, so the set calls replace the old listeners with ones that
     * capture the new id.
     */
    private void setupRefresh(int labelId) {

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //添加頁碼
                BookDetailLabelActivity.this.page += 1;
                loadBooks(labelId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BookDetailLabelActivity.this.page = 1;
                loadBooks(labelId);
            }
        });

        adapter = new BookMoreAdapter(this.getContext());
        this.rvBook.setAdapter(adapter);
        this.rvBook.setNestedScrollingEnabled(false);
        this.adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Position indexes bookItems directly, so it relies on the adapter showing that
                // list in the same order.
                BookDetailActivity.start(BookDetailLabelActivity.this.getContext(), bookItems.get(position).getId());
            }
        });
    }

    /**
     * Switches to the clicked label: title from the tag, page 1 of its books, recolor, listeners
     * rebound to its id, and the grid reordered with it first.
     */
    View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            title.setTitle(view.getTag().toString());

            page = 1;
            loadBooks(view.getId());

            // highlightLabel must run before filterLabels: it rebuilds labelViews from the grid's
            // current order, which filterLabels then rearranges.
            highlightLabel(label_layout, (TextView) view, view.getId());

            setupRefresh(view.getId());

            filterLabels(view.getId());
        }
    };


    /**
     * Gives the child whose id equals clickedId the highlight color and the rest the normal color,
     * and refills labelViews from the grid's children in display order. Every child is cast to
     * TextView, so the grid must hold only label views.
     */
    private void highlightLabel(GridLayout labelPanel, TextView label, int clickedId) {

        labelViews.clear();
        for (int i = 0; i < labelPanel.getChildCount(); i++) {
            TextView l = (TextView) labelPanel.getChildAt(i);
            if (l.getId() == clickedId) {
                l.setTextColor(Color.parseColor("#FF0DACFB"));
            } else {
                l.setTextColor(Color.parseColor("#ff0a1b33"));
            }
            labelViews.add(l);
        }
    }

    /**
     * Rebuilds the grid with the label whose id equals labelId first and the rest after it,
     * keeping their previous relative order. Example: grid order A, B, C and a click on C gives C,
     * A, B.
     */
    private void filterLabels(int labelId) {

        if (label_layout.getChildCount() != 0) {
            label_layout.removeAllViews();
        }

        unselectedLabelViews.clear();

        for (int i = 0; i < labelViews.size(); i++) {
            View l = labelViews.get(i);
            if (l.getId() == labelId) {
                label_layout.addView(labelViews.get(i));
            } else {
                unselectedLabelViews.add(labelViews.get(i));
            }
        }

        int i1 = 0;
        while (i1 < unselectedLabelViews.size()) {
            View viewFinal = unselectedLabelViews.get(i1);
            label_layout.addView(viewFinal);
            i1++;
        }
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

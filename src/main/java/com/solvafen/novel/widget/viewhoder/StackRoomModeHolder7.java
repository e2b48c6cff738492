/*
 * Builds one stack-room column section that splits the column's books between two grids: the first
 * two books in a two-column grid using the suggest adapter, then up to three more in a
 * three-column grid. bindData calls initFirstRecycler before initSecondRecycler because the first
 * decides, through hasMore, whether the second is filled. Both steps write to the shared
 * displayItems, so each click handler takes the tapped book from its own adapter's data. The
 * header shows the title and an optional More link leading to the column's full list.
 */
package com.solvafen.novel.widget.viewhoder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.StackRoomBookBean;
import com.solvafen.novel.ui.adapter.myAdapter.StackRoomBookAdapter;
import com.solvafen.novel.ui.adapter.myAdapter.StackRoomSuggestAdapter;
import com.elvivex.base.BaseAdapter;

import java.util.List;

import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;

public class StackRoomModeHolder7 extends AbsViewHolder {

    @BindView(R.id.mode7_title)
    TextView mode7Title;
    @BindView(R.id.mode7_more)
    TextView mode7More;
    @BindView(R.id.rv_mode7_belong1)
    BookRecyclerView rvMode7Belong1;
    @BindView(R.id.rv_mode7_belong2)
    BookRecyclerView rvMode7Belong2;

    List<StackRoomBookBean.ColumnBean.ListBean> items;
    List<StackRoomBookBean.ColumnBean.ListBean> displayItems;
    StackRoomSuggestAdapter suggestAdapter;
    StackRoomBookAdapter bookAdapter;

    StackRoomBookBean.ColumnBean column;
    String title;
    /**
     * Starts true and is set by initFirstRecycler; initSecondRecycler fills the second grid only
     * while it is true.
     */
    boolean hasMore = true;

    protected Context context;

    public StackRoomModeHolder7(Context context, StackRoomBookBean.ColumnBean columnBean, ViewGroup parent) {
        super(context, parent);
        this.context = context;
        column = columnBean;
        title = columnBean.getTitle();
        items = columnBean.getList();
        bindData();
    }

    /**
     * 初始化第一个 recyclerview
     */
    private void initFirstRecycler() {
        // With no books neither grid gets an adapter, and the second step is skipped because
        // hasMore is false.
        if (items.size() == 0) {
            hasMore = false;
            return;
        }
        // Two or more books put indexes 0 and 1 in the first grid; a single book is shown alone
        // and hasMore turns false.
        if (items.size() > 1) {
            displayItems = items.subList(0, 2);
            hasMore = true;
        } else {
            hasMore = false;
            displayItems = items.subList(0, items.size());
        }

        GridLayoutManager gridLayoutManage = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        rvMode7Belong1.setLayoutManager(gridLayoutManage);

        suggestAdapter = new StackRoomSuggestAdapter(context);
        suggestAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Uses the adapter's own data because displayItems is replaced by the second
                // grid's slice once initSecondRecycler runs.
                BookDetailActivity.start(context, suggestAdapter.getData().get(position).getBookId());
            }
        });
        rvMode7Belong1.setAdapter(suggestAdapter);
        rvMode7Belong1.setNestedScrollingEnabled(false);
        suggestAdapter.setData(displayItems);
    }

    private void initSecondRecycler() {
        if (!hasMore) {
            return;
        }
        // Reached only with at least two books. More than five takes indexes 2 to 4, so 9 books
        // show indexes 2, 3 and 4; otherwise it takes index 2 up to the end, so 5 books give 2 to
        // 4 and exactly 2 books give an empty slice.
        if (items.size() > 5) {
            displayItems = items.subList(2, 5);
            hasMore = true;
        } else {
            hasMore = false;
            displayItems = items.subList(2, items.size());
        }

        GridLayoutManager gridLayoutManage = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        rvMode7Belong2.setLayoutManager(gridLayoutManage);

        bookAdapter = new StackRoomBookAdapter(context, 1);
        bookAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(context, bookAdapter.getData().get(position).getBookId());
            }
        });
        rvMode7Belong2.setAdapter(bookAdapter);
        rvMode7Belong2.setNestedScrollingEnabled(false);
        bookAdapter.setData(displayItems);
    }

    @Override
    public void initViews() {

    }

    public void bindData() {
        initFirstRecycler();
        initSecondRecycler();
        mode7More.getPaint().setFakeBoldText(true);
        mode7Title.setText(title);
        mode7More.setVisibility(column.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        mode7More.setOnClickListener(this::onMoreClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stack_mode7;
    }

    private void onMoreClick(View view) {
        BookMoreActivity.start(context, title, column.getId() + "");
    }
}

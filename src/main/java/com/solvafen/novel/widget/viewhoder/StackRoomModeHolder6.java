/*
 * Builds one stack-room column section that splits the column's books across two lists: up to
 * three in a three-column grid, then up to three more in a single-column list using the week
 * adapter. bindData runs initFirstRecycler before initSecondRecycler because the first sets
 * hasMore, which decides whether the second list is filled at all. Both steps write to the shared
 * displayItems, so each click handler reads its book from its own adapter's data. The header shows
 * the title and a More link that opens the column's full list.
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
import com.solvafen.novel.ui.adapter.myAdapter.StackRoomWeekAdapter;
import com.elvivex.base.BaseAdapter;

import java.util.List;

import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;

public class StackRoomModeHolder6 extends AbsViewHolder {

    @BindView(R.id.mode6_title)
    TextView mode6Title;
    @BindView(R.id.mode6_more)
    TextView mode6More;
    @BindView(R.id.rv_mode6_ancient1)
    BookRecyclerView rvMode6Ancient1;
    @BindView(R.id.rv_mode6_ancient2)
    BookRecyclerView rvMode6Ancient2;

    List<StackRoomBookBean.ColumnBean.ListBean> items;
    List<StackRoomBookBean.ColumnBean.ListBean> displayItems;
    StackRoomBookAdapter bookAdapter;
    StackRoomWeekAdapter weekAdapter;

    StackRoomBookBean.ColumnBean column;
    String title;
    protected Context context;
    /**
     * Set by initFirstRecycler to tell initSecondRecycler whether books remain past the first
     * three.
     */
    boolean hasMore = true;

    public StackRoomModeHolder6(Context context, StackRoomBookBean.ColumnBean columnBean, ViewGroup parent) {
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
        // With no books both lists stay without adapters, and the second step returns at once
        // because hasMore is false.
        if (items.size() == 0) {
            hasMore = false;
            return;
        }
        // Three or more books fill the first grid with indexes 0 to 2 and leave hasMore true; one
        // or two books are all shown here and nothing is left for the second list.
        if (items.size() > 2) {
            displayItems = items.subList(0, 3);
            hasMore = true;
        } else {
            displayItems = items.subList(0, items.size());
            hasMore = false;
        }

        GridLayoutManager gridLayoutManage = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        rvMode6Ancient1.setLayoutManager(gridLayoutManage);

        bookAdapter = new StackRoomBookAdapter(context, 2);
        bookAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Reads from the adapter rather than displayItems, since initSecondRecycler
                // replaces displayItems with the next slice.
                BookDetailActivity.start(context, bookAdapter.getData().get(position).getBookId());
            }
        });
        rvMode6Ancient1.setAdapter(bookAdapter);
        rvMode6Ancient1.setNestedScrollingEnabled(false);
        bookAdapter.setData(displayItems);
    }

    private void initSecondRecycler() {
        if (!hasMore) {
            return;
        }
        // Runs only with at least three books, so index 3 is never past the end: 8 books give
        // indexes 3 to 5, 4 books give only index 3, and exactly 3 books give an empty slice.
        if (items.size() > 5) {
            displayItems = items.subList(3, 6);
            hasMore = true;
        } else {
            hasMore = false;
            displayItems = items.subList(3, items.size());
        }

        GridLayoutManager gridLayoutManage = new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false);
        rvMode6Ancient2.setLayoutManager(gridLayoutManage);

        weekAdapter = new StackRoomWeekAdapter(context);
        weekAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(context, weekAdapter.getData().get(position).getBookId());
            }
        });
        rvMode6Ancient2.setAdapter(weekAdapter);
        rvMode6Ancient2.setNestedScrollingEnabled(false);
        weekAdapter.setData(displayItems);
    }

    @Override
    public void initViews() {

    }

    public void bindData() {
        initFirstRecycler();
        initSecondRecycler();
        mode6More.getPaint().setFakeBoldText(true);
        mode6Title.setText(title);
        mode6More.setVisibility(column.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        mode6More.setOnClickListener(this::onMoreClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stack_mode6;
    }


    private void onMoreClick(View view) {
        BookMoreActivity.start(context, title, column.getId() + "");
    }
}

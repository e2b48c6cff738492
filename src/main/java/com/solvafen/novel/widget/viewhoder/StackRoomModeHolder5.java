/*
 * Builds one stack-room column section showing at most four books in a single four-column row,
 * with a title and an optional More link. The constructor saves the column's title and list and
 * calls bindData, which fills the row before setting the header. A book tap opens that book's
 * detail screen by id, and More opens the column's full list by title and column id.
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
import com.elvivex.base.BaseAdapter;

import java.util.List;

import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;

public class StackRoomModeHolder5 extends AbsViewHolder {
    @BindView(R.id.current_title)
    TextView currentTitle;
    @BindView(R.id.current_more)
    TextView currentMore;
    @BindView(R.id.rv_current)
    BookRecyclerView rvCurrent;

    StackRoomBookAdapter bookAdapter;

    List<StackRoomBookBean.ColumnBean.ListBean> items;
    StackRoomBookBean.ColumnBean column;
    String title;

    protected Context context;

    public StackRoomModeHolder5(Context context, StackRoomBookBean.ColumnBean columnBean, ViewGroup parent) {
        super(context, parent);
        this.context = context;
        column = columnBean;
        title = columnBean.getTitle();
        items = columnBean.getList();
        bindData();
    }

    private void initRecycler() {
        // An empty list returns before any layout manager or adapter is set, so bookAdapter stays
        // null; the header is still bound afterwards.
        if (items.size() == 0) {
            return;
        }
        // More than three books are cut to the first four, so 10 books become indexes 0 to 3;
        // fewer than four are kept whole, and the click handler indexes this same list.
        if (items.size() > 3) {
            items = items.subList(0, 4);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false);
        rvCurrent.setLayoutManager(gridLayoutManager);
        bookAdapter = new StackRoomBookAdapter(context, 1);
        bookAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(context, items.get(position).getBookId());
            }
        });
        rvCurrent.setAdapter(bookAdapter);
        rvCurrent.setNestedScrollingEnabled(false);
        bookAdapter.setData(items);
    }

    @Override
    public void initViews() {

    }

    public void bindData() {
        initRecycler();
        currentMore.getPaint().setFakeBoldText(true);
        currentTitle.setText(title);
        // Visible only when showMore is exactly 1, otherwise removed from layout; the listener
        // below is set regardless.
        currentMore.setVisibility(column.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        currentMore.setOnClickListener(this::onMoreClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stack_mode5;
    }

    private void onMoreClick(View view) {
        BookMoreActivity.start(context, title, column.getId() + "");
    }
}

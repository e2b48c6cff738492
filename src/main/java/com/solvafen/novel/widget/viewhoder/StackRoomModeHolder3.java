/*
 * Builds one stack-room column section: a title, an optional More link and a three-column grid
 * holding at most six books from the column. The constructor copies the column's title and list
 * into fields, then calls bindData, which fills the grid, sets the title and wires the More link.
 * Tapping a book opens its detail screen by book id, and tapping More opens the column's full list
 * by title and column id.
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

public class StackRoomModeHolder3 extends AbsViewHolder {
    @BindView(R.id.mode3_title)
    TextView mode3Title;
    @BindView(R.id.mode3_more)
    TextView mode3More;
    @BindView(R.id.rv_mode3)
    BookRecyclerView rvMode3;

    StackRoomBookAdapter bookAdapter;

    List<StackRoomBookBean.ColumnBean.ListBean> items;
    StackRoomBookBean.ColumnBean column;
    String title;

    protected Context context;

    public StackRoomModeHolder3(Context context, StackRoomBookBean.ColumnBean columnBean, ViewGroup parent) {
        super(context, parent);
        this.context = context;
        column = columnBean;
        title = columnBean.getTitle();
        items = columnBean.getList();
        bindData();
    }

    private void initRecycler() {
        // An empty list leaves the grid without a layout manager or adapter, and bookAdapter stays
        // null; bindData still sets the title and the More link afterwards.
        if (items.size() == 0) {
            return;
        }
        // Keeps the first six books, so 9 books become indexes 0 to 5 while 5 books stay as they
        // are; items itself is reassigned, so the click handler's position indexes the same list
        // the adapter shows.
        if (items.size() > 5) {
            items = items.subList(0, 6);
        }
        // Three columns, so six books fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        rvMode3.setLayoutManager(gridLayoutManager);
        bookAdapter = new StackRoomBookAdapter(context, 2);
        bookAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(context, items.get(position).getBookId());
            }
        });
        rvMode3.setAdapter(bookAdapter);
        rvMode3.setNestedScrollingEnabled(false);
        bookAdapter.setData(items);
    }

    @Override
    public void initViews() {

    }

    public void bindData() {
        initRecycler();
        mode3More.getPaint().setFakeBoldText(true);
        mode3Title.setText(title);
        // Only a showMore of exactly 1 shows the link and any other value removes it from layout,
        // while the click listener below is attached either way.
        mode3More.setVisibility(column.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        mode3More.setOnClickListener(this::onMoreClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stack_mode3;
    }

    private void onMoreClick(View view) {
        BookMoreActivity.start(context, title, column.getId() + "");
    }
}

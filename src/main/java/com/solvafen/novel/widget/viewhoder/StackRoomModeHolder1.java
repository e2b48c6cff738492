/*
 * Builds one bookstore column section. The superclass inflates the layout and binds its views. The
 * constructor then stores the column's title and book list and calls bind, which fills a
 * two-column grid with at most six books, sets the title and shows the more link only when the
 * column allows it. Tapping a book opens its detail screen; tapping more opens the column's full
 * list by id.
 */
package com.solvafen.novel.widget.viewhoder;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.StackRoomBookBean;
import com.solvafen.novel.ui.adapter.myAdapter.StackRoomHotAdapter;
import com.elvivex.base.BaseAdapter;

import java.util.List;

import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;

public class StackRoomModeHolder1 extends AbsViewHolder {
    StackRoomBookBean.ColumnBean column;
    protected Context context2;
    List<StackRoomBookBean.ColumnBean.ListBean> books;

    StackRoomHotAdapter adapter;
    String title;


    @BindView(R.id.mode1_title)
    TextView mTitle;
    @BindView(R.id.mode1_more)
    TextView mMore;
    @BindView(R.id.rv_mode1)
    BookRecyclerView mModeRv;
    @BindView(R.id.mode1_line)
    View mode1Line;

    /**
     * These fields are assigned only after super returns, so initViews, which runs inside the
     * superclass constructor, still sees them as null.
     */
    public StackRoomModeHolder1(Context context, StackRoomBookBean.ColumnBean bookShelfBean, ViewGroup parent) {
        super(context, parent);
        this.context2 = context;
        this.column = bookShelfBean;
        this.title = bookShelfBean.getTitle();
        this.books = bookShelfBean.getList();

        bind();
    }

    private void setupRecyclerView() {
        // With no books the grid gets neither a layout manager nor an adapter and stays empty.
        if (books.size() == 0) {
            return;
        }
        // A size above five means at least six, so subList(0, 6) keeps the first six; books now
        // refers to that view, which the click handler indexes by adapter position.
        if (books.size() > 5) {//最多显示6本图书
            books = books.subList(0, 6);
        }
        adapter = new StackRoomHotAdapter(context2);

        //false表示普通顺序显示，true表示倒叙显示
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context2, 2, GridLayoutManager.VERTICAL, false);
        mModeRv.setLayoutManager(gridLayoutManager);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int pos) {
                BookDetailActivity.start(context2, books.get(pos).getId());
            }
        });

        mModeRv.setAdapter(adapter);
        // Stops the grid from taking part in nested scrolling with an enclosing scrolling parent.
        mModeRv.setNestedScrollingEnabled(false);


        adapter.setData(books);
    }

    private void onMoreClick(View view) {
        BookMoreActivity.start(context2, title, column.getId() + "");

    }


    public void bind() {
        setupRecyclerView();
        TextPaint textPaint = mMore.getPaint();
        textPaint.setFakeBoldText(true);

        mTitle.setText(title);
        // The more link is shown only when getMore returns 1.
        mMore.setVisibility( column.getMore() == 1?View.VISIBLE:View.GONE);
        mMore.setOnClickListener(v -> {
            onMoreClick(v);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stack_mode1;
    }

    @Override
    public void initViews() {

    }

}

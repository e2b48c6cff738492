/*
 * Builds one stack-room column section whose books appear as a single-column vertical list of at
 * most three entries, using the week adapter. The constructor stores the column's title and list,
 * then calls bindData, which fills the list, sets the title and wires the More link. Tapping an
 * entry opens its detail screen by book id, and More opens the column's full list by title and
 * column id.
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
import com.solvafen.novel.ui.adapter.myAdapter.StackRoomWeekAdapter;
import com.elvivex.base.BaseAdapter;

import java.util.List;

import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;

public class StackRoomModeHolder4 extends AbsViewHolder {
    @BindView(R.id.mode4_title)
    TextView mode4Title;
    @BindView(R.id.mode4_more)
    TextView mode4More;
    @BindView(R.id.rv_mode4)
    BookRecyclerView rvMode4;

    StackRoomWeekAdapter weekAdapter;

    List<StackRoomBookBean.ColumnBean.ListBean> items;
    StackRoomBookBean.ColumnBean column;
    String title;

    protected Context context;

    public StackRoomModeHolder4(Context context, StackRoomBookBean.ColumnBean columnBean, ViewGroup parent) {
        super(context, parent);
        this.context = context;
        column = columnBean;
        title = columnBean.getTitle();
        items = columnBean.getList();
        bindData();
    }

    private void initRecycler() {
        // With no books the list gets no layout manager or adapter and weekAdapter stays null,
        // while the header is still filled by bindData.
        if (items.size() == 0) {
            return;
        }
        // Keeps the first three books, so 7 books become indexes 0 to 2 and 2 books stay
        // unchanged; the click handler reads this same reassigned list, so positions match.
        if (items.size() > 2) {
            items = items.subList(0, 3);
        }
        // A span count of 1 makes the grid a plain one-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false);
        rvMode4.setLayoutManager(gridLayoutManager);
        weekAdapter = new StackRoomWeekAdapter(context);
        weekAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(context, items.get(position).getBookId());
            }
        });
        rvMode4.setAdapter(weekAdapter);
        rvMode4.setNestedScrollingEnabled(false);
        weekAdapter.setData(items);
    }

    @Override
    public void initViews() {

    }

    public void bindData() {
        initRecycler();
        mode4More.getPaint().setFakeBoldText(true);
        mode4Title.setText(title);
        // The More link shows only when showMore equals 1; its listener is attached in every case.
        mode4More.setVisibility(column.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        mode4More.setOnClickListener(this::onMoreClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stack_mode4;
    }

    private void onMoreClick(View view) {
        BookMoreActivity.start(context, title, column.getId() + "");
    }
}

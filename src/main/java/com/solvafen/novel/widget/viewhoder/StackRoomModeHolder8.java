/*
 * Lays out one book column as four stacked rows: row one shows item 0 in a single-column list, row
 * two items 1 to 4 in a four-column grid, row three item 5 alone, and row four items 6 to 9 in
 * another four-column grid, so at most ten books appear. The constructor stores the column and
 * runs bindData, which builds the rows in order and then fills the header. The rows share
 * displayedItems and the hasMore flag, and each row stops early once an earlier row reached the
 * end of the list. Tapping a book opens its detail page, and the more link opens the whole column.
 */
package com.solvafen.novel.widget.viewhoder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class StackRoomModeHolder8 extends AbsViewHolder {
    protected Context context;
    StackRoomBookBean.ColumnBean column;
    String title;
    @BindView(R.id.mode8_more)
    TextView mode8More;
    @BindView(R.id.mode8_title)
    TextView mode8Title;
    List<StackRoomBookBean.ColumnBean.ListBean> allItems;
    /**
     * Holds the subList view of allItems for the row being built; each row overwrites it before
     * handing it to that row's adapter.
     */
    List<StackRoomBookBean.ColumnBean.ListBean> displayedItems;
    @BindView(R.id.rv_mode8_1)
    BookRecyclerView rvMode81;
    @BindView(R.id.rv_mode8_2)
    BookRecyclerView rvMode82;
    @BindView(R.id.rv_mode8_3)
    BookRecyclerView rvMode83;
    @BindView(R.id.rv_mode8_4)
    BookRecyclerView rvMode84;
    StackRoomWeekAdapter weekAdapter1;
    StackRoomWeekAdapter weekAdapter3;
    StackRoomBookAdapter bookAdapter2;
    StackRoomBookAdapter bookAdapter4;
    /**
     * Starts true and is handed down the rows; a row sets it false once it reaches the end of the
     * list, and every later row then skips its setup.
     */
    boolean hasMore = true;

    //第四排
    private void setupRow4() {
        // Runs only if row three found a sixth item. With more than nine items it takes items 6 to
        // 9; with seven items, subList(6, 7) gives one book and ends the chain.
        if (!hasMore) return;
        if (allItems.size() > 9) {
            displayedItems = allItems.subList(6, 10);
            hasMore = true;
        } else {
            hasMore = false;
            displayedItems = allItems.subList(6, allItems.size());
        }
        rvMode84.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        bookAdapter4 = new StackRoomBookAdapter(context, 1);
        bookAdapter4.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Looks up the tapped book in the adapter's own data, the slice set below, so
                // position matches the grid cell.
                BookDetailActivity.start(context, bookAdapter4.getData().get(position).getBookId());
            }
        });
        rvMode84.setAdapter(bookAdapter4);
        rvMode84.setNestedScrollingEnabled(false);
        bookAdapter4.setData(displayedItems);
    }
    //第一排
    private void setupRow1() {
        // An empty column clears hasMore, so row one shows nothing and the three later rows all
        // skip.
        if (allItems.size() == 0) {
            hasMore = false;
            return;
        }

        if (allItems.size() > 0) {
            // Row one takes just the first item and leaves hasMore true so row two can try.
            displayedItems = allItems.subList(0, 1);
            hasMore = true;
        } else {
            hasMore = false;
            displayedItems = allItems.subList(0, displayedItems.size());
        }

        rvMode81.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
        weekAdapter1 = new StackRoomWeekAdapter(context);
        weekAdapter1.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick (RecyclerView recyclerView, View itemView,int position){
            BookDetailActivity.start(context, weekAdapter1.getData().get(position).getBookId());
        }
    });
        rvMode81.setAdapter(weekAdapter1);
        rvMode81.

    setNestedScrollingEnabled(false);

        weekAdapter1.

    setData(displayedItems);

}
    //第二排
    private void setupRow2() {
        if (!hasMore) return;
        // Four cells need at least five items; with three items, subList(1, 3) gives two books and
        // clears hasMore, so rows three and four are skipped.
        if (allItems.size() > 4) {
            displayedItems = allItems.subList(1, 5);
            hasMore = true;
        } else {
            hasMore = false;
            displayedItems = allItems.subList(1, allItems.size());
        }
        rvMode82.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        bookAdapter2 = new StackRoomBookAdapter(context, 1);
        bookAdapter2.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(context, bookAdapter2.getData().get(position).getBookId());
            }
        });
        rvMode82.setAdapter(bookAdapter2);
        rvMode82.setNestedScrollingEnabled(false);
        bookAdapter2.setData(displayedItems);
    }
    //第三排
    private void setupRow3(){
        if (!hasMore)
            return;
        // A sixth item must exist; with exactly five items, subList(5, 5) is empty, the adapter
        // gets no books and hasMore turns false.
        if (allItems.size() > 5) {
            displayedItems = allItems.subList(5, 6);
            hasMore = true;
        } else {
            hasMore = false;
            displayedItems = allItems.subList(5, allItems.size());
        }
        rvMode83.setLayoutManager(new GridLayoutManager(context,1,RecyclerView.VERTICAL,false));
        weekAdapter3 = new StackRoomWeekAdapter(context);
        weekAdapter3.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (RecyclerView recyclerView, View itemView,int position){
                BookDetailActivity.start(context, weekAdapter3.getData().get(position).getBookId());
            }
        });
        rvMode83.setAdapter(weekAdapter3);
        rvMode83.
                setNestedScrollingEnabled(false);
        weekAdapter3.
                setData(displayedItems);
    }
    private void onMoreClick(View view) {
        // Passes the column title and the column id, turned into a string, to the full list
        // screen.
        BookMoreActivity.start(context, title, column.getId() + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_stack_mode8;
    }

    /**
     * Order matters: each row reads the hasMore value left by the row before it.
     */
    public void bindData() {
        setupRow1();
        setupRow2();
        setupRow3();
        setupRow4();
        mode8More.getPaint().
                setFakeBoldText(true); // 加粗
        mode8Title.
                setText(title);
        // The more link shows only when showMore is 1; any other value hides it and frees its
        // space.
        mode8More.
                setVisibility(column.getShowMore() == 1 ? View.VISIBLE : View.GONE);
        mode8More.
                setOnClickListener(view -> onMoreClick(view));

    }

    public StackRoomModeHolder8(Context context, StackRoomBookBean.ColumnBean column, ViewGroup root) {
        super(context, root);
        this.context = context;
        this.column = column;
        this.title = column.getTitle();
        // Must be set before bindData runs, since every row slices this list.
        this.allItems = column.getList();
        bindData();
    }

    @Override
    public void initViews() {
    }


}

/*
 * Loads one column's books fifteen per page from bookstores/get_anime_by_channel, with the column
 * id and order type taken from the arguments newInstance stored. Pull-down resets to page 1 and
 * load-more moves to the next page. Both share loadBooks and the page field, and on success the
 * fragment's list is handed to BookMoreAdapter. A tap opens BookDetailActivity with the book at
 * that position in the fragment's list.
 */
package com.solvafen.novel.ui.fragment.myFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.BookMoreBean;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.ui.adapter.myAdapter.BookMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui2.BookDetailActivity;
import app.ui2.BookMoreActivity;

/**
 * One tab of a store column's "more" screen: the column's books ("id") in the order of "type",
 * fifteen to a page; a tap opens the book.
 */
public final class BookMoreFragment extends MyFragment<BookMoreActivity> {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;

    private final List<BookMoreBean.ListBean> books = new ArrayList<>();
    private BookMoreAdapter adapter;
    /**
     * This is a 1-based page number. Load-more raises it before the request and onError lowers it
     * again, so a retry asks for the same page.
     */
    private int page = 1;

    public static BookMoreFragment newInstance(String columnId, String type) {
        Bundle args = new Bundle();
        args.putString("id", columnId);
        args.putString("type", type);
        BookMoreFragment fragment = new BookMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_more;
    }

    @Override
    protected void initView() {
        adapter = new BookMoreAdapter(getContext());
        rvBook.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBook.setAdapter(adapter);
        adapter.setOnItemClickListener((recyclerView, itemView, position) ->
                BookDetailActivity.start(getContext(), books.get(position).getId()));
        refresh.setOnRefreshListener(layout -> {
            page = 1;
            loadBooks();
        });
        refresh.setOnLoadMoreListener(layout -> {
            page++;
            loadBooks();
        });
    }

    @Override
    protected void initData() {
        loadBooks();
    }

    private void loadBooks() {
        // Refresh, load-more and the first load all use this call; the shared page field decides
        // whether the result replaces the list or extends it.
        HttpClient.getInstance().get("bookstores/get_anime_by_channel", "bookstores/get_anime_by_channel")
                .params("column_id", getArguments().getString("id"))
                .params("type", getArguments().getString("type"))
                .params("page", page)
                .params("page_size", 15)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Page 1 replaces the list, so a pull-down after paging drops the older
                        // pages; later pages append, e.g. page 3 adds items 31 to 45.
                        if (page == 1) books.clear();
                        // data[0] holds the JSON payload; the page's list is appended as returned,
                        // without removing duplicates.
                        books.addAll(new Gson().fromJson(data[0], BookMoreBean.class).getList());
                        adapter.setData(books);
                        // Both finish calls run whichever gesture started the load, so either
                        // spinner stops.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError() {
                        // Example: load-more from page 2 raised page to 3, and a failure sets it
                        // back to 2; page 1 stays put.
                        if (page > 1) page--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }
}

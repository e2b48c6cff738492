/*
 * Pages through the messages of one type, 15 at a time, into one list that the adapter shows.
 * Pull-to-refresh sets the page back to 1 and load-more advances it, both before requesting. A
 * page-1 answer replaces the list and later pages append to it. A failed load steps the page back,
 * so the next load-more asks for the same page again. A tap opens MessageDetailDialog, whose
 * buttons post message/read or message/delete with the message id and, on success, reload from
 * page 1.
 */
package com.solvafen.novel.ui.fragment.myFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.MyMessagebean;
import com.solvafen.novel.common.MyFragment;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.ui.adapter.myAdapter.MyMessageAdapter;
import com.solvafen.novel.ui.dialog.MessageDetailDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui2.MessageActivity;

/**
 * One tab of the message center: the messages of one kind ("type" sent to message/list), drawn in
 * the MyMessageAdapter layout of "messageType". A tap offers to mark the message read or delete it.
 */
public final class MyMessageFragment extends MyFragment<MessageActivity> {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_book)
    RecyclerView rvMessage;

    private final List<MyMessagebean> messages = new ArrayList<>();
    private MyMessageAdapter adapter;
    private String type;
    /**
     * One-based number of the page being or last requested; changed before each request so the
     * answer knows whether to replace or append.
     */
    private int page = 1;

    public static MyMessageFragment newInstance(String type, String messageType) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("messageType", messageType);
        MyMessageFragment fragment = new MyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_more;
    }

    @Override
    protected void initView() {
        // The arguments come from newInstance, so the fragment has to be created through it.
        type = getArguments().getString("type");
        adapter = new MyMessageAdapter(getArguments().getString("messageType"), getContext());
        rvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMessage.setAdapter(adapter);
        // Each tap builds a fresh dialog, and each button closes it before sending its request.
        adapter.setOnClickListener((messageType, pos, message) -> {
            MessageDetailDialog dialog = MessageDetailDialog.create(getActivity());
            dialog.setCallBack(new MessageDetailDialog.DialogCallBack() {
                @Override
                public void onPrimaryClick() {
                    dialog.dismiss();
                    update("message/read", message);
                }

                @Override
                public void onSecondaryClick() {
                    dialog.dismiss();
                    update("message/delete", message);
                }
            });
            dialog.show();
        });
        refresh.setOnRefreshListener(layout -> {
            page = 1;
            loadMessages();
        });
        refresh.setOnLoadMoreListener(layout -> {
            page++;
            loadMessages();
        });
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    private void loadMessages() {
        HttpClient.getInstance().get("message/list", "message/list")
                .params("type", type)
                .params("page", page)
                .params("page_size", 15)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        List<MyMessagebean> list = new Gson().fromJson(JsonParser.parseString(data[0]).getAsJsonObject().get("list"),
                                new TypeToken<List<MyMessagebean>>() {}.getType());
                        // For example, after pages 1 and 2 the list holds 30 messages; a refresh
                        // empties it and refills it with the first 15.
                        if (page == 1) messages.clear();
                        messages.addAll(list);
                        // The same list object is handed over each time, holding every page loaded
                        // so far.
                        adapter.setData(messages);
                        // Both are finished because either gesture may have started this load.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError() {
                        // A load-more from 2 to 3 that fails sets the page back to 2, so the next
                        // load-more asks for 3 again; page 1 stays at 1.
                        if (page > 1) page--;
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Marks read or deletes one message, then reloads the first page.
     */
    private void update(String path, MyMessagebean message) {
        HttpClient.getInstance().post(path, path)
                .params("id", message.getId())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] data) {
                        // Reloading page 1 replaces the whole list, so a deleted message vanishes
                        // and the read state updates; pages loaded beyond the first are dropped
                        // until the next load-more.
                        page = 1;
                        loadMessages();
                    }
                });
    }
}

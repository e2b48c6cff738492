/*
 * Shows the user's withdrawal requests as a paged list inside a pull-to-refresh layout. pageNo and
 * records are shared by the two refresh listeners and by loadRecords. A pull resets pageNo to 1, a
 * load-more raises it by one, and loadRecords then posts withdraw/logs with that page and a page
 * size of 15. Page 1 replaces the list, later pages append to it, and a failed later page moves
 * pageNo back. Tapping a record acts on its status.
 */
package app.ui2;

import app.common.BaseClickHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.ui.recycler.BookRecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.bean.WithDrawRecord;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.other.KeyboardWatcher;
import com.solvafen.novel.ui.adapter.myAdapter.WithDrawRecordAdapter;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.common.TitleBarClickHandler;

import java.util.ArrayList;
import java.util.List;

public final class WithdrawRecordActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener {


    @BindView(R.id.title)
    TitleBar title;

    @BindView(R.id.rv_record)
    BookRecyclerView rvRecord;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private WithDrawRecordAdapter recordAdapter;

    /**
     * 1-based page sent with the next request. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    int pageNo = 1;
    /**
     * Holds every record loaded so far across pages; the adapter is given this same list each
     * time.
     */
    List<WithDrawRecord> records = new ArrayList<>();

    public WithdrawRecordActivity() {
        new ArrayList<>();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    private void loadRecords() {
        HttpClient.getInstance().post("withdraw/logs","withdraw/logs").params("page", pageNo).params("page_size", 15).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                // Clearing only on page 1 makes a refresh replace the list while a load-more
                // appends to it.
                if (pageNo == 1) {
                    records.clear();
                }
                for (int i = 0; i < data.length; i++) {
                    // Each element of data is one record's JSON; an empty array adds nothing.
                    WithDrawRecord rrr = new Gson().fromJson(data[i], WithDrawRecord.class);
                    records.add(rrr);
                }

                // The empty view depends on the whole list, not on the page. For example, page 1
                // returning no rows leaves size 0 and shows it, while an empty page 3 after 30
                // rows keeps it hidden.
                noData.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);

                recordAdapter.setData(records);
                // Ends whichever indicator started this request, chosen by page number.
                if (pageNo == 1) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
            }

            @Override
            public void onError() {
                if (pageNo == 1) {
                    refresh.finishRefresh();
                } else {
                    // Rolls back the failed page so the next load-more asks for it again. For
                    // example, page 3 fails, pageNo drops to 2, and the next load-more raises it
                    // back to 3.
                    pageNo--;
                    refresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must run first, because the load callback uses recordAdapter and the refresh layout
        // listeners that initRecordList sets up.
        initRecordList();
        loadRecords();
    }

    @Override
    protected void initListeners() {

    }


    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onKeyboardShown(int keyboardHeight) {

    }

    @Override
    public void onKeyboardHidden() {

    }


    private void initRecordList() {
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so loadRecords sends the next page; onError lowers it
                // again on failure.
                pageNo++;
                loadRecords();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the list and call finishRefresh.
                pageNo = 1;
                loadRecords();
            }
        });
        recordAdapter = new WithDrawRecordAdapter(getContext());
        rvRecord.setAdapter(recordAdapter);
        rvRecord.setNestedScrollingEnabled(false);
        recordAdapter.setOnClickListener(new WithDrawRecordAdapter.OnClickListener() {


            @Override
            public void onItemClick(WithDrawRecord data) {
                // Status 0 and status 2 only show a toast, and status 1 opens the detail screen
                // for the record's id. Any other status does nothing.
                switch (data.getStatus()) {
                    case 0:
                        toast("审核中");
                        break;
                    case 1:
                        WithdrawDetailActivity.start(getContext(), data.getId());
                        break;
                    case 2:
                        toast("提现失败");
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        BaseClickHandler.onClick(this, v);
    }

    @Override
    public void onRightClick(View v) {
        // Unlike the other two screens, the right button is handed to TitleBarClickHandler rather
        // than opening a screen here.
        TitleBarClickHandler.onRightClick(this, v);
    }

    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.onTitleClick(this, v);
    }
}

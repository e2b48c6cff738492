/*
 * Lists withdraw requests in item_wallet_record rows: a state label chosen from the status code,
 * the creation time, and the coins as a negative amount with the configured coin name. Tapping a
 * row passes that row's record to the listener, if one is set.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.WithDrawRecord;
import com.solvafen.novel.common.MyAdapter;

import app.coin.ConfigManager;

/**
 * Withdraw requests: state, time and coins; a tap hands the record to the listener.
 */
public final class WithDrawRecordAdapter extends MyAdapter<WithDrawRecord, RecyclerView.ViewHolder> {
    /**
     * This stays null until setOnClickListener is called, and taps are ignored meanwhile. Rows
     * read it at tap time, so a listener set after binding still gets clicks.
     */
    private OnClickListener clickListener;

    public WithDrawRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onItemClick(WithDrawRecord data);
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.coin)
        TextView coin;

        ViewHolder() {
            super(R.layout.item_wallet_record);
        }

        @Override
        public void onBindView(int position) {
            WithDrawRecord item = getItem(position);
            // 0 under review, 1 paid out, 2 failed (the states WithdrawRecordActivity acts on).
            title.setText(item.getStatus() == 0 ? "审核中" : item.getStatus() == 1 ? "提现成功" : "提现失败");
            time.setText(item.getCreatedAt());
            // Example: a coin value of 500 reads "-500" followed by the name ConfigManager
            // supplies.
            coin.setText("-" + item.getCoin() + ConfigManager.getInstance().getCoinName());
            // The lambda captures this bind's item, so a tap delivers the record the row shows
            // now; a rebind replaces the listener.
            layout.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onItemClick(item);
            });
        }
    }
}

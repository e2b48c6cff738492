/*
 * Shows wallet finance records in a list, one row per WalletBean.FinanceBean, each with a title, a
 * time and a coin amount. onCreateViewHolder makes a holder tied to item_wallet_record, and its
 * onBindView reads the item at the bound position and fills the three text views.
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
import com.solvafen.novel.bean.WalletBean;
import com.solvafen.novel.common.MyAdapter;

import app.coin.ConfigManager;

/**
 * desc   : 钱包记录
 */
public final class WalletRecordAdapter extends MyAdapter<WalletBean.FinanceBean, RecyclerView.ViewHolder> {
    private OnClickListener clickListener;

    public WalletRecordAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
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
            title.setText(getItem(position).getTitle());
            time.setText(getItem(position).getTime());
            // The amount and the configured coin name are joined with no space, so a coin value of
            // 20 shows as 20 followed directly by the name.
            coin.setText(getItem(position).getCoin()+ ConfigManager.getInstance().getCoinName());

        }
    }
    /**?
     * 设置点击监听
     */
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {

    }
}

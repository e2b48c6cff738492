/*
 * Lists daily reading rewards from WealBean.DailyReadConfigBean items, each row showing the
 * reading target, the coin reward and a status button. A status of "0" marks a task not yet done:
 * its button reads 去阅读, is drawn black on bg_board_gray3 and forwards taps to the registered
 * listener. Any other status shows 已完成 in grey on bg_board_gray6 and ignores taps.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.WealBean;
import com.solvafen.novel.common.MyAdapter;

import app.coin.ConfigManager;

/**
 * desc   : 福利
 */
public final class WealRecordAdapter extends MyAdapter<WealBean.DailyReadConfigBean, RecyclerView.ViewHolder> {
    private OnClickListener clickListener;

    public WealRecordAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }
    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.coin)
        TextView coin;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.line)
        View line;
        ViewHolder() {
            super(R.layout.item_weal_record);
        }
        @Override
        public void onBindView(int position) {
            // The key serves as the reading target in both this line and the info sentence. For
            // example, a key of 30 with a coin of 10 makes info read 阅读时长达到30即可领10 followed by the
            // coin name.
            time.setText("累计阅读"+ getItem(position).getKey());
            coin.setText("+"+getItem(position).getCoin()+ConfigManager.getInstance().getCoinName());
            info.setText("阅读时长达到"+getItem(position).getKey()+"即可领"+getItem(position).getCoin()+ConfigManager.getInstance().getCoinName());
            status.setText(getItem(position).getStatus().equals("0")?"去阅读":"已完成");
            status.setTextColor(Color.parseColor(getItem(position).getStatus().equals("0")?"#000000":"#b8b7b7"));
            status.setBackground(getItem(position).getStatus().equals("0")?
                    getContext().getDrawable(R.drawable.bg_board_gray3):getContext().getDrawable(R.drawable.bg_board_gray6));

            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is read again when the tap happens, so the check uses whatever
                    // item sits at this position at that moment rather than the one seen at bind
                    // time.
                    if(getItem(position).getStatus().equals("0")){
                        if(clickListener!=null){
                            clickListener.onItemClick(getItem(position));
                        }
                    }
                }
            });
        }
    }
    /**?
     * 设置点击监听
     */
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {
        /**
         * Receives only items whose status is "0".
         */
        void onItemClick(WealBean.DailyReadConfigBean item);

    }
}

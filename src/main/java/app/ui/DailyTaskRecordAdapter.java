/*
 * Binds WealBean.DailyTaskBConfigBean items into item_weal_record rows in the same way as the
 * adapter for DailyNewBConfigBean. Each row shows the description, the coin amount with the
 * configured coin name, and the title. A status button's look and tap behaviour depend only on
 * whether the item's status equals "0"; a tap is forwarded to the registered listener only in that
 * case.
 */
package app.ui;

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

public final class DailyTaskRecordAdapter extends MyAdapter<WealBean.DailyTaskBConfigBean, RecyclerView.ViewHolder> {
    /**
     * Null until setOnClickListener is called; pending taps are ignored while it stays null.
     */
    private DailyTaskRecordAdapter.OnClickListener listener;

    public DailyTaskRecordAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DailyTaskRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is fixed in the holder's constructor, so every view type yields an identical
        // holder.
        return new DailyTaskRecordAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.coin)
        TextView coin;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.line)
        View line;
        @BindView(com.facebook.R.id.time)
        TextView time;
        @BindView(com.facebook.R.id.info)
        TextView info;

        ViewHolder() {
            super(R.layout.item_weal_record);
        }

        @Override
        public void onBindView(int position) {
            time.setText(getItem(position).getDesc());
            // The coin amount is followed by the configured coin name, in both the
            // coin and info texts.
            coin.setText("+" + getItem(position).getCoin() + ConfigManager.getInstance().getCoinName());
            info.setText(getItem(position).getTitle() + "即可领" + getItem(position).getCoin() + ConfigManager.getInstance().getCoinName());

            // "0" selects the first label, black text and bg_board_gray3. Every other status
            // string selects the second label, #b8b7b7 grey text and bg_board_gray6.
            status.setText((getItem(position).getStatus().equals("0")) ? "去完成" : "已完成");
            status.setTextColor(Color.parseColor((getItem(position).getStatus().equals("0")) ? "#000000" : "#b8b7b7"));
            status.setBackground(getContext().getDrawable((getItem(position).getStatus().equals("0")) ? R.drawable.bg_board_gray3 : R.drawable.bg_board_gray6));

            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is tested again when tapped, for the position captured when the
                    // row was bound, so only a row still at "0" is handed to the listener.
                    if (!getItem(position).getStatus().equals("0"))
                        return;
                    if (listener != null) {
                        listener.onItemClick(getItem(position));
                    }
                }
            });
        }
    }

    public void setOnClickListener(DailyTaskRecordAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(WealBean.DailyTaskBConfigBean date);
    }
}

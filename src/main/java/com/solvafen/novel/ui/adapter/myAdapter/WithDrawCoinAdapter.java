/*
 * Shows withdrawal choices from WithdrawInfo.CoinListBean items, each row giving a yuan amount and
 * its coin price, and lets the user pick at most one. selectedPosition records the chosen row
 * across binds. selectedLayout, selectedImage, selectedMoney and selectedCoin hold the views of
 * the highlighted row, so a tap can restyle it at once without rebinding. A tap on a new row
 * highlights it and reports onItemClick; a tap on the chosen row clears the choice and reports
 * onSelectionReset.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.WithdrawInfo;
import com.solvafen.novel.common.MyAdapter;

import java.text.DecimalFormat;

import app.coin.ConfigManager;

/**
 * desc   : 提现
 */
public final class WithDrawCoinAdapter extends MyAdapter<WithdrawInfo.CoinListBean, RecyclerView.ViewHolder> {
    private OnClickListener clickListener;
    /**
     * -1 means no row is chosen.
     */
    private int selectedPosition = -1;
    private ImageView selectedImage;
    private RelativeLayout selectedLayout;
    TextView selectedMoney;
    TextView selectedCoin;
    public WithDrawCoinAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }
    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.coin)
        TextView coin;
        @BindView(R.id.img_bottom)
        ImageView imgBottom;
        @BindView(R.id.layout)
        RelativeLayout layout;
        ViewHolder() {
            super(R.layout.item_withdraw_coin);
        }
        @Override
        public void onBindView(int position) {
            money.setText("提现"+getItem(position).getRmb()+"元");
            // The coin value is turned into a string and formatted by formatAmount before the coin
            // name is appended.
            coin.setText(formatAmount(getItem(position).getCoin()+"")+ ConfigManager.getInstance().getCoinName());
            // Rebinding the chosen row restores its blue style and points the saved view fields at
            // this holder's views.
            if (selectedPosition == position) {
                layout.setBackground(getDrawable(R.drawable.bg_board_blue4));
                imgBottom.setVisibility(View.VISIBLE);
                money.setTextColor(Color.parseColor("#4D77FD"));
                coin.setTextColor(Color.parseColor("#4D77FD"));
                selectedLayout = layout;
                selectedImage = imgBottom;
                selectedMoney = money;
                selectedCoin = coin;
            } else {
                layout.setBackground(getDrawable(R.drawable.bg_conner_green2));
                imgBottom.setVisibility(View.GONE);
                money.setTextColor(Color.parseColor("#606266"));
                coin.setTextColor(Color.parseColor("#909399"));
            }
            layout.setOnClickListener(view -> {
                // Whatever was highlighted is restyled first. The other three saved views are
                // always set together with selectedLayout, so checking selectedLayout alone covers
                // them.
                if (selectedLayout != null) {
                    selectedLayout.setBackground(getDrawable(R.drawable.bg_conner_green2));
                    selectedImage.setVisibility(View.GONE);
                    selectedMoney.setTextColor(Color.parseColor("#606266"));
                    selectedCoin.setTextColor(Color.parseColor("#909399"));
                    selectedLayout = null;
                }

                // 检查点击的 item 是否已经被选中
                if (selectedPosition != position) {
                    // 将点击的 item 的背景设置为蓝色
                    layout.setBackground(getDrawable(R.drawable.bg_board_blue4));
                    imgBottom.setVisibility(View.VISIBLE);
                    money.setTextColor(Color.parseColor("#4D77FD"));
                    coin.setTextColor(Color.parseColor("#4D77FD"));
                    selectedLayout = layout;
                    selectedImage = imgBottom;

                        // 更新选中位置
                        selectedPosition = position;
                        selectedMoney = money;
                        selectedCoin = coin;
                    // Tapping row 0 and then row 3 restyles row 0 grey, highlights row 3, sets
                    // selectedPosition to 3 and reports item 3.
                    if (clickListener != null) {
                        clickListener.onItemClick(getItem(position));
                    }
                } else {
                        // 重置选中位置
                        selectedPosition = -1;
                        // Tapping the chosen row again ends here. The first step has already
                        // restored its grey style, so only the position is cleared before the
                        // listener hears onSelectionReset. For example, tapping row 2 twice gives
                        // onItemClick for item 2 and then onSelectionReset.
                        if (clickListener != null) clickListener.onSelectionReset();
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
        void onItemClick(WithdrawInfo.CoinListBean item);
        void onSelectionReset();
    }
    /**
     * Parses the text as a double, so non-numeric text throws NumberFormatException.
     */
    private String formatAmount(String s) {
        // The pattern groups integer digits in fours and keeps no decimals, so 1234567 shows as
        // 123,4567 and 50000 as 5,0000, with the locale's grouping separator in place of the
        // comma.
        DecimalFormat decimalFormat = new DecimalFormat("####,####");
        return decimalFormat.format(Double.parseDouble(s));
    }
}

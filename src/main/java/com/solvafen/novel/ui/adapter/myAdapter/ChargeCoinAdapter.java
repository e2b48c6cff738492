/*
 * Shows charge options as selectable rows of a price, a coin amount and an optional bonus, and
 * keeps at most one row highlighted. The selection lives in selectedPosition together with the
 * views of the highlighted row. onBindView repaints each row from that state and re-caches the
 * views of the selected row. A click first restores the cached row's plain look, then either
 * selects the tapped row and tells the listener, or clears the selection and posts a
 * CancelPayEvent when the row was already selected. setCoinOnly and setOnClickListener take effect
 * on the next bind or click.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.ChargeBean;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.event.CancelPayEvent;

import app.coin.ConfigManager;

import org.greenrobot.eventbus.EventBus;

public final class ChargeCoinAdapter extends MyAdapter<ChargeBean.NormalBean, RecyclerView.ViewHolder> {
    /**
     * Position of the highlighted row, or -1 when nothing is selected; a second tap on the same
     * row resets it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Container of the row painted as selected; it is set to null once that row has been repainted
     * plain, which stops the next click from repainting it twice.
     */
    private RelativeLayout selectedLayout;
    /**
     * Bottom marker of the highlighted row; it is only used while selectedLayout is not null.
     */
    private ImageView selectedMark;
    private OnClickListener clickListener;
    /**
     * When true the coin label shows the bare coin number and any bonus is ignored; otherwise the
     * coin name from ConfigManager is appended.
     */
    boolean coinOnly;

    // Text views of the currently selected item, restored when another item is picked
    TextView selectedSymbol;
    TextView selectedMoney;
    TextView selectedCoin;

    public ChargeCoinAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ChargeCoinAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChargeCoinAdapter.ViewHolder();

    }

    public void setCoinOnly(boolean coinOnly) {
        this.coinOnly = coinOnly;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onItemSelected(ChargeBean.NormalBean item);
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.img_bottom)
        ImageView imgBottom;

        @BindView(R.id.layout)
        RelativeLayout layout;

        @BindView(R.id.fuhao)
        TextView fuhao;

        @BindView(R.id.money)
        TextView money;

        @BindView(R.id.coin)
        TextView coin;

        @BindView(R.id.song)
        TextView song;

        @BindView(R.id.ll_money)
        LinearLayout llMoney;

        ViewHolder() {
            super(R.layout.item_charge_coin);
        }

        /**
         * Rebuilds the labels and the selected or plain look from selectedPosition, so a rebound
         * row shows the current selection.
         */
        @Override
        public void onBindView(int position) {
            money.setText(getItem(position).getMoney());
            // Example: coin 1000 and scoin 200 with coinOnly off gives the coin label "1000" +
            // name + "+赠送200" + name and shows the song label; with scoin 0 only "1000" + name is
            // shown; with coinOnly on the label is just "1000".
            if (coinOnly) {
                coin.setText(getItem(position).getCoin() + "");
                song.setVisibility(View.GONE);
            } else {
                if (getItem(position).getScoin() == 0) {
                    coin.setText(getItem(position).getCoin() + ConfigManager.getInstance().getCoinName());
                    song.setVisibility(View.GONE);
                } else {
                    coin.setText(getItem(position).getCoin() + ConfigManager.getInstance().getCoinName() + "+赠送" + getItem(position).getScoin() + ConfigManager.getInstance().getCoinName());
                    song.setVisibility(View.VISIBLE);
                    song.setText("赠送" + getItem(position).getScoin() + ConfigManager.getInstance().getCoinName());
                }
            }
            // The selected branch also refreshes the cached views, so the click handler can later
            // restore this row even after it has been rebound.
            if (selectedPosition == position) {
                layout.setBackground(ChargeCoinAdapter.this.getDrawable(R.drawable.bg_board_blue4));
                imgBottom.setVisibility(View.VISIBLE);
                fuhao.setTextColor(Color.parseColor("#4D77FD"));
                money.setTextColor(Color.parseColor("#4D77FD"));
                coin.setTextColor(Color.parseColor("#4D77FD"));
                selectedLayout = layout;
                selectedMark = imgBottom;
                selectedSymbol = fuhao;
                selectedMoney = money;
                selectedCoin = coin;
            } else {
                layout.setBackground(ChargeCoinAdapter.this.getDrawable(R.drawable.bg_conner_green2));
                imgBottom.setVisibility(View.GONE);
                fuhao.setTextColor(Color.parseColor("#333333"));
                money.setTextColor(Color.parseColor("#333333"));
                coin.setTextColor(Color.parseColor("#909399"));
            }
            // A fresh listener is attached on every bind, and it captures the position that was
            // bound.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts the previously highlighted row back to the plain background, hidden
                    // marker and grey text before the new choice is applied.
                    if (selectedLayout != null) {
                        selectedLayout.setBackground(ChargeCoinAdapter.this.getDrawable(R.drawable.bg_conner_green2));
                        selectedMark.setVisibility(View.GONE);
                        selectedSymbol.setTextColor(Color.parseColor("#333333"));
                        selectedMoney.setTextColor(Color.parseColor("#333333"));
                        selectedCoin.setTextColor(Color.parseColor("#909399"));
                        selectedLayout = null;
                    }
                    // Tapping a different row selects it; tapping the row that is already selected
                    // falls to the else branch and clears the selection.
                    if (selectedPosition != position) {
                        layout.setBackground(ChargeCoinAdapter.this.getDrawable(R.drawable.bg_board_blue4));
                        imgBottom.setVisibility(View.VISIBLE);
                        // The views of this holder are kept so the next click can restore them;
                        // onBindView points them at the selected row again when it is bound.
                        selectedLayout = layout;
                        selectedMark = imgBottom;
                        selectedPosition = position;
                        selectedSymbol = fuhao;
                        selectedMoney = money;
                        selectedCoin = coin;
                        fuhao.setTextColor(Color.parseColor("#4D77FD"));
                        money.setTextColor(Color.parseColor("#4D77FD"));
                        coin.setTextColor(Color.parseColor("#4D77FD"));

                        // The listener is told only about new selections; clearing a selection
                        // goes out as an event instead.
                        if (clickListener != null)
                            clickListener.onItemSelected(getItem(position));
                    } else {
                        // Sets the selection back to none and broadcasts a CancelPayEvent on the
                        // default EventBus, so subscribers can drop a pending payment choice.
                        selectedPosition = -1;
                        EventBus.getDefault().post(new CancelPayEvent());
                    }
                }
            });

        }

    }
}

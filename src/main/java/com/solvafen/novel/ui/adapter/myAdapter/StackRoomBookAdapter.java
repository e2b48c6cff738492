/*
 * Binds store-column books into cover cells. The constructor's type picks the layout: 1 inflates
 * item_stack_book_must, and any other value inflates item_stack_book_week. Each holder passes that
 * layout id to MyAdapter.ViewHolder. On bind it fills the cover, the title, and either the VIP
 * badge or the score views from the item at its position.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.StackRoomBookBean;
import com.solvafen.novel.common.MyAdapter;

/**
 * Book covers of a store column. Type 1 is the small cell of the four-column rows, type 2 the
 * larger cell of the three-column rows.
 */
public class StackRoomBookAdapter extends MyAdapter<StackRoomBookBean.ColumnBean.ListBean, RecyclerView.ViewHolder> {
    /**
     * Every ViewHolder constructor reads this, so one adapter never mixes the two layouts.
     */
    private final int type;

    public StackRoomBookAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; one holder class serves every row, and the layout rests only on the
        // type field.
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tvVip)
        View tvVip;
        @BindView(R.id.fen)
        View fen;
        @BindView(R.id.pingfen)
        TextView pingfen;
        @BindView(R.id.pingfenbg)
        View pingfenbg;

        ViewHolder() {
            super(type == 1 ? R.layout.item_stack_book_must : R.layout.item_stack_book_week);
        }

        @Override
        public void onBindView(int position) {
            StackRoomBookBean.ColumnBean.ListBean item = getItem(position);
            Glide.with(getContext()).load(item.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
            name.setText(item.getTitle());
            // A VIP book shows its badge instead of the score; a score of 0 is no score.
            boolean vip = TextUtils.equals(item.getIsvip(), "1");
            // Example: isvip "0" with score 9 shows all three score views; isvip "1" with score 9,
            // or any score of 0 or below, hides them.
            int score = !vip && item.getAverage_score() > 0 ? View.VISIBLE : View.GONE;
            tvVip.setVisibility(vip ? View.VISIBLE : View.GONE);
            fen.setVisibility(score);
            pingfen.setVisibility(score);
            pingfenbg.setVisibility(score);
            // The text is written on every bind, even while hidden, so a recycled cell never keeps
            // an older book's number.
            pingfen.setText(item.getAverage_score() + "");
        }
    }
}

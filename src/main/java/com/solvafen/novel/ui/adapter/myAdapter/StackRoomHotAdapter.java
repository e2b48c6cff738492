/*
 * Binds store-column books into the two-per-row hot cell, item_stack_hot. Each bind loads the
 * cover and sets the title. It shows the category tag and heat label only when they carry a value.
 * Either the VIP badge or the score group is visible, never both.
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
 * Hot books of a store column, two to a row: cover, category, heat and score.
 */
public final class StackRoomHotAdapter extends MyAdapter<StackRoomBookBean.ColumnBean.ListBean, RecyclerView.ViewHolder> {

    public StackRoomHotAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        /**
         * This view is bound to book_img rather than img, the id item_stack_hot gives its cover.
         */
        @BindView(R.id.book_img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.hot)
        TextView hot;
        @BindView(R.id.tvVip)
        View tvVip;
        @BindView(R.id.ll_pingfen)
        View llPingfen;
        @BindView(R.id.fen)
        View fen;
        @BindView(R.id.pingfen)
        TextView pingfen;

        ViewHolder() {
            super(R.layout.item_stack_hot);
        }

        @Override
        public void onBindView(int position) {
            StackRoomBookBean.ColumnBean.ListBean item = getItem(position);
            Glide.with(getContext()).load(item.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
            name.setText(item.getTitle());
            // TextUtils.isEmpty treats null and "" alike, so a book without a category hides the
            // tag; the text is still set so a recycled cell keeps no stale category.
            type.setVisibility(TextUtils.isEmpty(item.getClassify()) ? View.GONE : View.VISIBLE);
            type.setText(item.getClassify());
            // Any nonzero heat shows the label, negative values included; only 0 hides it.
            hot.setVisibility(item.getHots() != 0 ? View.VISIBLE : View.GONE);
            hot.setText(item.getHots() + "");
            boolean vip = TextUtils.equals(item.getIsvip(), "1");
            // Example: isvip "1" hides the whole score group, including the ll_pingfen container,
            // and shows the badge whatever the score.
            int score = !vip && item.getAverage_score() > 0 ? View.VISIBLE : View.GONE;
            tvVip.setVisibility(vip ? View.VISIBLE : View.GONE);
            llPingfen.setVisibility(score);
            fen.setVisibility(score);
            pingfen.setVisibility(score);
            pingfen.setText(item.getAverage_score() + "");
        }
    }
}

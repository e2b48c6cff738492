/*
 * Binds the detail screen's guessed books into the same small cover cell the store uses,
 * item_stack_book_must. Each bind loads the cover over a default placeholder, sets the title and
 * shows the VIP badge only for isvip "1". It hides the three score views every time, because this
 * bean supplies no score.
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
import com.solvafen.novel.bean.BookDetailBean;
import com.solvafen.novel.common.MyAdapter;

/**
 * "Guess you like" covers on the book detail screen.
 */
public final class StackRoomGuessAdapter extends MyAdapter<BookDetailBean.GuessBean, RecyclerView.ViewHolder> {

    public StackRoomGuessAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; one holder class serves every row.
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
        /**
         * This is a plain View because no text is ever set here, unlike the store adapters that
         * write the score into it.
         */
        @BindView(R.id.pingfen)
        View pingfen;
        @BindView(R.id.pingfenbg)
        View pingfenbg;

        ViewHolder() {
            super(R.layout.item_stack_book_must);
        }

        @Override
        public void onBindView(int position) {
            BookDetailBean.GuessBean item = getItem(position);
            Glide.with(getContext()).load(item.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
            name.setText(item.getTitle());
            // TextUtils.equals makes a null isvip count as not VIP instead of throwing.
            tvVip.setVisibility(TextUtils.equals(item.getIsvip(), "1") ? View.VISIBLE : View.GONE);
            // A guessed book carries no score.
            fen.setVisibility(View.GONE);
            pingfen.setVisibility(View.GONE);
            pingfenbg.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds each BookMoreBean.ListBean to an item_stack_week row. Unlike the search adapters, isvip
 * and iswz are numbers here: isvip 1 shows the VIP mark, and the count view shows a serial-state
 * label instead of being hidden.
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
import com.solvafen.novel.bean.BookMoreBean;
import com.solvafen.novel.common.MyAdapter;

/**
 * Rows of books (library filters, labels, a column's "more" list): cover, title, intro, author,
 * category, score and serial state.
 */
public final class BookMoreAdapter extends MyAdapter<BookMoreBean.ListBean, RecyclerView.ViewHolder> {

    public BookMoreAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tvVip)
        View tvVip;
        @BindView(R.id.fen)
        View fen;
        @BindView(R.id.pingfen)
        TextView pingfen;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder() {
            super(R.layout.item_stack_week);
        }

        @Override
        public void onBindView(int position) {
            BookMoreBean.ListBean item = getItem(position);
            // img shows book_cover_def until Glide has loaded the cover.
            Glide.with(getContext()).load(item.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
            name.setText(item.getTitle());
            content.setText(item.getDesc());
            author.setText(item.getAuthor());
            // The category tag is hidden when classify is null or empty.
            tvType.setVisibility(TextUtils.isEmpty(item.getClassify()) ? View.GONE : View.VISIBLE);
            tvType.setText(item.getClassify());
            // Compared as a number: 1 shows the mark, and every other value hides it.
            tvVip.setVisibility(item.getIsvip() == 1 ? View.VISIBLE : View.GONE);
            // A score above 0 shows the icon and the number together. pingfen copies fen's
            // visibility, so the two stay in step.
            fen.setVisibility(item.getAverage_score() > 0 ? View.VISIBLE : View.GONE);
            pingfen.setVisibility(fen.getVisibility());
            pingfen.setText(item.getAverage_score() + "");
            // iswz 1 picks the first label, and every other value picks the second.
            tvCount.setText(item.getIswz() == 1 ? "连载中" : "已完结");
        }
    }
}

/*
 * Binds each search result to the item_stack_week row shared with book lists. It fills the cover,
 * title, description and author, and shows the VIP mark from the isvip string. The category, score
 * and count views are hidden on every bind.
 */
package com.solvafen.novel.ui.adapter;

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
import com.solvafen.novel.bean.SearchResultBean;
import com.solvafen.novel.common.MyAdapter;

/**
 * Books found by a search: cover, title, intro and author.
 */
public final class SearchResultAdapter extends MyAdapter<SearchResultBean, RecyclerView.ViewHolder> {

    public SearchResultAdapter(Context context) {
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
        @BindView(R.id.tvVip)
        View tvVip;
        /**
         * tvType, pingfen and tvCount are typed as plain View, since this adapter only changes
         * their visibility.
         */
        @BindView(R.id.tv_type)
        View tvType;
        @BindView(R.id.fen)
        View fen;
        @BindView(R.id.pingfen)
        View pingfen;
        @BindView(R.id.tv_count)
        View tvCount;

        ViewHolder() {
            super(R.layout.item_stack_week);
        }

        @Override
        public void onBindView(int position) {
            SearchResultBean item = getItem(position);
            // img shows book_cover_def until Glide has loaded the cover.
            Glide.with(getContext()).load(item.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
            name.setText(item.getTitle());
            content.setText(item.getDesc());
            author.setText(item.getAuthor());
            // Only the exact string "1" shows the VIP mark, and null or any other value hides it.
            tvVip.setVisibility(TextUtils.equals(item.getIsvip(), "1") ? View.VISIBLE : View.GONE);
            // A search result carries no category, score or status.
            tvType.setVisibility(View.GONE);
            fen.setVisibility(View.GONE);
            pingfen.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds each recommended book to an item_stack_week row. Glide loads the cover with the default
 * cover as placeholder, and title, description and author are set from the item. The category tag,
 * VIP mark and score are shown or hidden from the data, and the count view is hidden on every
 * bind.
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
import com.solvafen.novel.bean.SearchInfoBean;
import com.solvafen.novel.common.MyAdapter;

/**
 * Books recommended on the search screen before anything is searched.
 */
public final class RecommendAdapter extends MyAdapter<SearchInfoBean.RecommendBean, RecyclerView.ViewHolder> {

    public RecommendAdapter(Context context) {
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
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.fen)
        View fen;
        @BindView(R.id.pingfen)
        TextView pingfen;
        @BindView(R.id.tv_count)
        View tvCount;

        ViewHolder() {
            super(R.layout.item_stack_week);
        }

        @Override
        public void onBindView(int position) {
            SearchInfoBean.RecommendBean item = getItem(position);
            Glide.with(getContext()).load(item.getCoverpic()).placeholder(R.mipmap.book_cover_def).into(img);
            name.setText(item.getTitle());
            content.setText(item.getDesc());
            author.setText(item.getAuthor());
            // The category tag is hidden when classify is null or empty.
            tvType.setVisibility(TextUtils.isEmpty(item.getClassify()) ? View.GONE : View.VISIBLE);
            tvType.setText(item.getClassify());
            // isvip is a string here. Only exactly "1" shows the mark, and null or any other value
            // hides it.
            tvVip.setVisibility(TextUtils.equals(item.getIsvip(), "1") ? View.VISIBLE : View.GONE);
            // A score of 0 or less hides both the score icon and its number. pingfen copies fen's
            // visibility, so the two always match.
            fen.setVisibility(item.getAverage_score() > 0 ? View.VISIBLE : View.GONE);
            pingfen.setVisibility(fen.getVisibility());
            // The score is turned into its plain string form, so setText gets text.
            pingfen.setText(item.getAverage_score() + "");
            // Set on every bind, so no bound row shows the count.
            tvCount.setVisibility(View.GONE);
        }
    }
}

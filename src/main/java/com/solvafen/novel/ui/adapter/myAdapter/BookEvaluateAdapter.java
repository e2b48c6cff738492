/*
 * Binds each CommentsBean to an item_message_comment row: circle-cropped avatar, VIP badge,
 * nickname, text, update time and like count, with the book-name view hidden. The like view's
 * selected state shows whether the user already liked the comment. Its click goes to the listener
 * set through setOnClickListener, which may be null.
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
import com.bumptech.glide.request.RequestOptions;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.BookDetailBean;
import com.solvafen.novel.common.MyAdapter;

/**
 * The latest comments of a book on its detail screen; tapping the like count reports the comment.
 */
public final class BookEvaluateAdapter extends MyAdapter<BookDetailBean.CommentsBean, RecyclerView.ViewHolder> {
    /**
     * Read when the like is tapped, not when the row is bound, so a listener set after binding
     * still gets the taps.
     */
    private OnClickListener clickListener;

    public BookEvaluateAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onLikeClick(BookDetailBean.CommentsBean bean);
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.userImg)
        ImageView userImg;
        @BindView(R.id.vipImg)
        ImageView vipImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.book)
        TextView book;
        @BindView(R.id.like)
        TextView like;

        ViewHolder() {
            super(R.layout.item_message_comment);
        }

        @Override
        public void onBindView(int position) {
            BookDetailBean.CommentsBean item = getItem(position);
            // The avatar is cropped to a circle, and no placeholder is set.
            Glide.with(getContext()).load(item.getAvatar()).apply(RequestOptions.circleCropTransform()).into(userImg);
            // Only the exact string "1" shows the VIP badge.
            vipImg.setVisibility(TextUtils.equals(item.getIs_vip(), "1") ? View.VISIBLE : View.GONE);
            name.setText(item.getNickname());
            content.setText(item.getContent());
            time.setText(item.getUpdated_at());
            // The shared layout has a book-name field, which stays hidden on a book's own page.
            book.setVisibility(View.GONE);
            // Appending "" makes a string, so setText shows the number instead of treating it as a
            // resource id.
            like.setText(item.getLikes() + "");
            // "1" marks a comment the user already liked.
            like.setSelected(TextUtils.equals(item.getIs_admire(), "1"));
            // The lambda captures this row's item. The callback gets the comment bound at that
            // time, and a rebind replaces the listener.
            like.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onLikeClick(item);
            });
        }
    }
}

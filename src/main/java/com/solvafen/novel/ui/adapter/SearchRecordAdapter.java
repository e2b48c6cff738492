/*
 * Lists reading-history books for the search screen on top of RefreshAdapter's data list. Each row
 * shows the cover, title, author, update time and a VIP badge, plus a shelf button whose colour,
 * icon and background depend on whether the book is already shelved. Taps on the button, taps on
 * the book and long presses on the book are passed to one OnClickListener together with the row
 * position and item. The listener field is read when a tap happens, so it may be set before or
 * after rows are bound.
 */
package com.solvafen.novel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.ReadHistoryBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.Inject;

@Inject
public final class SearchRecordAdapter extends RefreshAdapter<ReadHistoryBean.ListBean> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Vh(inflater.inflate(R.layout.item_search_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only creates Vh, so the cast that follows always succeeds.
        ReadHistoryBean.ListBean bean = data.get(i);
        ((Vh)viewHolder).bind(bean, i);
    }

    public SearchRecordAdapter(Context context) {
        super(context);
    }


    public final class Vh extends RecyclerView.ViewHolder {

        @BindView(R.id.book_img)
        public RoundedImageView mBookImg;

        @BindView(R.id.book_name)
        public TextView mBookName;

        @BindView(R.id.author)
        public TextView mAuthor;

        @BindView(R.id.tv_add_status)
        public TextView mAddStatus;

        @BindView(R.id.tv_time)
        public TextView mTime;

        @BindView(R.id.book)
        public LinearLayout book;

        @BindView(R.id.tvVip)
        public TextView tvVip;

        public Vh(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row; they are null until this call.
            ButterKnife.bind(this,itemView);
        }
        private void handleStatusClick(int position, ReadHistoryBean.ListBean bean,View view) {
            if (clickListener != null) {
                clickListener.onStatusClick(position,bean);
            }
        }

        private void handleBookClick(int position, ReadHistoryBean.ListBean bean,View view) {
            if (clickListener != null) {
                clickListener.onBookClick(position,bean);
            }
        }

        public void bind(ReadHistoryBean.ListBean bean, int position) {
            itemView.setTag(position);
            Glide.with(context).load(bean.getCoverpic()).into(mBookImg);
            mBookName.setText(bean.getTitle());
            mAuthor.setText(bean.getAuthor());
            mTime.setText(bean.getUpdated_at());

            // TextUtils.equals accepts null, so a missing isvip simply hides the badge.
            tvVip.setVisibility(TextUtils.equals(bean.getIsvip(), "1") ? View.VISIBLE : View.GONE);

            // "1" means the book is already on the shelf
            mAddStatus.setTextColor(bean.getIs_shelve().equals("1")? context.getResources().getColor(R.color.textColorHint) : context.getResources().getColor(R.color.colorButtonPressed));
            // As in the line above, equals is called on is_shelve itself, so it must be non-null;
            // a shelved book gets the record_be icon and gray board, and any other value gets the
            // add icon and blue board.
            mAddStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(bean.getIs_shelve().equals("1")? R.mipmap.record_be : R.mipmap.record_add) , null , null , null);
            mAddStatus.setBackground(bean.getIs_shelve().equals("1")? context.getResources().getDrawable(R.drawable.bg_board_gray) : context.getResources().getDrawable(R.drawable.bg_board_blue));


            // New listeners replace the ones from the previous bind, so a recycled row reports the
            // position and item it was last bound to.
            mAddStatus.setOnClickListener(view -> handleStatusClick(position, bean,view));
            book.setOnClickListener(view -> handleBookClick(position, bean,view));
            book.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBookLongClick(position, bean);
                    }
                    // Returning true consumes the long press, so Android does not also
                    // deliver the normal click and onBookClick does not follow.
                    return true;
                }
            });
        }
    }

    /**
     * Shared by every row's handlers; while it is null, taps are ignored but long presses are
     * still consumed.
     */
    private OnClickListener clickListener;

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {
        void onStatusClick(int position, ReadHistoryBean.ListBean bean);
        void onBookClick(int position, ReadHistoryBean.ListBean bean);

        void onBookLongClick(int position, ReadHistoryBean.ListBean bean);
    }
}

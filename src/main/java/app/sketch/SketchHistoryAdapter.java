/*
 * Shows watch-history entries in a RecyclerView list and passes taps on them to one listener.
 * onCreateViewHolder inflates each row into a Vh, whose constructor binds its views through
 * ButterKnife. onBindViewHolder hands the item at that position from the inherited data list to
 * Vh.bind. bind fills the row and attaches new handlers that report the position and item to the
 * listener given to setOnClickListener; with no listener, taps do nothing.
 */
package app.sketch;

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
import com.solvafen.novel.share.bean.SketchHistoryBean;
import com.solvafen.novel.ui.adapter.RefreshAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.Inject;

@Inject
public class SketchHistoryAdapter extends RefreshAdapter<SketchHistoryBean.ListBean> {


    private OnClickListener clickListener;

    public SketchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates Vh rows.
        Vh viewHolder = (Vh) holder;
        viewHolder.bind(data.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(inflater.inflate(R.layout.item_sketch_history, parent, false));
    }


    public class Vh extends RecyclerView.ViewHolder {
        @BindView(R.id.book_img)
        RoundedImageView mBookImg;
        @BindView(R.id.book_name)
        TextView mBookName;
        @BindView(R.id.author)
        TextView mAuthor;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_add_status)
        TextView mAddStatus;
        @BindView(R.id.book)
        LinearLayout book;
        @BindView(R.id.tvVip)
        TextView tvVip;

        public Vh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SketchHistoryBean.ListBean bookHistoryInfo, int position) {
            itemView.setTag(position);
            Glide.with(context).load(bookHistoryInfo.getCoverpic()).into(mBookImg);

            mBookName.setText(bookHistoryInfo.getTitle());
            // Builds the progress text from the watched chapter number in getChapter() and the
            // total from getAllchapter(), so getChapter() must not be null here.
            mAuthor.setText("已觀看" + bookHistoryInfo.getChapter().getChaps() + "集/" + bookHistoryInfo.getAllchapter() + "集");
            mTime.setText(bookHistoryInfo.getUpdatedAt());
            // TextUtils.equals treats a null VIP flag as not VIP, so the badge shows only when the
            // flag is exactly "1".
            tvVip.setVisibility(TextUtils.equals(bookHistoryInfo.getIsvip(), "1") ? View.VISIBLE : View.GONE);
            // An IsShelve value of "1" picks the hint colour, the record_be icon and the grey
            // border, and any other value picks the pressed colour, the record_add icon and the
            // blue border. Unlike the VIP check, these calls use equals on the value, so it must
            // not be null.
            mAddStatus.setTextColor(bookHistoryInfo.getIsShelve().equals("1") ? context.getResources().getColor(R.color.textColorHint) : context.getResources().getColor(R.color.colorButtonPressed));
            mAddStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                    .getDrawable(bookHistoryInfo.getIsShelve()
                            .equals("1") ? R.mipmap.record_be : R.mipmap.record_add), null, null, null);
            mAddStatus.setBackground(bookHistoryInfo.getIsShelve().equals("1") ? context.getResources().getDrawable(R.drawable.bg_board_gray) : context.getResources().getDrawable(R.drawable.bg_board_blue));
            // Each bind replaces the previous handlers, and the lambdas capture this call's
            // position and item, so a tap reports what the row showed at its last bind.
            mAddStatus.setOnClickListener(view1 -> {
                if (clickListener != null) {
                    clickListener.onAddClick(position, bookHistoryInfo);
                }
            });
            book.setOnClickListener(view12 -> {
                if (clickListener != null) {
                    clickListener.onBookClick(position, bookHistoryInfo);
                }
            });
            book.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBookLongClick(position, bookHistoryInfo);
                    }
                    // Returning true consumes the long press, so the view does not also treat
                    // the gesture as a normal click afterwards.
                    return true;
                }
            });
        }
    }

    /**
     * Callbacks for the add-to-shelf button, a tap on the book area and a long press on it, each
     * given the row position and its item.
     */
    public interface OnClickListener {
        //加入书架
        void onAddClick(int position, SketchHistoryBean.ListBean item);

        //阅读
        void onBookClick(int position, SketchHistoryBean.ListBean item);

        void onBookLongClick(int position, SketchHistoryBean.ListBean item);
    }

    /**
     * Replaces any earlier listener; passing null silences all three callbacks.
     */
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}

/*
 * Lists ranking entries, one item_activity_rank row each. Each row shows a cover, a shortened
 * title, a shortened description and a 1-based rank whose colour marks the top three.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.share.bean.RankingBean;

import org.jetbrains.annotations.NotNull;

public final class RankingAdapter extends MyAdapter<RankingBean.ListBean, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, and the holder passes the row layout to the base
        // constructor.
        return new RankingAdapter.ViewHolder();
    }


    private OnClickListener listener;

    public interface OnClickListener{
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener=listener;
    }

    public RankingAdapter(@NonNull Context context) {
        super(context);
    }


    final class ViewHolder extends MyAdapter.ViewHolder {
        /**
         * These fields are annotated for ButterKnife view binding against the row layout.
         */
        @BindView(R.id.img)
        ImageView mBookImg;//书籍图片
        @BindView(com.elvivex.widget.R.id.name)
        TextView mBookName;//书籍名字
        @BindView(R.id.tv_type)
        TextView tvType;//书籍简介
        @BindView(R.id.tv_rank)
        TextView tvRank;//排多少名
        ViewHolder() {
            super(R.layout.item_activity_rank);
        }

        @Override
        public void onBindView(int position) {
            Glide.with(getContext()).load(getItem(position).getCoverpic()).into(mBookImg);
            // Titles over six characters show their first five plus an ellipsis, so a
            // seven-character title becomes five characters and "...". Titles of six or fewer
            // appear whole.
            if (getItem(position).getTitle().length()>6){
                mBookName.setText(getItem(position).getTitle().substring(0,5)+"...");
            }else {
                mBookName.setText(getItem(position).getTitle());
            }
            // Descriptions over 28 characters are cut to 26 plus an ellipsis. Both length checks
            // need a non-null title and description.
            if (getItem(position).getDesc().length()>28){
                tvType.setText(getItem(position).getDesc().substring(0,26)+"...");
            }else {
                tvType.setText(getItem(position).getDesc());
            }
            tvRank.setText(String.valueOf(position+1));
            // Positions 0 to 2, shown as ranks 1 to 3, get the highlight colour, and every later
            // rank is grey.
            if (position<3){
                //前三名
                tvRank.setTextColor(Color.parseColor("#FF9310"));
            }else {
                tvRank.setTextColor(Color.parseColor("#b5afaf"));
            }
        }
    }
}

/*
 * Fills a grid of catalogue items, each with a cover loaded by Glide, a title, a rating panel and
 * a VIP badge. onCreateViewHolder makes a ViewHolder that hands its layout resource to the base
 * holder, and onBindView reads the item for the given position through getItem.
 */
package app.sketch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;
import com.solvafen.novel.share.bean.SketchMoreBean;

public class SketchMoreAdapter extends MyAdapter<SketchMoreBean.ListBean, RecyclerView.ViewHolder> {

    private SketchMoreAdapter.OnClickListener mListener;

    public SketchMoreAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SketchMoreAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SketchMoreAdapter.ViewHolder();
    }
    final class ViewHolder extends MyAdapter.ViewHolder {


        @BindView(R.id.img)
        ImageView mBookImg;
        @BindView(com.elvivex.widget.R.id.name)
        TextView mBookName;
        @BindView(R.id.pingfenbg)
        LinearLayout mPingFen;
        @BindView(R.id.tvVip)
        TextView Vip;

        ViewHolder() {
            super(R.layout.item_stack_book_must);
        }

        @Override
        public void onBindView(int position) {
            Glide.with(getContext()).load(getItem(position).getCoverpic()).into(mBookImg);
            mBookName.setText(getItem(position).getTitle());
            mPingFen.setVisibility(View.GONE);
            // The rating panel appears only when the average score is above zero; a score of zero
            // hides it.
            mPingFen.setVisibility(getItem(position).getAverageScore() > 0 ? View.VISIBLE : View.GONE);
            // Here the VIP flag is numeric: any positive value shows the badge.
            Vip.setVisibility(getItem(position).getIsvip() > 0 ? View.VISIBLE : View.GONE);
        }
    }
    public interface OnClickListener {

    }

    public void setOnClickListener(SketchMoreAdapter.OnClickListener listener) {
        mListener = listener;
    }
}

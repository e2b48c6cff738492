/*
 * Shows the entries of the "mine" info list, each as a bold title with an icon loaded through
 * Glide. A tap on a row hands the entry and its position to the registered listener. Without a
 * listener, taps are ignored.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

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
import com.solvafen.novel.bean.MineInfoBean;
import com.solvafen.novel.common.MyAdapter;

public final class MineInfoAdapter extends MyAdapter<MineInfoBean.ListBean, RecyclerView.ViewHolder> {
    private OnClickListener clickListener;

    public MineInfoAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public MineInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MineInfoAdapter.ViewHolder();
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void itemClick(MineInfoBean.ListBean item, int pos);
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.title)
        TextView title;

        ViewHolder() {
            super(R.layout.item_mine_info);
        }

        /**
         * Loads the icon asynchronously into img with Glide; the title and click handler are set
         * on every bind because holders are reused.
         */
        @Override
        public void onBindView(int position) {
            title.setText(getItem(position).getName());
            Glide.with(getContext()).load(getItem(position).getIcon()).into(img);
            // Uses the paint's fake bold rather than a bold typeface, so the title's font stays
            // the same.
            title.getPaint().setFakeBoldText(true);
            // The lambda captures the bound position, and onLayoutClick looks the item up again
            // through getItem at click time.
            layout.setOnClickListener(view -> onLayoutClick(position, view));
        }

        private void onLayoutClick(int position, View view) {
            if (clickListener != null) {
                clickListener.itemClick(getItem(position), position);
            }
        }

    }
}

/*
 * Binds each MobBean to an item_mine_info row, showing its first icon and its name.
 */
package com.solvafen.novel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.MobBean;
import com.solvafen.novel.common.MyAdapter;

/**
 * Third-party login modes (icon and name); a tap is reported through the item click listener.
 */
public final class LoginModeAdapter extends MyAdapter<MobBean, RecyclerView.ViewHolder> {

    public LoginModeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;

        ViewHolder() {
            // img and title take their ids from item_mine_info, so that layout must contain img
            // and title.
            super(R.layout.item_mine_info);
        }

        @Override
        public void onBindView(int position) {
            // getIcon1 goes straight to setImageResource, so it has to be a drawable resource id.
            img.setImageResource(getItem(position).getIcon1());
            title.setText(getItem(position).getName());
        }
    }
}

/*
 * Shows photos in a three-column grid. Each item's string is loaded with Glide, and its check box
 * is ticked when the photos list passed in contains that string.
 */
package com.solvafen.novel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;

import java.util.List;

public final class PhotoAdapter extends MyAdapter<String, RecyclerView.ViewHolder> {

    private final List<String> photos;

    public PhotoAdapter(Context context, List<String> photos) {
        super(context);
        this.photos = photos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored; every cell uses the same holder.
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        @BindView(R.id.iv_photo_image)
        ImageView mImageView;

        @BindView(R.id.iv_photo_check)
        CheckBox mCheckBox;

        ViewHolder() {
            // Hands the item_photo layout to the base holder; the two fields are bound by id to
            // views in that layout.
            super(R.layout.item_photo);
        }

        @Override
        public void onBindView(int position) {
            Glide.with(PhotoAdapter.this.getContext())
                    .load(PhotoAdapter.this.getItem(position))
                    .into(mImageView);
            // contains compares by equals, so a cell is checked only when an equal string is in
            // photos.
            mCheckBox.setChecked(photos.contains(PhotoAdapter.this.getItem(position)));
        }
    }
}

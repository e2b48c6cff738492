/*
 * Binds each search word string as the text of one item_dialog row, using one holder type for
 * every position.
 */
package com.solvafen.novel.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;

/**
 * Search words (history or hot) shown as tags.
 */
public final class SearchHistoryAdapter extends MyAdapter<String, RecyclerView.ViewHolder> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.type)
        TextView type;

        ViewHolder() {
            super(R.layout.item_dialog);
        }

        @Override
        public void onBindView(int position) {
            // The word is set as it is, so a null entry shows an empty tag.
            type.setText(getItem(position));
        }
    }
}

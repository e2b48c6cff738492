/*
 * Binds each line of explanation text to the text view of an item_picker row. One holder type
 * serves every position.
 */
package com.solvafen.novel.ui.adapter.myAdapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyAdapter;

/**
 * Lines of the coin explanation dialog.
 */
public final class CoinInfoAdapter extends MyAdapter<String, RecyclerView.ViewHolder> {
    /**
     * Stored only; OnClickListener declares no methods.
     */
    private OnClickListener clickListener;

    public CoinInfoAdapter(Context context) {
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
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.tv_picker_name)
        TextView text;

        ViewHolder() {
            // The text view is bound by the id tv_picker_name, so item_picker must contain that
            // id.
            super(R.layout.item_picker);
        }

        @Override
        public void onBindView(int position) {
            // The line is set as it is, so a null entry shows an empty row.
            text.setText(getItem(position));
        }
    }
}

/*
 * Shows reward options as a single-choice list in which the chosen row gets a bordered background.
 * Every row shares one click listener that reads the row's position from the tag set in bind. It
 * reports that item to the ActionListener, then moves the selection and redraws all rows so the
 * old highlight is cleared. The first row starts selected.
 */
package com.solvafen.novel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.R;
import com.solvafen.novel.bean.RewordBean;

import java.util.List;

public class RewordRuleAdapter extends RecyclerView.Adapter<RewordRuleAdapter.Vh> {
    private int selectedPosition = 0;
    private Context context;
    private List<RewordBean> data;
    private LayoutInflater inflater;
    private ActionListener mActionListener;
    private View.OnClickListener itemClickListener;

    public RewordRuleAdapter(Context context, List<RewordBean> list) {
        this.context = context;
        this.data = list;
        inflater = LayoutInflater.from(context);
        notifyDataSetChanged();

        // One listener serves all rows, and because bind rewrites the tag each time, a recycled
        // view always reports the position it currently shows.
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // the item's position is stored as its tag when bound
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                if (mActionListener != null) {
                    mActionListener.onAction(data.get(position));
                }
                // A full refresh is used because two rows change at once, the one losing the
                // border and the one gaining it.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        };
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Reports the item at pos without moving the highlight, and calls the listener with no null
     * check, so setActionListener must come first.
     */
    public void triggerAction(int pos) {
        mActionListener.onAction(data.get(pos));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        holder.bind(data.get(position), position);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(inflater.inflate(R.layout.item_reword, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ActionListener {
        void onAction(RewordBean bean);
    }

    class Vh extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView title;

        public Vh(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_reword);
            container = itemView.findViewById(R.id.ll_item_reword);
            itemView.setOnClickListener(itemClickListener);
        }

        @SuppressLint("StringFormatMatches")
        void bind(RewordBean bean, int position) {
            itemView.setTag(position);
            title.setText(bean.getCoin());
            // Both branches set the background, so a recycled view that was selected does not keep
            // its border.
            if (position == selectedPosition) {
                container.setBackgroundResource(R.drawable.bg_board_reword_item);
            } else {
                container.setBackground(null);
            }
        }
    }
}

/*
 * Holds a list of items for a RecyclerView and keeps the view in step with it. Subclasses inflate
 * and bind rows using the shared inflater and data list. addData, setData and clearData change the
 * list and send the matching change notice. These three methods do nothing until
 * onAttachedToRecyclerView has stored the RecyclerView, so data given before attachment is
 * dropped. Item ids are the positions themselves.
 */
package com.solvafen.novel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.novel.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.Inject;

@Inject
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> data;
    protected RecyclerView recyclerView;

    protected LayoutInflater inflater;

    protected OnItemClickListener<T> itemClickListener;

    public RefreshAdapter(Context context) {
        // Starts with an empty ArrayList so the list-changing methods have a list to fill.
        this(context, new ArrayList<T>());
    }

    public List<T> getData() {
        return data;
    }

    public void addData(List<T> list) {
        if (recyclerView == null || data == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            // The old size is where the new rows begin: with 5 rows and 3 added, rows 5 to 7 are
            // announced as inserted.
            int size = data.size();
            data.addAll(list);
            notifyItemRangeInserted(size, list.size());
        }
    }

    public void setData(List<T> list) {
        if (recyclerView == null) {
            return;
        }
        if (list != null) {
            // The contents are copied into the adapter's own list, and a null list leaves the rows
            // unchanged.
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (recyclerView == null) {
            return;
        }
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setmOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public interface OnItemChildClickListner<T> {

    }

    public RefreshAdapter(Context context, List<T> dataList) {
        this.data = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

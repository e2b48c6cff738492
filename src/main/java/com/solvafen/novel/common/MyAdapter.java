package com.solvafen.novel.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.elvivex.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List of T, drawn by holders that extend MyAdapter.ViewHolder (VH is the
 * holder type the subclass returns).
 */
public abstract class MyAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseAdapter {

    private List<T> data = new ArrayList<>();

    public MyAdapter(Context context) {
        super(context);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getItemCount never throws; a given list is kept, so
        // changes to it show after the next notify.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * position must be within 0 and size minus 1.
     */
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
